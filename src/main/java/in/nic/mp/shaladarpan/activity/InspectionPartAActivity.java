/*
 * Collects part A of a school inspection in a form and saves it to the local database. Without a
 * DISE code extra the form is blank. With one, the inspection stored for that user, school and
 * date is loaded, its DISE code and status are locked, and saving updates it. A new save checks
 * that the code is in the user's masters and that the school has no inspection today. It then
 * inserts the row, reads back its id, and either marks part B done for a closed school or opens
 * enrolment.
 */
package in.nic.mp.shaladarpan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import in.nic.mp.shaladarpan.R;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.helper.AppConstants;
import in.nic.mp.shaladarpan.model.SchoolDetailsModel;
import in.nic.mp.shaladarpan.model.SchoolInspectionModel;

import java.util.List;

/**
 * Part A of an inspection: the school, whether it is open, and its teachers. A new inspection of
 * an open school goes on to enrolment; with the extras of a stored one, that one is changed.
 */
public class InspectionPartAActivity extends BaseActivity implements View.OnClickListener {
    SharedPreferences sharedpreferences;
    String userId;
    int inspectionId;
    /**
     * True once a stored inspection is loaded; onClick uses it to choose update over insert.
     */
    boolean isExisting;
    /**
     * Position of the loaded inspection, used as the fallback when the device has no location.
     */
    double latitude, longitude;
    TextView tvSchoolName;
    RadioGroup rgSchoolStatus;
    RadioButton rbSchoolOpen, rbSchoolClosed;
    EditText etDiseCode, etReasonForClose, etEmpCode, etEmpMobileNo, etRegularTech, etPresentRegularTech,
            etGuestTech, etPresentGuestTech, etUnAuthoAbsentTech, etUnAuthoAbsentTechIds, etOtherWorkTech,
            etLongLeaveTech, etApprovedLeaveTech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_part_a);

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

        // Must run before userId is read, because it assigns sharedpreferences.
        initializeViews();
        userId = sharedpreferences.getString("CrudBy", "");

        if (getIntent().hasExtra(AppConstants.DISE_CODE)) {
            Database database = new Database(this);
            // Matches on user, DISE code and the INSPECTION_DATE extra; only the first result is
            // used.
            List<SchoolInspectionModel> inspectionList = database.getSchoolInspectionByDate(userId,
                    getIntent().getStringExtra(AppConstants.DISE_CODE), getIntent().getStringExtra(AppConstants.INSPECTION_DATE));
            database.close();
            // With no match the form stays blank and isExisting stays false, so a save inserts a
            // new inspection.
            if (inspectionList.size() > 0) {
                isExisting = true;
                // SCHOOL_STATUS defaults to 0, which checks the open button.
                setValuesFromDb(inspectionList.get(0), getIntent().getIntExtra(AppConstants.SCHOOL_STATUS, 0));
            }
        }
    }

    public void initializeViews() {
        sharedpreferences = getSharedPreferences(AppConstants.LOGIN_PREFERENCE, MODE_PRIVATE);
        tvSchoolName = findViewById(R.id.tvSchoolName);
        etDiseCode = findViewById(R.id.etDiseCode);
        rgSchoolStatus = findViewById(R.id.rgSchoolStatus);
        rbSchoolOpen = findViewById(R.id.rbSchoolOpen);
        rbSchoolClosed = findViewById(R.id.rbSchoolClosed);
        etReasonForClose = findViewById(R.id.etReasonForClose);
        etEmpCode = findViewById(R.id.etEmpCode);
        etEmpMobileNo = findViewById(R.id.etEmpMobileNo);
        etRegularTech = findViewById(R.id.etRegularTech);
        etPresentRegularTech = findViewById(R.id.etPresentRegularTech);
        etGuestTech = findViewById(R.id.etGuestTech);
        etPresentGuestTech = findViewById(R.id.etPresentGuestTech);
        etUnAuthoAbsentTech = findViewById(R.id.etUnAuthoAbsentTech);
        etUnAuthoAbsentTechIds = findViewById(R.id.etUnAuthoAbsentTechIds);
        etOtherWorkTech = findViewById(R.id.etOtherWorkTech);
        etLongLeaveTech = findViewById(R.id.etLongLeaveTech);
        etApprovedLeaveTech = findViewById(R.id.etApprovedLeaveTech);
        findViewById(R.id.btnSavePartA).setOnClickListener(this);

        // Hidden at first; the listener shows it only while closed is checked, and the save
        // validates it only then.
        etReasonForClose.setVisibility(View.GONE);
        rgSchoolStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                etReasonForClose.setVisibility(checkedId == R.id.rbSchoolClosed ? View.VISIBLE : View.GONE);
            }
        });
        // The school's name shows as soon as the DISE code is one of the downloaded masters.
        etDiseCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit and queries the database each time; an unknown or partial
                // code clears the name.
                Database database = new Database(InspectionPartAActivity.this);
                SchoolDetailsModel school = database.getDetailsFromDiseCode(editable.toString().trim());
                tvSchoolName.setText(school == null ? "" : school.getSchool());
            }
        });
    }

    /**
     * The stored inspection keeps its DISE code and school status: only the rest can change.
     */
    private void setValuesFromDb(SchoolInspectionModel model, int schoolStatus) {
        inspectionId = model.getInspectionId();
        latitude = model.getLatitude();
        longitude = model.getLongitude();
        etDiseCode.setText(String.valueOf(model.getDiseCode()));
        // Locked so that an update cannot move the inspection to another school.
        etDiseCode.setEnabled(false);
        (schoolStatus == 1 ? rbSchoolClosed : rbSchoolOpen).setChecked(true);
        rbSchoolOpen.setEnabled(false);
        rbSchoolClosed.setEnabled(false);
        etReasonForClose.setText(model.getReasonForClose());
        etEmpCode.setText(model.getEmpCode());
        etEmpMobileNo.setText(String.valueOf(model.getEmpMobileNo()));
        etRegularTech.setText(String.valueOf(model.getRegularTech()));
        etPresentRegularTech.setText(String.valueOf(model.getPresentRegularTech()));
        etGuestTech.setText(String.valueOf(model.getGuestTech()));
        etPresentGuestTech.setText(String.valueOf(model.getPresentGuestTech()));
        etUnAuthoAbsentTech.setText(String.valueOf(model.getUnAuthoAbsentTech()));
        etUnAuthoAbsentTechIds.setText(model.getUnAuthoAbsentTechIds());
        etOtherWorkTech.setText(String.valueOf(model.getOtherWorkTech()));
        etLongLeaveTech.setText(String.valueOf(model.getLongLeaveTech()));
        etApprovedLeaveTech.setText(String.valueOf(model.getApprovedLeavetech()));
    }

    @Override
    public void onClick(View view) {
        boolean isClosed = rbSchoolClosed.isChecked();
        // Each check flags and focuses its own field, and && stops at the first empty one, so one
        // error shows at a time. The reason is required only for a closed school, and the
        // absent-teacher ids field is not checked at all.
        if (!(checkETValidation(etDiseCode) && (!isClosed || checkETValidation(etReasonForClose)) &&
                checkETValidation(etEmpCode) && checkETValidation(etEmpMobileNo) &&
                checkETValidation(etRegularTech) && checkETValidation(etPresentRegularTech) &&
                checkETValidation(etGuestTech) && checkETValidation(etPresentGuestTech) &&
                checkETValidation(etUnAuthoAbsentTech) && checkETValidation(etOtherWorkTech) &&
                checkETValidation(etLongLeaveTech) && checkETValidation(etApprovedLeaveTech))) {
            return;
        }
        String diseCode = etDiseCode.getText().toString().trim();
        Database database = new Database(this);
        // The code must be in this user's masters, not just any school's.
        if (!database.isDiseCodeExist(diseCode, userId)) {
            showDialog(this, "Alert", "डाइस कोड मास्टर में नहीं है", 0);
            return;
        }

        SchoolInspectionModel model = new SchoolInspectionModel();
        model.setDiseCode(Long.parseLong(diseCode));
        model.setUserId(Integer.parseInt(userId));
        // The date set is always today's, for edits too.
        model.setDate(getSystemDate());
        // Stores 1 for closed and 0 for open, the coding setValuesFromDb reads from SCHOOL_STATUS.
        model.setSchoolOpen(isClosed ? 1 : 0);
        model.setReasonForClose(isClosed ? etReasonForClose.getText().toString() : "");
        model.setEmpCode(etEmpCode.getText().toString());
        // Parsed as long because a 10-digit number such as 9876543210 exceeds the int maximum of
        // 2147483647.
        model.setEmpMobileNo(Long.parseLong(etEmpMobileNo.getText().toString()));
        model.setRegularTech(Integer.parseInt(etRegularTech.getText().toString()));
        model.setPresentRegularTech(Integer.parseInt(etPresentRegularTech.getText().toString()));
        model.setGuestTech(Integer.parseInt(etGuestTech.getText().toString()));
        model.setPresentGuestTech(Integer.parseInt(etPresentGuestTech.getText().toString()));
        model.setUnAuthoAbsentTech(Integer.parseInt(etUnAuthoAbsentTech.getText().toString()));
        // Trimmed and may be empty.
        model.setUnAuthoAbsentTechIds(etUnAuthoAbsentTechIds.getText().toString().trim());
        model.setOtherWorkTech(Integer.parseInt(etOtherWorkTech.getText().toString()));
        model.setLongLeaveTech(Integer.parseInt(etLongLeaveTech.getText().toString()));
        model.setApprovedLeavetech(Integer.parseInt(etApprovedLeaveTech.getText().toString()));
        // Without a position fix, a stored inspection keeps the position it has.
        Location location = getLastLocation();
        // For a new inspection with no location, latitude and longitude fall back to the field
        // defaults of 0.0.
        model.setLatitude(location != null ? location.getLatitude() : latitude);
        model.setLongitude(location != null ? location.getLongitude() : longitude);

        if (isExisting) {
            // Updates by the loaded id; a closed school also has part B marked, as in the insert
            // path.
            database.updateInpectionIfPresent(model, inspectionId);
            if (isClosed) {
                database.updatePartBStatus(userId, diseCode, inspectionId);
            }
            finish();
        } else if (!database.checkInspectionByDate(getSystemDate(), diseCode).equals("")) {
            showDialog(this, "Alert", "इस शाला का आज का इंस्पेक्शन हो चुका है", 0);
        } else {
            database.insertInspection(model);
            // Reads back the id of the row just inserted, so it must follow insertInspection; that
            // id goes to part B or to enrolment.
            inspectionId = database.getInspectionIdFrom();
            if (isClosed) {
                // A closed school has no part B.
                database.updatePartBStatus(userId, diseCode, inspectionId);
            } else {
                startActivity(new Intent(this, EnrollmentActivity.class)
                        .putExtra(AppConstants.DISE_CODE, diseCode)
                        .putExtra(AppConstants.INSPECTION_ID, inspectionId));
            }
            // Part A closes in both cases, so going back from enrolment does not return here.
            finish();
        }
        database.close();
    }

    /**
     * The device's last known position, from GPS or else the network; null where it has none.
     */
    private Location getLastLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // GPS is tried first and the network provider only when GPS has nothing; both give the
            // last known position, not a fresh fix.
            return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
