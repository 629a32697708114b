/*
 * Collects per-class enrollment counts for one school during an inspection, one class at a time,
 * and moves on to the part B questionnaire once every class is saved. onCreate builds the class
 * list from the school's category and copies its names into spinArray, which feeds the spinner.
 * Each successful save in onClick inserts an EnrolledStudent through Database, removes that class
 * from spinArray and clears the form. When spinArray is empty, the fields are disabled and
 * InspectionPartBActivity starts with the same DiseCode and InspectionId. Back navigation shows an
 * alert while classes remain.
 */
package in.nic.mp.shaladarpan.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import in.nic.mp.shaladarpan.R;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.model.ClassStudentModel;
import in.nic.mp.shaladarpan.model.EnrolledStudent;

import java.util.ArrayList;
import java.util.Calendar;

public class EnrollmentActivity extends BaseActivity implements View.OnClickListener {

    SharedPreferences sharedpreferences;
    String userId, diseCode;
    /**
     * Stays 0 when the starting intent has no InspectionId extra; it is passed unchanged to each
     * saved record and to the next screen.
     */
    int inspectionId;
    EditText etRegBoyCount, etAbsentBoyCount, etRegGirlCount, etAbsentGirlCount, etSumReg, etSumAbsent, etRegCwsn, etAvgReg;
    Button btSaveClass, btRegisterInspec, btCancel;
    Spinner spinClassName;
    /**
     * Full list of the school's classes, rebuilt only by addClassNameAndId; saving never shrinks
     * it, so a lookup by class name still finds every class.
     */
    ArrayList<ClassStudentModel> classStudentModelArrayList = new ArrayList<>();
    /**
     * Names of classes not yet saved; each save removes the selected entry, and its size decides
     * between the back alert and leaving.
     */
    ArrayList<String> spinArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enrollment);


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
            public void onClick(View v) {
                // The up arrow shows the alert whenever the class list is non-empty and finishes
                // only when it is empty.
                if (classStudentModelArrayList.size() != 0) {
                    showDialogWithCancelButton(EnrollmentActivity.this, "Alert", "आपने सभी कक्षाओं का विवरण नहीं भरा है",1);
                } else {
                    finish();
                }
            }
        });

        // Must come before the next line, because sharedpreferences is only assigned inside
        // initializeViews.
        initializeViews();

        // Empty string when no CrudBy value is stored; onClick later parses it with
        // Integer.parseInt.
        userId = sharedpreferences.getString("CrudBy", "");

        diseCode = getIntent().getStringExtra("DiseCode");
        Database db = new Database(this);

        // The school record looked up by DiseCode decides which class range is offered: category 1
        // gets the lower range and any other value the upper one.
        if (db.getDetailsFromDiseCode(diseCode).getSchoolCategory() == 1) {

            addClassNameAndId(5);

        } else {
            addClassNameAndId(8);
        }

        if (getIntent().hasExtra("InspectionId")) {
            inspectionId = getIntent().getIntExtra("InspectionId", 0);
        }

        // spinArray starts as a copy of the class names in the same order, so at first position i
        // names the same class in both lists.
        for (int i = 0; i < classStudentModelArrayList.size(); i++) {
            spinArray.add(classStudentModelArrayList.get(i).getClassName());
        }
        spinClassName.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, spinArray));

        spinClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Also runs for the spinner's first automatic selection after the adapter is set,
                // so the save button is labelled at once, e.g. "Save Class 6".
                if (spinArray.size() != 0) {
                    btSaveClass.setVisibility(View.VISIBLE);
                    btSaveClass.setText("Save " + spinClassName.getSelectedItem());
                    btRegisterInspec.setVisibility(View.GONE);
                    Database database = new Database(EnrollmentActivity.this);
                    database.getEnrolledStudentClassWise(userId, diseCode, "" + classStudentModelArrayList.get(i).getClassId());
                } else {
                    btSaveClass.setText("Save");
                    btSaveClass.setVisibility(View.GONE);
                    btRegisterInspec.setVisibility(View.VISIBLE);
                    finish();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        etAbsentBoyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Marks the absent-boy count when it exceeds the registered-boy count, e.g. 20
                // registered and 25 typed sets the error; the check is skipped while either field
                // is empty.
                if (charSequence.length() > 0) {
                    if (!etRegBoyCount.getText().toString().equals("")) {
                        if (Integer.parseInt(String.valueOf(charSequence)) > Integer.parseInt(etRegBoyCount.getText().toString())) {
                            etAbsentBoyCount.setError("सही संख्या डालें");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etAbsentGirlCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same check for the girls' absent count against etRegGirlCount.
                if (charSequence.length() > 0) {
                    if (!etRegGirlCount.getText().toString().equals("")) {
                        if (Integer.parseInt(String.valueOf(charSequence)) > Integer.parseInt(etRegGirlCount.getText().toString())) {
                            etAbsentGirlCount.setError("सही संख्या डालें");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Fills the form from a stored record and swaps the save button for the register button.
     */
    private void setValuesFromDb(EnrolledStudent enrollmentModel) {
        btSaveClass.setText("Save");
        btSaveClass.setVisibility(View.GONE);
        btRegisterInspec.setVisibility(View.VISIBLE);

        etRegBoyCount.setText("" + enrollmentModel.getBoyRegCount());
        etAbsentBoyCount.setText("" + enrollmentModel.getBoyPresentCount());
        etRegGirlCount.setText("" + enrollmentModel.getGirlsRegCount());
        etAbsentGirlCount.setText("" + enrollmentModel.getGirlsPresentCount());
        etAvgReg.setText("" + enrollmentModel.getRegPreAverage());
        etRegCwsn.setText("" + enrollmentModel.getRegCWSNCount());

    }

    /**
     * lastClass is the last class number. Only 5 starts from 1; any other value starts from 6, so 5 gives
     * Class 1 to Class 5 and 8 gives Class 6 to Class 8. The list is cleared first so repeated
     * calls do not duplicate entries.
     */
    public void addClassNameAndId(int lastClass) {
        classStudentModelArrayList.clear();
        int from;
        if (lastClass == 5) {
            from = 1;
        } else {
            from = 6;
        }
        for (int i = from; i <= lastClass; i++) {
            ClassStudentModel classStudentModel = new ClassStudentModel();
            classStudentModel.setClassId(i);
            classStudentModel.setClassName("Class " + i);
            classStudentModelArrayList.add(classStudentModel);
        }
    }

    /**
     * Assigns sharedpreferences and every view field, and makes this activity the click listener
     * for both buttons; onCreate needs these before it touches any field.
     */
    public void initializeViews() {

        sharedpreferences = getSharedPreferences("LoginPreference", MODE_PRIVATE);

        spinClassName = findViewById(R.id.spinClassName);
        btSaveClass = findViewById(R.id.btSaveClass);
        btSaveClass.setOnClickListener(this);
        etRegBoyCount = findViewById(R.id.etRegBoyCount);
        etAbsentBoyCount = findViewById(R.id.etAbsentBoyCount);
        etRegGirlCount = findViewById(R.id.etRegGirlCount);
        etAbsentGirlCount = findViewById(R.id.etAbsentGirlCount);
        etSumReg = findViewById(R.id.etSumReg);
        etSumAbsent = findViewById(R.id.etSumAbsent);
        etRegCwsn = findViewById(R.id.etRegCwsn);
        etAvgReg = findViewById(R.id.etAvgReg);
        btRegisterInspec = findViewById(R.id.btRegisterInspec);
        btRegisterInspec.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btSaveClass:
                // Every listed field must pass checkETValidation, and in both
                // registered-versus-second-count pairs the second count must not exceed the first.
                if (checkETValidation(etRegBoyCount) &&
                        checkETValidation(etAbsentBoyCount) &&
                        checkETValidation(etRegGirlCount) &&
                        checkETValidation(etAbsentGirlCount) &&
                        checkETValidation(etRegCwsn) &&
                        checkETValidation(etAvgReg) &&
                        (checkGreaterValue(etRegBoyCount, etAbsentBoyCount) &&
                                checkGreaterValue(etRegGirlCount, etAbsentGirlCount))) {
                    EnrolledStudent enrollmentModel = new EnrolledStudent();
                    enrollmentModel.setUserId(Integer.parseInt(userId));
                    enrollmentModel.setInspectionId(inspectionId);
                    enrollmentModel.setDiseCode(diseCode);
                    // Finds the selected class by matching the spinner text against
                    // classStudentModelArrayList, since spinner positions shift after removals
                    // while this list keeps every class; e.g. after Class 1 is saved, spinner
                    // position 0 shows Class 2, which is index 1 here.
                    int i = -1;
                    for (int m = 0; m < classStudentModelArrayList.size(); m++) {
                        if (spinClassName.getSelectedItem().equals(classStudentModelArrayList.get(m).getClassName())) {
                            i = m;
                        }
                    }

                    enrollmentModel.setStudentClass(classStudentModelArrayList.get(i).getClassId());
                    enrollmentModel.setBoyRegCount(Integer.parseInt(etRegBoyCount.getText().toString()));
                    enrollmentModel.setBoyPresentCount(Integer.parseInt(etAbsentBoyCount.getText().toString()));
                    enrollmentModel.setGirlsRegCount(Integer.parseInt(etRegGirlCount.getText().toString()));
                    enrollmentModel.setGirlsPresentCount(Integer.parseInt(etAbsentGirlCount.getText().toString()));
                    // The sum fields are optional and each is stored only when it has text.
                    if (!etSumReg.getText().toString().equals("")) {
                        enrollmentModel.setSumRegCount(Integer.parseInt(etSumReg.getText().toString()));
                    }
                    if (!etSumAbsent.getText().toString().equals("")) {
                        enrollmentModel.setSumAbsentCount(Integer.parseInt(etSumAbsent.getText().toString()));
                    }
                    enrollmentModel.setRegCWSNCount(Integer.parseInt(etRegCwsn.getText().toString()));
                    enrollmentModel.setRegPreAverage(Integer.parseInt(etAvgReg.getText().toString()));


                    Database database = new Database(this);
                    // A new Database is opened for each save and closed right after the insert.
                    database.insertEnrollment(enrollmentModel);
                    database.close();

                    // Removal by selected position must happen before the adapter is rebuilt
                    // below; e.g. saving Class 3 from Class 1 to Class 5 leaves four names, and
                    // the new adapter selects Class 1.
                    spinArray.remove(spinClassName.getSelectedItemPosition());
                    // Focus goes back to the first field and every input is cleared for the next
                    // class.
                    etRegBoyCount.requestFocus();
                    etRegBoyCount.setText("");
                    etAbsentBoyCount.setText("");
                    etRegGirlCount.setText("");
                    etAbsentGirlCount.setText("");
                    etSumReg.setText("");
                    etSumAbsent.setText("");
                    etRegCwsn.setText("");
                    etAvgReg.setText("");

                    // Setting a new adapter resets the selection to the first remaining class,
                    // which the button label then names.
                    if (spinArray.size() != 0) {
                        btSaveClass.setVisibility(View.VISIBLE);
                        spinClassName.setAdapter(new ArrayAdapter<String>(this,
                                android.R.layout.simple_dropdown_item_1line, spinArray));
                        btSaveClass.setText("Save " + spinClassName.getSelectedItem());
                        btRegisterInspec.setVisibility(View.GONE);
                    } else {
                        // With no classes left, the form is locked and the flow moves to part B
                        // with DiseCode and InspectionId.
                        etRegBoyCount.setEnabled(false);
                        etAbsentBoyCount.setEnabled(false);
                        etRegGirlCount.setEnabled(false);
                        etAbsentGirlCount.setEnabled(false);
                        etSumReg.setEnabled(false);
                        etSumAbsent.setEnabled(false);
                        etRegCwsn.setEnabled(false);
                        etAvgReg.setEnabled(false);
                        btSaveClass.setText("Save");
                        btSaveClass.setVisibility(View.GONE);
                        Intent intent = new Intent(this, InspectionPartBActivity.class);
                        intent.putExtra("DiseCode", diseCode);
                        intent.putExtra("InspectionId", inspectionId);
                        startActivity(intent);
                        finish();
                    }
                }
                break;

            // Opens part B at once with the same extras, whether or not classes remain unsaved.
            case R.id.btRegisterInspec:
                Intent intent = new Intent(this, InspectionPartBActivity.class);
                intent.putExtra("DiseCode", diseCode);
                intent.putExtra("InspectionId", inspectionId);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Opens a date picker set to today and writes the chosen date into editText as day/month/year
     * without zero padding.
     */
    public void getDateFromPickerDialog(final EditText editText) {
        // Process to get Current Date
        final Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        // A one-element array lets the anonymous listener store the result, because captured
        // locals must be effectively final.
        final String[] date = {""};

        DatePickerDialog mDatePicker = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker,
                                          int selectedyear, int selectedmonth, int selectedday) {
                        // DatePicker months are zero-based, so a chosen month index of 2 is
                        // written as 3.
                        selectedmonth = selectedmonth + 1;
                        date[0] = selectedday + "/" + selectedmonth + "/" + selectedyear;
                        editText.setText(date[0]);
                    }
                }, mYear, mMonth, mDay);
        mDatePicker.setTitle("Select date");
        mDatePicker.show();
    }

    @Override
    public void onBackPressed() {
        // Leaving is allowed only after spinArray is empty; otherwise the alert is shown and the
        // screen stays.
        if (spinArray.size() != 0) {
            showDialog(this,"Alert","आपने सभी कक्षाओं का विवरण नहीं भरा है", 1);
        } else {

            super.onBackPressed();
        }
    }

    /**
     * Returns true when the first field's value is at least the second's, and otherwise sets an
     * error on the second field; e.g. 30 and 32 fails, while 30 and 30 passes. In onClick the &&
     * chain reaches it only after every checkETValidation call has returned true.
     */
    private boolean checkGreaterValue(EditText etNumber1, EditText etNumber2) {
        boolean b = true;
        int number1 = Integer.parseInt(etNumber1.getText().toString().trim());
        int number2 = Integer.parseInt(etNumber2.getText().toString().trim());

        if (number1 >= number2) {
            b = true;
        } else {
            etNumber2.setError("सही संख्या डालें");
            b = false;
        }
        return b;
    }
}
