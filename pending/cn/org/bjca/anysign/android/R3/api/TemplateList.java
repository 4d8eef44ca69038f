/*
 * Collects signing templates as OriginalContent entries in insertion order, converting each
 * Template when it is added. A lock flag, changed only through the protected lock and unlock
 * methods, turns addTemplate and clear into logged no-ops, while getSize and getTemplateAt keep
 * working on a locked list.
 */
package cn.org.bjca.anysign.android.R3.api;

import cn.org.bjca.anysign.android.R3.api.exceptions.AnySignLogger;
import cn.org.bjca.anysign.android.api.core.OriginalContent;

import java.util.ArrayList;

/**
 * Template 列表类。<br>
 * 
 */
public class TemplateList
{
	/**
	 * 内部 ArrayList，用于保存所有的 Template。
	 */
	protected ArrayList<OriginalContent> mList;

	/**
	 * 标识符，指征当前实例是否允许被修改。<br>
	 * 当且仅当 SignatureAPI.setTemplates() 方法已经被成功调用过的情况下才被设置为 true。
	 */
	private boolean mLocked = false;

	/**
	 * 构造函数，构造一个空列表实例。
	 */
	public TemplateList()
	{
		super();
		mList = new ArrayList<OriginalContent>();
	}

	/**
	 * 添加 Template，该 Template 将不会替换旧的值。<br>
	 * 当一个 TemplateList 实例已经被锁定时，则调用此方法将不会产生任何作用。<br>
	 * 
	 * @param template
	 *            - Template 对象。
	 */
	public void addTemplate(Template template)
	{
		// A locked list ignores the call before the template is read, so even a null argument
		// returns without error.
		if(mLocked)
		{
			AnySignLogger.w("Template.addTemplate() : can not modify list's content after SignatureAPI.setTemplates() , ignored adding.");
			return;
		}
		// The template's type, UTF-8 content, serial and business id are copied into a new
		// OriginalContent; nothing checks for duplicates, so adding the same template twice stores
		// two entries.
		int type = template.getTemplateType();

		String mContent = template.getmContentUtf8();
		int mTempSn = template.getmTemplateSerial();
		String mBussinessId = template.getmBusinessId();
		OriginalContent content = new OriginalContent(type, mContent, mBussinessId, mTempSn);
		mList.add(content);
	}

	/**
	 * 清空所有已经添加的 Template。<br>
	 * 当一个 TemplateList 实例已经被锁定时，则调用此方法将不会产生任何作用。<br>
	 */
	public void clear()
	{
		if(mLocked)
		{
			AnySignLogger.w("Template.clear() : can not modify list's content after SignatureAPI.setTemplates() , ignored clearing.");
			return;
		}
		mList.clear();
	}

	/**
	 * 获取列表中 Template 个数。<br>
	 */
	public int getSize()
	{
		return mList.size();
	}

	/**
	 * 获取指定位置的 Template。<br>
	 * 
	 * @param index
	 *            - 指定位置。<br>
	 * 
	 * @return 位于index位置上的Template，若index不在[0,TemplateList.getSize() -1]范围内，则返回null。<br>
	 */
	public OriginalContent getTemplateAt(int index)
	{
		int len = mList.size();
		// Out-of-range indexes return null instead of throwing; with 3 entries, index 3 or -1
		// gives null.
		if(index < 0 || index >= len)
		{
			AnySignLogger.w("Template.getTemplateAt() : parameter index should be at [0,TemplateList.getSize()-1].");
			return null;
		}

		else
		{
			return mList.get(index);
		}
	}

	/**
	 * 锁定当前列表实例。一经锁定，则无法修改。<br>
	 */
	protected void lock()
	{
		this.mLocked = true;
	}

	/**
	 * 解锁当前列表实例。解锁后，列表便可修改。<br>
	 */
	protected void unlock()
	{
		this.mLocked = false;
	}

}
