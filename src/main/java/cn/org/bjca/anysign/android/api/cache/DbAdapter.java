/*
 * Wraps one SQLite database file and a current table name: open() must run first to obtain the
 * writable database and create the current table if absent, after which inserts, reads, updates
 * and deletes act on that table. Known table names are cached from SQLITE_MASTER and rebuilt
 * lazily whenever tableListStale is set, and tableState classifies a name against the current
 * table, that cache or the database.
 */
package cn.org.bjca.anysign.android.api.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * SQLite数据库适配器，用来做数据持久化。创建表、增、删、读、截的数据库操作在这里。
 *
 */
public class DbAdapter {
	protected static final String TAG = "DBAdapter";
	public  String tableName = "TestTable";
	protected static final int DATABASE_VERSION = 1;
	/**
	 * Template for every table this adapter creates: "titles" is replaced by the target name,
	 * giving an autoincrement _id key and a non-null blob column.
	 */
	protected String createTableSql = "create table titles (_id integer primary key autoincrement, record blob not null);";
	public static final String RECORD_COLUMN = "record";
    public static final String ID_COLUMN = "_id";
	private final Context context;
	private DbOpenHelper helper;
	private SQLiteDatabase database;
	protected final String databaseName;
	/**
	 * Results of tableState: 1 is the current table, 2 is found in the cached list, 3 is found by
	 * a fresh database scan, 0 is not found.
	 */
	private static final int	TABLE_CURRENT	= 1;
	private static final int	TABLE_LISTED	= 2;
	private static final int	TABLE_IN_DB		= 3;
	private static final int	TABLE_MISSING	= 0;
	private	    ArrayList<String> tableNames = new ArrayList<String>();
	private boolean tableListStale = true;
	
	public DbAdapter(Context c, String dbfile) {
		context = c;
		databaseName = dbfile;
		helper = new DbOpenHelper(context, databaseName);
	}

	public long insertBlob(byte[] blob) {
		ContentValues values = new ContentValues();
		values.put(RECORD_COLUMN, blob);
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails.
		return database.insert(tableName, null, values);
	}
	
	public int tableState(String table) {
		ArrayList<String> rets = tableNames;
		// The current table is reported without any query. On a new adapter with current "_a",
		// asking for an existing "_b" returns 3 from a fresh scan, then 2 on the next call while
		// the cache is still fresh.
		if((tableName!=null) && (tableName.equals(table))) {
			return TABLE_CURRENT ;
		}
		if(tableListStale)
		{
			Cursor c = queryTableNames();
			rets.clear() ;
			int ret = TABLE_MISSING;
			c.moveToFirst();
			while(!c.isAfterLast()){
				String name = c.getString(c.getColumnIndex("name"));
				rets.add(name);
				if (name.equals(table)) {
					ret = TABLE_IN_DB ;
				}
				c.moveToNext();
			}
			tableListStale = false;
			c.close();
    		return ret ;
		}else {
			int count = rets.size();
			for(int i=0;i<count;i++) {
				if(rets.get(i).equals(table)) {
					return TABLE_LISTED ;
				}
			}
			return TABLE_MISSING ;
		}
	}
	
	public Cursor queryTableNames() {
		return database.query("SQLITE_MASTER", new String[] { "name" }, "type='table'", null, null, null, null);	
	}
	
	public Cursor queryRecords() {
		//return a cursor to all of the rows
        return database.query(tableName, new String[] { ID_COLUMN,RECORD_COLUMN }, 
        		null, null, null, null, null);
	}
	
	public DbAdapter open() {
		SQLiteDatabase db = helper.getWritableDatabase();
		database = db;
		String name = "TABLE_NOT_FOUND";
		//判断表是否存在?
		Cursor c = queryTableNames();
		// After the scan, name holds either the match or the last listed name, so a mismatch below
		// means the current table is missing.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			name = c.getString(c.getColumnIndex("name"));
			if (name.equals(tableName))
				break;
			c.moveToNext();
		}
		c.close();
		if (!name.equals(tableName)) {
			// special:创建表！
			db.execSQL(createTableSql.replace("titles", tableName));
			tableListStale = true;
		}
		return this;
	}

	public Cursor queryRecord(long rowId) {
		Cursor cur = database.query(true, tableName, 
				new String[] {ID_COLUMN, RECORD_COLUMN}, ID_COLUMN + "=" + rowId, 
				null, null, null, null, null);
		if (cur != null)
			cur.moveToFirst();
		return cur;
	}

	public boolean dropTable(String table) {
		try{
			int tableState = tableState(table);
			switch (tableState) {
			// A missing table needs no SQL; dropping the current table clears tableName so later
			// calls no longer treat it as current.
			case TABLE_MISSING:
				return true;
			case TABLE_IN_DB:
			case TABLE_LISTED:
				break;
			case TABLE_CURRENT:
				tableName = null;
				break;
			}
        database.execSQL("DROP TABLE "+table);
        tableListStale = true;
        return true;
        }catch(SQLException e)
        {
        	// A failed DROP is printed and still reported as true, so this method returns true or
        	// throws.
        	e.printStackTrace();
        	return true;
        }

	}
	
	public void useTable(String table) {
		int tableState = tableState(table);
		switch (tableState) {
        case TABLE_MISSING:
            // A missing table is created from the template and becomes current; the cache is
            // marked stale so the new name is picked up.
            database.execSQL(createTableSql.replace("titles", table));
            tableName = table;
            tableListStale = true;
            break;
        case TABLE_CURRENT:
            break;
        case TABLE_IN_DB:
        case TABLE_LISTED:
            tableName = table;
            break;
        }
	}
	
	public void close() {
		database.close();
	}

	public boolean deleteRecord(long rowId) {
			Cursor countCursor = queryRecords();
			long count = countCursor.getCount();
			countCursor.close();
			// After the delete, later rows are renumbered down by one so ids stay contiguous,
			// assuming they ran 1..count before; with ids 1,2,3, deleting 2 gives count 3 and
			// moves id 3 to 2.
			int numRows = database.delete(tableName, ID_COLUMN +
                "=" + rowId, null);
            //change the indexes of subsequent rows
            for (long i = rowId + 1; i < count + 1; i++) {
                 ContentValues values = new ContentValues();
                 values.put(ID_COLUMN, (i - 1));
                 database.update(tableName, values, ID_COLUMN + "=?",
                     new String[] { String.valueOf(i) });
		}
        return numRows > 0;		
	}

	public boolean updateRecord(long rowId, byte[] thisBlob) {
		 ContentValues args = new ContentValues();
         args.put(RECORD_COLUMN, thisBlob);
         return database.update(tableName, args, ID_COLUMN + "=" + rowId, null) > 0;
	}
}
