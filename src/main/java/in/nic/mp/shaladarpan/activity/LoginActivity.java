/*
 * Logs the user in against a remote endpoint and stores the returned profile in the
 * "LoginPreference" shared preferences, which other screens read. On create it restores remembered
 * credentials. The login button checks connectivity and field validation, updates the remember
 * settings, and then posts the credentials asynchronously. A response containing "FAIL" shows the
 * server's message. Any other response is parsed with Gson as a JSON user profile and written to
 * preferences with "isLoggedIn" set, after which the activity finishes.
 */
package in.nic.mp.shaladarpan.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.mp.shaladarpan.R;
import in.nic.mp.shaladarpan.helper.AppConstants;
import in.nic.mp.shaladarpan.model.UserProfile;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    Button btnLogin;
    EditText etUserName, etPassword;
    CheckBox cbRemember;
    /**
     * Copied from the fields just before performLogin runs; performLogin itself reads the
     * EditTexts directly.
     */
    String uId, password;
    SharedPreferences sharedpreferences;
    TextView tvTitle;
    ImageView ivDigitalIndia, ivSamagra, ivNic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        tvTitle = toolbar.findViewById(R.id.toolbar_title);
        Button btnToolbarLogin = toolbar.findViewById(R.id.btnLogin);
        btnToolbarLogin.setVisibility(View.GONE);
        // Setting toolbar as the ActionBar with setSupportActionBar() call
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
        initializeView();
        // Restore remembered credentials
        sharedpreferences = getSharedPreferences("LoginPreference", Context.MODE_PRIVATE);
        // "IsRemember" is written only by the click handler below, so on a first start both fields
        // stay empty.
        if (sharedpreferences.getBoolean("IsRemember", false)) {
            etUserName.setText(sharedpreferences.getString("UserCode", ""));
            etPassword.setText(sharedpreferences.getString("Password", ""));
            cbRemember.setChecked(true);
        }
        // setSelected changes the view's selected state, which is separate from the checked state
        // that was restored above.
        cbRemember.setSelected(true);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is tested first, so no field validation runs while offline. The &&
                // short-circuits, so the password is checked only after the user name passes.
                if (!isHaveNetworkConnection()) {
                    showDialog(LoginActivity.this, "Alert", "Please check your internet connection", 0);
                } else if (checkETValidation(etUserName) && checkETValidation(etPassword)) {
                    // When checked, the user code, the password and the flag are saved, so the
                    // next start refills both fields.
                    if (cbRemember.isChecked()) {
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("UserCode", etUserName.getText().toString());
                        editor.putString("Password", etPassword.getText().toString());
                        editor.putBoolean("IsRemember", true);
                        editor.apply();
                    } else {
                        // When unchecked, the password is removed and the flag cleared but
                        // "UserCode" stays stored. Because the flag is false, the next start
                        // refills nothing.
                        sharedpreferences.edit().remove("Password").putBoolean("IsRemember", false).apply();
                    }
                    uId = etUserName.getText().toString();
                    password = etPassword.getText().toString();
                    performLogin();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void initializeView() {
        btnLogin = findViewById(R.id.btnLoginMain);
        etUserName = findViewById(R.id.etLoginUserName);
        etPassword = findViewById(R.id.etLoginPassword);
        cbRemember = findViewById(R.id.cbRememberLogin);
    }

    /**
     * Posts the user name, the password and an empty "gcmregid" as form parameters. A progress
     * indicator is shown before the call and closed in both callbacks. The timeout of 60000 ms
     * allows 60 seconds.
     */
    public void performLogin() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("username", etUserName.getText().toString());
        params.put("password", etPassword.getText().toString());
        params.put("gcmregid", "");
        showProgress(this, "कृपया प्रतीक्षा करें ...");
        client.setTimeout(60000);
        client.post(AppConstants.LOGIN_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                stopProgress();
                // The check is case-insensitive and covers the whole body, so any response
                // containing "fail" anywhere takes this branch. The message is read from the
                // "FAIL" key. If the body is not JSON or lacks that key, the exception is only
                // printed and no dialog appears.
                if(res.toUpperCase().contains("FAIL")){
                    try{
                        showDialog(LoginActivity.this,"Alert",new JSONObject(res).getString("FAIL"),0);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }else{
                    // Any response without "fail" anywhere in it is treated as a profile.
                    parseAndSaveUserData(res);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // Reached on non-2xx status codes and on transport errors alike, and both show the
                // same message.
                stopProgress();
                showDialog(LoginActivity.this, "Alert", "नेटवर्क त्रुटी, दुबारा प्रयत्न करें", 0);
            }
        });
    }

    /**
     * Gson maps the body onto UserProfile, and its fields are copied into preferences under fixed
     * keys. "isLoggedIn" and "DID" are what LoadPageByURLActivity reads to skip its district
     * picker. apply() updates the in-memory preferences at once, so the screen that resumes after
     * finish() already sees them. A body that Gson cannot map, or an empty body that makes user
     * null, ends in the catch block.
     */
    public void parseAndSaveUserData(String res) {
        try {
            Gson gson = new Gson();
            UserProfile user = gson.fromJson(res, UserProfile.class);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("UserName", user.empName);
            editor.putString("UserCode", user.empCode);
            editor.putString("UserId", user.empId);
            editor.putString("CrudBy", user.crudBy);
            editor.putBoolean("isLoggedIn", true);
            editor.putString("DID", user.districtId);
            editor.putString("OfficeId", user.oisName);
            editor.putString("Lat", user.lat);
            editor.putString("Lon", user.lon);
            editor.putString("SchoolID", user.schoolId);
            editor.putString("SamagraSchoolID", user.samagraSchoolId);
            editor.putString("BlockId", user.blockId);
            // The only value stored with putInt; a reader must use getInt for "SchoolType".
            editor.putInt("SchoolType",user.schoolType);
            editor.putString("Role", user.role);
            editor.apply();
            finish();
        } catch (Exception e) {
            // Logs the exception and reuses the network-error message, so a bad profile looks the
            // same to the user as a failed request.
            Log.v("Exception", String.valueOf(e));
            showDialog(this, "Alert", "नेटवर्क त्रुटी, दुबारा प्रयत्न करें", 0);
        }
    }
}
