/*
 * Passes each touch that lands on a row, as offered to onInterceptTouchEvent, through one
 * GestureDetector. A finished single tap is reported as onItemClick and intercepted, and a long
 * press is reported as onLongItemClick, each with the row under the finger and its adapter
 * position. Touches outside every row never reach the detector, so a gesture that starts between
 * rows is not tracked.
 */
package com.na.dlexamgujarati;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns touches on a RecyclerView into taps and long presses on the row under the finger.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
	private OnItemClickListener listener;
	private GestureDetector gestureDetector;

	public interface OnItemClickListener {
		void onItemClick(View view, int position);

		void onLongItemClick(View view, int position);
	}

	public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
		this.listener = listener;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Returning true here is what makes the detector's onTouchEvent return true for
				// the up event of a tap; the other callbacks keep the default false.
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
				if (child != null) {
					listener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
		View child = view.findChildViewUnder(e.getX(), e.getY());
		// The detector answers true only for the up event that ends a single tap.
		if (child != null && gestureDetector.onTouchEvent(e)) {
			listener.onItemClick(child, view.getChildAdapterPosition(child));
			return true;
		}
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
