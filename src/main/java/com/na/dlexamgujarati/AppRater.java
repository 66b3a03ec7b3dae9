package com.na.dlexamgujarati;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

/**
 * Counts launches and the days since the first one in SharedPreferences, and asks for a rating
 * once both thresholds are met, until the user rates or ignores it.
 */
public class AppRater {
	private Activity context;
	private SharedPreferences prefs;
	private int daysBeforePrompt, launchesBeforePrompt;
	private String title, explanation, rateNow, later, never;
	private String targetUri;

	public AppRater(Activity context) {
		this.context = context;
		prefs = context.getSharedPreferences("AppRater", Context.MODE_PRIVATE);
	}

	public void setDaysBeforePrompt(int days) {
		daysBeforePrompt = days;
	}

	public void setLaunchesBeforePrompt(int launches) {
		launchesBeforePrompt = launches;
	}

	public void setPhrases(String title, String explanation, String rateNow, String later, String never) {
		this.title = title;
		this.explanation = explanation;
		this.rateNow = rateNow;
		this.later = later;
		this.never = never;
	}

	public void setTargetUri(String uri) {
		targetUri = uri;
	}

	/**
	 * Counts this launch. Example: with 3 days and 7 launches, the 7th launch asks only when the
	 * first launch was at least 3 days ago; otherwise a later launch asks.
	 */
	public void show() {
		// Rate Now and Ignore both set this flag, so once either is chosen, launches are no longer
		// counted either.
		if (prefs.getBoolean("dontShow", false)) {
			return;
		}
		// On the first launch no firstLaunch is stored yet, so it defaults to now and is saved
		// with a count of 1.
		long now = System.currentTimeMillis();
		int launches = prefs.getInt("launches", 0) + 1;
		long firstLaunch = prefs.getLong("firstLaunch", now);
		prefs.edit().putInt("launches", launches).putLong("firstLaunch", firstLaunch).apply();
		// Thresholds left unset are 0, which lets every launch ask. With 7 launches, the 7th
		// launch has count 7 and passes the check.
		if (launches < launchesBeforePrompt || now - firstLaunch < TimeUnit.DAYS.toMillis(daysBeforePrompt)) {
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(explanation)
				.setPositiveButton(rateNow, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontShow", true).apply();
						// The flag is applied before the store is opened, so it stays set even if
						// startActivity throws.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUri)));
					}
				})
				.setNeutralButton(later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Starts the count again from the next launch.
						prefs.edit().remove("launches").remove("firstLaunch").apply();
					}
				})
				.setNegativeButton(never, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontShow", true).apply();
					}
				})
				.show();
	}
}
