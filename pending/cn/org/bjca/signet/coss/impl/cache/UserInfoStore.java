/*
 * Stores per-user account data in the SQLite table coss_userinfos and finds each user under up to
 * three keys: a composite "mssId||appId" row, a bare mssId row in the same table, and a bare mssId
 * row in a per-app table named coss_userinfos followed by the appId. getUserInfoWithFallback and
 * deleteUser try those locations in that order, and updateUserInfo picks among the same three. The
 * database methods bracket their work with openDatabase and closeDatabase, which share one
 * connection through a reference count, so nested calls only raise and lower the count. Columns in
 * encryptedFields are encrypted with CipherUtils on update and decrypted on read. The certificate
 * columns named by the APP_POLICY config decide which legacy users qualify.
 */
package cn.org.bjca.signet.coss.impl.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.org.bjca.signet.coss.impl.bean.protocol.CertPolicy;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossAppPolicy;
import cn.org.bjca.signet.coss.impl.exception.CossException;
import cn.org.bjca.signet.coss.impl.utils.CipherUtils;
import cn.org.bjca.signet.coss.impl.utils.ConfigPrefs;
import cn.org.bjca.signet.coss.impl.utils.PrefsListCodec;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class UserInfoStore {
    private static UserInfoStore instance;
    private DatabaseHelper helper;
    private SQLiteDatabase database;
    private Context context;
    /**
     * Number of callers currently holding the connection: openDatabase opens it on the step from 0
     * to 1 and closeDatabase closes it on the step from 1 to 0, so each openDatabase must be
     * matched by exactly one closeDatabase.
     */
    private AtomicInteger openCount = new AtomicInteger();

    /**
     * Columns stored encrypted: updateUserInfo encrypts values for these before writing, and both
     * getters decrypt non-empty values after reading.
     */
    private List encryptedFields = Arrays.asList("_KEY_ID", "_RSA_SIGN_RANDOM", "_RSA_AUTH_RANDOM", "_SM2_SIGN_RANDOM", "_SM2_AUTH_RANDOM");
    /**
     * Certificate columns; writing any of them through updateUserInfo also resets
     * _FINGER_ENC_RESULT and _FINGER_IV to empty.
     */
    private List certFields = Arrays.asList("_RSA_SIGN_CERT", "_RSA_AUTH_CERT", "_SM2_SIGN_CERT", "_SM2_AUTH_CERT");

    private UserInfoStore(Context context) {
        helper = DatabaseHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Lazily creates the single store under the class lock; the Context from the first call is
     * kept and later ones are ignored.
     */
    public static synchronized UserInfoStore getInstance(Context context) {
        if (null == instance) {
            instance = new UserInfoStore(context);
        }
        return instance;
    }

    /**
     * Only the first holder obtains the writable database, and later holders get the same object
     * until the count drops back to zero; synchronized with closeDatabase so the count and the
     * field change together.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (openCount.incrementAndGet() == 1) {
            // Opening new database
            database = helper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Closes only when the last holder releases, so calls must pair one to one with openDatabase.
     */
    public synchronized void closeDatabase() {
        if (openCount.decrementAndGet() == 0) {
            // Closing database
            database.close();
        }
    }

    /**
     * 先查当前应用的记录，查不到再查共享记录和旧版应用表
     */
    public String getUserInfoWithFallback(String mssId, String appId, String COLUMN_NAME) {
        // Blank inputs return an empty string without touching the database or the open count.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mssId) || TextUtils.isEmpty(COLUMN_NAME)) {
            return "";
        }
        // Example: mssId "u1" and appId "a9" give the composite key "u1||a9"; the fallbacks look
        // up "u1" in coss_userinfos and then in the table coss_userinfosa9.
        String newId = mssId + "||" + appId;
        SQLiteDatabase db = this.openDatabase();
        Cursor c = db.query("coss_userinfos", new String[] {COLUMN_NAME}, "_MSSP_ID =?",
                new String[] {newId}, null, null, null);

        // The bare-mssId query only decides which fallback applies; its cursor is closed before
        // reading.
        Cursor c2 = db.query("coss_userinfos", new String[] {COLUMN_NAME}, "_MSSP_ID =?",
                new String[] {mssId}, null, null, null);

        // No composite row but a bare row exists: re-query the bare key so c holds the shared
        // record.
        if (c.getCount() == 0 && c2.getCount() != 0) {
            c.close();
            c = db.query("coss_userinfos", new String[] {COLUMN_NAME}, "_MSSP_ID =?",
                    new String[] {mssId}, null, null, null);
        } else if (c.getCount() == 0 && c2.getCount() == 0 && tableExists(db, "coss_userinfos" + appId)){
            // Neither key is in coss_userinfos and the per-app table has rows (tableExists also
            // requires rows), so the legacy per-app record is read instead.
            c.close();
            c = db.query("coss_userinfos" + appId, new String[] {COLUMN_NAME}, "_MSSP_ID =?",
                    new String[] {mssId}, null, null, null);
        }
        c2.close();

        String result = "";
        try {
            // Only the first matching row is read; with no row the result stays empty.
            if (c.moveToFirst()) {
                result = c.getString(c.getColumnIndex(COLUMN_NAME));
                // Only non-empty values of encrypted columns are decrypted; a NULL column comes
                // back from getString as null and is returned as is.
                if (encryptedFields.contains(COLUMN_NAME) && !TextUtils.isEmpty(result)) {
                    result = CipherUtils.decrypt(context, result);
                }

            }
        } catch (Throwable e) {
            // 读取失败时返回已读到的值
        } finally {
            // The cursor and the counted connection are released even if reading or decrypting
            // throws.
            c.close();
            this.closeDatabase();
        }
        return result;
    }

    /**
     * Strict lookup: only the composite "mssId||appId" row in coss_userinfos is read, with no
     * fallback to shared or per-app records.
     */
    public String getUserInfo(String mssId, String appId, String COLUMN_NAME) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mssId) || TextUtils.isEmpty(COLUMN_NAME)) {
            return "";
        }
        String newId = mssId + "||" + appId;
        Cursor c = this.openDatabase().query("coss_userinfos", new String[] {COLUMN_NAME}, "_MSSP_ID =?",
                new String[] {newId}, null, null, null);
        String result = "";
        try {
            if (c.moveToFirst()) {
                result = c.getString(c.getColumnIndex(COLUMN_NAME));
                if (encryptedFields.contains(COLUMN_NAME) && !TextUtils.isEmpty(result)) {
                    result = CipherUtils.decrypt(context, result);
                }

            }
        } catch (Throwable e) {
            // 读取失败时返回已读到的值
        } finally {
            c.close();
            this.closeDatabase();
        }
        return result;
    }

    /**
     * Creates a composite row for the user when its _TOKEN is empty. REPLACE INTO deletes any
     * existing row with the same primary key before inserting, so a row that exists without a
     * token is reset to just its key, with _ALGO_VERSION back at its default.
     */
    public synchronized void addUser(String mssId, String appId) throws CossException {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mssId)) {
            return ;
        }
        if (TextUtils.isEmpty(this.getUserInfo(mssId, appId, "_TOKEN"))) {
            try {
                String newId = mssId + "||" + appId;
                String sql = "REPLACE INTO coss_userinfos ( _MSSP_ID) values(?)";
                this.openDatabase().execSQL(sql, new Object[] {newId});
            } catch (Exception e) {
                // SQL errors are rethrown as CossException carrying only the message; finally
                // still releases the connection.
                throw new CossException(e.getMessage());
            } finally {
                this.closeDatabase();
            }
        }
    }

    /**
     * Maps each stored _MSSP_ID value to its user name. Every row of coss_userinfos is included,
     * keyed by the raw column value, which may be composite or bare; rows of the per-app table are
     * added only when they hold every certificate the app policy asks for.
     */
    public HashMap<String, String> listUsers(Context context, String appId) {
        HashMap<String, String> result = new HashMap<String, String>();
        // Held open across the nested getUserInfoWithFallback calls, which only raise and lower
        // the open count.
        SQLiteDatabase db = this.openDatabase();
        Cursor c = db.query("coss_userinfos", new String[] {"_MSSP_ID"}, null,
                null, null, null, null);
        while (c.moveToNext()) {
            String mssId = c.getString(c.getColumnIndex("_MSSP_ID"));
            result.put(mssId, getUserInfoWithFallback(mssId, appId, "_USER_NAME"));
        }
        c.close();

        // tableExists is false for an empty per-app table, so the legacy pass runs only when that
        // table has rows.
        if (tableExists(db, "coss_userinfos" + appId)) {
            Cursor c2 = db.query("coss_userinfos" + appId, new String[] {"_MSSP_ID"}, null,
                    null, null, null, null);
            while (c2.moveToNext()) {
                String mssId = c2.getString(c2.getColumnIndex("_MSSP_ID"));

                // The policy is read and decoded again for each legacy row.
                String cossAppPolicyValue = ConfigPrefs.getConfigValue(context, "APP_POLICY", "");
                CossAppPolicy cossAppPolicy = PrefsListCodec.decode(cossAppPolicyValue, CossAppPolicy.class);
                List<CertPolicy> certPolicys = cossAppPolicy.getCertPolicys();

                // Required certificate columns; the LinkedHashSet drops duplicates when two
                // policies map to the same column and keeps policy order for the checks below.
                Set<String> oldUerInfo = new LinkedHashSet<String>();
                for (CertPolicy certPolicy : certPolicys) {
                    String signType = certPolicy.getSignType();
                    String algoPolicy = certPolicy.getAlgoPolicy();
                    String SQL_SIGN_CERT;
                    // Algorithm policy containing "SM2" selects SM2 columns, anything else RSA;
                    // sign type "AUTH" in any case selects AUTH, anything else SIGN. Example:
                    // "SM2" with "auth" gives _SM2_AUTH_CERT, "RSA" with "SIGN" gives
                    // _RSA_SIGN_CERT.
                    boolean isSM2 = algoPolicy.contains("SM2");
                    boolean isSignType = signType.equalsIgnoreCase("AUTH");
                    if (isSM2) {
                        if (isSignType) {
                            SQL_SIGN_CERT = "_SM2_AUTH_CERT";
                        } else {
                            SQL_SIGN_CERT = "_SM2_SIGN_CERT";
                        }
                    } else {
                        if (isSignType) {
                            SQL_SIGN_CERT = "_RSA_AUTH_CERT";
                        } else {
                            SQL_SIGN_CERT = "_RSA_SIGN_CERT";
                        }
                    }

                    oldUerInfo.add(SQL_SIGN_CERT);
                }

                // Stops at the first empty certificate; with an empty policy list the set is empty
                // and the row is always included.
                boolean all = true;
                for(String param: oldUerInfo) {
                    String info = getUserInfoWithFallback(mssId, appId, param);
                    if (TextUtils.isEmpty(info)) {
                        // 不在老接口支持的范围内
                        all = false;
                        break;
                    }
                }

                if (all) {
                    // A legacy id equal to one already read from coss_userinfos overwrites that
                    // map entry.
                    result.put(mssId, getUserInfoWithFallback(mssId, appId, "_USER_NAME"));
                }
            }
            c2.close();
        }

        // Balances the openDatabase at the top of the method.
        closeDatabase();
        return result;
    }

    /**
     * Deletes from one location, chosen in the same priority as the fallback read: the composite
     * row, else the bare row in coss_userinfos, else the bare row in a non-empty per-app table.
     */
    public synchronized void deleteUser(String mssId, String appId) throws CossException {
        if (TextUtils.isEmpty(mssId) || TextUtils.isEmpty(appId)) {
            return;
        }

        Cursor c = null;
        Cursor c2 = null;
        try {
            String newId = mssId + "||" + appId;

            String sql = "";
            String sqlArg = null;
            SQLiteDatabase db = this.openDatabase();

            c = db.query("coss_userinfos", null, "_MSSP_ID =?",
                    new String[] {newId}, null, null, null);
            c2 = db.query("coss_userinfos", null, "_MSSP_ID =?",
                    new String[] {mssId}, null, null, null);
            if (c.getCount() != 0) {
                sql = "DELETE FROM coss_userinfos WHERE _MSSP_ID=?";
                sqlArg = newId;
            } else if (c.getCount() == 0 && c2.getCount() != 0) {
                sql = "DELETE FROM coss_userinfos WHERE _MSSP_ID=?";
                sqlArg = mssId;
            } else if (c.getCount() == 0 && c2.getCount() == 0 && tableExists(db, "coss_userinfos" + appId)){
                sql = "DELETE FROM coss_userinfos"+ appId +" WHERE _MSSP_ID=?";
                sqlArg = mssId;
            }

            // No record in any location: nothing is deleted, and the finally block still closes
            // both cursors and the connection.
            if (TextUtils.isEmpty(sql)) {
                return;
            }

            db.execSQL(sql, new Object[] {sqlArg});
        } catch (Exception e) {
            throw new CossException(e.getMessage());
        } finally {
            if (c != null) c.close();
            if (c2 != null) c2.close();
            this.closeDatabase();
        }
    }



    /**
     * Writes one column of an existing record; UPDATE never inserts, so a user absent from the
     * chosen table is left unchanged without an error. The target is the composite row if present,
     * else the per-app table when coss_userinfos has neither key and that table has rows,
     * otherwise the bare-mssId row in coss_userinfos.
     */
    public synchronized void updateUserInfo(String mssId, String appId, String COLUMN_NAME, String COLUMN_VALUE)
            throws CossException {
        Cursor c2 = null;
        Cursor c = null;
        try {
            SQLiteDatabase db = this.openDatabase();
            String tableName = "coss_userinfos";
            // The value is encrypted before the write so the stored text is CipherUtils output,
            // which the getters reverse on read.
            if (encryptedFields.contains(COLUMN_NAME)) {
                COLUMN_VALUE = CipherUtils.encrypt(context, COLUMN_VALUE);
            }
            c = db.query("coss_userinfos", null, "_MSSP_ID =?",
                    new String[] {mssId + "||" + appId}, null, null, null);
            c2 = db.query("coss_userinfos", null, "_MSSP_ID =?",
                    new String[] {mssId}, null, null, null);

            if (c.getCount() != 0) {
                // mssId now holds the composite key and is reused as the WHERE argument.
                mssId = mssId + "||" + appId;
            } else if (c.getCount() == 0 && c2.getCount() == 0 && tableExists(db, "coss_userinfos" + appId)){
                tableName = tableName + appId;
            }

            // The column name is concatenated because SQL identifiers cannot be bound as
            // parameters, so COLUMN_NAME must be one of the table's columns; only the value and
            // key are bound.
            String sql = "UPDATE " + tableName + " SET " + COLUMN_NAME + " = ?  WHERE _MSSP_ID = ? ";
            Object arr[] = {COLUMN_VALUE, mssId};

            db.execSQL(sql, arr);

            // A certificate change clears both fingerprint columns through nested calls that each
            // take and release their own reference on the connection; neither fingerprint column
            // is in certFields, so the recursion stops after one level.
            if (certFields.contains(COLUMN_NAME)) {
                if (!TextUtils.isEmpty("_FINGER_ENC_RESULT")) {
                    updateUserInfo(mssId, appId, "_FINGER_ENC_RESULT", "");
                }

                if (!TextUtils.isEmpty("_FINGER_IV")) {
                    updateUserInfo(mssId, appId, "_FINGER_IV", "");
                }
            }
        } catch (Exception e) {
            throw new CossException(e.getMessage());
        } finally {
            if (c != null) c.close();
            if (c2 != null) c2.close();
            this.closeDatabase();
        }
    }

    /**
     * True only when a table with exactly this name exists and holds at least one row; an existing
     * but empty table counts as absent. Names are compared case-sensitively against sqlite_master.
     */
    public static boolean tableExists(SQLiteDatabase db, String tableName)
    {
        boolean tableExist = false;
        Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' ", null);
        while (cursor.moveToNext())
        {

            String name = cursor.getString(0);
            if (name.equals(tableName))
            {
                tableExist = true;
            }
        }
        cursor.close();

        if (tableExist)
        {
            // Counts rows by loading the whole table into a cursor.
            Cursor cursor1 = db.query(tableName, null, null, null,
                    null, null, null);
            int size = cursor1.getCount();
            cursor1.close();
            if (size > 0)
            {
                return true;
            } else
            {
                return false;
            }
        } else
        {
            return false;
        }
    }

    /**
     * 判断当前账号的所有证书是否都在coss支持的策略中
     */
    public boolean hasAllCerts(String mssId, String appId) {
        // Missing ids or an unset APP_POLICY config give false before the database is opened.
        if (TextUtils.isEmpty(mssId) || TextUtils.isEmpty(appId)) {
            return false;
        }
        String cossAppPolicyValue = ConfigPrefs.getConfigValue(context, "APP_POLICY", "");
        if (TextUtils.isEmpty(cossAppPolicyValue)) {
            return false;
        }

        CossAppPolicy cossAppPolicy = PrefsListCodec.decode(cossAppPolicyValue, CossAppPolicy.class);
        List<CertPolicy> certPolicys = cossAppPolicy.getCertPolicys();

        // Starts false so an empty coss_userinfos falls through to the per-app check.
        boolean isNew = false;
        SQLiteDatabase db = this.openDatabase();

        if (tableExists(db, "coss_userinfos")) {
            Cursor c = db.query("coss_userinfos", new String[] {"_MSSP_ID"}, null,
                    null, null, null, null);
            // isNew is reassigned on every row, so after the loop it holds the outcome of the
            // final pass; each pass checks the mssId and appId arguments.
            while (c.moveToNext()) {
                Set<String> sqlKey = new LinkedHashSet<String>();
                for (CertPolicy certPolicy : certPolicys) {
                    String signType = certPolicy.getSignType();
                    String algoPolicy = certPolicy.getAlgoPolicy();
                    String SQL_SIGN_CERT;

                    boolean isSM2 = algoPolicy.contains("SM2");
                    boolean isSignType = signType.equalsIgnoreCase("AUTH");
                    if (isSM2) {
                        if (isSignType) {
                            SQL_SIGN_CERT = "_SM2_AUTH_CERT";
                        } else {
                            SQL_SIGN_CERT = "_SM2_SIGN_CERT";
                        }
                    } else {
                        if (isSignType) {
                            SQL_SIGN_CERT = "_RSA_AUTH_CERT";
                        } else {
                            SQL_SIGN_CERT = "_RSA_SIGN_CERT";
                        }
                    }

                    sqlKey.add(SQL_SIGN_CERT);
                }
                // An empty policy list leaves sqlKey empty, so the pass succeeds.
                isNew = true;
                for(String param: sqlKey) {
                    String value = getUserInfoWithFallback(mssId, appId, param);
                    if (TextUtils.isEmpty(value)) {
                        // 不在当前新接口支持的范围内
                        isNew = false;
                        break;
                    }
                }
            }

            c.close();
        }

        // The per-app table is consulted only when the shared table did not already satisfy the
        // policy.
        if (!isNew && tableExists(db, "coss_userinfos" + appId)) {
            Cursor c2 = db.query("coss_userinfos" + appId, new String[] {"_MSSP_ID"}, null,
                    null, null, null, null);

            while (c2.moveToNext()) {
                Set<String> oldUerInfo = new LinkedHashSet<String>();
                for (CertPolicy certPolicy : certPolicys) {
                    String signType = certPolicy.getSignType();
                    String algoPolicy = certPolicy.getAlgoPolicy();
                    String SQL_SIGN_CERT;
                    boolean isSM2 = algoPolicy.contains("SM2");
                    boolean isSignType = signType.equalsIgnoreCase("AUTH");
                    if (isSM2) {
                        if (isSignType) {
                            SQL_SIGN_CERT = "_SM2_AUTH_CERT";
                        } else {
                            SQL_SIGN_CERT = "_SM2_SIGN_CERT";
                        }
                    } else {
                        if (isSignType) {
                            SQL_SIGN_CERT = "_RSA_AUTH_CERT";
                        } else {
                            SQL_SIGN_CERT = "_RSA_SIGN_CERT";
                        }
                    }

                    oldUerInfo.add(SQL_SIGN_CERT);
                }

                boolean all = true;
                for(String param: oldUerInfo) {
                    String info = getUserInfoWithFallback(mssId, appId, param);
                    if (TextUtils.isEmpty(info)) {
                        // 不在老接口支持的范围内
                        all = false;
                        break;
                    }
                }

                // Overwritten per row as in the pass above, so the last row decides.
                isNew = all;
            }
            c2.close();
        }


        // Balances the openDatabase above.
        closeDatabase();
        return isNew;
    }
}
