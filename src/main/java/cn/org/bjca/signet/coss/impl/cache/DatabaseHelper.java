/*
 * Owns the signet_coss.db SQLite file at schema version 4, with one table coss_userinfos keyed by
 * _MSSP_ID. A fresh install creates the table directly; an upgrade from any version other than 4
 * rebuilds it, dropping it when empty or copying existing rows into the new layout.
 * SQLiteOpenHelper calls onCreate or onUpgrade the first time a connection is requested.
 */
package cn.org.bjca.signet.coss.impl.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;
    private DatabaseHelper(Context context) {
        //参数依次为Context、数据库名、CursorFactory、版本号
        super(context, "signet_coss.db", null, 4);
    }

    /**
     * Lazily created singleton; the first Context passed in is the one the helper keeps.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (null == instance) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _ALGO_VERSION defaults to '2', so rows inserted later carry 2 unless set.
        String CreateSql = "CREATE TABLE  IF NOT EXISTS coss_userinfos(" +
                "_MSSP_ID TEXT PRIMARY KEY," +
                "_KEY_ID TEXT," +
                "_TOKEN TEXT," +
                "_SM2_SIGN_RANDOM TEXT," +
                "_SM2_SIGN_CERT TEXT," +
                "_USER_NAME TEXT," +
                "_USER_PHONE TEXT," +
                "_FINGER_IV TEXT," +
                "_FINGER_ENC_RESULT TEXT," +
                "_ALGO_VERSION TEXT DEFAULT '2'" +
                ")";
        db.execSQL(CreateSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any older version goes through migrateTable; version 4 needs no change.
        switch (oldVersion) {
            case 4:
                break;
            default:
                migrateTable(db);
        }
    }

    /**
     * 更新表结构&数据迁移
     */
    private void migrateTable(SQLiteDatabase database) {
        boolean hasOldData = false;
        int totalCount = 0;

        // 检查旧表数据
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM coss_userinfos", null);
        // The row count chooses between a plain rebuild and a copy; the COUNT query requires
        // coss_userinfos to exist already.
        if (cursor.moveToFirst()) {
            totalCount = cursor.getInt(0);
            if (totalCount > 0) {
                hasOldData = true;
            }
        }
        cursor.close();

        String CreateSql = "CREATE TABLE  IF NOT EXISTS coss_userinfos(" +
                "_MSSP_ID TEXT PRIMARY KEY," +
                "_KEY_ID TEXT," +
                "_TOKEN TEXT," +
                "_SM2_SIGN_RANDOM TEXT," +
                "_SM2_SIGN_CERT TEXT," +
                "_USER_NAME TEXT," +
                "_USER_PHONE TEXT," +
                "_FINGER_IV TEXT," +
                "_FINGER_ENC_RESULT TEXT," +
                "_ALGO_VERSION TEXT DEFAULT '2'" +
                ")";

        if (!hasOldData) {
            // 无数据直接删表重建
            database.execSQL("DROP TABLE coss_userinfos");
            database.execSQL(CreateSql);
        } else {
            // 保留旧数据
            // 将旧表重命名
            database.execSQL("ALTER TABLE coss_userinfos RENAME TO temp_coss_userinfos");

            // 新表
            database.execSQL(CreateSql);

            // Copies the nine shared columns by name, so the old table must have all of them;
            // _ALGO_VERSION is set to the literal '1' for every migrated row, setting it apart
            // from rows created later with the default '2'.
            StringBuilder sb = new StringBuilder();
            sb.append("INSERT INTO coss_userinfos (");
            sb.append("_MSSP_ID,");
            sb.append("_KEY_ID,");
            sb.append("_TOKEN,");
            sb.append("_SM2_SIGN_RANDOM,");
            sb.append("_SM2_SIGN_CERT,");
            sb.append("_USER_NAME,");
            sb.append("_USER_PHONE,");
            sb.append("_FINGER_IV,");
            sb.append("_FINGER_ENC_RESULT,");
            sb.append("_ALGO_VERSION");
            sb.append(") SELECT ");
            sb.append("_MSSP_ID,");
            sb.append("_KEY_ID,");
            sb.append("_TOKEN,");
            sb.append("_SM2_SIGN_RANDOM,");
            sb.append("_SM2_SIGN_CERT,");
            sb.append("_USER_NAME,");
            sb.append("_USER_PHONE,");
            sb.append("_FINGER_IV,");
            sb.append("_FINGER_ENC_RESULT,");
            sb.append("'1'");
            sb.append(" FROM temp_coss_userinfos");

            String INSERT = sb.toString();
            // 数据迁移
            database.execSQL(INSERT);

            // 删除旧表
            String DROP_OLD_TABLE = "DROP TABLE temp_coss_userinfos";
            // Runs only after the copy succeeded; SQLiteOpenHelper wraps onUpgrade in a
            // transaction, so an exception at any step also rolls back the rename and copy.
            database.execSQL(DROP_OLD_TABLE);
        }


    }
}
