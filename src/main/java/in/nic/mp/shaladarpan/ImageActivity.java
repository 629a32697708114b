/*
 * Loads one table of salary rates from a remote JSON handler and shows it in text views. onCreate
 * binds the views, then starts a GET only if BaseActivity reports a network connection; otherwise
 * it shows an alert. A progress indicator stays up until either callback runs. On success,
 * Result.response must equal SUCCESS, and then the Data.rows columns are written into the views. A
 * failed request or a parse error shows a network-error dialog. A non-success reply shows the raw
 * body.
 */
package in.nic.mp.shaladarpan;

import android.os.Bundle;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.mp.shaladarpan.activity.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Activity fetches the labour minimum salary rates and
 * shows them to the user
 */
public class ImageActivity extends BaseActivity {
    /**
     * The period label plus sixteen value views, each filled from a fixed column of a server row
     * (columns 3 to 18 in declaration order), so a layout or column change must be made in both
     * places.
     */
    TextView tvAvailability,
            tvMonthUnSkilled,
            tvDailyUnSkilled,
            tvMonthHalfSkilled,
            tvDailyHalfSkilled,
            tvMonthSkilled,
            tvDailySkilled,
            tvMonthHighSkilled,
            tvDailyHighSkilled,
            tvTotMonthUnSkilled,
            tvTotDailyUnSkilled,
            tvTotMonthHalfSkilled,
            tvTotDailyHalfSkilled,
            tvTotMonthSkilled,
            tvTotDailySkilled,
            tvTotMonthHighSkilled,
            tvTotDailyHighSkilled;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // Must run before the request is started, because setTextToTv writes to these fields
        // without null checks.
        initializer();

