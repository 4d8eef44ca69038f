/*
 * Byte-record layer over DbAdapter on the database file "BJCADB". When isFirst is true, the "_"
 * prefix is added to a table name before use, so callers pass raw names with true and names
 * already prefixed, such as those from listTables, with false. Byte arrays are copied into fresh
 * arrays before they reach the adapter.
 */
package cn.org.bjca.anysign.android.api.cache;

import android.content.Context;
import android.database.Cursor;

public class RecordStore {
	private static final String PREFIX = "_" ;
	private Context context = null;
	private DbAdapter adapter;
	private String tableName;
	private String createTableSql = "create table titles (id integer primary key " +
	"autoincrement, records text not null);";
	
	public long insertBytes(byte[] bytes , int offset , int length) {
		if(bytes == null) {
			return adapter.insertBlob(null);
		}
		// Copies length bytes starting at offset; a range outside the array makes System.arraycopy
		// throw.
		byte[] recordBytes = new byte[length] ;
		System.arraycopy(bytes, offset, recordBytes,0, length);//做拷贝，保证clone
		return adapter.insertBlob(recordBytes) ;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}

	public void close() {
		adapter.close();
	}
	
	public Context getContext() {
		return context;
	}
		
	/**
	 * The three parameters are not read; the holder wraps a cursor over every row of the current
	 * table.
	 */
	public CursorHolder queryRecords(Object obj,Object obj2,boolean obj3) {
		Cursor cur = adapter.queryRecords();
		CursorHolder cursorHolder = new CursorHolder();
		cursorHolder.setCursor(cur);
		return cursorHolder;		
	}
	
	public boolean dropTable(String table,boolean isFirst) {
		table = isFirst ? (PREFIX + table):table;
		return adapter.dropTable(table);
	}

	public static RecordStore open(String table , Context context , boolean isFirst) {
		RecordStore store = new RecordStore();
		table = isFirst ? (PREFIX + table) : table;
		// Each open creates a new adapter and database handle, and DbAdapter.open creates the
		// table when it is missing.
		DbAdapter dbAdapter = new DbAdapter(context,"BJCADB");
		store.adapter = dbAdapter;
		store.tableName = table;
		store.context = context;
		dbAdapter.tableName = table;
		dbAdapter.open();//建表
		return store;
	}

	public byte[][] readAllBytes() {
		Cursor cur   = adapter.queryRecords();
		if(cur.moveToFirst()) {
			int count = cur.getCount();
			int colIndex = cur.getColumnIndex(DbAdapter.RECORD_COLUMN);
			// One entry per row in query order; a table with no rows yields null, not an empty
			// array.
			byte[][] rets = new byte[count][];
			for(int i=0;i<count ;i++) {
				rets[i] = cur.getBlob(colIndex);
				cur.moveToNext();
			}
			cur.close();
			return rets;
		}else{
			cur.close();
			return null ;
		}
	}
	
	public void useTable(String table , boolean isFirst){
		table = isFirst ? (PREFIX + table):table;
		this.tableName = table;
		adapter.useTable(table);
	}
	
	public boolean dropCurrentTable() { 
		// This name is also the adapter's current table, so the drop clears the adapter's table
		// name too.
		return adapter.dropTable(this.tableName);
	}
	
	public boolean updateRecord(int rowId,byte[] data,int offset , int length) {
		byte[] recordBytes = new byte[length] ;
		System.arraycopy(data, offset, recordBytes,0, length);
		return adapter.updateRecord(rowId, recordBytes);
	}

	public byte[] readRecord(int rowId) {
		Cursor cursor = adapter.queryRecord(rowId);
		String key = null;
		if(cursor.moveToFirst() == true) {
			key = DbAdapter.RECORD_COLUMN;
		}else{
			cursor.close();
			return null ;
		}
		int colId = cursor.getColumnIndex(key);
		byte[] ret = cursor.getBlob(colId);
		cursor.close();
		return ret ;
	}
	
	public static String[] listTables(Context context)
	{
		RecordStore store = new RecordStore();
		store.adapter = new DbAdapter(context, "BJCADB");
		// open() also creates the adapter's default "TestTable" when absent, so that name appears
		// among the returned names.
		store.adapter.open();
		Cursor cursor = store.adapter.queryTableNames();
		String[] tableNames = new String[cursor.getCount()] ;
		int count = 0 ;
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			String name = cursor.getString(cursor.getColumnIndex("name"));
			tableNames[count++] = name ;
			cursor.moveToNext();
		}
		store.adapter.close();
		cursor.close();
		return tableNames;
	}
}
