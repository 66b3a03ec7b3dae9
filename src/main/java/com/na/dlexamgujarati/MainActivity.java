/*
 * Home screen that lists fourteen practice exams and launches the quiz for the tapped one.
 * onCreate sets up the toolbar, configures and shows a rating prompt, fills two index-aligned
 * lists of Gujarati titles and English labels, and hands them to Adapter in a single-column grid.
 * A tap reads both texts back from the row and starts Quiz_exam with them as the message and month
 * extras. The options menu opens the privacy policy, a share chooser, or the app's store page.
 */
package com.na.dlexamgujarati;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
	ArrayList<String> VideoID = new ArrayList<String>();
	private ProgressDialog pDialog;
	RecyclerView.Adapter Radapter;

	ArrayList<String> title = new ArrayList<String>();
	ArrayList<String> title1 = new ArrayList<String>();
	ArrayList<String> Ttitles = new ArrayList<String>();
	ArrayList<String> id = new ArrayList<String>();
	private RecyclerView rlist;
	RelativeLayout mrel ;
	int c=0;
	TextView t1,labelView,titleView;
	private String[] arraySpinner;
	private Dbhandler dbHelper;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("Driving Licence Test");
		toolbar.setTitleTextColor(Color.WHITE);
		setSupportActionBar(toolbar);

		ArrayList<String> years = new ArrayList<>();

		rlist = findViewById(R.id.list);
		mrel = findViewById(R.id.mrel);
		AppRater appRater = new AppRater(this);
		appRater.setDaysBeforePrompt(3);
		appRater.setLaunchesBeforePrompt(7);
		appRater.setPhrases("Rate This App", "You're going great on this app, Would You Please Rate This App on Play Store",
				"Rate Now", "Later", "Ignore");
		// Prompt settings go to AppRater before show(), and the target link is built from the
		// running package name.
		appRater.setTargetUri("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() );
		appRater.show();

		// Each label here pairs with the title at the same index and is later sent as the month
		// extra, e.g. Exam 3 for the third row.
		id.add("Exam 1");
		id.add("Exam 2");
		id.add("Exam 3");
		id.add("Exam 4");
		id.add("Exam 5");
		id.add("Exam 6");
		id.add("Exam 7");
		id.add("Exam 8");
		id.add("Exam 9");
		id.add("Exam 10");
		id.add("Exam 11");
		id.add("Exam 12");
		id.add("Exam 13");
		id.add("Exam 14");

		title.add("પરીક્ષા 1");
		title.add("પરીક્ષા 2");
		title.add("પરીક્ષા 3");
		title.add("પરીક્ષા 4");
		title.add("પરીક્ષા 5");
		title.add("પરીક્ષા 6");
		title.add("પરીક્ષા 7");
		title.add("પરીક્ષા 8");
		title.add("પરીક્ષા 9");
		title.add("પરીક્ષા 10");
		title.add("પરીક્ષા 11");
		title.add("પરીક્ષા 12");
		title.add("પરીક્ષા 13");
		title.add("પરીક્ષા 14");


		dbHelper = new Dbhandler(this);

		Ttitles.clear();



		Radapter = new Adapter(this, title, id);
		rlist.setAdapter(Radapter);
		// A span count of 1 with vertical orientation gives one full-width column.
		rlist.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

		rlist.addOnItemTouchListener(
				new RecyclerItemClickListener(this, rlist ,new RecyclerItemClickListener.OnItemClickListener() {
					@Override public void onItemClick(View view, int position) {
						// Values are read from the tapped row's views, not from the lists, so the
						// third row sends its Gujarati title as message and Exam 3 as month; these
						// locals shadow the id and title fields.
						labelView = view.findViewById(R.id.u);
						titleView = view.findViewById(R.id.n);
						String id = labelView.getText().toString();
						String title = titleView.getText().toString();


						Intent intent = new Intent();

						intent.setClass(getApplicationContext(), Quiz_exam.class);
						intent.putExtra("message", title);
						intent.putExtra("month", id);


						startActivity(intent);

					}

					// Long presses do nothing.
					@Override public void onLongItemClick(View view, int position) {
					}
				})
		);


		
	}
	

	private boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager)

				getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();

		// Returns true only when an active network exists and reports itself
		// connected-or-connecting, available and connected; otherwise it returns false.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {

			return true;

		}

		return false;
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case R.id.pp:
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), privatepolicy.class);
				startActivity(intent);
				return true;
			case R.id.share:
				// The share text is the sharebody string followed directly by the package name.
				String sAux = getString(R.string.sharebody) + getApplicationContext().getPackageName();
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.shareTitle));
				i.putExtra(Intent.EXTRA_TEXT, sAux);
				startActivity(Intent.createChooser(i, "Share via"));
				return true;
			case R.id.rate:
				// sAux is reused to hold the store link for this package, opened by any app that
				// handles ACTION_VIEW.
				sAux = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sAux));
				startActivity(browserIntent);
				return true;
			default:
				// Items other than the three handled here fall through to the default handling.
				return super.onOptionsItemSelected(item);
		}
	}
	


}
