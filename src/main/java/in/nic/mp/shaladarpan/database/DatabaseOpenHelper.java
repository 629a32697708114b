/*
 * Points SQLiteAssetHelper at the bundled file BlockMasters.sqlite at schema version 1;
 * DatabaseAccess uses it as its open helper.
 */
package in.nic.mp.shaladarpan.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * This calss opens database
 */

public class DatabaseOpenHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "BlockMasters.sqlite";
    private static final int DATABASE_VERSION = 1;

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
