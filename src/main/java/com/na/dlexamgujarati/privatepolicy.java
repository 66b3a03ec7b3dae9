/*
 * Shows the privacy policy HTML bundled in the app's assets inside a WebView, with JavaScript and
 * zoom enabled. A WebViewClient installed after loadUrl handles load errors: it stops and blanks
 * the page and offers a dialog that relaunches this activity. The back key steps through the
 * WebView history before closing the screen. isOnline and Nonet provide a connectivity check and a
 * no-connection Snackbar.
 */
package com.na.dlexamgujarati;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

public class privatepolicy extends AppCompatActivity {
    WebView browser;
    ProgressBar p;
    String  title;
    RelativeLayout mrel;
    String id1;

    @SuppressLint("SdCardPath")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);
        getIntent();

        setTitle("Privacy Policy");

        mrel=findViewById(R.id.mrel);

        browser=findViewById(R.id.webview);
        // Overview mode fits wide pages to the screen width, and UTF-8 is the default encoding for
        // pages that do not declare one.
        WebSettings w=browser.getSettings();
        w.setJavaScriptEnabled(true);
        w.setSupportZoom(true);
        w.setLoadWithOverviewMode(true);
        w.setDefaultTextEncodingName("utf-8");
        browser.loadUrl("file:///android_asset/privacy_policy.html");
        browser.setWebViewClient(new WebViewClient() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onPageStarted(WebView view, String url, Bitmap icon) {
                super.onPageStarted(view, url, icon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                try {
                    view.stopLoading();
                } catch (Exception e) { }
                // Each cleanup call has its own try block, so a failure in one does not skip the
                // rest.
                try {
                    view.clearView();
                } catch (Exception e) {}
                if (view.canGoBack()) view.goBack();
                view.loadUrl("about:blank");

                AlertDialog alertDialog = new AlertDialog.Builder(privatepolicy.this).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Try Again Later!");



                alertDialog.setButton("Go Back", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starting a new instance and finishing this one reloads the asset page
                        // from a fresh activity.
                        Intent i = new Intent(getApplicationContext(), privatepolicy.class);
                        startActivity(i);
                        finish();
                    }
                });
                alertDialog.show();

                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    // Checks for an active network connection
    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();

        // With no active network the result is false; otherwise the network must pass each of the
        // listed checks.
        return (info != null && info.isConnectedOrConnecting()
                && manager.getActiveNetworkInfo().isAvailable()
                && manager.getActiveNetworkInfo().isConnected());
    }
    private void Nonet() {
        // The 20000 ms duration replaces LENGTH_INDEFINITE, so the bar shows for 20 seconds. Close
        // finishes the activity and then ends the process with System.exit(0).
        Snackbar snackbar = Snackbar.make(mrel, "No internet connection!", Snackbar.LENGTH_INDEFINITE).setDuration(20000).setAction("Close",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                System.exit(0);
            }
        });

        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        TextView snackbarTextView = sbView.findViewById(R.id.snackbar_text);
        // Only the message text is recoloured; the action text is set to red above.
        snackbarTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        snackbar.show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (browser.canGoBack()) {
                browser.goBack();
            } else {
                finish();
            }
            // Returning true marks the back key as handled, so the system does not also close the
            // activity.
            return true;
        }
        // Otherwise let the system handle the key
        return super.onKeyDown(keyCode, event);
    }
}
