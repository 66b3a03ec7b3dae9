/*
 * Robolectric tests that start MainActivity and check four things: its list of fourteen exams,
 * that a row tap opens Quiz_exam with that exam's names, the rating prompt driven by the launch
 * count and first-launch time in the AppRater preferences, and the menu's privacy, share and rate
 * actions. Every start goes through launch(), which idles the main looper before the test asserts.
 * Rating tests move firstLaunch back by writing those preferences directly instead of waiting
 * days.
 */
package com.na.dlexamgujarati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

/** Starts MainActivity as Android does: the README's command to run the app under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Expected data of the view intent opened both by Rate Now and by the menu's rate item.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=com.na.dlexamgujarati";

	private MainActivity launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs work already queued on the main thread during setup, so views and any dialog are in
		// place before the test inspects them.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void showsTheFourteenExams() {
		MainActivity activity = launch();
		assertEquals("Driving Licence Test", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
		RecyclerView list = activity.findViewById(R.id.list);
		assertEquals(14, list.getAdapter().getItemCount());
		View row = list.getChildAt(0);
		assertEquals("પરીક્ષા 1", ((TextView) row.findViewById(R.id.n)).getText().toString());
		assertEquals("Exam 1", ((TextView) row.findViewById(R.id.u)).getText().toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void tapOnARowOpensThatExam() {
		MainActivity activity = launch();
		RecyclerView list = activity.findViewById(R.id.list);
		View row = list.getChildAt(2);
		// Aims at the centre of the third row in the list's own coordinates, since getLeft and
		// getTop are relative to the parent. A down and an up 50 ms apart at one point form a
		// single tap, not a long press.
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Quiz_exam.class.getName(), started.getComponent().getClassName());
		assertEquals("Exam 3", started.getStringExtra("month"));
		assertEquals("પરીક્ષા 3", started.getStringExtra("message"));
	}

	private SharedPreferences raterPrefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("AppRater", Context.MODE_PRIVATE);
	}

	private void firstLaunchDaysAgo(int days) {
		// Moves firstLaunch back by days, so the day threshold already counts as met. commit
		// writes synchronously, so the next launch reads the moved time.
		raterPrefs().edit().putLong("firstLaunch", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)).commit();
	}

	/** Launches until the prompt shows, checking that it waits for the 7th launch. */
	private AlertDialog promptAfterSevenLaunches() {
		launch();
		// The first launch stores firstLaunch as now, so it is moved back 3 days right after.
		// Launches 2 to 6 must then still show nothing, because the count is below 7.
		firstLaunchDaysAgo(3);
		for (int i = 2; i < 7; i++) {
			launch();
			assertNull("launch " + i, ShadowAlertDialog.getLatestAlertDialog());
		}
		return promptOnLaunch();
	}

	private AlertDialog promptOnLaunch() {
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// Clears the latest dialog, so a later getLatestAlertDialog returns null unless a further
		// launch shows a new prompt.
		ShadowAlertDialog.reset();
		return dialog;
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// AlertDialog delivers button clicks through a message on the main looper, so idling runs
		// the listener before its effect is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ratePromptShowsAfterSevenLaunchesAndThreeDaysAndRateNowOpensTheStore() {
		AlertDialog dialog = promptAfterSevenLaunches();
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals("Rate This App", shadow.getTitle().toString());
		assertEquals("You're going great on this app, Would You Please Rate This App on Play Store", shadow.getMessage().toString());
		assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		assertEquals("Ignore", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals("Rate Now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(STORE, rate.getDataString());
		// Rate Now stored dontShow, so an eighth launch must prompt no more.
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void laterCountsAgainAndIgnoreStopsAsking() {
		click(promptAfterSevenLaunches(), AlertDialog.BUTTON_NEUTRAL);
		// Later removed launches and firstLaunch, so the count restarts at 1 with firstLaunch set
		// to now. Seven launches reach the count but not the three days.
		for (int i = 1; i <= 7; i++) {
			launch();
		}
		assertNull("3 days not passed since the new count", ShadowAlertDialog.getLatestAlertDialog());
		// With the new firstLaunch moved back, the very next launch prompts again. Ignore then
		// sets dontShow, so the launch after it stays quiet.
		firstLaunchDaysAgo(3);
		click(promptOnLaunch(), AlertDialog.BUTTON_NEGATIVE);
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void menuOpensPrivacyPolicyAndSharesAndRates() {
		MainActivity activity = launch();
		shadowOf(activity).clickMenuItem(R.id.pp);
		assertEquals(privatepolicy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual share intent in EXTRA_INTENT. Its text is the share body
		// string followed by the package name.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.sharebody) + "com.na.dlexamgujarati", share.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(activity).clickMenuItem(R.id.rate);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(STORE, rate.getDataString());
		assertFalse(activity.isFinishing());
	}
}
