/*
 * Handles uncaught exceptions by writing the throwable's message and stack frames, plus those of
 * its direct cause, to AnySign/log.txt under external storage. It then passes the crash to the
 * default handler that existed when the instance was built, or ends the process itself.
 */
package cn.org.bjca.anysign.util;

import android.os.Environment;

public final class CrashHandler2 implements Thread.UncaughtExceptionHandler{


     private static String logFilePath = null;

	 private static String logDir = null;

	 static
	 {
		 logFilePath = Environment.getExternalStorageDirectory() + "/AnySign/log.txt";
	 }

	 // crash 回调
	 public interface CrashListener{
		 public void onCrash();
	 }

	 private CrashListener listener = null;

	 /**
	  * Captured at construction, before this instance can have been installed, so it holds the
	  * handler to chain to.
	  */
	 private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

	 private CrashListener getListener()
	 {
		 return this.listener;
	 }

	 private void setListener(CrashListener listener)
	 {
		 this.listener = listener;
	 }

     @Override
     public final void uncaughtException(Thread thread, Throwable ex) {

         // Concatenating with "" turns a null message into the text "null".
         String exceptionMessage = "" + ex.getMessage();

         StackTraceElement[] stes = ex.getStackTrace();

         for(StackTraceElement ste : stes)
         {
             exceptionMessage += ("at:" + ste.getClassName() + "." + ste.getMethodName() + "(" + ste.getFileName() + ":" + ste.getLineNumber() + ")" + "\n");
         }

         exceptionMessage += ("Caused by:");

         if(ex.getCause() != null)
         {
             exceptionMessage += (ex.getCause().getMessage() + "\n");
             StackTraceElement[] stes2 = ex.getCause().getStackTrace();
             for(StackTraceElement ste : stes2)
             {
                 exceptionMessage += ("at:" + ste.getClassName() + "." + ste.getMethodName() + "(" + ste.getFileName() + ":" + ste.getLineNumber() + ")" + "\n");
             }
         }
         else
         {
             // With no cause, this literal is appended whatever the exception's type.
             exceptionMessage += ("null pointer exception");
         }

		 byte[] tmp = exceptionMessage.getBytes();

		 // saveBytesToFile deletes any existing file first, so each crash replaces the previous
		 // log.
		 FileUtils.saveBytesToFile(tmp, logFilePath);

		 // The != this check keeps the handler from calling itself; without a previous handler the
		 // process is killed, and exit code 10 is the fallback.
		 if (previousHandler != null && previousHandler != this) {
			 previousHandler.uncaughtException(thread, ex);
		 } else {
			 android.os.Process.killProcess(android.os.Process.myPid());
			 System.exit(10);
		 }
     }
}
