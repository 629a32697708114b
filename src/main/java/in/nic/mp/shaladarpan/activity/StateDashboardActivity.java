/*
 * Loads the page given as the url extra in a WebView with JavaScript on. The shared progress
 * dialog shows from each page start until that page finishes. The layout's district spinner is
 * hidden here. onDestroy dismisses any dialog still on show so it does not outlive the screen.
 */
package in.nic.mp.shaladarpan.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import in.nic.mp.shaladarpan.R;

/**
 * Shows the state dashboard page given as the extra "url".
 */
public class StateDashboardActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_web_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbar.findViewById(R.id.btnLogin).setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        tvTitle.setText(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The shared layout has a district picker that this screen does not use.
        findViewById(R.id.spinDistrict).setVisibility(View.GONE);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // showProgress replaces a dialog already on show, so a redirect that starts
                // several pages still leaves only one dialog.
                showProgress(StateDashboardActivity.this, "कृपया प्रतीक्षा करें");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stopProgress();
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page still loading when the screen closes would otherwise leave its progress dialog
        // up.
        stopProgress();
    }
}
