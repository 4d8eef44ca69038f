/*
 * Static logging helpers: the level methods v, i, d, w and e take a message and optionally an
 * exception, while saveLog and saveExceptionInfo write formatted text through FileManager into
 * CrashHandler's log and crash directories. Several helpers build caller locations or full stack
 * text from Thread stack traces.
 */
package cn.org.bjca.anysign.android.R3.api.exceptions;

import cn.org.bjca.anysign.android.api.exceptions.CrashHandler;
import cn.org.bjca.anysign.android.api.exceptions.FileManager;
import cn.org.bjca.anysign.android.api.system.MemoryMonitor;

import java.util.Date;

public class AnySignLogger
{
	
	public static final String TAG = "AnySignLogger";
	/**
	 * Constant true, so the branch in w_full is always taken.
	 */
	private static final boolean debug = true;
	
	public static final void v(String msg)
	{
	}
	
	public static final void v(Exception e,String msg)
	{
	}
	
	public static final void i(String msg)
	{
	}
	
	public static final void i(Exception e,String msg)
	{
	}
	
	public static final void d(String msg)
	{
	}
	
	public static final void d(Exception e,String msg)
	{
	}
	
	public static final void w(String msg)
	{
	}

	public static final void w_full(String msg)
	{
		if (debug)
		{
			String msg2 = getFullTraceMsg(msg+"\n");
		}
	}
	
	public static final void w(Exception e,String msg)
	{
	}
	
	public static final void e(String msg)
	{
	}
	
	public static final void e(Exception e,String msg)
	{		
		// Uses the first frame of the exception's own trace to form "Class.method():line :msg".
		StackTraceElement[] elements = e.getStackTrace();
		StackTraceElement ste = elements[0];
		String msg2 = ste.getClassName()+"."+ste.getMethodName()+"():"+ste.getLineNumber()+" :"+msg;
	}
	
	public  static final String getClsAndLineStr()
	{
		// Returns "ClassName:line" for the frame at index 2 of the current thread's trace, or null
		// when fewer than three frames exist.
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		if(elements!=null&&elements.length>=3)
		{
			return String.format("%s:%d", elements[2].getClassName(),elements[2].getLineNumber());
		}
		return null;
	}
	
	public  static final void saveLogIfDebug(String msg,boolean append)
	{
		saveLog(msg, append);
	}

	/**
	 * 计算内存占用情况
	 */
	public static final void printMemoryUsage()
	{
		// Each value is shifted right by 10, dividing by 1024 for the KB units in the format, e.g.
		// 5242880 >> 10 = 5120.
		String Jstr = String.format("Memory usage java : vm heap size: %d KB, allocated: %d KB, limit: %d KB",	
				MemoryMonitor.getTotalMemory()>>10, 
				MemoryMonitor.getAllocatedMemory()>>10, 
				MemoryMonitor.getHeapSizeLimit()>>10);
		String Nstr = String.format("Memory usage native : native heap allocated: %d KB, free: %d KB", 
	   			MemoryMonitor.getNativeHeapAllocatedSize()>>10,
	   			MemoryMonitor.getNativeHeapFreeSize()>>10);
	}

	public  static final void saveLog(String msg,boolean append)
	{
		Date date = new Date();
		String clsAndLineStr = getClsAndLineStr();
		if(clsAndLineStr!=null)
		{
			// %30s pads the location on the left to at least 30 characters so messages line up;
			// longer strings are not cut.
			clsAndLineStr = String.format(":%30s", clsAndLineStr);
		}
		// Line layout: GMT date, optional ":location", a tab-colon-tab separator, then the
		// message.
		String str = date.toGMTString()+(clsAndLineStr==null?"":clsAndLineStr)+"\t:\t"+msg;
		FileManager.saveStringToDefaultSdPath(str, CrashHandler.LOG_DIR, append);
	}
	
	public static final int getLineNumber()
	{
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		if(elements.length>=2)
		{
			StackTraceElement element = elements[2];
			if (element == null)
			{
				return 0;
			}
			return elements[2].getLineNumber();
		}
		return 0;
	}

	/**
	 * 将Exception的全部信息保存到崩溃日志目录
	 */
	public static final void saveExceptionInfo(Throwable e,boolean urgence){
		
		// Builds the message, one "at:Class.method(File:line)" line per frame, then "Caused by:"
		// followed by the cause's message and frames when a cause exists, or a fixed text when it
		// does not.
		String info= "";
		info += e.getMessage();
		StackTraceElement[] xx = e.getStackTrace();
		Throwable Cause = e.getCause();
		for (StackTraceElement st : xx) {
			info += ("at:" + st.getClassName() + "."
					+ st.getMethodName() + "(" + st.getFileName() + ":"
					+ st.getLineNumber() + ")\n");
		}
		info +=("Caused by:");
		if (Cause != null){
			info +=(e.getCause().getMessage() + "\n");
			StackTraceElement[] yy = Cause.getStackTrace();
			for (StackTraceElement st : yy) {
				info += ("at:" + st.getClassName() + "."
						+ st.getMethodName() + "(" + st.getFileName() + ":"
						+ st.getLineNumber() + ")\n");
			}

	}else{
		info +=("null pointer exception");
	}

    AnySignLogger.e(info);
	
	// urgence goes in the position where saveLog passes its append flag.
	FileManager.saveStringToDefaultSdPath(
			info,
			CrashHandler.CRASH_DIR, urgence);
	}
	/**
	 * 获取等同于Exception.printStackTrace()的信息
	 */
	private static final String getFullTraceMsg(String msg)
	{
		// Appends one "at:" line per non-null frame of the current thread's stack to the given
		// text.
		String ret = msg;
		Thread t = Thread.currentThread();
		StackTraceElement[] ste = t.getStackTrace();
		for (StackTraceElement st : ste) {
			if (st != null) {
				ret += ("at:" + st.getClassName() + "."
						+ st.getMethodName() + "(" + st.getFileName() + ":"
						+ st.getLineNumber() + ")\n");
			}
		}
		return ret;
	}
}
