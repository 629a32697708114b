/*
 * Shows a web page whose base URL comes from the intent extra "url", with a Base64-encoded
 * district ID appended to it. If the "LoginPreference" preferences mark the user as logged in, the
 * stored "DID" is used and the district spinner is hidden. Otherwise the spinner, filled from the
 * local database, triggers a load when an entry other than the first is picked. A WebViewClient
 * shows a progress indicator when each page starts and stops it when the page finishes, and again
 * on destroy.
 */
package in.nic.mp.shaladarpan.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import in.nic.mp.shaladarpan.R;
import in.nic.mp.shaladarpan.database.DatabaseAccess;
import in.nic.mp.shaladarpan.model.District;

import java.util.List;

public class LoadPageByURLActivity extends BaseActivity {
    WebView webView;
    TextView tvTitle;
    Spinner spinDistrict;
    List<District> districtsList;
    SharedPreferences sharedpreferences;
    /**
     * District ID as text; it stays "0" until it is read from preferences or from the spinner
     * selection.
     */
    String did = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_web_page);
        Toolbar toolbar = findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        tvTitle = toolbar.findViewById(R.id.toolbar_title);
        Button btnLogin = toolbar.findViewById(R.id.btnLogin);
        btnLogin.setVisibility(View.GONE);
        // Setting toolbar as the ActionBar with setSupportActionBar() call
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        toolbar.setContentInsetStartWithNavigation(0);
        tvTitle.setText(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView = findViewById(R.id.webView);
        spinDistrict = findViewById(R.id.spinDistrict);
        sharedpreferences = getSharedPreferences("LoginPreference", Context.MODE_PRIVATE);

        // Fills districtsList, which the selection listener below indexes by spinner position, so
        // it has to run before any selection can arrive.
        populateDistricts();
        // The caller supplies the base URL under "url"; the encoded ID is concatenated straight
        // onto it, so the URL must already end where the ID belongs.
        final String url = getIntent().getExtras().getString("url");
        final String finalUrl;
        String encodedDID;
        if(sharedpreferences.getBoolean("isLoggedIn",false)){
            spinDistrict.setVisibility(View.GONE);
            did = sharedpreferences.getString("DID","0");
            // Base64.DEFAULT ends the output with a newline, so a DID of "12" becomes "MTI=" plus
            // a newline before it is appended to the URL.
            encodedDID = Base64.encodeToString(did.getBytes(), Base64.DEFAULT);
            finalUrl = url + encodedDID;
            webView.loadUrl(finalUrl);
        }
        spinDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is ignored, so the first list entry never loads a page; this also
                // skips the selection a Spinner reports by itself once its adapter is set.
                if(position != 0){
                    spinDistrict.setVisibility(View.VISIBLE);
                    // The position read from the spinner matches the callback's position argument,
                    // and both index districtsList because the adapter was built in the same
                    // order.
                    did = "" + districtsList.get(spinDistrict.getSelectedItemPosition()).getDid();
                    String encodedDID = Base64.encodeToString(did.getBytes(), Base64.DEFAULT);
                    String finalUrl = url + encodedDID;
                    webView.loadUrl(finalUrl);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Defers to the default WebViewClient, which returns false, so the WebView loads
                // followed links itself instead of handing them to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every page start, including redirects and links followed inside the
                // view; onPageFinished closes the indicator.
                showProgress(LoadPageByURLActivity.this,"कृपया प्रतीक्षा करें");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stopProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes an indicator left open when the activity is destroyed before onPageFinished runs,
        // for example when the user leaves mid-load.
        stopProgress();
    }

    /**
     * Reads the districts from the database and maps each one to its name in the same order, so
     * spinner position i shows districtsList entry i. Any error is only logged, which leaves the
     * spinner without an adapter.
     */
    public void populateDistricts() {
        try {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
            databaseAccess.open();
            districtsList = databaseAccess.getDistricts();
            databaseAccess.close();
            String[] districts = new String[districtsList.size()];
            for (int i = 0; i < districtsList.size(); i++) {
                districts[i] = districtsList.get(i).getdName();
            }
            databaseAccess.close();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, districts);
            spinDistrict.setAdapter(adapter);
        } catch (Exception e) {
            Log.v("Error", e.getMessage());
        }

    }
}
