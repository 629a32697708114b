/*
 * Gives the app read access to a bundled SQLite database through one shared instance. Callers get
 * it with getInstance, call open to obtain the database from DatabaseOpenHelper, run the query
 * methods, then call close. Each query walks a Cursor from its first row to past its last, copies
 * two columns per row into a model object, and closes the cursor before returning the list.
 */
package in.nic.mp.shaladarpan.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.nic.mp.shaladarpan.model.Blocks;
import in.nic.mp.shaladarpan.model.District;
import in.nic.mp.shaladarpan.model.School;

import java.util.ArrayList;
import java.util.List;

/**
 * This is class connects with database
 */

public class DatabaseAccess {
    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    private static DatabaseAccess instance;

    public DatabaseAccess() {

    }

    /**
     * Private constructor to avoid object creation from outside classes.
     *
     * @param context
     */
    private DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Return a singleton instance of DatabaseAccess.
     *
     * @param context
     * @return
     */
    public static DatabaseAccess getInstance(Context context) {
        // The first call's Context builds the helper; on later calls the Context argument is
        // ignored and the same instance is returned.
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    /**
     * Open the database connection.
     */
    public void open() {
        // This must run before any query method, because every query uses this field.
        // SQLiteAssetHelper copies the bundled database file out of the app's assets the first
        // time it is opened.
        this.database = openHelper.getWritableDatabase();
    }

    /**
     * Close the database connection.
     */
    public void close() {
        if (database != null) {
            this.database.close();
        }
    }

    /**
     * Read all districts from the database.
     *
     * @return a List of districts, headed by a "Select District" entry
     */
    public List<District> getDistricts() {
        List<District> dList = new ArrayList<District>();
        Cursor cursor = database.rawQuery("SELECT ID, District_Name FROM District ORDER bY District_Name", null);
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        cursor.moveToFirst();
        // Index 0 always holds a placeholder with id 0 and the name "Select District". Real
        // districts therefore start at index 1, and an empty table still yields a one-entry list.
        District selectDistrict = new District();
        selectDistrict.setDid(0);
        selectDistrict.setdName("Select District");
        dList.add(selectDistrict);
        while (!cursor.isAfterLast()) {
            District district = new District();
            district.setDid(cursor.getInt(0));
            district.setdName(cursor.getString(1));
            dList.add(district);
            cursor.moveToNext();
        }
        cursor.close();
        return dList;
    }

    public List<Blocks> getBlocks(int dId) {
        List<Blocks> bList = new ArrayList<Blocks>();
        // This returns only the given district's blocks, sorted by name, and reads the block id
        // column as a String.
        Cursor cursor = database.rawQuery("SELECT ID, Block_Name FROM Blocks WHERE District_ID='" + dId + "' ORDER BY Block_Name", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Blocks block = new Blocks();
            block.setbId(cursor.getString(0));
            block.setbName(cursor.getString(1));
            bList.add(block);
            cursor.moveToNext();
        }
        cursor.close();
        return bList;
    }


    public List<School> getSchoolTypes() {
        List<School> sList = new ArrayList<School>();
        // Columns are read by position, so in SchoolType column 0 must hold the numeric id and
        // column 1 the name.
        Cursor cursor = database.rawQuery("SELECT  *  from  SchoolType", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            School school = new School();
            school.setsId(cursor.getInt(0));
            school.setsName(cursor.getString(1));
            sList.add(school);
            cursor.moveToNext();
        }
        cursor.close();
        return sList;
    }
}
