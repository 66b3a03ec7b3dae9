/*
 * Shows two parallel string lists as rows of list_view_layout: each row puts title[i] in one
 * TextView and id[i] in the other, both drawn with a Gujarati typeface loaded once from assets.
 * The row count follows the title list, so id must hold at least as many entries.
 */
package com.na.dlexamgujarati;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private LayoutInflater inflater;
	private Activity context;
	
	ArrayList<String> title, id;
	Typeface font;

	public Adapter(Activity mainActivity, ArrayList<String> title, ArrayList<String> id) {
		inflater = LayoutInflater.from(mainActivity);
		this.context = mainActivity;
		this.title = title;
		this.id = id;
		// Loaded once here and reused for every bound row, rather than once per bind.
		font = Typeface.createFromAsset(mainActivity.getAssets(), "fonts/gujarati.ttf");

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int position) {
		View v = inflater.inflate(R.layout.list_view_layout, parent, false);

		return new MyHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder returns only MyHolder instances.
		MyHolder x = (MyHolder) holder;
		x.titleView.setText(title.get(position));
		x.idView.setText(id.get(position));
		x.titleView.setTypeface(font);
		x.idView.setTypeface(font);
	}
	@Override
	public int getItemCount() {
		return title.size();
	}
	class MyHolder extends RecyclerView.ViewHolder {
		TextView titleView, idView;
		
		public MyHolder(View v) {
			super(v);
			titleView = v.findViewById(R.id.n);
			
			idView = v.findViewById(R.id.u);

		}

	}

}
