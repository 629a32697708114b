/*
 * Drives the home screen, where a drawer and a grid of tiles lead to dashboards, inspections,
 * master-data download and a local database backup, each gated by flags in the "LoginPreference"
 * store. onCreate builds the toolbar and drawer, wires the tiles through initializeViews and, when
 * online, fetches a welcome message that showCustomDialog renders as a list of cards. Download
 * Master fetches one JSON payload. parseMasterData splits its six DATA sections among per-table
 * parsers, each of which replaces one local table, and then sets IsMasterDownloaded, which the
 * inspection flows check before they open. The login button's label carries the logged-in state
 * and is refreshed in onResume, which also registers a local broadcast receiver for Firebase
 * events until onPause.
 */
package in.nic.mp.shaladarpan.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.mp.shaladarpan.R;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.firebaseNotification.NotificationUtils;
import in.nic.mp.shaladarpan.helper.AppConstants;
import in.nic.mp.shaladarpan.model.Answer;
import in.nic.mp.shaladarpan.model.ImageTypeModel;
import in.nic.mp.shaladarpan.model.QueCategoryModel;
import in.nic.mp.shaladarpan.model.QueMonthWiseModel;
import in.nic.mp.shaladarpan.model.Question;
import in.nic.mp.shaladarpan.model.SchoolDetailsModel;
import in.nic.mp.shaladarpan.model.SchoolInspectionModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Used only as the log tag when the Firebase registration id is printed.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Home-screen tiles; initializeViews registers this activity as the click listener for each
     * one, and onClick dispatches on the view id.
     */
    LinearLayout llStateDB, llDistrictDB, llInspectionPartA, llInspectionPartB, llDownloadMaster,
            llMyInspection, llDBBackup, llMoreServices;
    /**
     * Holds isLoggedIn, IsMasterDownloaded, CrudBy, DID and BlockId. It is assigned in
     * initializeViews and must be set before onResume or any click handler reads it.
     */
    SharedPreferences sharedpreferences;
    TextView tvTitle;
    Button btnLogin;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The receiver is built here but receives nothing until onResume registers it, and it
        // ignores any action other than the two it checks.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // registration completed
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    // Logs the stored id again now that registration has finished.
                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();


                }
            }
        };
        // Logs whatever id is already stored, which is null if none has been saved yet.
        displayFirebaseRegId();

        Toolbar toolbar = findViewById(R.id.toolbar);
        tvTitle = toolbar.findViewById(R.id.toolbar_title);
        btnLogin = toolbar.findViewById(R.id.btnLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Removes the gap between the navigation icon and the custom title view.
        toolbar.setContentInsetStartWithNavigation(0);
        tvTitle.setText(setVersion());
        // Must run before the login click handler or onResume, because it assigns
        // sharedpreferences.
        initializeViews();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation icon, and syncState makes the
        // indicator match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label decides the action: the login label opens LoginActivity, and any other
                // label (the logout label set in onResume) logs out by clearing isLoggedIn and
                // restoring the login label. CrudBy, DID and BlockId stay stored.
                if (btnLogin.getText().toString().equalsIgnoreCase("लॉग-इन")) {
                    Intent i = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(i);
                } else {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean("isLoggedIn", false);
                    editor.apply();
                    btnLogin.setText("लॉग-इन");
                }
            }
        });
        // The welcome message is requested only when a connection is available; offline, the
        // screen opens without it.
        if (isHaveNetworkConnection()) {
            showMessageDialog(getSystemDate());
        }
    }

    /**
     * Posts ApplicationId "8" to the welcome-message endpoint and shows the dialog only when
     * Result.response contains SUCCESS. A failure, including a timeout, ends silently with nothing
     * shown to the user.
     */
    private void showMessageDialog(String date) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("ApplicationId", "8");
        // 1 * 60 * 1000 = 60000 ms, one minute.
        client.setTimeout(1 * 60 * 1000);
        client.post(AppConstants.KeyGetWelcomeMessage, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                JSONObject object;
                try {
                    object = new JSONObject(res);
                    // Expects {"Result":{"response":"...SUCCESS..."},"Rows":[...]}; a missing key
                    // throws into the catch, and no dialog appears.
                    String responsemsg = object.getJSONObject("Result").getString("response");
                    if (responsemsg.contains("SUCCESS")) {
                        showCustomDialog(object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Builds one Dialog whose ScrollView holds a vertical list with one inflated card for each
     * element of Rows. Each card shows Title, FromDtae, Contents, an image that Glide loads from
     * Media, and the Signature. An empty Rows still shows an empty dialog, while any JSON error
     * before show() is caught and printed, leaving the dialog unshown.
     */
    public void showCustomDialog(final JSONObject object) {
        try {

            JSONArray detailArray = object.getJSONArray("Rows");

            final Dialog dialog = new Dialog(this);

            dialog.setContentView(R.layout.custom_dialog_message);
            dialog.setTitle("Title...");
            ScrollView svDialog = dialog.findViewById(R.id.svDialog);
            // A ScrollView may host only one direct child, so the layout's children are removed
            // before the list container is added.
            svDialog.removeAllViews();
            LinearLayout linearLayout = new LinearLayout(MainActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
            svDialog.addView(linearLayout);

            linearLayout.removeAllViews();
            for (int i = 0; i < detailArray.length(); i++) {

                LayoutInflater inflater = (LayoutInflater) MainActivity.this
                        .getBaseContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Each card is inflated without a parent and attached to the list before its
                // fields are filled.
                View view = inflater.inflate(R.layout.dialog_linear_layout, null);
                linearLayout.addView(view);
                JSONObject jsonObject = detailArray.getJSONObject(i);
                // Every row must carry all five keys; getString throws on a missing one, and that
                // aborts the whole dialog, including rows already built.
                String Title = jsonObject.getString("Title");
                String Contents = jsonObject.getString("Contents");
                String Media = jsonObject.getString("Media");
                String Signature = jsonObject.getString("Signature");
                String fromDtae = jsonObject.getString("FromDtae");
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                TextView tvDate = view.findViewById(R.id.tvDate);
                TextView tvContent = view.findViewById(R.id.tvContent);
                TextView tvSig = view.findViewById(R.id.tvSig);
                ImageView ivDialog = view.findViewById(R.id.ivDialog);
                final ProgressBar pb = view.findViewById(R.id.pb);
                // Tapping any card's title closes the whole dialog.
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                tvTitle.setText(Title);
                tvDate.setText(fromDtae);
                tvContent.setText(new SpannableString(Contents));
                // Cancels any pending load on this view before the new request starts.
                Glide.clear(ivDialog);
                Glide.with(this)
                        .load(Media)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                stopProgress();
                                // Shows one short toast per failing image, so several bad Media
                                // links give several toasts.
                                Toast.makeText(MainActivity.this, "फोटो डाउनलोड नहीं हो पा रही है", Toast.LENGTH_SHORT).show();
                                pb.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model,
                                                           Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                stopProgress();
                                pb.setVisibility(View.GONE);
                                return false;
                            }
                        })

                        .into(ivDialog);
                tvSig.setText("By :" + Signature);

            }
            dialog.show();
            // The window is resized after show() to the full display width, with its height
            // wrapping the cards. The transparent background leaves only the layouts' own
            // backgrounds visible.
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            Window window = dialog.getWindow();
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the app's "ShalaDarpan" SQLite file byte for byte into
     * SHALA_DB/shala_db_backup.sqlite on external storage, replacing any earlier backup. Nothing
     * visible happens when external storage is not writable or the database file is missing; only
     * a completed copy shows the toast.
     */
    public void backUpDB() {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            if (sd.canWrite()) {
                // File collapses the doubled slashes, so this path resolves under the data
                // directory to the package's databases folder.
                String currentDBPath = "//data//" + getApplicationContext().getPackageName() + "//databases//ShalaDarpan";

                //create the new folder
                File storageDir = new File(Environment.getExternalStorageDirectory() + "/SHALA_DB/");

                // Creates the backup folder on first use and keeps it when it already exists.
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
                String backupDBPath = "//SHALA_DB//shala_db_backup.sqlite";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    // try-with-resources closes both channels even when the transfer throws.
                    // transferFrom copies src.size() bytes into the destination, starting at
                    // position 0.
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                    Toast.makeText(this, "Exported Successfully ", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Must run before any code reads sharedpreferences. It also routes every tile's clicks to
     * onClick.
     */
    public void initializeViews() {
        sharedpreferences = getSharedPreferences("LoginPreference", Context.MODE_PRIVATE);
        llStateDB = findViewById(R.id.llStateDB);
        llDistrictDB = findViewById(R.id.llDistrictDB);
        llInspectionPartA = findViewById(R.id.llInspectionPartA);
        llInspectionPartB = findViewById(R.id.llInspectionPartB);
        llDownloadMaster = findViewById(R.id.llDownloadMaster);
        llMyInspection = findViewById(R.id.llMyInspection);
        llDBBackup = findViewById(R.id.llDBBackup);
        llMoreServices = findViewById(R.id.llMoreServices);
        llStateDB.setOnClickListener(this);
        llDistrictDB.setOnClickListener(this);
        llInspectionPartA.setOnClickListener(this);
        llInspectionPartB.setOnClickListener(this);
        llDownloadMaster.setOnClickListener(this);
        llMyInspection.setOnClickListener(this);
        llDBBackup.setOnClickListener(this);
        llMoreServices.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is closed does the default back
        // handling finish the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer entries mirror the tiles, with the same login, network and master-download checks.
     * The drawer closes after any selection, including ids that match no branch.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_state_db) {
            Intent i = new Intent(MainActivity.this, StateDashboardActivity.class);
            // The two dashboard drawer items pass fixed addresses, while the matching tiles in
            // onClick pass the AppConstants values.
            i.putExtra("url", "http://educationportal.mp.gov.in/ShalaDarpan/Public/Dashboard/Thismonth.aspx");
            startActivity(i);
        } else if (id == R.id.nav_district_db) {
            Intent i = new Intent(MainActivity.this, LoadPageByURLActivity.class);
            i.putExtra("url", "http://educationportal.mp.gov.in/ShalaDarpan/Public/Dashboard/DistrictDashboard.aspx?DID=");
            startActivity(i);
        } else if (id == R.id.nav_my_inspection) {
            callMyInspectionActivity();
        } else if (id == R.id.nav_download_master) {
            // Download requires login first and then a connection, and the first check that fails
            // chooses the alert.
            if (sharedpreferences.getBoolean("isLoggedIn", false)) {
                if (isHaveNetworkConnection()) {
                    getAllMaster();
                } else {
                    showDialog(MainActivity.this, "Alert", "कृपया इन्टरनेट चेक करें ", 0);
                }
            } else {
                showDialog(MainActivity.this, "Alert", "लॉग इन करना अनिवार्य है ", 0);
            }
        } else if (id == R.id.nav_new_inspect) {
            callNewInspectionActivity();
        } else if (id == R.id.nav_more_services) {
            startActivity(new Intent(MainActivity.this, MoreServices.class).putExtra(AppConstants.TARGET_ID,
                    AppConstants.TARGET_ID_INCOME_EXPENDITURE));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View view) {view.startAnimation(viewClick);
        switch (view.getId()) {
            case R.id.llDBBackup:
                backUpDB();
                break;
            case R.id.llStateDB:
                // This i is reused by the next case, because every case shares the scope of the
                // one switch block.
                Intent i = new Intent(MainActivity.this, StateDashboardActivity.class);
                i.putExtra("url", AppConstants.StateDashboard);
                startActivity(i);
                break;
            case R.id.llDistrictDB:
                i = new Intent(MainActivity.this, LoadPageByURLActivity.class);
                i.putExtra("url", AppConstants.DistrictDashboard);
                startActivity(i);
                break;
            case R.id.llMoreServices:
                startActivity(new Intent(MainActivity.this, MoreServices.class).putExtra(AppConstants.TARGET_ID, AppConstants.TARGET_ID_INCOME_EXPENDITURE));
                break;
            case R.id.llInspectionPartA:
                callNewInspectionActivity();
                break;
            case R.id.llMyInspection:
                callMyInspectionActivity();
                break;
            case R.id.llDownloadMaster:
                if (sharedpreferences.getBoolean("isLoggedIn", false)) {
                    if (isHaveNetworkConnection()) {
                        getAllMaster();
                    } else {
                        showDialog(MainActivity.this, "Alert", "कृपया इन्टरनेट चेक करें ", 0);
                    }
                } else {
                    showDialog(MainActivity.this, "Alert", "लॉग इन करना अनिवार्य है ", 0);
                }
                break;
            case R.id.llInspectionPartB:
                // Part B requires downloaded masters but not login. It looks up inspections for
                // the stored CrudBy (an empty string if none) whose Part B is unfilled, and it
                // opens PartBList only when at least one exists.
                if(sharedpreferences.getBoolean("IsMasterDownloaded",false)){
                    String CrudBy = sharedpreferences.getString("CrudBy", "");
                    Database database = new Database(this);
                    List<SchoolInspectionModel> schoolDetailsModelList = database.getSchoolWherePartBIsNotFilled(CrudBy);
                    if(schoolDetailsModelList.size()==0){
                        showDialog(MainActivity.this, "Alert", "इंस्पेक्शन नही मिला", 0);
                    } else {
                        Intent intent = new Intent(MainActivity.this, PartBList.class);
                        startActivity(intent);
                    }
                    // The database is closed on both branches once the query has run.
                    database.close();
                } else {
                    showDialog(MainActivity.this, "Alert", "कृपया मास्टर डाउनलोड करें", 0);
                }
        }
    }

    /**
     * Sends a GET to MASTERS with the stored DID and BlockId, each an empty string if never saved,
     * and shows a progress dialog until the response is handled. The timeout is one minute, and a
     * network failure ends the progress dialog and shows a retry alert.
     */
    public void getAllMaster() {
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("DistrictId", sharedpreferences.getString("DID", ""));
        params.put("BlockId",sharedpreferences.getString("BlockId", ""));
        showProgress(MainActivity.this, "कृपया प्रतीक्षा करें ...");
        client.setTimeout(1 * 60 * 1000);
        client.get(AppConstants.MASTERS, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                // Any "FAIL" anywhere in the body, in any case, routes to the error branch, which
                // reads the message from a top-level FAIL key. For example, {"FAIL":"No data"}
                // shows "No data"; if that key is absent, the exception is printed and no alert
                // appears.
                if (res.toUpperCase().contains("FAIL")) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(res);
                        String message = jsonObject.getString("FAIL");
                        showDialog(MainActivity.this, "Alert", message, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    parseMasterData(res);
                }
                // Runs after parsing, so the progress dialog stays up while the tables are
                // rewritten.
                stopProgress();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                stopProgress();
                showDialog(MainActivity.this, "Alert", "नेटवर्क त्रुटी, दुबारा प्रयत्न करें", 0);
            }
        });
    }


    /**
     * Reads the six string sections DATA to DATA5 and passes each to its parser in this order:
     * categories, questions, month-wise questions, answers, school details, image types. Each
     * parser catches its own JSONException, so a malformed section is skipped and the flag is
     * still set true. Only a body that is not JSON, or one missing a DATA key, reaches the catch
     * and sets IsMasterDownloaded false.
     */
    public void parseMasterData(String response) {

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            // Each section is a JSON text that its parser parses again; getString would also
            // accept a nested object and return its text form.
            String data = jsonObject.getString("DATA");
            String data1 = jsonObject.getString("DATA1");
            String data2 = jsonObject.getString("DATA2");
            String data3 = jsonObject.getString("DATA3");
            String data4 = jsonObject.getString("DATA4");

            String data5 = jsonObject.getString("DATA5");

            parseData(data);
            parseData1(data1);
            parseData2(data2);
            parseData3(data3);
            parseData4(data4);
            parseData5(data5);

            showDialog(MainActivity.this, "Alert",
                    "मास्टर डाउनलोड हो चूका है", 0);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("IsMasterDownloaded", true);
            editor.apply();
        } catch (JSONException e) {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("IsMasterDownloaded", false);
            editor.apply();
            e.printStackTrace();
        }
    }

    /**
     * The section is {"columns":[...],"rows":[[...],...]}; columns must be present, but only rows
     * is read, by position. Every row goes into the list before the table is touched, so a
     * JSONException in any row leaves the old school details in place. Otherwise the table is
     * emptied and then refilled.
     */
    private void parseData4(String data4) {
        try {
            JSONObject dataObject = new JSONObject(data4);
            JSONArray columns = dataObject.getJSONArray("columns");
            JSONArray rows = dataObject.getJSONArray("rows");
            List<SchoolDetailsModel> schoolDetailsModelList = new ArrayList<>();

            for (int i = 0; i < rows.length(); i++) {
                JSONArray jsonArrayObject = rows.getJSONArray(i);
                SchoolDetailsModel schoolDetailsModel = new SchoolDetailsModel();
                // Positions 0 to 6 become strings through String.valueOf, so a JSON null is stored
                // as the text "null"; position 7 must be numeric for getInt.
                schoolDetailsModel.setDistrict(String.valueOf(jsonArrayObject.get(0)));
                schoolDetailsModel.setBlock(String.valueOf(jsonArrayObject.get(1)));
                schoolDetailsModel.setSchoolId(String.valueOf(jsonArrayObject.get(2)));
                schoolDetailsModel.setDistrictId(String.valueOf(jsonArrayObject.get(3)));
                schoolDetailsModel.setBlockId(String.valueOf(jsonArrayObject.get(4)));
                schoolDetailsModel.setDiseCode(String.valueOf(jsonArrayObject.get(5)));
                schoolDetailsModel.setSchool(String.valueOf(jsonArrayObject.get(6)));
                schoolDetailsModel.setSchoolCategory(jsonArrayObject.getInt(7));

                schoolDetailsModelList.add(schoolDetailsModel);
            }

            Database database = new Database(this);

            database.deleteSchoolDetailsTable();
            database.insertSchoolDetails(schoolDetailsModelList);
            database.close();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rows are [typeId, photoTypes], and the image-type table is replaced only after every row has
     * been read.
     */
    private void parseData5(String data5) {
        try {
            JSONObject dataObject = new JSONObject(data5);
            JSONArray columns = dataObject.getJSONArray("columns");
            JSONArray rows = dataObject.getJSONArray("rows");
            List<ImageTypeModel> imageTypeModelList = new ArrayList<>();

            for (int i = 0; i < rows.length(); i++) {
                JSONArray jsonArrayObject = rows.getJSONArray(i);
                ImageTypeModel imageTypeModel = new ImageTypeModel();
                // The cast requires position 0 to have been parsed as an Integer; unlike getInt,
                // it does not convert strings or other number types.
                imageTypeModel.setTypeId((Integer) jsonArrayObject.get(0));
                imageTypeModel.setPhotoTypes(String.valueOf(jsonArrayObject.get(1)));
                imageTypeModelList.add(imageTypeModel);
            }

            Database database = new Database(this);
            database.deleteImageTypeTable();
            database.insertImageType(imageTypeModelList);
            database.close();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rows are [year, month, questionId, schoolCatId, active]; the first four are stored as text,
     * and the table is replaced once all rows are read.
     */
    private void parseData2(String data2) {
        try {
            JSONObject dataObject = new JSONObject(data2);
            JSONArray columns = dataObject.getJSONArray("columns");
            JSONArray rows = dataObject.getJSONArray("rows");
            List<QueMonthWiseModel> queMonthWiseModelList = new ArrayList<>();

            for (int i = 0; i < rows.length(); i++) {
                JSONArray jsonArrayObject = rows.getJSONArray(i);
                QueMonthWiseModel queMonthWiseModel = new QueMonthWiseModel();
                queMonthWiseModel.setYearNo(String.valueOf(jsonArrayObject.get(0)));
                queMonthWiseModel.setMonthNo(String.valueOf(jsonArrayObject.get(1)));
                queMonthWiseModel.setQuestionId(String.valueOf(jsonArrayObject.get(2)));
                queMonthWiseModel.setSchoolCatId(String.valueOf(jsonArrayObject.get(3)));

                // Only a value that reads "false", in any case, marks the entry inactive. For
                // example, "False" gives false, while 0, true or null give true.
                if (jsonArrayObject.get(4).toString().equalsIgnoreCase("false")) {
                    queMonthWiseModel.setActive(false);
                } else {
                    queMonthWiseModel.setActive(true);
                }
                queMonthWiseModelList.add(queMonthWiseModel);
            }
            Database database = new Database(this);
            database.deleteQueMonthWiseTable();
            database.insertQueMonthWise(queMonthWiseModelList);
            database.close();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answer rows are [observationId, questionId, answer text]; both ids go through getInt, and
     * the observation table is replaced only after every row has been read.
     */
    private void parseData3(String data3) {

        try {
            JSONObject dataObject = new JSONObject(data3);
            JSONArray columns = dataObject.getJSONArray("columns");
            JSONArray rows = dataObject.getJSONArray("rows");
            List<Answer> answerList = new ArrayList<>();

            for (int i = 0; i < rows.length(); i++) {
                JSONArray jsonArrayObject = rows.getJSONArray(i);
                Answer observationModel = new Answer();
                observationModel.setObservationId(jsonArrayObject.getInt(0));
                observationModel.setQuestionId(jsonArrayObject.getInt(1));
                observationModel.setAnswer(String.valueOf(jsonArrayObject.get(2)));
                answerList.add(observationModel);
            }

            Database database = new Database(this);
            database.deleteObservationTable();
            database.insertObservation(answerList);
            database.close();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Question rows are [questionId, question text, categoryId]; both ids must be numeric, and the
     * question table is replaced once all rows are read.
     */
    private void parseData1(String data1) {
        try {
            JSONObject data1Object = new JSONObject(data1);
            JSONArray columns = data1Object.getJSONArray("columns");
            JSONArray rows = data1Object.getJSONArray("rows");
            List<Question> questionList = new ArrayList<>();

            for (int i = 0; i < rows.length(); i++) {
                JSONArray jsonArrayObject = rows.getJSONArray(i);
                Question queModel = new Question();
                queModel.setQuestionId(jsonArrayObject.getInt(0));
                queModel.setQuestion(String.valueOf(jsonArrayObject.get(1)));
                queModel.setCategoryId(jsonArrayObject.getInt(2));

                questionList.add(queModel);
            }
            Database database = new Database(this);
            database.deleteQuestionTable();
            database.insertQue(questionList);
            database.close();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Category rows are [categoryId, categoryName], both stored as text, and they replace the
     * category table.
     */
    private void parseData(String data) {
        try {
            JSONObject dataObject = new JSONObject(data);
            JSONArray columns = dataObject.getJSONArray("columns");
            JSONArray rows = dataObject.getJSONArray("rows");
            List<QueCategoryModel> queCategoryModelList = new ArrayList<>();

            for (int i = 0; i < rows.length(); i++) {
                JSONArray jsonArrayObject = rows.getJSONArray(i);
                QueCategoryModel queCategoryModel = new QueCategoryModel();
                queCategoryModel.setCategoryId(String.valueOf(jsonArrayObject.get(0)));
                queCategoryModel.setCategoryName(String.valueOf(jsonArrayObject.get(1)));
                queCategoryModelList.add(queCategoryModel);
            }
            Database database = new Database(this);
            database.deleteCategoryTabel();
            database.insertQueCategory(queCategoryModelList);
            database.close();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires login only. It opens MyInspection when the local database holds at least one
     * inspection for the stored CrudBy and shows an alert otherwise; the database is closed before
     * either outcome.
     */
    private void callMyInspectionActivity() {
        if (sharedpreferences.getBoolean("isLoggedIn", false)) {
            String userId = sharedpreferences.getString("CrudBy", "");
            Database database = new Database(this);
            List<SchoolInspectionModel> schoolDetailsModelList = database.getSchoolInspection(userId);
            database.close();
            System.out.print("SchoolInspectionModel >>>>>" + schoolDetailsModelList.toString());
            if (schoolDetailsModelList.size() != 0) {
                startActivity(new Intent(MainActivity.this, MyInspection.class));
            } else {
                showDialog(MainActivity.this, "Alert", "इंस्पेक्शन नही मिला", 0);
            }
        } else {
            showDialog(MainActivity.this, "Alert", "लॉग इन करना अनिवार्य है ", 0);
        }
    }

    /**
     * Checks run in this order: master download, then login, then network. The first failing check
     * decides the alert, so a logged-out user without masters is told to download masters.
     */
    private void callNewInspectionActivity() {
        if(sharedpreferences.getBoolean("IsMasterDownloaded", false)){
            if (sharedpreferences.getBoolean("isLoggedIn", false)) {
                if (isHaveNetworkConnection()) {
                    Intent i = new Intent(MainActivity.this, InspectionPartAActivity.class);
                    startActivity(i);
                } else {
                    showDialog(MainActivity.this, "Alert", "कृपया इन्टरनेट चेक करें ", 0);
                }
            } else {
                showDialog(MainActivity.this, "Alert", "लॉग इन करना अनिवार्य है ", 0);
            }
        } else {
            showDialog(MainActivity.this, "Alert", "कृपया मास्टर डाउनलोड करें", 0);
        }

    }

    // Fetches reg id from shared preferences
    // and logs it
    private void displayFirebaseRegId() {
        // Reads regId from the "ah_firebase" store and logs it at error level; it logs null when
        // no id has been stored.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        Log.e(TAG, "Firebase reg id: " + regId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only switches to the logout label; the logout click restores the login label itself, so
        // a label already showing login is left unchanged.
        if (sharedpreferences.getBoolean("isLoggedIn", false)) {
            btnLogin.setText("लॉगआउट");
        }
        // The same receiver is registered under two filters, and the single unregister in onPause
        // removes both, so registering on every resume does not accumulate registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());

    }

    @Override
    protected void onPause() {
        // Unregisters before super.onPause so that no broadcast reaches the receiver while the
        // activity is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }
}
