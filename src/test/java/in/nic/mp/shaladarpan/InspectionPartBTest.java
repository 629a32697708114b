/*
 * Checks part B, a questionnaire of radio groups arranged by category, for two schools. setUp
 * downloads the masters through MainActivity. questions collects the answer groups from the
 * rendered form, and open starts InspectionPartBActivity with a dise code and inspection id. One
 * test reaches the form from the pending list, answers every question and expects the answers
 * stored and the photo step started. The other checks refusal without a user or with an unanswered
 * question, then saving, restoring and replacing answers.
 */
package in.nic.mp.shaladarpan;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import in.nic.mp.shaladarpan.activity.CaptureSurveyImageActivity;
import in.nic.mp.shaladarpan.activity.InspectionPartBActivity;
import in.nic.mp.shaladarpan.activity.MainActivity;
import in.nic.mp.shaladarpan.activity.PartBList;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.helper.AppConstants;
import in.nic.mp.shaladarpan.model.SchoolInspectionPartBModel;

import static in.nic.mp.shaladarpan.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InspectionPartBTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.grantPermissions();
        main = Robolectric.setupActivity(MainActivity.class);
        TestSupport.downloadMasters(main);
    }

    /** The answer groups of the form, question by question. */
    private static List<RadioGroup> questions(InspectionPartBActivity activity) {
        // Walks each category's llQueParent in screen order and takes every question row's
        // radioGroup, so index i is the i-th question shown.
        List<RadioGroup> groups = new ArrayList<>();
        LinearLayout categories = activity.findViewById(R.id.llInsPartB);
        for (int i = 0; i < categories.getChildCount(); i++) {
            LinearLayout questions = categories.getChildAt(i).findViewById(R.id.llQueParent);
            for (int j = 0; j < questions.getChildCount(); j++) {
                // Every question row must hold a view with id radioGroup, and the cast fails on
                // any other type.
                groups.add((RadioGroup) questions.getChildAt(j).findViewById(R.id.radioGroup));
            }
        }
        return groups;
    }

    private static InspectionPartBActivity open(String diseCode, int inspectionId) {
        return Robolectric.buildActivity(InspectionPartBActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InspectionPartBActivity.class).putExtra(AppConstants.DISE_CODE, diseCode)
                .putExtra(AppConstants.INSPECTION_ID, inspectionId)).setup().get();
    }

    @Test
    public void partBFromThePendingListIsAnsweredAndSaved() {
        int inspectionId = TestSupport.storeInspection("23320100101", 0);
        main.findViewById(R.id.llInspectionPartB).performClick();
        PartBList list = Robolectric.buildActivity(PartBList.class, nextStarted(main, PartBList.class)).setup().get();
        ((RecyclerView) list.findViewById(R.id.rvMyInspection)).getChildAt(0).performClick();
        // Clicking the first row, the only pending inspection, started part B for it.
        InspectionPartBActivity activity = Robolectric.buildActivity(InspectionPartBActivity.class,
                nextStarted(list, InspectionPartBActivity.class)).setup().get();

        List<RadioGroup> questions = questions(activity);
        // The primary school is asked three questions.
        assertEquals(3, questions.size());
        for (RadioGroup group : questions) {
            ((RadioButton) group.getChildAt(0)).setChecked(true);
        }
        // Choosing the first option in every group answers all questions, so the save goes
        // through.
        activity.findViewById(R.id.btnSaveFormB).performClick();

        List<SchoolInspectionPartBModel> saved = new Database(activity).getPartBInspection(inspectionId);
        assertEquals(3, saved.size());
        // The dise code comes back as a long, not as the string the form was opened with.
        assertEquals(23320100101L, saved.get(0).getDiseCode());
        // After saving, the photo step opens with the same dise code and inspection id.
        Intent photos = nextStarted(activity, CaptureSurveyImageActivity.class);
        assertEquals("23320100101", photos.getStringExtra(AppConstants.DISE_CODE));
        assertEquals(inspectionId, photos.getIntExtra(AppConstants.INSPECTION_ID, 0));
    }

    @Test
    public void questionnaireSavesReplacesAndRestoresAnswers() {
        int inspectionId = TestSupport.storeInspection("23320100202", 0);
        // Without a stored user nothing is saved, and the form says so.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginPreference", Context.MODE_PRIVATE).edit()
                .putString("CrudBy", "").commit();
        // The form opens while CrudBy is blank. Every question is answered, so only the missing
        // user can block the save.
        InspectionPartBActivity noUser = open("23320100202", inspectionId);
        for (RadioGroup group : questions(noUser)) {
            ((RadioButton) group.getChildAt(0)).setChecked(true);
        }
        noUser.findViewById(R.id.btnSaveFormB).performClick();
        assertEquals("The inspection could not be saved", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new Database(noUser).getPartBInspection(inspectionId).size());
        // logIn stores a user again, so the later opens can save.
        TestSupport.logIn();

        InspectionPartBActivity activity = open("23320100202", inspectionId);
        LinearLayout categories = activity.findViewById(R.id.llInsPartB);
        // The middle school has two categories, with Teaching and learning first.
        assertEquals(2, categories.getChildCount());
        assertEquals("Teaching and learning", ((TextView) categories.getChildAt(0).findViewById(R.id.tvCategory)).getText().toString());
        List<RadioGroup> questions = questions(activity);
        // A middle school is asked only the questions of its category for the newest month.
        assertEquals(2, questions.size());
        // Options are the radio group's children in order; the second one reads Partly.
        assertEquals("Partly", ((RadioButton) questions.get(0).getChildAt(1)).getText().toString());

        ((RadioButton) questions.get(0).getChildAt(1)).setChecked(true);
        // Only the first question is answered, so the save is refused with a toast and nothing is
        // written or started.
        activity.findViewById(R.id.btnSaveFormB).performClick();
        assertEquals("Please answer all the question", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new Database(activity).getPartBInspection(inspectionId).size());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((RadioButton) questions.get(1).getChildAt(2)).setChecked(true);
        activity.findViewById(R.id.btnSaveFormB).performClick();
        List<SchoolInspectionPartBModel> saved = new Database(activity).getPartBInspection(inspectionId);
        assertEquals(2, saved.size());
        // Answers map to observation ids: the first question's second option gives 112, and the
        // second question's third option gives 213.
        assertEquals(112, saved.get(0).getObservationId());
        assertEquals(213, saved.get(1).getObservationId());

        InspectionPartBActivity reopened = open("23320100202", inspectionId);
        List<RadioGroup> again = questions(reopened);
        // Reopening the form restores each stored answer as the checked button.
        assertEquals(R.id.rbOptionTwo, again.get(0).getCheckedRadioButtonId());
        assertEquals(R.id.rbOptionThree, again.get(1).getCheckedRadioButtonId());
        ((RadioButton) again.get(0).getChildAt(0)).setChecked(true);
        // Changing the first answer to its first option and saving again replaces the rows rather
        // than adding to them: there are still two, and the first is now 111.
        reopened.findViewById(R.id.btnSaveFormB).performClick();
        saved = new Database(activity).getPartBInspection(inspectionId);
        assertEquals(2, saved.size());
        assertEquals(111, saved.get(0).getObservationId());
    }
}