        // With no connection no request is made, so the views keep their layout text.
        if (isHaveNetworkConnection()) {
            getMinSalary();
        } else {
            showDialog(ImageActivity.this, "Alert", "कृपया नेटवर्क की जाँच करें !", 0);
        }

    }

    private void initializer() {
        tvAvailability = findViewById(R.id.tvAvailability);
        tvMonthUnSkilled = findViewById(R.id.tvMonthUnSkilled);
        tvDailyUnSkilled = findViewById(R.id.tvDailyUnSkilled);
        tvMonthHalfSkilled = findViewById(R.id.tvMonthHalfSkilled);
        tvDailyHalfSkilled = findViewById(R.id.tvDailyHalfSkilled);
        tvMonthSkilled = findViewById(R.id.tvMonthSkilled);
        tvDailySkilled = findViewById(R.id.tvDailySkilled);
        tvMonthHighSkilled = findViewById(R.id.tvMonthHighSkilled);
        tvDailyHighSkilled = findViewById(R.id.tvDailyHighSkilled);
        tvTotMonthUnSkilled = findViewById(R.id.tvTotMonthUnSkilled);
        tvTotDailyUnSkilled = findViewById(R.id.tvTotDailyUnSkilled);
        tvTotMonthHalfSkilled = findViewById(R.id.tvTotMonthHalfSkilled);
        tvTotDailyHalfSkilled = findViewById(R.id.tvTotDailyHalfSkilled);
        tvTotMonthSkilled = findViewById(R.id.tvTotMonthSkilled);
        tvTotDailySkilled = findViewById(R.id.tvTotDailySkilled);
        tvTotMonthHighSkilled = findViewById(R.id.tvTotMonthHighSkilled);
        tvTotDailyHighSkilled = findViewById(R.id.tvTotDailyHighSkilled);
    }

    /**
     * This method is using to call the AsynsHttp client to
     * fetch the record from server
     */
    public void getMinSalary() {
        // Set Request Params
        AsyncHttpClient asynHttpClient = new AsyncHttpClient();
        RequestParams prams = new RequestParams();

        // Both callbacks call stopProgress first, so the indicator is dismissed whichever path the
        // response takes.
        showProgress(ImageActivity.this, " कृपया प्रतीक्षा करें");
        // 60 * 1000 = 60000 ms, i.e. a 60 second timeout.
        asynHttpClient.setTimeout(60 * 1000);
        asynHttpClient.get("http://labour.mp.gov.in/Handlers/LabourSalary.ashx",
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res,
                                          Throwable throwable) {

                        // Stopped before the message is inspected, so it is dismissed even when
                        // the message check throws.
                        ImageActivity.this.stopProgress();

                        try {

                            // A failure whose message contains "timeout" shows the timeout dialog,
                            // any other the general network-error dialog. A null message throws,
                            // which lands in the catch and shows the latter too.
                            if (throwable.getMessage().contains("timeout")) {
                                showDialog(ImageActivity.this, "Alert", "निवेदन का समय समाप्त हो गया है ", 0);
                            } else {
                                showDialog(ImageActivity.this, "Alert", "नेटवर्क त्रुटी, दुबारा प्रयत्न करें", 0);
                            }

                        } catch (Exception e) {
                            showDialog(ImageActivity.this, "Alert", "नेटवर्क त्रुटी, दुबारा प्रयत्न करें", 0);
                        }

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, final String res) {
                        // called when response HTTP status is "200 OK"
                        ImageActivity.this.stopProgress();

                        try {

                            /*
                             * Data fetched from the server is parsed and
                             * shown in the text views
                             */
                            JSONObject jsonObject = new JSONObject(res);

                            // getJSONObject and getString throw JSONException when "Result" or
                            // "response" is missing, which lands in the catch below and shows the
                            // network-error dialog.
                            String response = jsonObject.getJSONObject("Result").getString(
                                    "response");
                            // Read before the status check, so a non-success reply lacking "Data"
                            // also reaches the catch and never shows its raw body.
                            JSONObject data = jsonObject.getJSONObject("Data");

                            // The match ignores case, so "success" or "Success" also fills the
                            // views.
                            if (res != null && response.equalsIgnoreCase("SUCCESS")) {
                                setTextToTv(data);
                            } else {
                                // The whole unparsed response body becomes the dialog message.
                                showDialog(ImageActivity.this, "Alert", res, 0);
                            }

                        } catch (Exception e) {
                            // Also catches runtime errors thrown while parsing, so any bad body
                            // ends in the same network-error dialog.
                            e.printStackTrace();
                            showDialog(ImageActivity.this, "Alert", "नेटवर्क त्रुटी, दुबारा प्रयत्न करें", 0);
                        }
                    }
                }
        );
    }

    /**
     * Display the data in relative textView
     *
     * @param jsonObject the "Data" object holding the salary rows
     */
    private void setTextToTv(JSONObject jsonObject) {
        try {
            // A missing "rows" key throws JSONException, caught below, and the views keep their
            // earlier text.
            JSONArray jsonArray = jsonObject.getJSONArray("rows");
            // Every row writes the same views, so after the loop they show the last row's values;
            // an empty array changes nothing.
            for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray jsonArrayObject = jsonArray.getJSONArray(i);
                    // Splitting at "T" keeps the date part of an ISO-style timestamp, e.g.
                    // "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd"; a value with no "T" is kept
                    // whole.
                    String toDate = String.valueOf(jsonArrayObject.get(1)).split("T")[0];
                    String fromDate = String.valueOf(jsonArrayObject.get(2)).split("T")[0];
                    // Column 2 is printed first and column 1 second.
                    tvAvailability.setText("अवधि :" + fromDate + " to " + toDate);
                    // String.valueOf prints numbers as sent, and a JSON null element shows as the
                    // text "null".
                    tvMonthUnSkilled.setText(String.valueOf(jsonArrayObject.get(3)));
                    tvDailyUnSkilled.setText(String.valueOf(jsonArrayObject.get(4)));
                    tvMonthHalfSkilled.setText(String.valueOf(jsonArrayObject.get(5)));
                    tvDailyHalfSkilled.setText(String.valueOf(jsonArrayObject.get(6)));
                    tvMonthSkilled.setText(String.valueOf(jsonArrayObject.get(7)));
                    tvDailySkilled.setText(String.valueOf(jsonArrayObject.get(8)));
                    tvMonthHighSkilled.setText(String.valueOf(jsonArrayObject.get(9)));
                    tvDailyHighSkilled.setText(String.valueOf(jsonArrayObject.get(10)));
                    tvTotMonthUnSkilled.setText(String.valueOf(jsonArrayObject.get(11)));
                    tvTotDailyUnSkilled.setText(String.valueOf(jsonArrayObject.get(12)));
                    tvTotMonthHalfSkilled.setText(String.valueOf(jsonArrayObject.get(13)));
                    tvTotDailyHalfSkilled.setText(String.valueOf(jsonArrayObject.get(14)));
                    tvTotMonthSkilled.setText(String.valueOf(jsonArrayObject.get(15)));
                    tvTotDailySkilled.setText(String.valueOf(jsonArrayObject.get(16)));
                    tvTotMonthHighSkilled.setText(String.valueOf(jsonArrayObject.get(17)));
                    // Column 18 is the last one read, so each row needs at least 19 elements.
                    tvTotDailyHighSkilled.setText(String.valueOf(jsonArrayObject.get(18)));
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
