/*
 * Checks part A of an inspection: teacher counts and school status, saved once per school per day.
 * setUp downloads the masters through a MainActivity kept in main. openNewInspection clicks the
 * part A tile on it and builds the started activity, and fill types a valid form for a given dise
 * code. The tests cover an open school going on to enrolment, a closed school that needs a reason
 * and stops, field and dise code checks that save nothing, and editing a stored inspection from My
 * Inspections.
 */
package in.nic.mp.shaladarpan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import in.nic.mp.shaladarpan.activity.EnrollmentActivity;
import in.nic.mp.shaladarpan.activity.InspectionPartAActivity;
import in.nic.mp.shaladarpan.activity.MainActivity;
import in.nic.mp.shaladarpan.activity.MyInspection;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.helper.AppConstants;
import in.nic.mp.shaladarpan.model.SchoolInspectionModel;

import static in.nic.mp.shaladarpan.TestSupport.dialogMessage;
import static in.nic.mp.shaladarpan.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InspectionPartATest {
    /**
     * The shared home screen; each new inspection is opened from its part A tile.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.grantPermissions();
        main = Robolectric.setupActivity(MainActivity.class);
        TestSupport.downloadMasters(main);
    }

    private InspectionPartAActivity openNewInspection() {
        main.findViewById(R.id.llInspectionPartA).performClick();
        return Robolectric.buildActivity(InspectionPartAActivity.class, nextStarted(main, InspectionPartAActivity.class))
                .setup().get();
    }

    /**
     * Types the ten fields in the order of ids, then the absent teachers' ids, and the dise code
     * last.
     */
    private static void fill(InspectionPartAActivity activity, String diseCode) {
        int[] ids = {R.id.etEmpCode, R.id.etEmpMobileNo, R.id.etRegularTech, R.id.etPresentRegularTech, R.id.etGuestTech,
                R.id.etPresentGuestTech, R.id.etUnAuthoAbsentTech, R.id.etOtherWorkTech, R.id.etLongLeaveTech,
                R.id.etApprovedLeaveTech};
        // The counts add up: 5 in etRegularTech equals 3 in etPresentRegularTech plus 2 in
        // etUnAuthoAbsentTech plus 0 in each of the last three. There are 2 guests, and both are
        // present.
        String[] values = {"HM2001", "9000000009", "5", "3", "2", "2", "2", "0", "0", "0"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
        ((EditText) activity.findViewById(R.id.etUnAuthoAbsentTechIds)).setText("T11,T12");
        ((EditText) activity.findViewById(R.id.etDiseCode)).setText(diseCode);
    }

    @Test
    public void newInspectionOfAnOpenSchoolGoesOnToEnrolment() {
        InspectionPartAActivity activity = openNewInspection();
        fill(activity, "23320100101");
        // Once the dise code is typed, the school's name from the downloaded masters is shown.
        assertEquals("Government Primary School Phanda", ((TextView) activity.findViewById(R.id.tvSchoolName)).getText().toString());
        activity.findViewById(R.id.btnSavePartA).performClick();

        Intent enrolment = nextStarted(activity, EnrollmentActivity.class);
        Database database = new Database(activity);
        // Enrolment receives the id of the inspection just stored, as getInspectionIdFrom reports
        // it.
        assertEquals(database.getInspectionIdFrom(), enrolment.getIntExtra(AppConstants.INSPECTION_ID, -1));
        assertEquals("23320100101", enrolment.getStringExtra(AppConstants.DISE_CODE));
        List<SchoolInspectionModel> stored = database.getSchoolInspection("101");
        assertEquals(1, stored.size());
        // An open school is stored with schoolOpen 0; the closed-school test expects 1.
        assertEquals(0, stored.get(0).getSchoolOpen());
        assertEquals("T11,T12", stored.get(0).getUnAuthoAbsentTechIds());
        assertTrue(activity.isFinishing());

        // A second inspection of the same school on the same day is refused.
        InspectionPartAActivity again = openNewInspection();
        fill(again, "23320100101");
        again.findViewById(R.id.btnSavePartA).performClick();
        // The refusal comes as a dialog, and the stored count stays at one.
        assertEquals("इस शाला का आज का इंस्पेक्शन हो चुका है", dialogMessage());
        assertEquals(1, database.getSchoolInspection("101").size());
    }

    @Test
    public void closedSchoolNeedsAReasonAndEndsThere() {
        InspectionPartAActivity activity = openNewInspection();
        fill(activity, "23320100202");
        // Choosing closed makes the reason field required, so saving without it only sets an
        // error.
        activity.findViewById(R.id.rbSchoolClosed).performClick();
        activity.findViewById(R.id.btnSavePartA).performClick();
        assertTrue(((EditText) activity.findViewById(R.id.etReasonForClose)).getError() != null);

        ((EditText) activity.findViewById(R.id.etReasonForClose)).setText("Local holiday");
        activity.findViewById(R.id.btnSavePartA).performClick();
        assertTrue(activity.isFinishing());
        // A closed school finishes part A without starting enrolment.
        assertNull(shadowOf(activity).getNextStartedActivity());
        SchoolInspectionModel stored = new Database(activity).getSchoolInspection("101").get(0);
        assertEquals(1, stored.getSchoolOpen());
        assertEquals("Local holiday", stored.getReasonForClose());
        // A closed school has no part B to wait for.
        assertTrue(new Database(activity).getSchoolWherePartBIsNotFilled("101").isEmpty());
    }

    @Test
    public void emptyFieldOrUnknownSchoolSavesNothing() {
        InspectionPartAActivity activity = openNewInspection();
        fill(activity, "23320100101");
        ((EditText) activity.findViewById(R.id.etGuestTech)).setText("");
        // An emptied count field is refused with an error on that field.
        activity.findViewById(R.id.btnSavePartA).performClick();
        assertTrue(((EditText) activity.findViewById(R.id.etGuestTech)).getError() != null);

        // Refilling restores the emptied field, so only the unknown dise code can cause the next
        // refusal.
        fill(activity, "99999999999");
        activity.findViewById(R.id.btnSavePartA).performClick();
        assertEquals("डाइस कोड मास्टर में नहीं है", dialogMessage());
        // Neither refusal stores anything or closes the form.
        assertTrue(new Database(activity).getSchoolInspection("101").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void existingInspectionIsChangedFromMyInspections() {
        int inspectionId = TestSupport.storeInspection("23320100101", 0);
        MyInspection list = Robolectric.setupActivity(MyInspection.class);
        ((RecyclerView) list.findViewById(R.id.rvMyInspection)).getChildAt(0).findViewById(R.id.tvInspectA).performClick();
        // The first row is the one inspection stored above, and its part A button started the form
        // for editing.
        InspectionPartAActivity activity = Robolectric.buildActivity(InspectionPartAActivity.class,
                nextStarted(list, InspectionPartAActivity.class)).setup().get();

        EditText diseCode = activity.findViewById(R.id.etDiseCode);
        assertEquals("23320100101", diseCode.getText().toString());
        // When editing, the dise code is shown but cannot be changed.
        assertFalse(diseCode.isEnabled());
        EditText present = activity.findViewById(R.id.etPresentRegularTech);
        // 3 is the present count the stored inspection already holds.
        assertEquals("3", present.getText().toString());
        present.setText("4");
        activity.findViewById(R.id.btnSavePartA).performClick();

        assertTrue(activity.isFinishing());
        List<SchoolInspectionModel> stored = new Database(activity).getSchoolInspection("101");
        assertEquals(1, stored.size());
        // Saving an edit updates the same inspection id instead of adding a row. The position
        // checks below use a delta of 0, so the stored values must match exactly.
        assertEquals(inspectionId, stored.get(0).getInspectionId());
        assertEquals(4, stored.get(0).getPresentRegularTech());
        // The device gave no position, so the stored one stays.
        assertEquals(23.2599, stored.get(0).getLatitude(), 0);
        assertEquals(77.4126, stored.get(0).getLongitude(), 0);
    }
}
