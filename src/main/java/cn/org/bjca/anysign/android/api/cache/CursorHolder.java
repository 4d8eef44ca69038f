/*
 * Holds a Cursor that may be unset, reporting 0 as its count until one is set, and hands out ids
 * 1, 2, 3 and so on from a counter kept per holder.
 */
package cn.org.bjca.anysign.android.api.cache;

import android.database.Cursor;

/**
 * Cursor 的简单持有类，并提供递增的 id 计数。
 *
 */
public class CursorHolder {
	private Cursor cursor = null;
	private int nextId = 1 ; 
	
	public int getCount() {
		if(this.cursor != null)
			return this.cursor.getCount();
		return 0 ;
	}
	
	public int nextId() {
		return nextId++ ;
	}

	public void close() {
		cursor.close();
	}

	public Cursor getCursor() {
		return cursor;
	}

	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	
	
}
