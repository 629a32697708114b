/*
 * Builds a list of service rows for the target audience ID passed under AppConstants.TARGET_ID.
 * When online it fetches the function definitions, replaces the local Database rows with them, and
 * draws the stored rows for that target. When offline, onCreate shows a dialog instead. Tapping a
 * row opens its web URL in LoadPageByURLActivity. If the database holds children for the row's ID,
 * tapping draws those children on the flipper's second page, and back returns to the first page
 * before finishing.
 */
package in.nic.mp.shaladarpan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.mp.shaladarpan.R;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.helper.AppConstants;
import in.nic.mp.shaladarpan.model.DynamicFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreServices extends BaseActivity {
    LinearLayout layoutAddFunctions;
    LinearLayout llChildren;
    /**
     * Child 0 holds the top-level rows and child 1 holds the children drawn by drawChildren;
     * onBackPressed relies on this numbering.
     */
    ViewFlipper flipper;
    /**
     * Title text view inside the toolbar; it shows the value returned by setVersion().
     */
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_services);

        Toolbar toolbar = findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        tvTitle = toolbar.findViewById(R.id.toolbar_title);
        // Setting toolbar as the ActionBar with setSupportActionBar() call
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setText(setVersion());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initializeViews();
        if(isHaveNetworkConnection()){
            syncDynamicFunctions();
        }else{
            showDialog(this,"Alert","Please check internet connection",1);
        }
    }

    public void initializeViews() {
        layoutAddFunctions = findViewById(R.id.linear_layout);
        llChildren = findViewById(R.id.linear_layout_child);
        flipper = findViewById(R.id.flipper);
    }

    /**
     * Sends a GET request with "TargetAudianceID" set to screenId and a fixed "APPID" of "3". The
     * progress indicator shown here is closed by drawFunction on success, or by the catch block or
     * onFailure.
     */
    public void dynamicFunctions(String screenId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("TargetAudianceID", screenId);
        requestParams.put("APPID", "3");
        client.setTimeout(60000);
        showProgress(this, "कृपया प्रतीक्षा करें ...");
        client.get(AppConstants.KeyGetGenericMethod, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    // The value is discarded, but getString throws if "Response" is missing, which
                    // sends the whole reply to the catch block.
                    object.getString("Response");
                    JSONArray jsonArray = object.getJSONArray("Details");
                    List<DynamicFunction> dfList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DynamicFunction df = new DynamicFunction();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        df.setId(jsonObject.getString("ID"));
                        df.setScreenId(jsonObject.getString("Target_Audiance_ID"));
                        df.setButtonText(jsonObject.getString("Button_Text"));
                        // Only an "Is_Active" of 1 marks a function active; any other number marks
                        // it inactive.
                        if(jsonObject.getInt("Is_Active") == 1){
                            df.setActive(true);
                        }else{
                            df.setActive(false);
                        }
                        df.setParentScreenId(jsonObject.getString("App_ID"));
                        df.setWebUrl(jsonObject.getString("WebService"));
                        df.setFunctionIcon(jsonObject.getString("Function_Icon"));
                        dfList.add(df);
                    }
                    // Delete-then-insert leaves the table holding only the latest reply. The rows
                    // are then read back, filtered by the intent's target ID, rather than drawn
                    // from dfList directly.
                    Database db = new Database(MoreServices.this);
                    db.deleteDynamicFunctions();
                    db.insertDynamicFunctions(dfList);
                    drawFunction(db.getDynamicFunctions(getIntent().getExtras().getString(AppConstants.TARGET_ID)));
                } catch (Exception e) {
                    e.printStackTrace();
                    stopProgress();
                    showDialog(MoreServices.this,"Alert","अभी कोई नया नोटीफिकेशन उपलब्ध नहीं है",1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                stopProgress();
                showDialog(MoreServices.this, "Alert", "नेटवर्क त्रुटी, दुबारा प्रयत्न करें", 1);
            }
        });
    }

    /**
     * Shows a dialog for an empty list. Otherwise it inflates one row per function and appends it
     * to layoutAddFunctions, and the appended rows are never removed.
     */
    public void drawFunction(final List<DynamicFunction> dfList) {
        if (dfList.size() <= 0) {
            stopProgress();
            showDialog(this, "Alert", "No service available right now", 1);
        } else {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < dfList.size(); i++) {
                final View dynamicFunction = inflater.inflate(R.layout.dynamic_layout, null);
                // The function's ID becomes the view ID, so "7" gives view ID 7, which the click
                // handler passes to getDFChildren. A non-numeric ID throws NumberFormatException.
                dynamicFunction.setId(Integer.parseInt(dfList.get(i).getId()));
                ImageView ivFunctionIcon = dynamicFunction.findViewById(R.id.ivDynamicFunctionIcon);
                final TextView tvFunctionName = dynamicFunction.findViewById(R.id.tvDynamicFunctionTitle);
                Glide.with(this)
                        .load(dfList.get(i).getFunctionIcon())
                        .placeholder(R.mipmap.ic_launcher)
                        .into(ivFunctionIcon);
                // An empty button text falls back to a fixed label so the row is never blank.
                if (dfList.get(i).getButtonText().equals(""))
                    tvFunctionName.setText("New arrival");
                else
                    tvFunctionName.setText(dfList.get(i).getButtonText());
                // Only rows 0, 2, 4 and so on get the tint, which gives alternating row
                // backgrounds.
                if (i % 2 == 0) {
                    dynamicFunction.setBackgroundColor(Color.parseColor("#FDFDFC"));
                }
                layoutAddFunctions.addView(dynamicFunction);
                dynamicFunction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row's position in its parent, less one, selects the dfList entry
                        // whose URL is opened.
                        final ViewGroup parent = (ViewGroup) dynamicFunction.getParent();
                        final int index = parent.indexOfChild(dynamicFunction);
                        Database db = new Database(MoreServices.this);
                        // view.getId() is the function ID set when the row was built, so the
                        // children are looked up by that ID.
                        final List<DynamicFunction> childrenList = db.getDFChildren(view.getId());
                        if (childrenList.size() <= 0) {
                            Intent i = new Intent(MoreServices.this, LoadPageByURLActivity.class);
                            i.putExtra("url", dfList.get(index - 1).getWebUrl());
                            startActivity(i);
                        } else {
                            // The row's displayed label becomes the heading of the child page.
                            drawChildren(childrenList, tvFunctionName.getText().toString());
                        }
                    }
                });
            }
            stopProgress();
        }
    }

    /**
     * Clears llChildren and adds a title TextView at index 0, so dfList entry k sits at child
     * index k+1. For example, entry 2 is at index 3, and the click handler's 3 − 1 gives 2 back.
     */
    public void drawChildren(final List<DynamicFunction> dfList, String title){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        llChildren.removeAllViews();
        TextView tv = new TextView(this);
        tv.setLayoutParams(new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        llChildren.addView(tv);
        for (int i = 0; i < dfList.size(); i++) {
            final View dynamicFunction = inflater.inflate(R.layout.dynamic_layout, null);
            dynamicFunction.setId(Integer.parseInt(dfList.get(i).getId()));
            ImageView ivFunctionIcon = dynamicFunction.findViewById(R.id.ivDynamicFunctionIcon);
            final TextView tvFunctionName = dynamicFunction.findViewById(R.id.tvDynamicFunctionTitle);
            Glide.with(this)
                    .load(dfList.get(i).getFunctionIcon())
                    .placeholder(R.mipmap.ic_launcher)
                    .into(ivFunctionIcon);
            tvFunctionName.setText(dfList.get(i).getButtonText());
            if (i % 2 == 0) {
                // An eight-digit hex string is parsed as ARGB, so this tint carries an alpha
                // channel, unlike the top-level rows.
                dynamicFunction.setBackgroundColor(Color.parseColor("#69FDFDFC"));
            }
            llChildren.addView(dynamicFunction);
            dynamicFunction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ViewGroup parent = (ViewGroup) dynamicFunction.getParent();
                    final int index = parent.indexOfChild(dynamicFunction);
                    Intent i = new Intent(MoreServices.this, LoadPageByURLActivity.class);
                    i.putExtra("url", dfList.get(index - 1).getWebUrl());
                    startActivity(i);
                }
            });
        }
        // Shows the children page only after every row has been added.
        flipper.setDisplayedChild(1);
        stopProgress();
    }

    @Override
    public void onBackPressed() {
        // Back from the children page returns to the top-level list; only from the list does it
        // finish the activity.
        if(flipper.getDisplayedChild() == 1)
            flipper.setDisplayedChild(0);
        else
            finish();
    }

    /**
     * When online it refetches everything. When offline it draws the stored rows for the target
     * ID, or shows a dialog if there are none; a null target ID does nothing.
     */
    public void syncDynamicFunctions() {
        if (isHaveNetworkConnection()) {
            dynamicFunctions(getIntent().getExtras().getString(AppConstants.TARGET_ID));
        } else {
            if(getIntent().getExtras().getString(AppConstants.TARGET_ID) != null){
                Database db = new Database(this);
                // The stored rows are queried twice, once for the size check and once more to draw
                // them.
                if(db.getDynamicFunctions(getIntent().getExtras().getString(AppConstants.TARGET_ID)).size() <= 0){
                    showDialog(this,"Alert","No new feature available",1);
                }else{
                    drawFunction(db.getDynamicFunctions(getIntent().getExtras().getString(AppConstants.TARGET_ID)));
                }
            }
        }
    }
}
