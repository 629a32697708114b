/*
 * Drives the app's web-service flows through its real screens against StandInServer, which every
 * test starts first. Each test acts on a screen, then waits with waitFor, which runs the main
 * looper, until the outcome shows. It then checks that outcome through the LoginPreference store,
 * the local Database, the text of the last dialog still showing, or the server's REQUESTS and
 * UPLOADS lists. Many expected texts are StandInServer's own fail and success messages, so a
 * change to a message there needs the same change in the assertion here. Tests that need masters
 * get them through TestSupport.downloadMasters.
 */
package in.nic.mp.shaladarpan;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import in.nic.mp.shaladarpan.activity.LoadPageByURLActivity;
import in.nic.mp.shaladarpan.activity.LoginActivity;
import in.nic.mp.shaladarpan.activity.MainActivity;
import in.nic.mp.shaladarpan.activity.MoreServices;
import in.nic.mp.shaladarpan.activity.MyInspection;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.helper.AppConstants;
import in.nic.mp.shaladarpan.model.ImageModel;
import in.nic.mp.shaladarpan.model.SchoolInspectionPartBModel;
import stubserver.StandInServer;

import static in.nic.mp.shaladarpan.TestSupport.dialogMessage;
import static in.nic.mp.shaladarpan.TestSupport.nextStarted;
import static in.nic.mp.shaladarpan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs that talk to the web services, through the app's screens and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {
    /**
     * Dialog text expected when a request cannot reach the server; it is compared for equality, so
     * it must match the app's message exactly.
     */
    private static final String NETWORK_ERROR = "नेटवर्क त्रुटी, दुबारा प्रयत्न करें";
    /**
     * Read back for the logged-in flag, the profile ids and the masters-downloaded flag.
     */
    private SharedPreferences login;

    @Before
    public void setUp() throws Exception {
        TestSupport.grantPermissions();
        // Starting here is harmless when the server already runs, because start returns at once
        // while its server field is set.
        StandInServer.start();
        login = RuntimeEnvironment.getApplication().getSharedPreferences("LoginPreference", Context.MODE_PRIVATE);
    }

    /**
     * Clicks login without waiting, so the caller chooses between waiting for the server's answer
     * and checking validation that happens on the click.
     */
    private LoginActivity logInAs(String user, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.etLoginUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.etLoginPassword)).setText(password);
        activity.findViewById(R.id.btnLoginMain).performClick();
        return activity;
    }

    @Test
    public void loginStoresTheProfileAndIsRemembered() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((CheckBox) activity.findViewById(R.id.cbRememberLogin)).setChecked(true);
        ((EditText) activity.findViewById(R.id.etLoginUserName)).setText("EMP1001");
        ((EditText) activity.findViewById(R.id.etLoginPassword)).setText("inspect@123");
        // The remember option is ticked so that the second login screen below can be refilled from
        // this login.
        activity.findViewById(R.id.btnLoginMain).performClick();
        // Finishing is the sign the login was accepted; the ids checked next are the profile that
        // StandInServer.login returns for a matching username and password.
        waitFor(activity::isFinishing);
        assertTrue(login.getBoolean("isLoggedIn", false));
        assertEquals("101", login.getString("CrudBy", ""));
        assertEquals("9", login.getString("DID", ""));
        assertEquals("902", login.getString("BlockId", ""));

        // Logged out, a new login screen is refilled with the remembered login, which the server accepts.
        login.edit().putBoolean("isLoggedIn", false).commit();
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("EMP1001", ((EditText) again.findViewById(R.id.etLoginUserName)).getText().toString());
        // No field is typed on this screen, so the login can succeed only if both the user name
        // and the password were refilled.
        again.findViewById(R.id.btnLoginMain).performClick();
        waitFor(again::isFinishing);
        assertTrue(login.getBoolean("isLoggedIn", false));
        // The password goes in the request's body, never in its address.
        assertFalse(StandInServer.REQUESTS.toString().contains("password"));

        // Logging in with the option unticked forgets the remembered password.
        login.edit().putBoolean("isLoggedIn", false).commit();
        LoginActivity unticked = Robolectric.setupActivity(LoginActivity.class);
        ((CheckBox) unticked.findViewById(R.id.cbRememberLogin)).setChecked(false);
        // The fields are still refilled from the remembered login, so this login succeeds; the
        // fresh screen after it must then show an empty password.
        unticked.findViewById(R.id.btnLoginMain).performClick();
        waitFor(unticked::isFinishing);
        LoginActivity last = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("", ((EditText) last.findViewById(R.id.etLoginPassword)).getText().toString());
    }

    @Test
    public void loginIsRefused() {
        logInAs("EMP1001", "wrong");
        // The refusal arrives later as a dialog; waiting on its prefix keeps an earlier dialog
        // from ending the wait, and the full text is StandInServer.login's fail message.
        waitFor(() -> dialogMessage().startsWith("Invalid"));
        assertEquals("Invalid user name or password", dialogMessage());
        assertFalse(login.getBoolean("isLoggedIn", false));

        // An empty field is refused before anything is sent.
        LoginActivity activity = logInAs("", "inspect@123");
        // The error is set during the click itself, so nothing is awaited, and the screen must
        // still be open.
        assertEquals("कृपया भरें", ((EditText) activity.findViewById(R.id.etLoginUserName)).getError().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void mastersFillTheTables() {
        TestSupport.logIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Clicking the download entry, rather than calling getAllMaster as other tests do, also
        // covers the entry's click handling.
        main.findViewById(R.id.llDownloadMaster).performClick();
        waitFor(() -> login.getBoolean("IsMasterDownloaded", false));

        Database database = new Database(main);
        assertEquals(2, database.getCategoriesForSchool().size());
        // The newest month's questions of the school's category: a primary school gets both of
        // category 1, a middle school only the one asked of it.
        assertEquals(2, database.getQuestion(1, "23320100101").size());
        assertEquals(1, database.getQuestion(1, "23320100202").size());
        assertEquals(2, database.getImageTypeList().size());
        // Only the schools of the inspector's block.
        assertTrue(database.isDiseCodeExist("23320100202", "101"));
        // The school of another block is absent because StandInServer.masters keeps only school
        // rows whose district and block columns match the request.
        assertFalse(database.isDiseCodeExist("23320200101", "101"));
    }

    @Test
    public void mastersOfAnUnknownBlockAreRefused() {
        TestSupport.logIn();
        // Block 999 matches no school row, so StandInServer.masters answers with its fail message,
        // and the downloaded flag must stay unset.
        login.edit().putString("BlockId", "999").commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.getAllMaster();
        waitFor(() -> dialogMessage().startsWith("No schools"));
        assertEquals("No schools found for district 9 and block 999", dialogMessage());
        assertFalse(login.getBoolean("IsMasterDownloaded", false));
    }

    @Test
    public void uploadIsAcceptedAndTheRowShowsUploaded() throws Exception {
        // Masters come first so that school 23320100101 is known; schoolOpen 0 marks an open
        // school, which needs the part B answer stored next.
        TestSupport.downloadMasters(Robolectric.setupActivity(MainActivity.class));
        int inspectionId = TestSupport.storeInspection("23320100101", 0);
        Database database = new Database(RuntimeEnvironment.getApplication());
        SchoolInspectionPartBModel answer = new SchoolInspectionPartBModel();
        answer.setInspectionId(inspectionId);
        answer.setUserId(101);
        answer.setQuestionId(11);
        answer.setObservationId(111);
        database.insertInspectionPartB(Collections.singletonList(answer));
        ImageModel photo = new ImageModel();
        photo.setUserId(101);
        photo.setInspectionId(inspectionId);
        photo.setPhotoTypeId(1);
        photo.setCsWorkImage("photo.jpg");
        // One answer and one photo, which StandInServer.upload counts from the Observation and
        // Photo elements of the sent XML, giving observations=1 and photos=1.
        database.insertSurveyImage(photo);

        MyInspection activity = Robolectric.setupActivity(MyInspection.class);
        RecyclerView list = activity.findViewById(R.id.rvMyInspection);
        // With the server out of reach the upload is reported as failed, and can be tried again.
        StandInServer.stop();
        list.getChildAt(0).findViewById(R.id.btUpload).performClick();
        // stop set the server to null, so the start below creates and starts a new one before the
        // retry.
        waitFor(() -> dialogMessage().equals(NETWORK_ERROR));
        StandInServer.start();
        list.getChildAt(0).findViewById(R.id.btUpload).performClick();
        // UPLOADS grows only when the sent XML parses and names a known school, so the wait covers
        // both the server's record and the app's message.
        waitFor(() -> StandInServer.UPLOADS.size() > 0 && dialogMessage().contains("uploaded"));

        // teachers is the FPA element's TRegular attribute, 4 like the regular teachers stored;
        // classes counts FPA attributes whose names start with CID, none here; latitude is the
        // stored value.
        assertEquals("DISE_Code=23320100101 teachers=4 classes=0 observations=1 photos=1 latitude=23.2599", StandInServer.UPLOADS.get(0));
        assertEquals("Inspection of 23320100101 uploaded", dialogMessage());
        // The list gets a measure and layout pass before the check, so the row shows its state
        // after the upload: an uploaded row hides its upload button.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btUpload).getVisibility());

        // A closed school's reason is sent as written, quotes and ampersand included.
        int closed = TestSupport.storeInspection("23320100202", 1);
        // The reason goes straight into the stored row through a bound parameter, so the quotes
        // and ampersand reach the database unchanged.
        database.getWritableDatabase().execSQL("UPDATE SchoolInspectionModel SET InspectionReason = ? WHERE InspectionId = ?",
                new Object[]{"Flood & \"road\" closed", closed});
        RecyclerView again = Robolectric.setupActivity(MyInspection.class).findViewById(R.id.rvMyInspection);
        // A fresh screen lists both inspections, and the closed school is the second row.
        again.getChildAt(1).findViewById(R.id.btUpload).performClick();
        // The wait also ends on any message containing XML, such as the server's not-well-formed
        // reply, so a badly escaped reason fails on the next assertion instead of timing out.
        waitFor(() -> dialogMessage().contains("23320100202") || dialogMessage().contains("XML"));
        assertEquals("Inspection of 23320100202 uploaded", dialogMessage());
    }

    @Test
    public void uploadOfAnOpenSchoolWithoutPartBIsRefused() throws Exception {
        TestSupport.downloadMasters(Robolectric.setupActivity(MainActivity.class));
        TestSupport.storeInspection("23320100101", 0);
        // Cleared after the masters are downloaded, so the emptiness check below sees only what
        // this test sends.
        StandInServer.UPLOADS.clear();

        MyInspection activity = Robolectric.setupActivity(MyInspection.class);
        ((RecyclerView) activity.findViewById(R.id.rvMyInspection)).getChildAt(0).findViewById(R.id.btUpload).performClick();
        // Checked without waiting: the refusal is shown on the click, before any request, so
        // UPLOADS stays empty.
        assertEquals("कृपया इंस्पेक्शन बी भरें", dialogMessage());
        assertTrue(StandInServer.UPLOADS.isEmpty());
    }

    private static List<String> rowTitles(LinearLayout layout) {
        List<String> titles = new ArrayList<>();
        // Child 0 is skipped, so titles start at the child that the test below clicks first.
        for (int i = 1; i < layout.getChildCount(); i++) {
            titles.add(((TextView) layout.getChildAt(i).findViewById(R.id.tvDynamicFunctionTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void moreServicesDrawsTheAudiencesFunctionsAndChildren() {
        // The target id picks the audience whose functions StandInServer.services returns, matched
        // on Target_Audiance_ID.
        MoreServices activity = Robolectric.buildActivity(MoreServices.class, new Intent(RuntimeEnvironment.getApplication(),
                MoreServices.class).putExtra(AppConstants.TARGET_ID, AppConstants.TARGET_ID_INCOME_EXPENDITURE)).setup().get();
        LinearLayout functions = activity.findViewById(R.id.linear_layout);
        // More than one child means the server's functions have been added.
        waitFor(() -> functions.getChildCount() > 1);
        assertEquals(java.util.Arrays.asList("Minimum wages", "Mid-day meal"), rowTitles(functions));

        functions.getChildAt(1).performClick();
        // A function with a url opens it in LoadPageByURLActivity; the next function has children
        // and flips to their list instead.
        assertEquals("http://labour.mp.gov.in/Wages.aspx?DID=", nextStarted(activity, LoadPageByURLActivity.class).getStringExtra("url"));

        functions.getChildAt(2).performClick();
        LinearLayout children = activity.findViewById(R.id.linear_layout_child);
        // Child 1 of the flipper is the list of children, shown in place of the functions.
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.flipper)).getDisplayedChild());
        assertEquals(java.util.Arrays.asList("Payment status", "Meal registers"), rowTitles(children));
        children.getChildAt(2).performClick();
        assertEquals("http://mdm.mp.gov.in/Registers.aspx?DID=", nextStarted(activity, LoadPageByURLActivity.class).getStringExtra("url"));
    }

    @Test
    public void moreServicesWithoutServicesOrNetworkSaySo() {
        MoreServices none = Robolectric.buildActivity(MoreServices.class, new Intent(RuntimeEnvironment.getApplication(),
                MoreServices.class).putExtra(AppConstants.TARGET_ID, AppConstants.TARGET_ID_REPORT)).setup().get();
        // The report audience gets an empty function list, so the screen says none are available
        // and, as the loop checks, leaves no progress dialog showing.
        waitFor(() -> dialogMessage().equals("No service available right now"));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }

        ConnectivityManager connectivity = (ConnectivityManager) none.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check happens before any request, so the message is read
        // below without waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MoreServices offline = Robolectric.buildActivity(MoreServices.class, new Intent(RuntimeEnvironment.getApplication(),
                MoreServices.class).putExtra(AppConstants.TARGET_ID, AppConstants.TARGET_ID_INCOME_EXPENDITURE)).setup().get();
        assertEquals("Please check internet connection", dialogMessage());
        // Going back from the offline message must finish the screen.
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void salaryScreenShowsTheLastRow() throws Exception {
        // With the server out of reach the screen says so.
        StandInServer.stop();
        // This screen only has to show the network message; a second one is set up once the server
        // answers again.
        Robolectric.setupActivity(ImageActivity.class);
        waitFor(() -> dialogMessage().equals(NETWORK_ERROR));
        StandInServer.start();

        ImageActivity activity = Robolectric.setupActivity(ImageActivity.class);
        TextView last = activity.findViewById(R.id.tvTotDailyHighSkilled);
        // The rates arrive once the request completes, so the wait is on the last row's text
        // filling in.
        waitFor(() -> last.getText().length() > 0);
        // StandInServer.salary sends the whole of salary.json under Data, and the screen is
        // expected to show its last row's values.
        assertEquals("621", last.getText().toString());
        assertEquals("9800", ((TextView) activity.findViewById(R.id.tvMonthUnSkilled)).getText().toString());
        assertEquals("अवधि :2026-10-01 to 2027-03-31", ((TextView) activity.findViewById(R.id.tvAvailability)).getText().toString());
    }
}
