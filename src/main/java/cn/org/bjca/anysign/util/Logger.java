/*
 * Builds diagnostic text: the caller's class and line from the current thread's stack, Java and
 * native heap figures in kilobytes, and multi-line stack-trace text for the current thread or for
 * a throwable and its direct cause. Each builder runs inside a check of the constant enabled flag,
 * and the stack formats match the one CrashHandler2 writes to its log file.
 */
package cn.org.bjca.anysign.util;

import android.os.Debug;

import cn.org.bjca.anysign.memory.MemoryInfo;

import java.util.Date;

public final class Logger {
    /**
     * A compile-time constant set to true, so every if (Logger.enabled) block runs.
     */
    private final static boolean enabled = true;

    private static String tag = "AnySignLogger";

    private static void
    logTimestamp()
    {
        if(Logger.enabled)
        {
            Date date = new Date();
            String caller = getCallerLocation();

            if(caller != null)
            {
                // :%30s right-aligns the caller in 30 columns, so "com.a.B:42", which is 10
                // characters, gets 20 leading spaces after the colon.
                String prefix = String.format(":%30s" , caller);
            }
        }
    }

    /**
     * Reads the stack element at index 2, the same index getCallerLocation uses, and returns 0
     * when the array has fewer than two elements or that element is null.
     */
    private static int getCallerLine()
    {
        StackTraceElement []stes = Thread.currentThread().getStackTrace();

        if(stes.length >= 2)
        {
            StackTraceElement caller_ste = stes[2];
            if(caller_ste != null)
            {
                return caller_ste.getLineNumber();
            }
        }
        return 0;
    }

    private static String getCallerLocation()
    {
        StackTraceElement []stes = Thread.currentThread().getStackTrace();
        if(stes != null)
        {
            // Needs at least three elements because it reads index 2; with fewer it returns null,
            // which callers test before formatting.
            if(stes.length >= 3)
            {
                return String.format("%s:%d",stes[2].getClassName(),stes[2].getLineNumber());
            }
        }
        return null;
    }

    private static void logMemoryUsage()
    {
        if(Logger.enabled)
        {
            // Shifting right by 10 divides a byte count by 1024; for example, 5,242,880 >> 10
            // gives 5120 KB.
            String memoryUsageVM = String.format("Memory usage java : vm heap size: %d KB, allocated: %d KB, limit: %d KB",
                    MemoryInfo.getVmHeapSize()>>10,MemoryInfo.getVmAllocatedSize()>>10,MemoryInfo.getVmHeapLimit()>>10);

            String memoryUsageNative = String.format("Memory usage native : native heap allocated: %d KB, free: %d KB",
                    Debug.getNativeHeapAllocatedSize()>>10,Debug.getNativeHeapFreeSize()>>10);
        }
    }

    private static void logNote(String text)
    {
    }

    private static void logVerbose(String text)
    {
    }

    private static void logInfo(String text)
    {
    }

    private static void logWarning(String text)
    {
    }
    private static void logError(String text)
    {
    }

    private static void logFatal(String text)
    {
    }

    /**
     * Starts with the message and a newline, then adds one "at:Class.method(File:line)" line for
     * each non-null frame of the current thread, including this method's own frame.
     */
    private static final String formatStackTrace(String exceptionMessage)
    {
        StackTraceElement[] stack_elements = Thread.currentThread().getStackTrace();
        // LINE_SEPERATOR is declared further down but is a compile-time constant, so its value is
        // inlined here.
        String stackTrace = exceptionMessage + LINE_SEPERATOR;

        for(StackTraceElement ste : stack_elements) {
            if(ste != null)
            {
                stackTrace += ("at:" + ste.getClassName() + "." + ste.getMethodName() + "(" + ste.getFileName() + ":" + ste.getLineNumber() + ")" + LINE_SEPERATOR);
            }
        }

        return stackTrace;
    }
    private static void logExceptionAt(Exception e, String suffix)
    {
        if (Logger.enabled) {

            // Index 0 is the frame where the exception was created; an exception with an empty
            // stack trace makes this index throw.
            StackTraceElement ste = e.getStackTrace()[0];
            String info = "" + ste.getClassName() + "." + ste.getMethodName() + "():" + ste.getLineNumber() + " :" + suffix;
        }
    }

    public final static void logStackTrace(String exceptionMessage)
    {
        if (Logger.enabled) {
            // Same layout as formatStackTrace, built inline.
            String stackTrace = exceptionMessage + LINE_SEPERATOR;
            StackTraceElement[] stack_elements = Thread.currentThread().getStackTrace();
            for(StackTraceElement ste : stack_elements) {
                if(ste != null)
                {
                    stackTrace += ("at:" + ste.getClassName() + "." + ste.getMethodName() + "(" + ste.getFileName() + ":" + ste.getLineNumber() + ")" + LINE_SEPERATOR);
                }
            }
        }
    }

    private static void logTrace(String text)
    {
    }

    private static void logDebugMessage(String text)
    {
    }

    public final static void logMessage(String text)
    {
    }

    /**
     * Computes the caller location and 30-column prefix the same way as logTimestamp.
     */
    private static void logWithCaller(String text, boolean withTimestamp)
    {
        if(Logger.enabled)
        {
            Date date = new Date();
            String caller = getCallerLocation();

            if(caller != null)
            {
                String prefix = String.format(":%30s" , caller);
            }
        }
    }

    private final static String LINE_SEPERATOR = "\n";

    private static void error(Throwable throwable)
    {

        if (Logger.enabled)
        {
            // Concatenating with "" turns a null message into the text "null".
            String exceptionMessage = "" + throwable.getMessage();

            StackTraceElement[] stes = throwable.getStackTrace();

            for(StackTraceElement ste : stes)
            {
                exceptionMessage += ("at:" + ste.getClassName() + "." + ste.getMethodName() + "(" + ste.getFileName() + ":" + ste.getLineNumber() + ")" + LINE_SEPERATOR);
            }

            // Only the direct cause is added; when there is none, the text ends "Caused by:null
            // pointer exception" whatever the throwable's type.
            exceptionMessage += ("Caused by:");

            if(throwable.getCause() != null)
            {
                exceptionMessage += (throwable.getCause().getMessage() + LINE_SEPERATOR);
                StackTraceElement[] stes2 = throwable.getCause().getStackTrace();
                for(StackTraceElement ste : stes2)
                {
                    exceptionMessage += ("at:" + ste.getClassName() + "." + ste.getMethodName() + "(" + ste.getFileName() + ":" + ste.getLineNumber() + ")" + LINE_SEPERATOR);
                }
            }
            else
            {
                exceptionMessage += ("null pointer exception");
            }
        }
    }
}
