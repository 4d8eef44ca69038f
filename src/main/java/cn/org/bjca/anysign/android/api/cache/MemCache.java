/*
 * Process-wide cache keyed by a business id, stored as SQLite tables through RecordStore:
 * "_<id>_anysignMemcache" holds appended records and "_<id>_success_tag" a single flag row. Calls
 * share the store field: isFirst true opens a new RecordStore, otherwise the store left by the
 * previous call is reused, so that call must have passed closeWhenDone false.
 */
package cn.org.bjca.anysign.android.api.cache;

import android.content.Context;

import cn.org.bjca.anysign.android.api.core.utils.ByteUtil;

//以SQLite表实现的缓存，按业务ID存取数据
public class MemCache {
	private static MemCache  instance = null;
	private Context context = null;
	private static final String SUCCESS_TAG = "_success_tag" ;
	private static final String MEMCACHE_SUFFIX = "_anysignMemcache" ;
	private static final int ROW_ID = 1;
	private RecordStore store = null ;
	
	private MemCache(Context context) {
		this.context = context;
	}
	
	public static MemCache getInstance(Context context) {
		// Only the first Context is kept; later calls return the same instance and ignore their
		// argument.
		if(instance == null) {
			instance = new MemCache(context);
		}
		return instance;
	}
	
	//清除表名包含<id>的所有Cache表
	public int clearMatching(String id) {
		// 31000904 is returned on any failure; 0 means every matching table was dropped.
		int retCode = 31000904 ;
		boolean success = true ;
		try {
			String[] tableNames = RecordStore.listTables(context);
			for(String name : tableNames)
			{
				// Listed names already carry their prefix, so they are opened with isFirst false.
				// Every matching table is dropped, even after an earlier drop failed.
				if(name.contains(id))
				{
					store = RecordStore.open(name, context, false);
					success = store.dropCurrentTable() && success ;
					store.close();	
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			return retCode;
		}
		return success? 0 : retCode;
	}
	
	//往<id>的memcache表中依次写入模板数量和数据
	public boolean putRecord(String id, int templateNum,
			byte[] success, boolean isFirst, boolean closeWhenDone) 
	{	
		String tableName = id + MEMCACHE_SUFFIX ;
		// Writes two rows in order, the template count and then the data; the second insert runs
		// only if the first did not return -1.
		long ret = insertBytes(tableName, ByteUtil.intToBytes(templateNum) , isFirst, closeWhenDone) ; 
		return (-1!=ret && -1!=insertBytes(tableName, success, isFirst, closeWhenDone)) ;
	}
	
	//读取指定bussinessid的as_cache的所有bytes[][]
	public byte[][] readMemcache(String id) {
		String tableName = id + MEMCACHE_SUFFIX ;
		return readAllBytes(tableName) ;
	}
	
	//检查是否存在此businessid为<id>的cache
	public boolean exists(String id) 
	{
		String[] tableNames = RecordStore.listTables(context);
		// listTables returns stored names, so the "_" prefix that RecordStore.open adds is added
		// here by hand.
		String tableName = "_"+ id + MEMCACHE_SUFFIX;
		for(String name : tableNames)
		{
			if(name.equals(tableName))
			{
				return true ;
			}
		}
		return false ;
	}
	
	
	//往businessid的cache里写入标记：isFailed为true时写"0"，否则写"1"
	public boolean putSuccessTag(String id,boolean isFailed,boolean isFirst,boolean closeWhenDone) {
		String tableName  = id + SUCCESS_TAG;
		if(isFailed) {
			return putBytes(tableName, "0".getBytes(), isFirst, closeWhenDone) ;
		}else{
			return putBytes(tableName, "1".getBytes(), isFirst, closeWhenDone) ;
		}
	}
	
	//删除businessid对应的cache表和成功标记表
	public int checkMemcache(String id,boolean isFirst,boolean closeWhenDone) 
	{
		String tableName = id + MEMCACHE_SUFFIX ;
		boolean isSuccess = false ;
		int retCode = 31000904;
		try {
			// With isFirst a fresh store is opened on the memcache table and drops it; otherwise
			// the shared store drops it by name. The success-tag table is dropped only after the
			// first drop returns true.
			if((isFirst?
					(store = RecordStore.open(tableName, context, true)).dropCurrentTable()
				   :
					store.dropTable(tableName, true))
				&& store.dropTable(id+SUCCESS_TAG, true))
			{
				isSuccess = true ;
			}
			if(closeWhenDone)
			{
				store.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
			return retCode;
		}
		return isSuccess? 0 : retCode;
	}
	
	//往store中增加一条记录,false代表失败
	public boolean putBytes(String table , byte[] bytes , boolean isFirst , boolean closeWhenDone)
	{
		if(isFirst) {
			store = RecordStore.open(table , context, true);
		}else {
			store.useTable(table,true);
		}
		boolean ret = true ;
		RecordStore s = store;
		// Keeps one value at row 1: the first write inserts it and later writes overwrite it; an
		// insert id of 0 or less, such as -1 on error, counts as failure.
		if(null==s.readRecord(ROW_ID)) //第一次写，插入
		{
			if(s.insertBytes(bytes, 0, bytes.length) <=0)
			{
				 ret = false ;
			}
		}else {
			ret = s.updateRecord(ROW_ID, bytes, 0, bytes.length);
		}
		if(closeWhenDone)
		{
			s.close();
		}
		return ret ;
	}
	
	//读取所有的record
	public byte[][] readAllBytes(String table)
	{
		store = RecordStore.open(table, context, true);
		byte[][] ret =  store.readAllBytes();
		store.close();
		return ret ;
	}
	
	public long insertBytes(String table , byte[] bytes , boolean isFirst , boolean closeWhenDone)
	{
		if(isFirst) {
			store = RecordStore.open(table, context, true);
		}else {
			store.useTable(table,true);
		}
		long ret = store.insertBytes(bytes, 0, bytes.length);
		if(closeWhenDone)
		{
			store.close();
		}
		return ret ;
	}

}
