/*
 * Checks the enrolment step, where counts are entered class by class. setUp downloads the masters.
 * Each test stores an inspection, opens EnrollmentActivity with the dise code and inspection id
 * through open, and types six counts and presses save through enter. A primary school offers five
 * classes that leave the spinner one by one as they are saved, and then part B opens. A middle
 * school offers three, and a girls' count above the registered one blocks the save.
 */
package in.nic.mp.shaladarpan;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.nic.mp.shaladarpan.activity.EnrollmentActivity;
import in.nic.mp.shaladarpan.activity.InspectionPartBActivity;
import in.nic.mp.shaladarpan.activity.MainActivity;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.helper.AppConstants;

import static in.nic.mp.shaladarpan.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EnrollmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.grantPermissions();
        TestSupport.downloadMasters(Robolectric.setupActivity(MainActivity.class));
    }

    private static EnrollmentActivity open(String diseCode, int inspectionId) {
        return Robolectric.buildActivity(EnrollmentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EnrollmentActivity.class).putExtra(AppConstants.DISE_CODE, diseCode)
                .putExtra(AppConstants.INSPECTION_ID, inspectionId)).setup().get();
    }

    /**
     * counts must hold at least six values, one per field in the order of ids. Fewer throws
     * ArrayIndexOutOfBoundsException, and extra values are ignored.
     */
    private static void enter(EnrollmentActivity activity, String... counts) {
        int[] ids = {R.id.etRegBoyCount, R.id.etAbsentBoyCount, R.id.etRegGirlCount, R.id.etAbsentGirlCount,
                R.id.etRegCwsn, R.id.etAvgReg};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(counts[i]);
        }
        activity.findViewById(R.id.btSaveClass).performClick();
    }

    @Test
    public void eachClassIsSavedOnceThenPartBOpens() {
        int inspectionId = TestSupport.storeInspection("23320100101", 0);
        EnrollmentActivity activity = open("23320100101", inspectionId);
        Spinner classes = activity.findViewById(R.id.spinClassName);
        assertEquals(5, classes.getAdapter().getCount());
        assertEquals("Class 1", classes.getSelectedItem());

        // The optional registered sum may be given without the absent sum.
        ((EditText) activity.findViewById(R.id.etSumReg)).setText("42");
        // Each pass saves the class the spinner shows, and the saved list for the inspection must
        // then grow by one.
        for (int saved = 1; saved <= 5; saved++) {
            enter(activity, "20", "18", "22", "20", "1", "19");
            assertEquals(saved, new Database(activity).getEnrolledStudentList("101", "23320100101", inspectionId).size());
            // After a save the spinner drops that class and selects the next one: after 2 saves, 3
            // classes remain and Class 3 is selected. After the fifth save the spinner is not
            // checked.
            if (saved < 5) {
                assertEquals(5 - saved, classes.getAdapter().getCount());
                assertEquals("Class " + (saved + 1), classes.getSelectedItem());
            }
        }
        // Once all five classes are saved, part B opens with the same dise code and inspection id.
        Intent partB = nextStarted(activity, InspectionPartBActivity.class);
        assertEquals("23320100101", partB.getStringExtra(AppConstants.DISE_CODE));
        assertEquals(inspectionId, partB.getIntExtra(AppConstants.INSPECTION_ID, 0));
    }

    @Test
    public void middleSchoolClassesAndPresentAboveRegisteredIsRefused() {
        int inspectionId = TestSupport.storeInspection("23320100202", 0);
        EnrollmentActivity activity = open("23320100202", inspectionId);
        Spinner classes = activity.findViewById(R.id.spinClassName);
        assertEquals(3, classes.getAdapter().getCount());
        assertEquals("Class 6", classes.getSelectedItem());

        // The boys' counts are right, the girls' present count is above their registered count.
        enter(activity, "20", "18", "22", "30", "1", "19");
        // For girls, etRegGirlCount holds 22 but etAbsentGirlCount holds 30. Because 30 > 22 the
        // save is refused, with the error set on the second field.
        assertNotNull(((EditText) activity.findViewById(R.id.etAbsentGirlCount)).getError());
        assertTrue(new Database(activity).getEnrolledStudentList("101", "23320100202", inspectionId).isEmpty());
        // A refused save keeps all three classes in the spinner.
        assertEquals(3, classes.getAdapter().getCount());
    }
}
