/*
 * Shows the school's inspection questionnaire grouped by category and saves the chosen answers for
 * one inspection. addCategories inflates a collapsible block for each category from Database, and
 * addQuestion fills each block with numbered question rows of three radio options, pre-checking
 * any answer stored earlier for the same inspection. Question and category ids, and each option's
 * observation id, are kept as view tags, which saveForm reads back by walking llParent. saveForm
 * stores the answers, replacing any earlier part B rows for the inspection, then opens
 * CaptureSurveyImageActivity with the same DiseCode and InspectionId.
 */
package in.nic.mp.shaladarpan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import in.nic.mp.shaladarpan.R;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.model.Answer;
import in.nic.mp.shaladarpan.model.CategoryModel;
import in.nic.mp.shaladarpan.model.Question;
import in.nic.mp.shaladarpan.model.SchoolInspectionPartBModel;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class InspectionPartBActivity extends BaseActivity {
    LinearLayout llParent;
    Button btnSaveForm;
    SharedPreferences sharedpreferences;
    String userId, diseCode;
    /**
     * Stays 0 unless the intent carries DiseCode; it selects both the pre-checked answers and the
     * rows that are replaced on save.
     */
    int inspectionId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_part_b);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        Button btnLogin = toolbar.findViewById(R.id.btnLogin);
        btnLogin.setVisibility(View.GONE);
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

        // Must run before userId is read, since it assigns sharedpreferences.
        initializer();

        userId = sharedpreferences.getString("CrudBy", "");

        // InspectionId is read only when DiseCode is present.
        if (getIntent().hasExtra("DiseCode")) {
            diseCode = getIntent().getStringExtra("DiseCode");
            inspectionId = getIntent().getIntExtra("InspectionId", 0);
        }

        // Needs diseCode and inspectionId set first, because addQuestion queries with both.
        addCategories();
    }


    private void initializer() {
        sharedpreferences = getSharedPreferences("LoginPreference", MODE_PRIVATE);
        llParent = findViewById(R.id.llInsPartB);
        btnSaveForm = findViewById(R.id.btnSaveFormB);
    }

    public void addCategories() {

        Database db = new Database(this);
        List<CategoryModel> queCategoryList = db.getCategoriesForSchool();

        for (int i = 0; i < queCategoryList.size(); i++) {

            // Inflated with no parent; addQuestion attaches it to llParent after adding its
            // questions.
            LinearLayout llCategory = (LinearLayout) getLayoutInflater().inflate(R.layout.category, null);
            final TextView tvCategory = llCategory.findViewById(R.id.tvCategory);
            final ExpandableLayout expLayCategory = llCategory.findViewById(R.id.expandableLayoutCategory);
            // saveForm reads this tag back as the category id of every answer in the block.
            tvCategory.setTag(queCategoryList.get(i).getCategoryId());
            tvCategory.setText(queCategoryList.get(i).getCategoryName());
            tvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expLayCategory.toggle();
                }
            });
            addQuestion(llCategory, queCategoryList.get(i).getCategoryId());
        }
    }

    public void addQuestion(LinearLayout llCategory, int catId) {
        TextView tvQuestion;
        Database db = new Database(this);
        List<Question> queModelList = db.getQuestion(catId, diseCode);

        // Numbering restarts at 1 for each category.
        int i = 0;
        LinearLayout llQueParent = llCategory.findViewById(R.id.llQueParent);
        for (Question questionModel : queModelList) {
            i++;
            List<Answer> answerList = db.getAnswerByQueID(questionModel.getQuestionId());
            LinearLayout queViews = (LinearLayout) getLayoutInflater().inflate(R.layout.recycler_item, null);

            tvQuestion = queViews.findViewById(R.id.tvQuestion);
            final ExpandableLayout expandableLayout1 = queViews.findViewById(R.id.expandableLayout1);
            RadioGroup radioGroup = queViews.findViewById(R.id.radioGroup);
            RadioButton rbOptionOne = queViews.findViewById(R.id.rbOptionOne);
            RadioButton rbOptionTwo = queViews.findViewById(R.id.rbOptionTwo);
            RadioButton rbOptionThree = queViews.findViewById(R.id.rbOptionThree);

            // The stored value is the option's child index in the radio group, the same index
            // saveForm saves as the selected button; -1 and 4 leave the row unchecked.
            int postion = db.getCheckedAnswer(inspectionId, questionModel.getQuestionId());
            if (postion != -1 && postion != 4) {
                ((RadioButton) radioGroup.getChildAt(postion)).setChecked(true);
            }
            tvQuestion.setText(i + " - " + questionModel.getQuestion());
            tvQuestion.setTag(questionModel.getQuestionId());
            // Only answers at indexes 1 to 3 go onto the three buttons, so each question needs at
            // least four answers, and index 0 is not shown.
            rbOptionOne.setText(answerList.get(1).getAnswer());
            rbOptionTwo.setText(answerList.get(2).getAnswer());
            rbOptionThree.setText(answerList.get(3).getAnswer());

            // Each option's tag holds the observation id that saveForm stores when that option is
            // checked.
            rbOptionOne.setTag(answerList.get(1).getObservationId());
            rbOptionTwo.setTag(answerList.get(2).getObservationId());
            rbOptionThree.setTag(answerList.get(3).getObservationId());

            tvQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expandableLayout1.toggle();
                }
            });
            llQueParent.addView(queViews);
        }
        llParent.addView(llCategory);
    }

    public void saveForm(View view) {
        try {
            List<SchoolInspectionPartBModel> inspectionPartBModelList = new ArrayList<>();

            // Walks views in screen order: category blocks, then the question rows inside each
            // block's llQueParent.
            for (int i = 0; i < llParent.getChildCount(); i++) {

                View categoryChild = llParent.getChildAt(i);
                LinearLayout llQueParent = categoryChild.findViewById(R.id.llQueParent);

                for (int j = 0; j < llQueParent.getChildCount(); j++) {
                    TextView tvQue = llQueParent.getChildAt(j).findViewById(R.id.tvQuestion);
                    RadioGroup rgAnswers = llQueParent.getChildAt(j).findViewById(R.id.radioGroup);

                    // RadioGroup returns -1 when nothing is checked; one unanswered question stops
                    // the whole save before anything is written.
                    int answer = rgAnswers.getCheckedRadioButtonId();
                    if (answer <= 0) {
                        Toast.makeText(this, "Please answer all the question", Toast.LENGTH_LONG).show();
                        return;
                    }
                    RadioButton checkedButton = rgAnswers.findViewById(answer);
                    // This child index matches the position addQuestion uses to restore the
                    // choice.
                    int selectedButton = rgAnswers.indexOfChild(checkedButton);
                    int queId = (int) tvQue.getTag();
                    if (rgAnswers.findViewById(answer) != null) {
                        int ansId = (int) rgAnswers.findViewById(answer).getTag();

                        SchoolInspectionPartBModel inspectionPartBModel = new SchoolInspectionPartBModel();

                        inspectionPartBModel.setInspectionId(inspectionId);
                        // userId and diseCode must be numeric strings; a parse failure lands in
                        // the catch block and shows the failure toast.
                        inspectionPartBModel.setUserId(Integer.parseInt(userId));
                        inspectionPartBModel.setDiseCode(Long.parseLong(diseCode));
                        inspectionPartBModel.setObservationId(ansId);
                        inspectionPartBModel.setQuestionId(queId);
                        inspectionPartBModel.setSelectedRadioButton(selectedButton);

                        if (categoryChild.findViewById(R.id.tvCategory) != null) {
                            int categoryId = (int) categoryChild.findViewById(R.id.tvCategory).getTag();

                            inspectionPartBModel.setCategoryId(categoryId);
                        }
                        inspectionPartBModelList.add(inspectionPartBModel);
                    }
                }
            }

            Database database = new Database(this);

            // Existing rows for this inspection are deleted before the insert, so saving again
            // replaces earlier answers instead of adding to them.
            if(database.getPartBInspection(inspectionId).size()== 0){
                database.insertInspectionPartB(inspectionPartBModelList);
            }else{
                database.deletePartBTableByInspectionId(inspectionId);
                database.insertInspectionPartB(inspectionPartBModelList);
            }

            database.close();
            // Reached only after every question has an answer and the rows are stored.
            startActivity(new Intent(this, CaptureSurveyImageActivity.class).putExtra("DiseCode", diseCode).putExtra("InspectionId", inspectionId));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "The inspection could not be saved", Toast.LENGTH_LONG).show();
        }


    }
}
