/*
 * Shared behaviour for the app's screens, which extend this class and call its helpers from their
 * own onCreate and click handlers. onCreate loads the click animation, asks for any of the listed
 * runtime permissions not yet granted, and reads the device id into imei. The dialog and progress
 * helpers each take the Context to show on. The progress helpers keep at most one progress dialog
 * at a time in a field, so showProgress and stopProgress work as a pair.
 */
package in.nic.mp.shaladarpan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import in.nic.mp.shaladarpan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Common base of every screen: dialogs, progress, network check, the title with the version,
 * form validation, today's date, the click animation and the device id sent with uploads.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Runtime permissions every screen needs; onCreate gathers the ones not yet granted into a
     * single request with request code 1.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};
    public Animation viewClick;
    /**
     * Starts empty and is replaced only by a non-null device id, so readers see an empty string
     * when the id cannot be read.
     */
    public String imei = "";
    /**
     * The progress dialog on show, or null; showProgress and stopProgress keep it to at most one.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewClick = AnimationUtils.loadAnimation(this, R.anim.view_click);
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.size() > 0) {
            // The request is asynchronous, so on a first launch the device id is read below before
            // the user answers; in that case the catch leaves imei empty.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
        try {
            String deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (deviceId != null) {
                imei = deviceId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The screens show their title in the toolbar's own toolbar_title, not the window's.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // Runs after super so that the toolbar is already the action bar whose built-in title is
        // hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * An alert with OK. With finish 1 the screen that asked closes too.
     */
    public void showDialog(final Context context, String title, String message, final int finish) {
        // Not cancelable, so neither back nor a tap outside dismisses it; only OK does.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Any other value of finish, such as 0, only closes the dialog; with 1 the
                        // context must be an Activity for the cast.
                        if (finish == 1) {
                            ((Activity) context).finish();
                        }
                    }
                }).show();
    }

    /**
     * The same alert with a Cancel that stays on the screen.
     */
    public void showDialogWithCancelButton(final Context context, String title, String message, final int finish) {
        // Unlike showDialog this one is cancelable, and Cancel has a null listener, so it only
        // dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finish == 1) {
                            ((Activity) context).finish();
                        }
                    }
                }).setNegativeButton("Cancel", null).show();
    }

    public void showProgress(Context context, String message) {
        // Dismisses any earlier dialog first, so a second call replaces it instead of stacking
        // another; the new dialog is indeterminate and cannot be cancelled.
        stopProgress();
        progressDialog = ProgressDialog.show(context, null, message, true, false);
    }

    public void stopProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later call does nothing.
        progressDialog = null;
    }

    public boolean isHaveNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network at all (null) or it is not yet connected.
        return info != null && info.isConnected();
    }

    public String setVersion() {
        String version = "";
        try {
            // The leading space separates name and version, e.g. versionName 1.2 gives the app
            // name followed by " 1.2"; if the lookup fails, only the app name is returned.
            version = " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return getString(R.string.app_name) + version;
    }

    public boolean checkETValidation(EditText editText) {
        // Whitespace-only counts as empty; the field shows the error and takes focus, and callers
        // that chain these checks with && stop at the first empty field.
        if (editText.getText().toString().trim().length() == 0) {
            editText.setError("कृपया भरें");
            editText.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Today as dd/MM/yyyy, the form the database stores and compares inspection dates in.
     */
    public String getSystemDate() {
        // Uses the device clock and default time zone; day 5 of month 3 gives 05/03/ followed by
        // the four-digit year.
        return new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
    }
}
