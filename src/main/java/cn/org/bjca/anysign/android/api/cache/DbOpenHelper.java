/*
 * Opens the given database file at version 1; onCreate creates nothing because DbAdapter.open
 * makes tables on demand.
 */
package cn.org.bjca.anysign.android.api.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    
    public DbOpenHelper(Context context, String dbFile) {
        super(context, dbFile, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	//DbAdapter处理首次创建表的操作
    }
    
    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	new StringBuilder()
    	.append("Upgrading database from version ")
    	.append(oldVersion)
    	.append(" to ")
    	.append(newVersion)
    	.append(", which will destroy all old data");

    	// Runs only when a higher version is requested; it drops the "titles" table if present and
    	// then calls the empty onCreate.
    	db.execSQL("DROP TABLE IF EXISTS titles");
    	onCreate(db);
    }    
}
