/*
 * Lists the logged-in user's locally stored school inspections and uploads a chosen one to the
 * server. onCreate reads the user id stored under "CrudBy", loads that user's inspections from
 * Database and binds them to MyInspectionAdapter. The upload button of each row calls back into
 * uploadinspection. For inspections with getSchoolOpen() of 0, the upload first requires part B
 * rows and at least one photo. It then posts the whole inspection as XML and, on a success reply,
 * marks it uploaded and rebuilds the list so the row shows its uploaded state.
 */
package in.nic.mp.shaladarpan.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.mp.shaladarpan.R;
import in.nic.mp.shaladarpan.adapters.MyInspectionAdapter;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.helper.AppConstants;
import in.nic.mp.shaladarpan.helper.ToXML;
import in.nic.mp.shaladarpan.model.SchoolInspectionModel;

import java.util.List;

import org.json.JSONObject;

public class MyInspection extends BaseActivity {
    MyInspectionAdapter adapter;
    RecyclerView rvMyInspection;
    SharedPreferences sharedpreferences;
    /**
     * Holds the rows shown by the adapter; it is replaced with a fresh query after each successful
     * upload.
     */
    List<SchoolInspectionModel> schoolDetailsModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inspection);

        //-----------Toolbar customization---------
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        Button btLogin = toolbar.findViewById(R.id.btnLogin);
        btLogin.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        tvTitle.setText(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run before the lines below, which read sharedpreferences and rvMyInspection; both
        // are null until it runs.
        initializer();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMyInspection.setLayoutManager(layoutManager);

        // With no stored login, the inspection query gets an empty string as the user id.
        String userId = sharedpreferences.getString("CrudBy", "");
        Database database = new Database(MyInspection.this);
        schoolDetailsModelList = database.getSchoolInspection(userId);

        // On an empty list no adapter is set, so the RecyclerView stays blank until an upload
        // succeeds and sets one.
        if (schoolDetailsModelList.size() == 0) {
            Toast.makeText(this, "No Survey available", Toast.LENGTH_LONG).show();
        } else {
            adapter = new MyInspectionAdapter(this, schoolDetailsModelList);
            rvMyInspection.setAdapter(adapter);
        }
    }

    public void initializer() {
        sharedpreferences = getSharedPreferences("LoginPreference", MODE_PRIVATE);
        rvMyInspection = findViewById(R.id.rvMyInspection);
    }

    /**
     * Called from MyInspectionAdapter's upload button with the row's user id, inspection id and
     * DISE code as a string; returns at once and finishes in the HTTP callbacks.
     */
    public void uploadinspection(final int userId, final int inspectionId, final String diseCode) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        final Database database = new Database(MyInspection.this);

        SchoolInspectionModel inspectionModel = database.getSchoolInspectionFromInspectionId(userId, inspectionId);
        // The value 0 is the case in which the adapter shows the part B button; such inspections
        // need part B rows and photos before upload. Each failed check shows its alert and returns
        // before any progress dialog or network call.
        if (inspectionModel.getSchoolOpen() == 0) {
            if (database.getPartBInspection(inspectionId).size() == 0) {
                showDialog(MyInspection.this, "Alert", "कृपया इंस्पेक्शन बी भरें", 0);
                return;
            } else {
                if (database.getImages(String.valueOf(userId), inspectionId).size() == 0) {
                    showDialog(MyInspection.this, "Alert", "कृपया शाला की फोटो खींचे ", 0);
                    return;

                }
            }
        }
        // Shown only after the checks pass; both callbacks below stop it.
        showProgress(this, " कृपया प्रतीक्षा करें");

        // The payload is built on the calling thread from six database reads, including a second
        // read of the same inspection record, and sent as the single "XML" form field.
        params.put("XML", new ToXML(imei, userId, database.getDetailsFromDiseCode(diseCode), database.getSchoolInspectionFromInspectionId(userId, inspectionId),
                database.getEnrolledStudentList(String.valueOf(userId), diseCode, inspectionId),
                database.getlastInspection(String.valueOf(userId), diseCode, inspectionId),
                database.getPartBInspection(inspectionId),
                database.getImages(String.valueOf(userId), inspectionId)).convertToXml());

        // 60000 ms, i.e. 60 seconds, for the request.
        client.setTimeout(60000);
        client.post(AppConstants.UPLOAD_INSPECTION, params, new TextHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, String res) {
                stopProgress();
                try {
                    // The reply is first matched as plain text and then parsed as JSON. For
                    // example, a reply of {"SUCCESS":"Uploaded"} shows "Uploaded". If the word
                    // appears but is not a JSON key, getString throws and the catch shows the
                    // network-error alert.
                    if (res != null && res.contains("SUCCESS")) {
                        showDialog(MyInspection.this, "Alert", new JSONObject(res).getString("SUCCESS"), 0);
                        // The status is written before the list is re-read, so the reloaded rows
                        // already show this inspection as uploaded.
                        database.updateUploadStatus(inspectionId);
                        schoolDetailsModelList = database.getSchoolInspection(String.valueOf(userId));
                        adapter = new MyInspectionAdapter(MyInspection.this, schoolDetailsModelList);
                        rvMyInspection.setAdapter(adapter);
                    } else if (res != null && res.contains("FAIL")) {
                        // A reply containing "FAIL" shows the server's message under that key; any
                        // other reply is shown as-is.
                        showDialog(MyInspection.this, "Alert", new JSONObject(res).getString("FAIL"), 0);
                    } else
                        showDialog(MyInspection.this, "Alert", res, 0);
                } catch (Exception e) {
                    // Reached when a SUCCESS or FAIL reply cannot be parsed as JSON or lacks the
                    // key.
                    showDialog(MyInspection.this, "Alert", "नेटवर्क त्रुटी, दुबारा प्रयत्न करें", 0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                stopProgress();
                try {
                    // A failure whose message contains "timeout" gets the timeout alert, any other
                    // the network-error alert. A null message throws here and ends in the latter.
                    if (throwable.getMessage().contains("timeout")) {
                        showDialog(MyInspection.this, "Alert", "निवेदन का समय समाप्त हो गया है ", 0);
                    } else {
                        showDialog(MyInspection.this, "Alert", "नेटवर्क त्रुटी, दुबारा प्रयत्न करें", 0);
                    }

                } catch (Exception e) {
                    showDialog(MyInspection.this, "Alert", "नेटवर्क त्रुटी, दुबारा प्रयत्न करें", 0);
                }
            }
        });
    }

}
