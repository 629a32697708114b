/*
 * Keeps the app's local SQLite store for school inspections. It is an SQLiteOpenHelper that
 * creates twelve tables on first open, and drops and recreates all of them when the version
 * changes. Master lists are refreshed by a delete method followed by a bulk insert, then read back
 * by lookup methods. These lists are question categories, questions, month-wise question
 * schedules, answer options, school details, photo types and menu entries. An inspection starts
 * with insertInspection, whose generated id getInspectionIdFrom returns; part B answers, photos,
 * enrollment and last-inspection rows are then stored under that id. Nearly every method opens the
 * writable database, runs one statement or loop, and closes it.
 */
package in.nic.mp.shaladarpan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import in.nic.mp.shaladarpan.model.Answer;
import in.nic.mp.shaladarpan.model.CategoryModel;
import in.nic.mp.shaladarpan.model.DynamicFunction;
import in.nic.mp.shaladarpan.model.EnrolledStudent;
import in.nic.mp.shaladarpan.model.ImageModel;
import in.nic.mp.shaladarpan.model.ImageTypeModel;
import in.nic.mp.shaladarpan.model.LastInpectionModel;
import in.nic.mp.shaladarpan.model.QueCategoryModel;
import in.nic.mp.shaladarpan.model.QueMonthWiseModel;
import in.nic.mp.shaladarpan.model.Question;
import in.nic.mp.shaladarpan.model.SchoolDetailsModel;
import in.nic.mp.shaladarpan.model.SchoolInspectionModel;
import in.nic.mp.shaladarpan.model.SchoolInspectionPartBModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implemented some essential functions here like insert, delete and select
 */

