/*
 * Checks that the state and district dashboard tiles open web pages, and that the block lookup
 * returns a district's blocks. Each UI test clicks a tile on MainActivity and builds the activity
 * from the intent it started. It then reads the last URL that activity's WebView loaded, through
 * Robolectric's shadow.
 */
package in.nic.mp.shaladarpan;

import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.nic.mp.shaladarpan.activity.LoadPageByURLActivity;
import in.nic.mp.shaladarpan.activity.MainActivity;
import in.nic.mp.shaladarpan.activity.StateDashboardActivity;
import in.nic.mp.shaladarpan.database.DatabaseAccess;
import in.nic.mp.shaladarpan.helper.AppConstants;
import in.nic.mp.shaladarpan.model.Blocks;

import static in.nic.mp.shaladarpan.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void setUp() {
        TestSupport.grantPermissions();
    }

    @Test
    public void stateDashboardLoadsItsPage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.llStateDB).performClick();
        StateDashboardActivity activity = Robolectric.buildActivity(StateDashboardActivity.class,
                nextStarted(main, StateDashboardActivity.class)).setup().get();
        assertEquals(AppConstants.StateDashboard, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void districtDashboardLoadsTheChosenDistrict() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.llDistrictDB).performClick();
        LoadPageByURLActivity activity = Robolectric.buildActivity(LoadPageByURLActivity.class,
                nextStarted(main, LoadPageByURLActivity.class)).setup().get();
        Spinner districts = activity.findViewById(R.id.spinDistrict);
        // There are 53 entries: a prompt at position 0 and 52 districts after it, with Bhopal at
        // position 9.
        assertEquals(53, districts.getAdapter().getCount());
        assertEquals("Select District", districts.getAdapter().getItem(0));
        assertEquals("Bhopal", districts.getAdapter().getItem(9));

        districts.setSelection(9);
        // Spinner selection callbacks are posted to the main looper, so the looper is idled before
        // the URL is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Base64.DEFAULT ends its output with a newline, so for "9" the expected suffix is "OQ=="
        // followed by "\n". The encoded value is the same number as the chosen spinner position.
        String expected = AppConstants.DistrictDashboard + Base64.encodeToString("9".getBytes(), Base64.DEFAULT);
        assertEquals(expected, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void blocksOfADistrict() {
        DatabaseAccess access = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        // DatabaseAccess is one shared instance; it must be opened before getBlocks and closed
        // after.
        access.open();
        List<String> names = new ArrayList<>();
        for (Blocks block : access.getBlocks(9)) {
            names.add(block.getbName());
        }
        access.close();
        // Lists are compared in order, so the blocks must come back as Berasia then Phanda.
        assertEquals(Arrays.asList("Berasia", "Phanda"), names);
    }
}
