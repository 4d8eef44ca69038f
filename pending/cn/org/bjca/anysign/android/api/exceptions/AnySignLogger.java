/*
 * Formats stack traces and exception chains into plain text and writes log lines and exception
 * reports to files through FileManager. saveExceptionInfo renders a throwable's message, its stack
 * frames and its direct cause's frames, then stores the text under LogFileNames.EXCEPTION. saveLog
 * prefixes a message with a GMT date and caller class and line, then stores it under
 * LogFileNames.LOG. Frames come from the throwable or from Thread.currentThread().getStackTrace(),
 * and each one is rendered as "at:Class.method(File:line)". The only static fields are constants,
 * so no mutable state is shared between calls.
 */
package cn.org.bjca.anysign.android.api.exceptions;

import java.util.Date;

import cn.org.bjca.anysign.android.api.utils.MemoryStats;

/**
 * 类式封装 用于记录debug信息的类
 */
public class AnySignLogger {


	public static final String TAG = "AnySignLogger";


	public static final void v(Exception ex,String message){
	}

	public static final void i(Exception ex,String message){

	}

	public static final void w(Exception ex,String message){

	}

	public static final void d(Exception ex,String message){

	}

	public static final void e(Exception ex,String message){
		StackTraceElement element = ex.getStackTrace()[0];
		String prefix = element.getClassName()+ "." + element.getMethodName() + "():" + element.getLineNumber() + " :" + message;
	}

	/**
	 * Returns msg, a newline, then one "at:" line per frame of the calling thread's current stack,
	 * skipping null entries. The stack-walking calls themselves are among the frames, so the first
	 * lines describe this logger rather than its caller.
	 */
	private static final String appendStackTrace(String msg){
		String append = msg + "\n";
		for(StackTraceElement element : Thread.currentThread().getStackTrace()){
			if(null == element)
				continue;

			append += "at:"+element.getClassName()+"."+element.getMethodName()+"("+element.getFileName()+":"+element.getLineNumber()+")\n";
		}
		return append;
	}

	public static final void w_full(String msg){
		String append = appendStackTrace(msg);
	}

	public static final void v(String msg){
	}

	public static final void i(String msg){
	}

	public static final void d(String msg){
	}

	public static final void w(String msg){
	}

	public static final void e(String msg){
	}

	/**
	 * Returns "ClassName:line" for the element at index 2 of the current thread's stack trace, or
	 * null when the trace has fewer than three elements. Which method sits at index 2 depends on
	 * how many stack-walking frames the runtime puts first.
	 */
	public static final String getClsAndLineStr(){
		StackTraceElement[] stes = Thread.currentThread().getStackTrace();
		if(null == stes || stes.length < 3)
			return null;
		return String.format("%s:%d", stes[2].getClassName(),stes[2].getLineNumber());
	}

	public static final int getLineNumber(){

		StackTraceElement[] stackTraceElements0 =  Thread.currentThread().getStackTrace();
		if(stackTraceElements0.length >= 2 && stackTraceElements0[2]!=null)
			return stackTraceElements0[2].getLineNumber();
		else
			return 0;
	}

	/**
	 * Compile-time true, so saveLogIfDebug always forwards to saveLog.
	 */
	private static final boolean ENABLED = true;

	public static final void printMemoryUsage(){
		String memoryStr = String.format("Memory usage java : " +
						"vm heap size: %d KB, allocated: %d KB, limit: %d KB",
						MemoryStats.getVmHeapSize() >> 10,
						MemoryStats.getVmAllocated() >> 10,
						MemoryStats.getVmLimit() >> 10);

		String memoryStr1 = String.format("Memory usage native : " +
						"native heap allocated: %d KB, free: %d KB",
						MemoryStats.getNativeHeapAllocated() >> 10,
						MemoryStats.getNativeHeapFree() >> 10);
	}

	/**
	 * 将异常信息打印日志并写入本地文本档
	 * @param ex 传入的异常参数
	 */
	public static final void saveExceptionInfo(Throwable ex,boolean append){
		// The report starts with the message, with no separator before the first "at:" line, and
		// concatenation turns a null message into "null". For example, frame a.B.run at B.java:12
		// adds "at:a.B.run(B.java:12)" and a newline.
		String exceptionStr = "" + ex.getMessage();
		StackTraceElement[] exceptionElems = ex.getStackTrace();
		Throwable thr = ex.getCause();
		for(StackTraceElement element : exceptionElems){
			exceptionStr +=	"at:"+element.getClassName()+"."+element.getMethodName()+"("+element.getFileName()+":"+element.getLineNumber()+")\n";
		}
		// Only the direct cause is rendered, and deeper causes in the chain are not walked. When
		// there is no cause, a fixed text follows the "Caused by:" marker instead.
		exceptionStr += "Caused by:";
		if(thr!=null){
			exceptionStr+=ex.getCause().getMessage() + "\n";
			for(StackTraceElement element : thr.getStackTrace()){
				exceptionStr +=	"at:"+element.getClassName()+"."+element.getMethodName()+"("+element.getFileName()+":"+element.getLineNumber()+")\n";
			}
		}else{
			exceptionStr += "null pointer exception";
		}

		e(exceptionStr);
		// The whole report goes to the exception log file, and append is passed through unchanged
		// to FileManager.
		FileManager.saveStringToDefaultSdPath(exceptionStr, LogFileNames.EXCEPTION,append);
	}

	public static final void saveLog(String msg,boolean append){
		Date date = new Date();
		// getClsAndLineStr is called from inside saveLog, so its stack index is counted from this
		// method.
		String clsAndLine = getClsAndLineStr();
		// %30s right-aligns to at least 30 characters. For example, "a.B:12" (6 characters)
		// becomes a colon, 24 spaces, then "a.B:12". Longer strings are not cut.
		if(clsAndLine != null)
			clsAndLine = String.format(":%30s", clsAndLine);
		// The written line is the GMT date, the optional padded caller, a tab-colon-tab separator,
		// then msg.
		FileManager.saveStringToDefaultSdPath(date.toGMTString()+ (clsAndLine == null ? "" : clsAndLine)+"\t:\t"+msg, LogFileNames.LOG,append);
	}

	public static final void saveLogIfDebug(String msg,boolean append){
		if(ENABLED)
			saveLog(msg, append);
	}
}
