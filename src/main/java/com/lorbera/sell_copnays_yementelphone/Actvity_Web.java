/*
 * Shows the web page whose URL comes in the "y" extra inside a full-size WebView with JavaScript,
 * zoom controls and a wide viewport. Link clicks load in the same view, and load progress feeds
 * the window's progress indicator. Below API 26 the window is fullscreen and locked to portrait.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class Actvity_Web extends Activity {
    WebView webView ;
    /**
     * Returns false and calls finish when there is no active network, toasting either way; finish
     * only schedules closing, so onCreate still goes on to load the page.
     */
    private boolean checkConnection() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null){
            Toast.makeText(getApplicationContext(),"انت غير متصل ب الانترنت", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }else {
            Toast.makeText(getApplicationContext(),"الرجاء الانتظار", Toast.LENGTH_SHORT).show();

        }
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT < 26){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_actvity__web);

        checkConnection();

        Toast.makeText(this,"جاري التحميل", Toast.LENGTH_LONG).show();
        Bundle extras = getIntent().getExtras();

        final Activity activity = this;
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(extras.getString("y"));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Activity.setProgress takes a range of 0 to 10000, so WebView's 0 to 100 is
                // scaled by 100, e.g. 45 becomes 4500.
                activity.setProgress(progress * 100);
            }
        });
        webView.setWebViewClient(new LinkWebViewClient());

    }

    private class LinkWebViewClient extends WebViewClient{ //Create a new class that extends WebViewClientand override shouldOverrideUrlLoading()

        // Keep navigation inside this WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the app handled the URL, so no outside browser
            // opens, and the explicit loadUrl performs the navigation in place.
            view.loadUrl(url);
            return true;
        }
    }
}