public class Database extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 2;
    // Database Name
    private static final String DATABASE_NAME = "ShalaDarpan";

    // TABLES
    private static final String TABLE_QUE_CATEGORY = "TableQueCategory";
    /**
     * Photo type master list (type id and label), filled by insertImageType and read back in full
     * by getImageTypeList.
     */
    private static final String TABLE_IMAGE_TYPES = "TableImageTypes";
    /**
     * Question master list; each row ties a question id to its category id, and is read through
     * getQuestion joined with the month-wise table.
     */
    private static final String TABLE_QUE = "TableQue";
    /**
     * Schedules which question ids apply for a year id, month number and school category;
     * getQuestion keeps only the latest year and month stored here.
     */
    private static final String TABLE_QUE_MONTH_WISE = "TableQueMonthWise";
    /**
     * Answer options per question id, each with its own observation id; getAnswerByQueID lists
     * them for one question.
     */
    private static final String TABLE_OBSERVATION = "TableObservation";
    /**
     * School master rows looked up by DISE code; the school category id stored here decides which
     * scheduled questions getQuestion returns.
     */
    private static final String TABLE_SCHOOL_DETAILS = "TableSchoolDetails";
    /**
     * Captured photos per user and inspection id, one row per photo type as matched by
     * updateSurveyImage.
     */
    private static final String TABLE_IMAGE = "TableImage";
    /**
     * Per-class registered and present student counts recorded during an inspection.
     */
    private static final String TABLE_STUDENT_ENROLLED = "TableStudentEnrolled";
    /**
     * Details of the previous inspection entered for a school, stored per inspection id.
     */
    private static final String TABLE_LAST_INSPEC_DETAILS = "LastInspectionDetails";
    /**
     * Main inspection rows; the only table with an AUTOINCREMENT key, whose InspectionId the other
     * inspection tables copy to link their rows.
     */
    private static final String TABLE_SCHOOL_INSPECTION = "SchoolInspectionModel";
    /**
     * Part B answers: one row per question of an inspection, holding the chosen observation id and
     * radio button position.
     */
    private static final String TABLE_SCHOOL_INSPECTION_PART_B = "SchoolInspectionPartB";


    /**
     * Menu entries; besides the inspection table this is the only table with a primary key, so
     * inserting an ID that is already present fails for that row.
     */
    private static final String TABLE_DYNAMIC_FUNCTION = "dynamicFunctions";

    // COMMON COLUMNS
    private static final String KEY_DATE = "Date";
    /**
     * Present in every inspection table so reads can be limited to one user's rows.
     */
    private static final String USER_ID = "UserId";
    private static final String KEY_IMAGE = "SImage";
    /**
     * Declared LONG in the inspection table and TEXT elsewhere; LONG gets numeric affinity in
     * SQLite, so a bound string such as "123" still matches a stored 123 there, while the TEXT
     * columns compare it as text.
     */
    private static final String DISE_CODE = "DiseCode";
    private static final String YEAR_ID = "YearId";
    private static final String QUE = "Question";
    private static final String QUE_CATEGORY_ID = "CategoryId";
    private static final String QUE_ID = "QuestionId";
    private static final String QUE_CATEGORY_NAME = "CategoryName";
    private static final String IS_ACTIVE = "IsActive";
    private static final String MONTH_NO = "MonthNo";
    private static final String OBSERVATION_ID = "ObservationId";
    private static final String ANSWER = "Answer";
    private static final String DISTRICT = "District";
    private static final String BLOCK = "Block";
    private static final String SCHOOL_ID = "SchoolId";
    private static final String DISTRICT_ID = "DistrictId";
    private static final String BLOCK_ID = "BlockId";
    private static final String SCHOOL = "School";
    /**
     * Generated in the inspection table and copied into the part B, image, enrollment and
     * last-inspection tables to tie their rows to one inspection.
     */
    private static final String INSPECTION_ID = "InspectionId";
    private static final String SCHOOL_CATEGORY_ID = "SchoolCategoryId";
    private static final String PHOTO_TYPES = "PhotoTypes";
    private static final String TYPE_ID = "TypeId";
    private static final String KEY_PHOTO_TYPE_ID = "PhotoTypeId";
    private static final String KEY_CLASS = "Class";

    private static final String INSPECTION_DATE = "InspectionDate";
    private static final String INSPECTION_REASON_FOR_CLOSE = "InspectionReason";
    private static final String INSPECTION_IS_SCHOOL_OPEN = "InspectionIsSchoolOpen";
    private static final String EMPLOYEE_CODE = "EmployeeCode";
    private static final String EMPLOYEE_MOBILE_NUMBER = "EmployeeMobileNumber";
    private static final String REGULAR_TEACHER = "RegularTeacher";
    private static final String PRESENT_REGULAR_TEACHER = "PresentRegularTeacher";
    private static final String GUEST_TEACHER = "GuestTeacher";
    private static final String PRESENT_GUEST_TEACHER = "PresentGuestTeacher";
    private static final String UNAUTHORIZED_ABSENT_TEACHER_COUNT = "UnauthorizedAbsentTeacherCount";
    private static final String UNAUTHORIZED_ABSENT_TEACHER_IDS = "UnauthorizedAbsentTeacherIds";
    private static final String OTHER_WORK_ATTACHED_TEACHER = "OtherWorkAttachedTeacher";
    private static final String LONG_LEAVES_TEACHER = "LongLeaveTeacher";
    private static final String APPROVED_LEAVES_TEACHER = "ApprovedLeavesTeacher";
    /**
     * Not written by insertInspection and set to true, which SQLite stores as 1, by
     * updateUploadStatus; readers turn any value above zero into true.
     */
    private static final String IS_INSPECTION_UPLOADED = "IsInspectionUploaded";
    private static final String IS_INSPECTED = "IsInspected";
    private static final String LONGITUDE = "Longitude";
    private static final String LATITUDE = "Latitude";


    // E-Class ENROLLMENT
    private static final String KEY_BOYS_COUNT = "BoysCount";
    private static final String KEY_BOYS_PRESENT_COUNT = "BoysPresentCount";
    private static final String KEY_GIRLS_COUNT = "GirlsCount";
    private static final String KEY_GIRLS_PRESENT_COUNT = "GirlsPresentCount";
    private static final String KEY_SUM_COUNT = "SumBoysCount";
    private static final String KEY_SUM_ABSENT_COUNT = "SumBoysAbsentCount";
    private static final String KEY_REG_CWSN_COUNT = "RegCWSNCount";
    private static final String KEY_ABSENT_CWSN_COUNT = "AbsentCWSNCount";
    private static final String KEY_REG_PRE_AVG = "RegPreviousMonthAverage";
    private static final String KEY_ABSENT_PRE_AVG = "AbsentPreviousMonthAverage";


    // LAST INSPECTION INFO
    private static final String KEY_LAST_INSPEC_DATE = "LastInspectionDate";
    private static final String KEY_LAST_INSPECTOR_DEPT = "LastInspectorDepartment";
    private static final String KEY_LAST_INSPECTOR_DEPT_UNIQUE_CODE = "LastInspectorDepartmentUniqueCode";
    private static final String KEY_LAST_INSPECTOR_DEPT_POSITION = "LastInspectorDepartmentPosition";
    private static final String KEY_PREV_INSPECTION_ORDER = "PreviousInspectionOrder";
    private static final String KEY_PREV_INSPECTION_STATUS = "PreviousInspectionStatus";
    private static final String KEY_ODER_FOLLOW_DETAILS = "OrderFollowDetails";


    //PART B
    private static final String SELECTED_RADIO_BUTTON_POSITION = "SelectedPosition";
    /**
     * Written as 0 by insertInspection and updateInpectionIfPresent and as 1 by updatePartBStatus;
     * getSchoolWherePartBIsNotFilled lists the rows still at 0.
     */
    private static final String IS_INSPECTED_PART_B = "IsInspectedPartB";

    // Dynamic Menu Table - column names
    private static final String KEY_ID = "ID";
    private static final String KEY_SCREEN_ID = "screenId";
    private static final String KEY_CAPTION = "caption";
    private static final String KEY_IS_ACTIVE = "isActive";
    private static final String KEY_PARENT_SCREEN_ID = "pScreenId";
    private static final String KEY_URL = "url";
    private static final String KEY_FUNCTION_ICON = "functionIcon";

    /**
     * Spelled exactly like the result column SQLite names for the expression built in
     * getInspectionIdFrom; if the two drift apart the column lookup there fails and the method
     * returns -1.
     */
    private static final String MAX_INSPECTION_ID = "MAX(InspectionId)";


    /**
     * Opening is lazy: the file is created or opened on the first getWritableDatabase call, which
     * runs onCreate for a new file or onUpgrade when the stored version is below DATABASE_VERSION.
     */
    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Runs once for a new database file, before any other method here can read or write. Apart
     * from the inspection and menu tables, no table has a key, so the same row can be inserted any
     * number of times; that is why master data is replaced by a delete method followed by an
     * insert method.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // SQLite maps these declared types by its affinity rules: LONG and BOOL get numeric
        // affinity, DOUBLE gets real, and INTEGER and TEXT keep their own. Booleans put through
        // ContentValues are stored as 1 or 0.
        String CREATE_TABLE_SCHOOL_INSPECTION =
                "CREATE TABLE " + TABLE_SCHOOL_INSPECTION + "("
                        + INSPECTION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + DISE_CODE + " LONG , "
                        + USER_ID + " INTEGER, "
                        + INSPECTION_DATE + " TEXT, "
                        + INSPECTION_IS_SCHOOL_OPEN + " BOOL, "
                        + INSPECTION_REASON_FOR_CLOSE + " TEXT, "
                        + EMPLOYEE_CODE + " TEXT, "
                        + EMPLOYEE_MOBILE_NUMBER + " INTEGER, "
                        + REGULAR_TEACHER + " INTEGER, "
                        + PRESENT_REGULAR_TEACHER + " INTEGER, "
                        + GUEST_TEACHER + " INTEGER, "
                        + PRESENT_GUEST_TEACHER + " INTEGER, "
                        + UNAUTHORIZED_ABSENT_TEACHER_COUNT + " INTEGER, "
                        + UNAUTHORIZED_ABSENT_TEACHER_IDS + " TEXT, "
                        + OTHER_WORK_ATTACHED_TEACHER + " INTEGER, "
                        + LONG_LEAVES_TEACHER + " INTEGER, "
                        + APPROVED_LEAVES_TEACHER + " INTEGER, "
                        + IS_INSPECTION_UPLOADED + " BOOL, "
                        + IS_INSPECTED + " BOOL, "
                        + IS_INSPECTED_PART_B + " BOOL, "
                        + LATITUDE + " DOUBLE, "
                        + LONGITUDE + " DOUBLE "
                        + ")";
        // Each CREATE TABLE has no IF NOT EXISTS, so running onCreate against tables that already
        // exist throws; onUpgrade drops them first for that reason.
        sqLiteDatabase.execSQL(CREATE_TABLE_SCHOOL_INSPECTION);

        // Has no key, so several rows with the same InspectionId and QuestionId can exist;
        // getCheckedAnswer then reads only the first row the cursor returns.
        String CREATE_TABLE_SCHOOL_INSPECTION_PART_B =
                "CREATE TABLE " + TABLE_SCHOOL_INSPECTION_PART_B + "("
                        + USER_ID + " INTEGER , "
                        + DISE_CODE + " TEXT, "
                        + INSPECTION_ID + " INTEGER, "
                        + INSPECTION_DATE + " TEXT, "
                        + QUE_ID + " INTEGER, "
                        + QUE_CATEGORY_ID + " INTEGER, "
                        + OBSERVATION_ID + " INTEGER, "
                        + SELECTED_RADIO_BUTTON_POSITION + " INTEGER "
                        + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_SCHOOL_INSPECTION_PART_B);

        // CategoryId is not unique here, so loading categories twice without deleteCategoryTabel
        // doubles every row.
        String CREATE_TABLE_QUE_CATEGORY =
                "CREATE TABLE " + TABLE_QUE_CATEGORY + "("
                        + QUE_CATEGORY_ID + " INTEGER , "
                        + QUE_CATEGORY_NAME + " TEXT "
                        + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_QUE_CATEGORY);

        // Read back whole by getImageTypeList in stored order, with no filter.
        String CREATE_TABLE_IMAGE_TYPES =
                "CREATE TABLE " + TABLE_IMAGE_TYPES + "("
                        + TYPE_ID + " INTEGER , "
                        + PHOTO_TYPES + " TEXT "
                        + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_IMAGE_TYPES);

        // Links each question to a category through CategoryId; getCategoriesForSchool and
        // getQuestion join on this column.
        String CREATE_TABLE_QUE =
                "CREATE TABLE " + TABLE_QUE + "("
                        + QUE_CATEGORY_ID + " INTEGER, "
                        + QUE_ID + " INTEGER, "
                        + QUE + " TEXT "
                        + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_QUE);

        // YearId and MonthNo are the values getQuestion maximises to find the newest schedule;
        // SchoolCategoryId must match the school's category in the school details table.
        String CREATE_TABLE_QUE_MONTH_WISE =
                "CREATE TABLE " + TABLE_QUE_MONTH_WISE + "("
                        + QUE_ID + " INTEGER , "
                        + YEAR_ID + " INTEGER, "
                        + MONTH_NO + " INTEGER, "
                        + SCHOOL_CATEGORY_ID + " INTEGER, "
                        + IS_ACTIVE + " BOOL "
                        + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_QUE_MONTH_WISE);

        // Several rows per question id, one per answer option, each with its own ObservationId.
        String CREATE_TABLE_OBSERVATION =
                "CREATE TABLE " + TABLE_OBSERVATION + "("
                        + QUE_ID + " INTEGER , "
                        + OBSERVATION_ID + " INTEGER , "
                        + ANSWER + " TEXT "
                        + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_OBSERVATION);


        // DiseCode is TEXT here, so lookups compare it as a string; SchoolCategoryId feeds the
        // subquery in getQuestion that picks the scheduled questions for a school.
        String CREATE_TABLE_SCHOOL_DETAILS =
                "CREATE TABLE " + TABLE_SCHOOL_DETAILS + "("
                        + DISTRICT + " TEXT, "
                        + BLOCK + " INTEGER , "
                        + SCHOOL_ID + " INTEGER , "
                        + DISTRICT_ID + " INTEGER , "
                        + BLOCK_ID + " INTEGER , "
                        + DISE_CODE + " TEXT , "
                        + SCHOOL + " TEXT, "
                        + SCHOOL_CATEGORY_ID + " INTEGER "
                        + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_SCHOOL_DETAILS);

        // The image itself goes in a TEXT column, so the model must supply it as a string.
        String CREATE_SURVEY_IMAGE =
                "CREATE TABLE " + TABLE_IMAGE + "("
                        + USER_ID + " INTEGER , "
                        + INSPECTION_ID + " INTEGER , "
                        + DISE_CODE + " TEXT, "
                        + KEY_IMAGE + " TEXT, "
                        + KEY_PHOTO_TYPE_ID + " INTEGER, "
                        + KEY_DATE + " TEXT "
                        + ")";
        sqLiteDatabase.execSQL(CREATE_SURVEY_IMAGE);

        // One row per class of one inspection; Class is the value getEnrolledStudentClassWise
        // filters on.
        String CREATE_ENROLLED_STUDENT =
                "CREATE TABLE " + TABLE_STUDENT_ENROLLED + "("
                        + USER_ID + " INTEGER , "
                        + INSPECTION_ID + " INTEGER , "
                        + DISE_CODE + " TEXT, "
                        + KEY_CLASS + " INTEGER, "
                        + KEY_BOYS_COUNT + " INTEGER, "
                        + KEY_BOYS_PRESENT_COUNT + " INTEGER, "
                        + KEY_GIRLS_COUNT + " INTEGER, "
                        + KEY_GIRLS_PRESENT_COUNT + " INTEGER, "
                        + KEY_SUM_COUNT + " INTEGER, "
                        + KEY_SUM_ABSENT_COUNT + " INTEGER, "
                        + KEY_REG_CWSN_COUNT + " INTEGER, "
                        + KEY_ABSENT_CWSN_COUNT + " INTEGER, "
                        + KEY_REG_PRE_AVG + " INTEGER, "
                        + KEY_ABSENT_PRE_AVG + " INTEGER "
                        + ")";
        sqLiteDatabase.execSQL(CREATE_ENROLLED_STUDENT);

        // Columns declared INTEGER here are read back with getString by getlastInspection, which
        // returns the stored value as text.
        String CREATE_LASR_TRANSACTION_INFO =
                "CREATE TABLE " + TABLE_LAST_INSPEC_DETAILS + "("
                        + INSPECTION_ID + " INTEGER , "
                        + USER_ID + " INTEGER , "
                        + DISE_CODE + " TEXT, "
                        + KEY_LAST_INSPEC_DATE + " TEXT, "
                        + KEY_LAST_INSPECTOR_DEPT + " INTEGER, "
                        + KEY_LAST_INSPECTOR_DEPT_UNIQUE_CODE + " INTEGER, "
                        + KEY_LAST_INSPECTOR_DEPT_POSITION + " INTEGER, "
                        + KEY_PREV_INSPECTION_ORDER + " INTEGER, "
                        + KEY_PREV_INSPECTION_STATUS + " INTEGER, "
                        + KEY_ODER_FOLLOW_DETAILS + " INTEGER "
                        + ")";
        sqLiteDatabase.execSQL(CREATE_LASR_TRANSACTION_INFO);

        // ID is an INTEGER PRIMARY KEY, so it becomes the rowid and a second row with the same ID
        // is rejected. The menu readers fetch columns by position, so this order must stay as it
        // is: ID 0, screenId 1, caption 2, isActive 3, pScreenId 4, url 5, functionIcon 6.
        String CREATE_DYNAMIC_FUNCTIONS_TABLE = "CREATE TABLE " + TABLE_DYNAMIC_FUNCTION + "("
                + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_SCREEN_ID + " TEXT, " + KEY_CAPTION
                + " TEXT, " + KEY_IS_ACTIVE + " BOOL, " + KEY_PARENT_SCREEN_ID + " TEXT, "
                + KEY_URL + " TEXT, " + KEY_FUNCTION_ICON + " TEXT" + ")";
        sqLiteDatabase.execSQL(CREATE_DYNAMIC_FUNCTIONS_TABLE);
    }

    /**
     * Runs when DATABASE_VERSION is raised on an existing install. Each table is dropped together
     * with all of its rows, then created again empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCHOOL_INSPECTION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCHOOL_INSPECTION_PART_B);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LAST_INSPEC_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DYNAMIC_FUNCTION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUE_CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUE_MONTH_WISE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OBSERVATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCHOOL_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGE_TYPES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STUDENT_ENROLLED);
        // Recreates every table after the drops above; calling it before them would throw because
        // the tables still exist.
        onCreate(db);

    }

    /**
     * Adds one inspection row and lets SQLite assign InspectionId. The method returns nothing, so
     * callers learn the new id through getInspectionIdFrom. The part B flag starts at 0, which
     * keeps the row in getSchoolWherePartBIsNotFilled until updatePartBStatus marks it. The date
     * is stored as given, so getSchoolInspectionByDate and checkInspectionByDate only find the row
     * when their argument uses the same text form.
     */
    public void insertInspection(SchoolInspectionModel inspectionModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(DISE_CODE, inspectionModel.getDiseCode());
        values.put(USER_ID, inspectionModel.getUserId());
        values.put(INSPECTION_DATE, inspectionModel.getDate());
        values.put(INSPECTION_IS_SCHOOL_OPEN, inspectionModel.getSchoolOpen());
        values.put(INSPECTION_REASON_FOR_CLOSE, inspectionModel.getReasonForClose());
        values.put(EMPLOYEE_CODE, inspectionModel.getEmpCode());
        values.put(EMPLOYEE_MOBILE_NUMBER, inspectionModel.getEmpMobileNo());
        values.put(REGULAR_TEACHER, inspectionModel.getRegularTech());
        values.put(PRESENT_REGULAR_TEACHER, inspectionModel.getPresentRegularTech());
        values.put(GUEST_TEACHER, inspectionModel.getGuestTech());
        values.put(PRESENT_GUEST_TEACHER, inspectionModel.getPresentGuestTech());
        values.put(UNAUTHORIZED_ABSENT_TEACHER_COUNT, inspectionModel.getUnAuthoAbsentTech());
        values.put(UNAUTHORIZED_ABSENT_TEACHER_IDS, inspectionModel.getUnAuthoAbsentTechIds());
        values.put(OTHER_WORK_ATTACHED_TEACHER, inspectionModel.getOtherWorkTech());
        values.put(LONG_LEAVES_TEACHER, inspectionModel.getLongLeaveTech());
        values.put(APPROVED_LEAVES_TEACHER, inspectionModel.getApprovedLeavetech());
        values.put(IS_INSPECTED_PART_B, 0);
        values.put(LATITUDE, inspectionModel.getLatitude());
        values.put(LONGITUDE, inspectionModel.getLongitude());
        // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing.
        db.insert(TABLE_SCHOOL_INSPECTION, null, values);
        db.close();
    }

    /**
     * Returns the largest InspectionId stored. AUTOINCREMENT never reuses or lowers ids, so right
     * after insertInspection this is the new row's id. For example, with rows 1, 2 and 3, deleting
     * row 3 and then inserting gives 4, and this returns 4. The result stays -1 only when opening
     * the database, the query or the column lookup throws.
     */
    public int getInspectionIdFrom() {
        int inspecId = -1;
        // An aggregate with no GROUP BY always yields exactly one row, so the loop below runs
        // once; on an empty table that row holds NULL.
        String selectQuery = "SELECT " + "MAX(" + INSPECTION_ID + ")" + " FROM " + TABLE_SCHOOL_INSPECTION;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    inspecId = cursor.getInt(cursor.getColumnIndex(MAX_INSPECTION_ID));

                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
            e.printStackTrace();
        }
        return inspecId;
    }

    /**
     * Overwrites the inspection row with the given id in place, keeping its InspectionId so rows
     * linked to it in other tables stay attached. The date becomes today's getSystemDate text
     * rather than the model's date. The part B flag is reset to 0, so the inspection appears again
     * in getSchoolWherePartBIsNotFilled. The school-open column is not in these values, so it
     * keeps its stored value.
     */
    public void updateInpectionIfPresent(SchoolInspectionModel inspectionModel, int inspectionId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DISE_CODE, inspectionModel.getDiseCode());
        values.put(USER_ID, inspectionModel.getUserId());
        values.put(INSPECTION_DATE, getSystemDate());
        values.put(INSPECTION_REASON_FOR_CLOSE, inspectionModel.getReasonForClose());
        values.put(EMPLOYEE_CODE, inspectionModel.getEmpCode());
        values.put(EMPLOYEE_MOBILE_NUMBER, inspectionModel.getEmpMobileNo());
        values.put(REGULAR_TEACHER, inspectionModel.getRegularTech());
        values.put(PRESENT_REGULAR_TEACHER, inspectionModel.getPresentRegularTech());
        values.put(GUEST_TEACHER, inspectionModel.getGuestTech());
        values.put(PRESENT_GUEST_TEACHER, inspectionModel.getPresentGuestTech());
        values.put(UNAUTHORIZED_ABSENT_TEACHER_COUNT, inspectionModel.getUnAuthoAbsentTech());
        values.put(UNAUTHORIZED_ABSENT_TEACHER_IDS, inspectionModel.getUnAuthoAbsentTechIds());
        values.put(OTHER_WORK_ATTACHED_TEACHER, inspectionModel.getOtherWorkTech());
        values.put(LONG_LEAVES_TEACHER, inspectionModel.getLongLeaveTech());
        values.put(APPROVED_LEAVES_TEACHER, inspectionModel.getApprovedLeavetech());
        values.put(IS_INSPECTED_PART_B, 0);
        values.put(LATITUDE, inspectionModel.getLatitude());
        values.put(LONGITUDE, inspectionModel.getLongitude());
        // The id is written into the WHERE text as a quoted literal; InspectionId is an integer
        // key, so SQLite converts text such as '5' to 5 before comparing.
        db.update(TABLE_SCHOOL_INSPECTION, values, INSPECTION_ID + "='" + inspectionId + "'", null);
        db.close();
    }


    /**
     * Adds one part B row per list entry, each dated with today's getSystemDate text rather than a
     * date from the model. Rows are not de-duplicated, so saving the same inspection twice leaves
     * two sets unless deletePartBTableByInspectionId runs first. An exception stops the loop, but
     * rows already inserted stay, because no transaction wraps them.
     */
    public void insertInspectionPartB(List<SchoolInspectionPartBModel> askList) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            for (int i = 0; i < askList.size(); i++) {
                ContentValues values = new ContentValues();
                SchoolInspectionPartBModel model = askList.get(i);
                values.put(INSPECTION_ID, model.getInspectionId());
                values.put(DISE_CODE, model.getDiseCode());
                values.put(USER_ID, model.getUserId());
                values.put(QUE_ID, model.getQuestionId());
                values.put(QUE_CATEGORY_ID, model.getCategoryId());
                values.put(OBSERVATION_ID, model.getObservationId());
                values.put(INSPECTION_DATE, getSystemDate());
                values.put(SELECTED_RADIO_BUTTON_POSITION, model.getSelectedRadioButton());
                db.insert(TABLE_SCHOOL_INSPECTION_PART_B, null, values);
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the saved radio button position for one question of one inspection, read from the
     * first matching part B row. When nothing matches, or any step throws, the initial value 4 is
     * returned unchanged.
     */
    public int getCheckedAnswer(int inspectionId, int questionId) {
        int selected = 4;
        // Both ids are concatenated into the text as quoted literals, which the integer columns
        // convert back to numbers for the comparison.
        String selectQuery = "SELECT " + SELECTED_RADIO_BUTTON_POSITION + " FROM " + TABLE_SCHOOL_INSPECTION_PART_B + " WHERE " + INSPECTION_ID + "='" + inspectionId + "'" + " AND " + QUE_ID + "='" + questionId + "'";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                selected = cursor.getInt(cursor.getColumnIndex(SELECTED_RADIO_BUTTON_POSITION));
            }
            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return selected;
    }

    /**
     * Updates each listed question's part B row in place, matching on the inspectionID argument
     * and the model's question id. A question with no stored row gains nothing, because update
     * changes only existing rows. InspectionId is also rewritten from the model, so a model
     * carrying another id moves that row to the other inspection.
     */
    public void updatePartBInspection(int inspectionID, List<SchoolInspectionPartBModel> askList) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < askList.size(); i++) {
            ContentValues values = new ContentValues();
            SchoolInspectionPartBModel model = askList.get(i);
            values.put(INSPECTION_ID, model.getInspectionId());
            values.put(DISE_CODE, model.getDiseCode());
            values.put(USER_ID, model.getUserId());
            values.put(QUE_ID, model.getQuestionId());
            values.put(QUE_CATEGORY_ID, model.getCategoryId());
            values.put(OBSERVATION_ID, model.getObservationId());
            values.put(INSPECTION_DATE, getSystemDate());
            values.put(SELECTED_RADIO_BUTTON_POSITION, model.getSelectedRadioButton());
            // Matches every row for that inspection and question, so duplicate rows all receive
            // the same values.
            db.update(TABLE_SCHOOL_INSPECTION_PART_B, values, INSPECTION_ID + "='" + inspectionID + "' AND " + QUE_ID + "='" + model.getQuestionId() + "'", null);
        }
    }

    /**
     * Removes every part B row of one inspection and leaves the main inspection row and its flag
     * unchanged; insertInspectionPartB can then store a fresh set without duplicates.
     */
    public void deletePartBTableByInspectionId(int inspectionID) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selection = INSPECTION_ID + "=?";
        String[] selectionArgs = {String.valueOf(inspectionID)};
        db.delete(TABLE_SCHOOL_INSPECTION_PART_B, selection, selectionArgs);
        db.close();
    }

    /**
     * Returns the part B rows of one inspection in the order SQLite yields them, or an empty list
     * when there are none or the query fails. DiseCode is TEXT in this table but read with
     * getLong, which leaves SQLite to convert the stored text to a number.
     */
    public List<SchoolInspectionPartBModel> getPartBInspection(int inspectionID) {
        List<SchoolInspectionPartBModel> inspectionList = new ArrayList<SchoolInspectionPartBModel>();
        String selectQuery = "SELECT * FROM " + TABLE_SCHOOL_INSPECTION_PART_B + " WHERE " + INSPECTION_ID + "='" + inspectionID + "'";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    SchoolInspectionPartBModel model = new SchoolInspectionPartBModel();
                    model.setInspectionId(cursor.getInt(cursor.getColumnIndex(INSPECTION_ID)));
                    model.setUserId(cursor.getInt(cursor.getColumnIndex(USER_ID)));
                    model.setDiseCode(cursor.getLong(cursor.getColumnIndex(DISE_CODE)));
                    model.setQuestionId(cursor.getInt(cursor.getColumnIndex(QUE_ID)));
                    model.setObservationId(cursor.getInt(cursor.getColumnIndex(OBSERVATION_ID)));
                    model.setCategoryId(cursor.getInt(cursor.getColumnIndex(QUE_CATEGORY_ID)));
                    model.setSelectedRadioButton(cursor.getInt(cursor.getColumnIndex(SELECTED_RADIO_BUTTON_POSITION)));
                    inspectionList.add(model);
                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
            e.printStackTrace();
        }
        return inspectionList;
    }


    /**
     * Deletes every inspection row with this DISE code for all users. Part B, image, enrollment
     * and last-inspection rows that point at those ids stay in their tables.
     */
    public void deleteInpectionIfPresent(String diseCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selection = DISE_CODE + "=?";
        String[] selectionArgs = {diseCode};
        db.delete(TABLE_SCHOOL_INSPECTION, selection, selectionArgs);
        db.close();
    }


    /**
     * Marks one inspection as uploaded by storing true, kept by SQLite as 1; the readers that copy
     * this flag turn any value above zero into true.
     */
    public void updateUploadStatus(int inspectionId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(IS_INSPECTION_UPLOADED, true);
            db.update(TABLE_SCHOOL_INSPECTION, cv, INSPECTION_ID + "='" + inspectionId + "'", null);
            db.close();
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Sets the part B flag on the row that matches all three values: DISE code, user and
     * inspection id. This removes that row from getSchoolWherePartBIsNotFilled. If no row matches,
     * nothing changes and no error is raised.
     */
    public void updatePartBStatus(String userID, String diseCode, int inspectionId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(IS_INSPECTED_PART_B, true);
            // The two placeholders bind DISE code then user id, in that order, while the
            // inspection id is written into the text.
            db.update(TABLE_SCHOOL_INSPECTION, cv, DISE_CODE + "=? AND " + USER_ID + "=? AND " + INSPECTION_ID + "='" + inspectionId + "'",
                    new String[]{String.valueOf(diseCode), String.valueOf(userID)});
            db.close();
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }


    /**
     * Lists one user's inspections of one school on one date. The date is compared as exact text,
     * so it must match the stored form, such as getSystemDate's day/month/year with slashes; the
     * same day written with dashes finds nothing. The upload flag is not read here, so it keeps
     * the model's default.
     */
    public List<SchoolInspectionModel> getSchoolInspectionByDate(String userId, String diseCode, String date) {

        List<SchoolInspectionModel> inspectionSchoolList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_SCHOOL_INSPECTION + " WHERE " + DISE_CODE + "=?" + " AND " + USER_ID + "=?" + " AND " + INSPECTION_DATE + "=?";

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Arguments bind in placeholder order: DISE code, user id, then date.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(diseCode), String.valueOf(userId), String.valueOf(date)});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    SchoolInspectionModel model = new SchoolInspectionModel();
                    model.setInspectionId(cursor.getInt(cursor.getColumnIndex(INSPECTION_ID)));
                    model.setUserId(cursor.getInt(cursor.getColumnIndex(USER_ID)));
                    model.setDiseCode(cursor.getLong(cursor.getColumnIndex(DISE_CODE)));
                    model.setDate(cursor.getString(cursor.getColumnIndex(INSPECTION_DATE)));
                    model.setReasonForClose(cursor.getString(cursor.getColumnIndex(INSPECTION_REASON_FOR_CLOSE)));
                    model.setEmpCode(cursor.getString(cursor.getColumnIndex(EMPLOYEE_CODE)));
                    model.setEmpMobileNo(cursor.getLong(cursor.getColumnIndex(EMPLOYEE_MOBILE_NUMBER)));
                    model.setRegularTech(cursor.getInt(cursor.getColumnIndex(REGULAR_TEACHER)));
                    model.setPresentRegularTech(cursor.getInt(cursor.getColumnIndex(PRESENT_REGULAR_TEACHER)));
                    model.setGuestTech(cursor.getInt(cursor.getColumnIndex(GUEST_TEACHER)));
                    model.setPresentGuestTech(cursor.getInt(cursor.getColumnIndex(PRESENT_GUEST_TEACHER)));
                    model.setUnAuthoAbsentTech(cursor.getInt(cursor.getColumnIndex(UNAUTHORIZED_ABSENT_TEACHER_COUNT)));
                    model.setUnAuthoAbsentTechIds(cursor.getString(cursor.getColumnIndex(UNAUTHORIZED_ABSENT_TEACHER_IDS)));
                    model.setOtherWorkTech(cursor.getInt(cursor.getColumnIndex(OTHER_WORK_ATTACHED_TEACHER)));
                    model.setLongLeaveTech(cursor.getInt(cursor.getColumnIndex(LONG_LEAVES_TEACHER)));
                    model.setApprovedLeavetech(cursor.getInt(cursor.getColumnIndex(APPROVED_LEAVES_TEACHER)));
                    model.setLatitude(cursor.getDouble(cursor.getColumnIndex(LATITUDE)));
                    model.setLongitude(cursor.getDouble(cursor.getColumnIndex(LONGITUDE)));
                    model.setSchoolOpen(cursor.getInt(cursor.getColumnIndex(INSPECTION_IS_SCHOOL_OPEN)));
                    inspectionSchoolList.add(model);

                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            db.close();

        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return inspectionSchoolList;
    }

    /**
     * Lists all of one user's inspections for one school. InspectionId and the upload flag are not
     * copied into these models, so they keep their defaults; getSchoolInspection(userId) and
     * getSchoolInspectionFromInspectionId do fill them.
     */
    public List<SchoolInspectionModel> getSchoolInspection(String userId, String diseCode) {

        List<SchoolInspectionModel> inspectionSchoolList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_SCHOOL_INSPECTION + " WHERE " + DISE_CODE + "=?" + " AND " + USER_ID + "=?";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(diseCode), String.valueOf(userId)});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    SchoolInspectionModel model = new SchoolInspectionModel();

                    model.setUserId(cursor.getInt(cursor.getColumnIndex(USER_ID)));
                    model.setDiseCode(cursor.getLong(cursor.getColumnIndex(DISE_CODE)));
                    model.setDate(cursor.getString(cursor.getColumnIndex(INSPECTION_DATE)));
                    model.setReasonForClose(cursor.getString(cursor.getColumnIndex(INSPECTION_REASON_FOR_CLOSE)));
                    model.setEmpCode(cursor.getString(cursor.getColumnIndex(EMPLOYEE_CODE)));
                    model.setEmpMobileNo(cursor.getLong(cursor.getColumnIndex(EMPLOYEE_MOBILE_NUMBER)));
                    model.setRegularTech(cursor.getInt(cursor.getColumnIndex(REGULAR_TEACHER)));
                    model.setPresentRegularTech(cursor.getInt(cursor.getColumnIndex(PRESENT_REGULAR_TEACHER)));
                    model.setGuestTech(cursor.getInt(cursor.getColumnIndex(GUEST_TEACHER)));
                    model.setPresentGuestTech(cursor.getInt(cursor.getColumnIndex(PRESENT_GUEST_TEACHER)));
                    model.setUnAuthoAbsentTech(cursor.getInt(cursor.getColumnIndex(UNAUTHORIZED_ABSENT_TEACHER_COUNT)));
                    model.setUnAuthoAbsentTechIds(cursor.getString(cursor.getColumnIndex(UNAUTHORIZED_ABSENT_TEACHER_IDS)));
                    model.setOtherWorkTech(cursor.getInt(cursor.getColumnIndex(OTHER_WORK_ATTACHED_TEACHER)));
                    model.setLongLeaveTech(cursor.getInt(cursor.getColumnIndex(LONG_LEAVES_TEACHER)));
                    model.setApprovedLeavetech(cursor.getInt(cursor.getColumnIndex(APPROVED_LEAVES_TEACHER)));
                    model.setLatitude(cursor.getDouble(cursor.getColumnIndex(LATITUDE)));
                    model.setLongitude(cursor.getDouble(cursor.getColumnIndex(LONGITUDE)));
                    model.setSchoolOpen(cursor.getInt(cursor.getColumnIndex(INSPECTION_IS_SCHOOL_OPEN)));
                    inspectionSchoolList.add(model);

                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return inspectionSchoolList;
    }

    /**
     * Lists every inspection of one user across all schools, including the id and the upload flag.
     */
    public List<SchoolInspectionModel> getSchoolInspection(String userId) {
        List<SchoolInspectionModel> inspectionSchoolList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_SCHOOL_INSPECTION + " WHERE " + USER_ID + "=?";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    SchoolInspectionModel model = new SchoolInspectionModel();
                    model.setUserId(cursor.getInt(cursor.getColumnIndex(USER_ID)));
                    model.setInspectionId(cursor.getInt(cursor.getColumnIndex(INSPECTION_ID)));
                    model.setDiseCode(cursor.getLong(cursor.getColumnIndex(DISE_CODE)));
                    model.setDate(cursor.getString(cursor.getColumnIndex(INSPECTION_DATE)));
                    model.setReasonForClose(cursor.getString(cursor.getColumnIndex(INSPECTION_REASON_FOR_CLOSE)));
                    model.setEmpCode(cursor.getString(cursor.getColumnIndex(EMPLOYEE_CODE)));
                    model.setEmpMobileNo(cursor.getLong(cursor.getColumnIndex(EMPLOYEE_MOBILE_NUMBER)));
                    model.setRegularTech(cursor.getInt(cursor.getColumnIndex(REGULAR_TEACHER)));
                    model.setPresentRegularTech(cursor.getInt(cursor.getColumnIndex(PRESENT_REGULAR_TEACHER)));
                    model.setGuestTech(cursor.getInt(cursor.getColumnIndex(GUEST_TEACHER)));
                    model.setPresentGuestTech(cursor.getInt(cursor.getColumnIndex(PRESENT_GUEST_TEACHER)));
                    model.setUnAuthoAbsentTech(cursor.getInt(cursor.getColumnIndex(UNAUTHORIZED_ABSENT_TEACHER_COUNT)));
                    model.setUnAuthoAbsentTechIds(cursor.getString(cursor.getColumnIndex(UNAUTHORIZED_ABSENT_TEACHER_IDS)));
                    model.setOtherWorkTech(cursor.getInt(cursor.getColumnIndex(OTHER_WORK_ATTACHED_TEACHER)));
                    model.setLongLeaveTech(cursor.getInt(cursor.getColumnIndex(LONG_LEAVES_TEACHER)));
                    model.setApprovedLeavetech(cursor.getInt(cursor.getColumnIndex(APPROVED_LEAVES_TEACHER)));
                    // Any stored value above zero counts as uploaded; updateUploadStatus writes 1.
                    model.setInspectUploaded(cursor.getInt(cursor.getColumnIndex(IS_INSPECTION_UPLOADED)) > 0);
                    model.setLatitude(cursor.getDouble(cursor.getColumnIndex(LATITUDE)));
                    model.setLongitude(cursor.getDouble(cursor.getColumnIndex(LONGITUDE)));
                    model.setSchoolOpen(cursor.getInt(cursor.getColumnIndex(INSPECTION_IS_SCHOOL_OPEN)));
                    inspectionSchoolList.add(model);

                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return inspectionSchoolList;
    }

    /**
     * Fetches one inspection by user and id into a fresh model. If no row matches, or the query
     * throws, the model comes back with only its default field values rather than null, so absence
     * cannot be detected with a null check.
     */
    public SchoolInspectionModel getSchoolInspectionFromInspectionId(int userId, int inspectionId) {
        SchoolInspectionModel model = new SchoolInspectionModel();
        // Both integers are written into the text as quoted literals, which SQLite converts to
        // numbers for the integer columns.
        String selectQuery = "SELECT * FROM " + TABLE_SCHOOL_INSPECTION + " WHERE " + USER_ID + "='" + userId + "'" + " AND " + INSPECTION_ID + "='" + inspectionId + "'";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                model.setInspectionId(cursor.getInt(cursor.getColumnIndex(INSPECTION_ID)));
                model.setUserId(cursor.getInt(cursor.getColumnIndex(USER_ID)));
                model.setDiseCode(cursor.getLong(cursor.getColumnIndex(DISE_CODE)));
                model.setDate(cursor.getString(cursor.getColumnIndex(INSPECTION_DATE)));
                model.setReasonForClose(cursor.getString(cursor.getColumnIndex(INSPECTION_REASON_FOR_CLOSE)));
                model.setEmpCode(cursor.getString(cursor.getColumnIndex(EMPLOYEE_CODE)));
                model.setEmpMobileNo(cursor.getLong(cursor.getColumnIndex(EMPLOYEE_MOBILE_NUMBER)));
                model.setRegularTech(cursor.getInt(cursor.getColumnIndex(REGULAR_TEACHER)));
                model.setPresentRegularTech(cursor.getInt(cursor.getColumnIndex(PRESENT_REGULAR_TEACHER)));
                model.setGuestTech(cursor.getInt(cursor.getColumnIndex(GUEST_TEACHER)));
                model.setPresentGuestTech(cursor.getInt(cursor.getColumnIndex(PRESENT_GUEST_TEACHER)));
                model.setUnAuthoAbsentTech(cursor.getInt(cursor.getColumnIndex(UNAUTHORIZED_ABSENT_TEACHER_COUNT)));
                model.setUnAuthoAbsentTechIds(cursor.getString(cursor.getColumnIndex(UNAUTHORIZED_ABSENT_TEACHER_IDS)));
                model.setOtherWorkTech(cursor.getInt(cursor.getColumnIndex(OTHER_WORK_ATTACHED_TEACHER)));
                model.setLongLeaveTech(cursor.getInt(cursor.getColumnIndex(LONG_LEAVES_TEACHER)));
                model.setApprovedLeavetech(cursor.getInt(cursor.getColumnIndex(APPROVED_LEAVES_TEACHER)));
                model.setInspectUploaded(cursor.getInt(cursor.getColumnIndex(IS_INSPECTION_UPLOADED)) > 0);
                model.setLatitude(cursor.getDouble(cursor.getColumnIndex(LATITUDE)));
                model.setLongitude(cursor.getDouble(cursor.getColumnIndex(LONGITUDE)));
                model.setSchoolOpen(cursor.getInt(cursor.getColumnIndex(INSPECTION_IS_SCHOOL_OPEN)));
            }
            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return model;
    }

    /**
     * Lists one user's inspections whose part B flag is still 0, meaning rows inserted or updated
     * since the last updatePartBStatus for them.
     */
    public List<SchoolInspectionModel> getSchoolWherePartBIsNotFilled(String userId) {
        List<SchoolInspectionModel> inspectionSchoolList = new ArrayList<>();
        // The literal '0' is compared as a number because the BOOL column has numeric affinity, so
        // it matches the stored 0 and not the 1 written for true.
        String selectQuery = "SELECT * FROM " + TABLE_SCHOOL_INSPECTION + " WHERE " + USER_ID + "=? AND " + IS_INSPECTED_PART_B + "='" + 0 + "'";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    SchoolInspectionModel model = new SchoolInspectionModel();
                    model.setUserId(cursor.getInt(cursor.getColumnIndex(USER_ID)));
                    model.setInspectionId(cursor.getInt(cursor.getColumnIndex(INSPECTION_ID)));
                    model.setDiseCode(cursor.getLong(cursor.getColumnIndex(DISE_CODE)));
                    model.setDate(cursor.getString(cursor.getColumnIndex(INSPECTION_DATE)));
                    model.setReasonForClose(cursor.getString(cursor.getColumnIndex(INSPECTION_REASON_FOR_CLOSE)));
                    model.setEmpCode(cursor.getString(cursor.getColumnIndex(EMPLOYEE_CODE)));
                    model.setEmpMobileNo(cursor.getLong(cursor.getColumnIndex(EMPLOYEE_MOBILE_NUMBER)));
                    model.setRegularTech(cursor.getInt(cursor.getColumnIndex(REGULAR_TEACHER)));
                    model.setPresentRegularTech(cursor.getInt(cursor.getColumnIndex(PRESENT_REGULAR_TEACHER)));
                    model.setGuestTech(cursor.getInt(cursor.getColumnIndex(GUEST_TEACHER)));
                    model.setPresentGuestTech(cursor.getInt(cursor.getColumnIndex(PRESENT_GUEST_TEACHER)));
                    model.setUnAuthoAbsentTech(cursor.getInt(cursor.getColumnIndex(UNAUTHORIZED_ABSENT_TEACHER_COUNT)));
                    model.setUnAuthoAbsentTechIds(cursor.getString(cursor.getColumnIndex(UNAUTHORIZED_ABSENT_TEACHER_IDS)));
                    model.setOtherWorkTech(cursor.getInt(cursor.getColumnIndex(OTHER_WORK_ATTACHED_TEACHER)));
                    model.setLongLeaveTech(cursor.getInt(cursor.getColumnIndex(LONG_LEAVES_TEACHER)));
                    model.setApprovedLeavetech(cursor.getInt(cursor.getColumnIndex(APPROVED_LEAVES_TEACHER)));
                    model.setInspectUploaded(cursor.getInt(cursor.getColumnIndex(IS_INSPECTION_UPLOADED)) > 0);
                    model.setLatitude(cursor.getDouble(cursor.getColumnIndex(LATITUDE)));
                    model.setLongitude(cursor.getDouble(cursor.getColumnIndex(LONGITUDE)));
                    model.setSchoolOpen(cursor.getInt(cursor.getColumnIndex(INSPECTION_IS_SCHOOL_OPEN)));
                    inspectionSchoolList.add(model);
                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return inspectionSchoolList;
    }

    /**
     * Adds one photo row per call. Nothing prevents a second row for the same photo type and
     * inspection, and updateSurveyImage would then overwrite both.
     */
    public void insertSurveyImage(ImageModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(USER_ID, model.getUserId());
        values.put(INSPECTION_ID, model.getInspectionId());
        values.put(DISE_CODE, model.getDiseCode());
        values.put(KEY_IMAGE, model.getCsWorkImage());
        values.put(KEY_DATE, model.getCsDate());
        values.put(KEY_PHOTO_TYPE_ID, model.getPhotoTypeId());

        db.insert(TABLE_IMAGE, null, values);
        db.close();
    }

    /**
     * Lists the photos of one inspection for one user, or an empty list if there are none or the
     * query fails.
     */
    public List<ImageModel> getImages(String userId, int inspectID) {
        List<ImageModel> images = new ArrayList<>();
        // The inspection id is written into the text while the user id is bound to the single
        // placeholder.
        String selectQuery = "SELECT * FROM " + TABLE_IMAGE + " WHERE " + INSPECTION_ID + "='" + inspectID + "'" + " AND " + USER_ID + "=?";
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    ImageModel item = new ImageModel();
                    item.setUserId(cursor.getInt(cursor.getColumnIndex(USER_ID)));
                    item.setInspectionId(cursor.getInt(cursor.getColumnIndex(INSPECTION_ID)));
                    item.setDiseCode(cursor.getString(cursor.getColumnIndex(DISE_CODE)));
                    item.setCsWorkImage(cursor.getString(cursor.getColumnIndex(KEY_IMAGE)));
                    item.setPhotoTypeId(cursor.getInt(cursor.getColumnIndex(KEY_PHOTO_TYPE_ID)));
                    item.setCsDate(cursor.getString(cursor.getColumnIndex(KEY_DATE)));
                    images.add(item);
                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return images;
    }

    /**
     * Adds one enrollment row per call, so a caller stores one row per class. Existing rows are
     * never replaced here; saving a class twice gives two rows, and getEnrolledStudentClassWise
     * then keeps the later one it reads.
     */
    public void insertEnrollment(EnrolledStudent enrolledStudent) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(USER_ID, enrolledStudent.getUserId());
        values.put(INSPECTION_ID, enrolledStudent.getInspectionId());
        values.put(DISE_CODE, enrolledStudent.getDiseCode());
        values.put(KEY_CLASS, enrolledStudent.getStudentClass());
        values.put(KEY_BOYS_COUNT, enrolledStudent.getBoyRegCount());
        values.put(KEY_BOYS_PRESENT_COUNT, enrolledStudent.getBoyPresentCount());
        values.put(KEY_GIRLS_COUNT, enrolledStudent.getGirlsRegCount());
        values.put(KEY_GIRLS_PRESENT_COUNT, enrolledStudent.getGirlsPresentCount());
        values.put(KEY_SUM_COUNT, enrolledStudent.getSumRegCount());
        values.put(KEY_SUM_ABSENT_COUNT, enrolledStudent.getSumAbsentCount());
        values.put(KEY_REG_CWSN_COUNT, enrolledStudent.getRegCWSNCount());
        values.put(KEY_REG_PRE_AVG, enrolledStudent.getRegPreAverage());
        db.insert(TABLE_STUDENT_ENROLLED, null, values);
        db.close();
    }

    /**
     * Returns every class row recorded for one user, school and inspection, or an empty list.
     * InspectionId is not copied back into the models.
     */
    public List<EnrolledStudent> getEnrolledStudentList(String userId, String diseCode, int inspectionID) {

        List<EnrolledStudent> enrolledStudentList = new ArrayList<>();
        // The placeholders bind DISE code then user id; the inspection id is concatenated as a
        // quoted literal.
        String selectQuery = "SELECT * FROM " + TABLE_STUDENT_ENROLLED + " WHERE " + DISE_CODE + "=?" + " AND " + USER_ID + "=? " + " AND " + INSPECTION_ID + "='" + inspectionID + "'";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(diseCode), String.valueOf(userId)});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    EnrolledStudent model = new EnrolledStudent();
                    model.setUserId(cursor.getInt(cursor.getColumnIndex(USER_ID)));
                    model.setStudentClass(cursor.getInt(cursor.getColumnIndex(KEY_CLASS)));
                    model.setDiseCode(cursor.getString(cursor.getColumnIndex(DISE_CODE)));
                    model.setBoyRegCount(cursor.getInt(cursor.getColumnIndex(KEY_BOYS_COUNT)));
                    model.setBoyPresentCount(cursor.getInt(cursor.getColumnIndex(KEY_BOYS_PRESENT_COUNT)));
                    model.setGirlsRegCount(cursor.getInt(cursor.getColumnIndex(KEY_GIRLS_COUNT)));
                    model.setGirlsPresentCount(cursor.getInt(cursor.getColumnIndex(KEY_GIRLS_PRESENT_COUNT)));
                    model.setSumRegCount(cursor.getInt(cursor.getColumnIndex(KEY_SUM_COUNT)));
                    model.setSumAbsentCount(cursor.getInt(cursor.getColumnIndex(KEY_SUM_ABSENT_COUNT)));
                    model.setRegCWSNCount(cursor.getInt(cursor.getColumnIndex(KEY_REG_CWSN_COUNT)));
                    model.setRegPreAverage(cursor.getInt(cursor.getColumnIndex(KEY_REG_PRE_AVG)));
                    enrolledStudentList.add(model);
                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return enrolledStudentList;

    }

    /**
     * Looks up one class for a user and school with no inspection filter, so rows from every
     * inspection of that school match. Each row overwrites the same model, so the values from the
     * last row the cursor returns win. With no match the model keeps its defaults instead of
     * becoming null.
     */
    public EnrolledStudent getEnrolledStudentClassWise(String userId, String diseCode, String classId) {
        EnrolledStudent model = new EnrolledStudent();
        String selectQuery = "SELECT * FROM " + TABLE_STUDENT_ENROLLED + " WHERE " + DISE_CODE + "=?" + " AND " + USER_ID + "=? AND " + KEY_CLASS + "=?";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(diseCode), String.valueOf(userId), String.valueOf(classId)});
            if (cursor.moveToFirst()) {
                do {
                    model.setUserId(cursor.getInt(cursor.getColumnIndex(USER_ID)));
                    model.setStudentClass(cursor.getInt(cursor.getColumnIndex(KEY_CLASS)));
                    model.setDiseCode(cursor.getString(cursor.getColumnIndex(DISE_CODE)));
                    model.setBoyRegCount(cursor.getInt(cursor.getColumnIndex(KEY_BOYS_COUNT)));
                    model.setBoyPresentCount(cursor.getInt(cursor.getColumnIndex(KEY_BOYS_PRESENT_COUNT)));
                    model.setGirlsRegCount(cursor.getInt(cursor.getColumnIndex(KEY_GIRLS_COUNT)));
                    model.setGirlsPresentCount(cursor.getInt(cursor.getColumnIndex(KEY_GIRLS_PRESENT_COUNT)));
                    model.setSumRegCount(cursor.getInt(cursor.getColumnIndex(KEY_SUM_COUNT)));
                    model.setSumAbsentCount(cursor.getInt(cursor.getColumnIndex(KEY_SUM_ABSENT_COUNT)));
                    model.setRegCWSNCount(cursor.getInt(cursor.getColumnIndex(KEY_REG_CWSN_COUNT)));
                    model.setRegPreAverage(cursor.getInt(cursor.getColumnIndex(KEY_REG_PRE_AVG)));
                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return model;
    }


    /**
     * Returns each category that has at least one question in the question table, listed once
     * thanks to DISTINCT on the two selected columns. An empty list comes back when either table
     * is empty or the query fails.
     */
    public List<CategoryModel> getCategoriesForSchool() {
        List<CategoryModel> queCategoryList = new ArrayList<>();
        // SQLite treats identifiers without regard to case, so the lowercase tc in the join
        // condition refers to the TC alias.
        String selectQuery =
                "select distinct " +
                        "TC." + QUE_CATEGORY_ID + ", TC." + QUE_CATEGORY_NAME + "\n" +
                        "from  " + TABLE_QUE_CATEGORY + " TC" + "\n" +
                        "inner join " + TABLE_QUE + " TQ" + " on TQ." + QUE_CATEGORY_ID + "=tc." + QUE_CATEGORY_ID + "\n" +
                        "left join" + "(" + "\n" +
                        "SELECT " + "TQ." + QUE_ID + "," + "TQ." + QUE + ", TQ." + QUE_CATEGORY_ID + " FROM " + TABLE_QUE + " TQ " + "\n" +
                        "                inner join " + TABLE_QUE_MONTH_WISE + " TQMW " + "\n" +
                        "                 on TQ." + QUE_ID + "= TQMW." + QUE_ID + " \n" +
                        "                where TQMW." + YEAR_ID + "=9 AND TQMW." + MONTH_NO + "=11 AND TQMW." + SCHOOL_CATEGORY_ID + "=1" + "\n" +
                        ")" + "t1 on t1." + QUE_CATEGORY_ID + "=TC." + QUE_CATEGORY_ID;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    CategoryModel cm = new CategoryModel();
                    // The result columns come back named CategoryId and CategoryName without the
                    // alias prefix, so the lookups by plain column name work.
                    cm.setCategoryId(cursor.getInt(cursor.getColumnIndex(QUE_CATEGORY_ID)));
                    cm.setCategoryName(cursor.getString(cursor.getColumnIndex(QUE_CATEGORY_NAME)));
                    queCategoryList.add(cm);
                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return queCategoryList;
    }

    /**
     * Adds one previous-inspection row tied to an inspection id. Any error is printed and
     * swallowed, so the caller gets no sign that the row was not stored.
     */
    public void insertLastInspectionDetails(LastInpectionModel model) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(INSPECTION_ID, model.getInspectionId());
            values.put(USER_ID, model.getUserId());
            values.put(DISE_CODE, model.getDiseCode());
            values.put(KEY_LAST_INSPEC_DATE, model.getLastInspecDate());
            values.put(KEY_LAST_INSPECTOR_DEPT, model.getLastInspecDepartment());
            values.put(KEY_LAST_INSPECTOR_DEPT_UNIQUE_CODE, model.getInspectorUniqueCode());
            values.put(KEY_LAST_INSPECTOR_DEPT_POSITION, model.getInspectorPosition());
            values.put(KEY_PREV_INSPECTION_ORDER, model.getInspectionOrder());
            values.put(KEY_PREV_INSPECTION_STATUS, model.getInspectionStatus());
            values.put(KEY_ODER_FOLLOW_DETAILS, model.getInspectionOrderFollowDetails());
            db.insert(TABLE_LAST_INSPEC_DETAILS, null, values);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the previous-inspection details for one user, school and inspection into one model. If
     * several rows match, the last one read wins; with none, the model keeps its defaults. Columns
     * declared INTEGER are read with getString, which hands back the stored value as text.
     */
    public LastInpectionModel getlastInspection(String userId, String diseCode, int inspectionID) {
        LastInpectionModel lastInpectionModel = new LastInpectionModel();
        String selectQuery = "SELECT * FROM " + TABLE_LAST_INSPEC_DETAILS + " WHERE " + DISE_CODE + "=?" + " AND " + USER_ID + "=?" + " AND " + INSPECTION_ID + "='" + inspectionID + "'";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(diseCode), String.valueOf(userId)});
            if (cursor.moveToFirst()) {
                do {
                    lastInpectionModel.setUserId(cursor.getInt(cursor.getColumnIndex(USER_ID)));
                    lastInpectionModel.setDiseCode(cursor.getString(cursor.getColumnIndex(DISE_CODE)));
                    lastInpectionModel.setLastInspecDate(cursor.getString(cursor.getColumnIndex(KEY_LAST_INSPEC_DATE)));
                    lastInpectionModel.setLastInspecDepartment(cursor.getString(cursor.getColumnIndex(KEY_LAST_INSPECTOR_DEPT)));
                    lastInpectionModel.setInspectorUniqueCode(cursor.getString(cursor.getColumnIndex(KEY_LAST_INSPECTOR_DEPT_UNIQUE_CODE)));
                    lastInpectionModel.setInspectorPosition(cursor.getString(cursor.getColumnIndex(KEY_LAST_INSPECTOR_DEPT_POSITION)));
                    lastInpectionModel.setInspectionOrder(cursor.getString(cursor.getColumnIndex(KEY_PREV_INSPECTION_ORDER)));
                    lastInpectionModel.setInspectionStatus(cursor.getString(cursor.getColumnIndex(KEY_PREV_INSPECTION_STATUS)));
                    lastInpectionModel.setInspectionOrderFollowDetails(cursor.getString(cursor.getColumnIndex(KEY_ODER_FOLLOW_DETAILS)));
                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
            e.printStackTrace();
        }
        return lastInpectionModel;
    }

    /**
     * Empties the category table, which deleteMastersTable leaves in place; without this call
     * before insertQueCategory the categories pile up as duplicates.
     */
    public void deleteCategoryTabel() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_QUE_CATEGORY, null, null);
        db.close();
    }

    /**
     * Inserts each category as a new row without checking for an existing id. Repeated loads leave
     * duplicates; getCategoriesForSchool hides them with DISTINCT, but getCategory returns the
     * last name read for an id.
     */
    public void insertQueCategory(List<QueCategoryModel> queCategoryModelList) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < queCategoryModelList.size(); i++) {
            ContentValues values = new ContentValues();
            QueCategoryModel model = queCategoryModelList.get(i);
            values.put(QUE_CATEGORY_ID, model.getCategoryId());
            values.put(QUE_CATEGORY_NAME, model.getCategoryName());
            db.insert(TABLE_QUE_CATEGORY, null, values);
        }
        db.close();
    }

    /**
     * Empties the question table only; deleteMastersTable clears it as well, together with three
     * other master tables.
     */
    public void deleteQuestionTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_QUE, null, null);
        db.close();
    }

    /**
     * Inserts every question as a new row. Since the table has no key, this should follow
     * deleteQuestionTable or deleteMastersTable to avoid duplicate questions in getQuestion.
     */
    public void insertQue(List<Question> queModelList) {

        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < queModelList.size(); i++) {
            Question model = queModelList.get(i);
            ContentValues values = new ContentValues();
            values.put(QUE_CATEGORY_ID, model.getCategoryId());
            values.put(QUE_ID, model.getQuestionId());
            values.put(QUE, model.getQuestion());
            db.insert(TABLE_QUE, null, values);
        }
        db.close();
    }


    /**
     * Empties the month-wise schedule; until insertQueMonthWise runs again, getQuestion finds no
     * year or month and returns an empty list.
     */
    public void deleteQueMonthWiseTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_QUE_MONTH_WISE, null, null);
        db.close();
    }

    /**
     * Stores one schedule row per entry, linking a question to a year id, month number and school
     * category.
     */
    public void insertQueMonthWise(List<QueMonthWiseModel> monthWiseModelList) {

        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < monthWiseModelList.size(); i++) {
            QueMonthWiseModel model = monthWiseModelList.get(i);
            ContentValues values = new ContentValues();
            values.put(YEAR_ID, model.getYearNo());
            values.put(MONTH_NO, model.getMonthNo());
            values.put(QUE_ID, model.getQuestionId());
            values.put(SCHOOL_CATEGORY_ID, model.getSchoolCatId());
            // IsActive is written as 0 for every row, whatever the model holds.
            values.put(IS_ACTIVE, 0);
            db.insert(TABLE_QUE_MONTH_WISE, null, values);
        }
        db.close();
    }

    /**
     * Returns the questions of one category that are scheduled for the newest year and month
     * stored and for the school's category. The school category is looked up from the school
     * details by DISE code. If the code is missing there, the subquery yields NULL, equality with
     * NULL is never true, and the list comes back empty.
     */
    public List<Question> getQuestion(int catId, String diseCode) {
        List<Question> queModelList = new ArrayList<>();
        // Worked example: with schedule rows for year 8 month 12, year 9 month 3 and year 9 month
        // 5, the newest year is 9 and the newest month within year 9 is 5, so only year 9 month 5
        // rows qualify. Month 12 is ignored because it belongs to year 8. SQLite matches column
        // names without regard to case, so yearID refers to YearId.
        String selectQuery1 = "SELECT TQ." + QUE_ID + "," + "TQ." + QUE + "," + " TQ." + QUE_CATEGORY_ID
                + " FROM " + TABLE_QUE
                + " TQ inner join " + TABLE_QUE_MONTH_WISE + " TQMW"
                + " on TQ." + QUE_ID + "= TQMW." + QUE_ID
                + " where TQMW." + YEAR_ID + "=" + "(select max(yearID) from TableQueMonthWise)"
                + " AND " + " TQMW." + MONTH_NO + "=(Select max(MonthNo) from TableQueMonthWise  where YearId=(select max(yearID) from TableQueMonthWise))"
                + " AND " + "TQMW." + SCHOOL_CATEGORY_ID + "=(select " + SCHOOL_CATEGORY_ID
                + " from " + TABLE_SCHOOL_DETAILS + " where " + DISE_CODE + "=?)" + " "
                + " AND " + "TQ." + QUE_CATEGORY_ID + "=" + catId;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery1, new String[]{String.valueOf(diseCode)});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Question model = new Question();
                    model.setQuestionId(cursor.getInt(cursor.getColumnIndex(QUE_ID)));
                    model.setQuestion(cursor.getString(cursor.getColumnIndex(QUE)));
                    model.setCategoryId(cursor.getInt(cursor.getColumnIndex(QUE_CATEGORY_ID)));
                    queModelList.add(model);
                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return queModelList;
    }


    /**
     * Empties all answer options; getAnswerByQueID then returns only its placeholder entry.
     */
    public void deleteObservationTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_OBSERVATION, null, null);
        db.close();
    }

    /**
     * Inserts every answer option as a new row, so loading twice without a prior delete doubles
     * the options each question shows.
     */
    public void insertObservation(List<Answer> observationModelAnswerList) {
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < observationModelAnswerList.size(); i++) {
            Answer model = observationModelAnswerList.get(i);
            ContentValues values = new ContentValues();
            values.put(QUE_ID, model.getQuestionId());
            values.put(OBSERVATION_ID, model.getObservationId());
            values.put(ANSWER, model.getAnswer());
            db.insert(TABLE_OBSERVATION, null, values);
        }

        db.close();
    }

    /**
     * Empties the school details. Until insertSchoolDetails runs again, isDiseCodeExist returns
     * false, getDetailsFromDiseCode returns null, and getQuestion returns nothing for any school.
     */
    public void deleteSchoolDetailsTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SCHOOL_DETAILS, null, null);
    }

    /**
     * Inserts one school details row per entry. A failure on one school is printed and the loop
     * continues with the next, so the load finishes with whatever rows succeeded.
     */
    public void insertSchoolDetails(List<SchoolDetailsModel> schoolDetailsModels) {
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < schoolDetailsModels.size(); i++) {
            SchoolDetailsModel model = schoolDetailsModels.get(i);
            ContentValues values = new ContentValues();
            values.put(DISTRICT, model.getDistrict());
            values.put(BLOCK, model.getBlock());
            values.put(SCHOOL_ID, model.getSchoolId());
            values.put(DISTRICT_ID, model.getDistrictId());
            values.put(BLOCK_ID, model.getBlockId());
            values.put(DISE_CODE, model.getDiseCode());
            values.put(SCHOOL, model.getSchool());
            values.put(SCHOOL_CATEGORY_ID, model.getSchoolCategory());
            try {
                db.insert(TABLE_SCHOOL_DETAILS, null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        db.close();
    }

    /**
     * Empties the photo type list, which deleteMastersTable leaves in place; call it before
     * insertImageType to avoid duplicate types.
     */
    public void deleteImageTypeTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_IMAGE_TYPES, null, null);
    }

    /**
     * Inserts every photo type as a new row in list order, which is also the order
     * getImageTypeList usually returns them in.
     */
    public void insertImageType(List<ImageTypeModel> imageTypeModels) {
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < imageTypeModels.size(); i++) {
            ImageTypeModel model = imageTypeModels.get(i);
            ContentValues values = new ContentValues();
            values.put(TYPE_ID, model.getTypeId());
            values.put(PHOTO_TYPES, model.getPhotoTypes());
            db.insert(TABLE_IMAGE_TYPES, null, values);
        }

        db.close();
    }

    /**
     * Returns every stored photo type, or an empty list when there are none or the query fails.
     */
    public List<ImageTypeModel> getImageTypeList() {
        List<ImageTypeModel> imageTypeModels = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_IMAGE_TYPES;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    ImageTypeModel model = new ImageTypeModel();
                    model.setTypeId(cursor.getInt(cursor.getColumnIndex(TYPE_ID)));
                    model.setPhotoTypes(cursor.getString(cursor.getColumnIndex(PHOTO_TYPES)));
                    imageTypeModels.add(model);

                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            db.close();

        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return imageTypeModels;
    }

    /**
     * Clears four master tables: questions, month-wise schedule, answer options and school
     * details. Categories, photo types and menu entries are kept and have their own delete
     * methods.
     */
    public void deleteMastersTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_QUE, null, null);
        db.delete(TABLE_QUE_MONTH_WISE, null, null);
        db.delete(TABLE_OBSERVATION, null, null);
        db.delete(TABLE_SCHOOL_DETAILS, null, null);
    }

    /**
     * True when at least one school details row has this DISE code. False when none does or when
     * the query throws. The comparison is textual, because the column is TEXT.
     */
    public boolean isDiseCodeExist(String diseCode, String uId) {
        boolean isDiseCodeExist = false;
        String selectQuery = "SELECT * FROM " + TABLE_SCHOOL_DETAILS + " WHERE " + DISE_CODE + "=?";

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(diseCode)});
            if (cursor.moveToFirst()) {
                do {
                    isDiseCodeExist = true;
                    String diseCodee = cursor.getString(cursor.getColumnIndex(DISE_CODE));
                    System.out.print("DiseCode == " + diseCodee);
                } while (cursor.moveToNext());
            } else {
                isDiseCodeExist = false;
            }
            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return isDiseCodeExist;
    }

    /**
     * Returns the school details for a DISE code, or null when no row matches or the query fails.
     * With duplicate rows, a new model is built per row and the last one is kept. Ids declared
     * INTEGER are read back as strings.
     */
    public SchoolDetailsModel getDetailsFromDiseCode(String diseCode) {
        SchoolDetailsModel model = null;
        String selectQuery = "SELECT * FROM " + TABLE_SCHOOL_DETAILS + " WHERE " + DISE_CODE + "=?";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(diseCode)});
            if (cursor.moveToFirst()) {
                do {
                    model = new SchoolDetailsModel();
                    model.setSchool(cursor.getString(cursor.getColumnIndex(SCHOOL)));
                    model.setDiseCode(cursor.getString(cursor.getColumnIndex(DISE_CODE)));
                    model.setSchoolId(cursor.getString(cursor.getColumnIndex(SCHOOL_ID)));
                    model.setDistrict(cursor.getString(cursor.getColumnIndex(DISTRICT)));
                    model.setDistrictId(cursor.getString(cursor.getColumnIndex(DISTRICT_ID)));
                    model.setBlock(cursor.getString(cursor.getColumnIndex(BLOCK)));
                    model.setBlockId(cursor.getString(cursor.getColumnIndex(BLOCK_ID)));
                    model.setSchoolCategory(cursor.getInt(cursor.getColumnIndex(SCHOOL_CATEGORY_ID)));
                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return model;
    }

    /**
     * Looks for an inspection of this school on the given date for any user. It returns the stored
     * date text, which equals currentDate when such a row exists, or an empty string when none
     * exists or the query fails.
     */
    public String checkInspectionByDate(String currentDate, String diseCode) {
        String selectQuery = "SELECT * FROM " + TABLE_SCHOOL_INSPECTION + " WHERE " + INSPECTION_DATE + "=?" + " " + " AND " + DISE_CODE + "=?";
        String date = "";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(currentDate), String.valueOf(diseCode)});
            if (cursor.moveToFirst()) {
                do {
                    date = cursor.getString(cursor.getColumnIndex(INSPECTION_DATE));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return date;
    }

    /**
     * Returns the name of one category, or an empty string when the id is unknown or the query
     * fails; with duplicate rows, the last name read wins.
     */
    public String getCategory(int catID) {
        String categoryName = "";
        String selectQuery = "SELECT * FROM " + TABLE_QUE_CATEGORY + " WHERE " + QUE_CATEGORY_ID + "='" + catID + "'";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    categoryName = cursor.getString(cursor.getColumnIndex(QUE_CATEGORY_NAME));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return categoryName;
    }

    /**
     * Returns the answer options of one question, headed by a placeholder entry.
     */
    public List<Answer> getAnswerByQueID(int queID) {
        List<Answer> ansList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_OBSERVATION + " WHERE " + QUE_ID + "='" + queID + "'";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            // The placeholder is added before the stored rows, so index 0 always holds it and real
            // options start at index 1; two stored options give a list of three.
            Answer answerModel = new Answer();
            answerModel.setAnswer("Select");
            answerModel.setObservationId(0);
            ansList.add(answerModel);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Answer model = new Answer();
                    model.setAnswer(cursor.getString(cursor.getColumnIndex(ANSWER)));
                    model.setObservationId(cursor.getInt(cursor.getColumnIndex(OBSERVATION_ID)));
                    ansList.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.v("Problem", e.getMessage());
        }
        return ansList;
    }


    /**
     * Formats the device's current local date as two-digit day, two-digit month and four-digit
     * year separated by slashes. Part B dates and updated inspection dates are written with it, so
     * date lookups only match text in exactly this form.
     */
    public String getSystemDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    /**
     * Replaces the photo of one type within one inspection. The position argument is compared with
     * the stored photo type id, not with a list index, and every field, including the type id, is
     * overwritten from the model. If no photo of that type exists yet, nothing is written, so a
     * first photo has to go through insertSurveyImage.
     */
    public void updateSurveyImage(ImageModel imageModel, int position, int inspectId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(USER_ID, imageModel.getUserId());
        values.put(INSPECTION_ID, imageModel.getInspectionId());
        values.put(DISE_CODE, imageModel.getDiseCode());
        values.put(KEY_IMAGE, imageModel.getCsWorkImage());
        values.put(KEY_DATE, imageModel.getCsDate());
        values.put(KEY_PHOTO_TYPE_ID, imageModel.getPhotoTypeId());
        // Both values are concatenated into the WHERE text as quoted literals, which the integer
        // columns convert back to numbers.
        db.update(TABLE_IMAGE, values, KEY_PHOTO_TYPE_ID + "='" + position + "'" + " AND " + INSPECTION_ID + "='" + inspectId + "'", null);
        db.close();
    }


    // DB Queries for Dynamic Menu

    public void deleteDynamicFunctions() {
        // Empties the menu table. Because ID is a primary key, reloading without this call makes
        // every already-present ID fail to insert.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DYNAMIC_FUNCTION, null, null);
        db.close();
    }

    /**
     * Inserts one menu row per entry. A row whose ID already exists is rejected by insert, which
     * returns -1 rather than throwing, and the loop moves on to the next entry.
     */
    public void insertDynamicFunctions(List<DynamicFunction> dynamicFunctionList) {

        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < dynamicFunctionList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(KEY_ID, dynamicFunctionList.get(i).getId());
            values.put(KEY_SCREEN_ID, dynamicFunctionList.get(i).getScreenId());
            values.put(KEY_CAPTION, dynamicFunctionList.get(i).getButtonText());
            // The boolean is stored as 1 or 0 in the BOOL column.
            values.put(KEY_IS_ACTIVE, dynamicFunctionList.get(i).isActive());
            values.put(KEY_PARENT_SCREEN_ID, dynamicFunctionList.get(i).getParentScreenId());
            values.put(KEY_URL, dynamicFunctionList.get(i).getWebUrl());
            values.put(KEY_FUNCTION_ICON, dynamicFunctionList.get(i).getFunctionIcon());

            db.insert(TABLE_DYNAMIC_FUNCTION, null, values);
        }

        db.close(); // Closing database connection
    }

    /**
     * Returns menu rows whose screenId equals fid and whose parent id is the text '3'. Unlike most
     * readers here it has no try block, so a database error reaches the caller.
     */
    public List<DynamicFunction> getDynamicFunctions(String fid) {
        List<DynamicFunction> dynamicFunctionList = new ArrayList<>();
        String selectQuery = "SELECT *  FROM " + TABLE_DYNAMIC_FUNCTION + " WHERE " + KEY_SCREEN_ID + "= ? " + "AND " + KEY_PARENT_SCREEN_ID + "='3'";

        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(fid)});
        if (cursor.moveToFirst()) {
            do {
                DynamicFunction df = new DynamicFunction();
                // Columns are read by position in onCreate's order, so reordering that table
                // breaks these reads. Positions 1 and 3 (screenId and isActive) are not copied
                // into the model.
                df.setId(cursor.getString(0));
                df.setButtonText(cursor.getString(2));
                df.setParentScreenId(cursor.getString(4));
                df.setWebUrl(cursor.getString(5));
                df.setFunctionIcon(cursor.getString(6));
                dynamicFunctionList.add(df);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dynamicFunctionList;
    }

    /**
     * Returns the menu rows whose parent id equals the given id, compared as text because
     * pScreenId is TEXT; for example, id 7 becomes '7' in the query. The rows are read by position
     * in the same way as in getDynamicFunctions.
     */
    public List<DynamicFunction> getDFChildren(int id) {
        List<DynamicFunction> dynamicFunctionList = new ArrayList<>();
        String selectQuery = "SELECT *  FROM " + TABLE_DYNAMIC_FUNCTION + " WHERE " + KEY_PARENT_SCREEN_ID + "= '" + id + "'";

        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                DynamicFunction df = new DynamicFunction();
                df.setId(cursor.getString(0));
                df.setButtonText(cursor.getString(2));
                df.setParentScreenId(cursor.getString(4));
                df.setWebUrl(cursor.getString(5));
                df.setFunctionIcon(cursor.getString(6));
                dynamicFunctionList.add(df);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return dynamicFunctionList;
    }
}
