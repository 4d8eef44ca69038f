/*
 * Tracks one signature session per instance: the Context constructor clears the shared config
 * buffer and marks the instance initialized. initSignature checks the title span and stores the
 * signature object in SignatureManager, and startSignature opens BJCAAnySignSignatureActivity,
 * which reads that object back, so the calls must run in that order. setResultListener hands the
 * callback to SignatureManager for the activity to fetch in onCreate, and the static setCapture
 * forwards OCR settings to the OCR singleton. Static helpers build text from the current thread's
 * stack, a throwable's trace and heap figures; the signature activity and ConfirmListener call
 * logWithStack with error messages.
 */
package cn.org.bjca.anysign.core;

import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.util.SparseArray;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnSignatureResultListener;
import cn.org.bjca.anysign.config.BJCAAnySignConfigManager;
import cn.org.bjca.anysign.core.UI.BJCAAnySignTaggedImageSpan;
import cn.org.bjca.anysign.core.utils.MemoryUtils;

import java.util.Date;

/**
 * 签名启动及日志工具类
 */
public class DebugLogger {

    /**
     * This constructor leaves initialized false, so initSignature on such an instance returns
     * 31000101.
     */
    public DebugLogger() {
    }

    /**
     * A constant true value, so the debugEnabled branches in the format helpers always run.
     */
    private static final boolean debugEnabled = true;

    public static void logPlain(String msg) {
    }

    /**
     * Builds the message, then one "at:Class.method(File:line)" line per frame, then "Caused by:"
     * with the cause's trace, or the literal "null pointer exception" when there is no cause.
     */
    private static void logThrowable(Throwable tr) {
        if (debugEnabled) {
            // Concatenating with "" turns a null message into the text "null" instead of throwing.
            String returnString = "" + tr.getMessage();
            for (StackTraceElement stackTraceElement : tr.getStackTrace()) {
                // Each frame gives one line such as "at:a.B.run(B.java:12)"; the line is not
                // indented, and the message is joined to the first frame without a newline.
                returnString += "at:" + stackTraceElement.getClassName()
                        + "." + stackTraceElement.getMethodName() + "("
                        + stackTraceElement.getFileName() + ":"
                        + stackTraceElement.getLineNumber() + ")\n";
            }
            returnString += "Caused by:";
            Throwable cause = tr.getCause();
            if (cause != null) {
                returnString += tr.getCause().getMessage() + "\n";
                for (StackTraceElement stackTraceElement : cause
                        .getStackTrace()) {
                    returnString += "at:"
                            + stackTraceElement.getClassName() + "."
                            + stackTraceElement.getMethodName() + "("
                            + stackTraceElement.getFileName() + ":"
                            + stackTraceElement.getLineNumber() + ")\n";
                }
            } else {
                returnString += "null pointer exception";
            }

        }
    }

    private static void logException(Exception ex, String msg) {
        // Needs at least one frame; an empty trace throws ArrayIndexOutOfBoundsException.
        StackTraceElement stackTraceElement = ex.getStackTrace()[0];
        String returnString = stackTraceElement.getClassName() + "."
                + stackTraceElement.getMethodName() + "():"
                + stackTraceElement.getLineNumber() + " :" + msg;
    }

    private static String formatWithStack(String message) {
        if (debugEnabled) {
            // The walk starts at the top of the current thread's stack, so frames of this helper
            // and its callers come first, and the caller of the logger appears some frames down.
            String returnString = message + "\n";
            for (StackTraceElement stackTraceElement : Thread.currentThread()
                    .getStackTrace()) {
                if (stackTraceElement != null) {
                    returnString += "at:" + stackTraceElement.getClassName()
                            + "." + stackTraceElement.getMethodName() + "("
                            + stackTraceElement.getFileName() + ":"
                            + stackTraceElement.getLineNumber() + ")\n";
                }
            }
            return returnString;
        }
        return "";
    }

    /**
     * Builds the same text as formatWithStack: pre, a newline, then one "at:" line per non-null
     * frame of the current thread's stack.
     */
    public static void logWithStack(String pre) {
        String returnString = pre + "\n";
        for (StackTraceElement stackTraceElement : Thread.currentThread()
                .getStackTrace()) {
            if (stackTraceElement != null) {
                returnString += "at:" + stackTraceElement.getClassName() + "."
                        + stackTraceElement.getMethodName() + "("
                        + stackTraceElement.getFileName() + ":"
                        + stackTraceElement.getLineNumber() + ")\n";
            }
        }
    }

    private static void logMemoryUsage() {
        // The >> 10 shift converts bytes to KB; e.g. 3145728 >> 10 = 3072.
        String.format("Memory usage java : vm heap size: %d KB, allocated: %d KB, limit: %d KB",
                Long.valueOf(MemoryUtils.MemoryStats.getDalvikHeap() >> 10),
                Long.valueOf(MemoryUtils.MemoryStats.getDalvikAllocated() >> 10),
                Long.valueOf(MemoryUtils.MemoryStats.getDalvikLimit() >> 10));
        String.format("Memory usage native : native heap allocated: %d KB, free: %d KB",
                Long.valueOf(Debug.getNativeHeapAllocatedSize() >> 10),
                Long.valueOf(Debug.getNativeHeapFreeSize() >> 10));
    }

    private static void logTrace(String pre) {

    }

    private static int getCallerLine() {
        StackTraceElement[] stackTraceElements = Thread.currentThread()
                .getStackTrace();
        // Reads the line number at index 2, the same frame position getCallerLocation treats as
        // the caller.
        if (stackTraceElements.length >= 2
                && stackTraceElements[2] != null) {
            return stackTraceElements[2].getLineNumber();
        }
        return 0;
    }

    private static String getCallerLocation() {
        StackTraceElement[] stackTraceElements = Thread.currentThread()
                .getStackTrace();
        // Needs at least three frames; index 2 is taken as the caller's frame.
        if (stackTraceElements != null && stackTraceElements.length >= 3) {
            return String.format("%s:%d",
                    stackTraceElements[2].getClassName(),
                    stackTraceElements[2].getLineNumber());
        }
        return null;
    }

    private static void logStackLocation() {
        new Date();
        String location = getCallerLocation();
        if (location != null) {
            // %30s right-aligns the location in a 30-character field; longer text is not cut.
            String.format(":%30s", location);
        }
    }

    private static void logNotice(String pre) {

    }

    private static void logVerbose(String pre) {

    }

    private static void logWarning(String pre) {

    }

    private static void logFatal(String pre) {

    }

    private static void logError(String pre) {

    }

    private static void logDebug(String pre) {

    }

    private static void logInfo(String pre) {

    }

    private static String logTag = "AnySignLogger";

    /**
     * Repeats getCallerLocation and logStackLocation inline, so the frame at index 2 is taken
     * relative to this method rather than to logStackLocation.
     */
    private static void logCallerTrace(String log, boolean isToSDcard) {


        new Date();


        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        String returnString = null;


        // With fewer than three frames returnString stays null and the padding step below is
        // skipped.
        if (null != stackTraceElements && stackTraceElements.length >= 3) {
            returnString = String.format("%s:%d",
                    stackTraceElements[2].getClassName(),
                    stackTraceElements[2].getLineNumber());
        }


        if (null != returnString) {
            returnString = String.format(":%30s", returnString);
        }
    }

    private BJCAAnySignConfigManager configManager;
    private boolean started = false;
    private String message;
    private String prefix;

    private SignatureManager signatureManager;
    /**
     * Set only by the Context constructor and cleared by releaseAll; initSignature checks it
     * before doing anything else.
     */
    private boolean initialized = false;
    private Context context;
    /**
     * Starts true, so startSignature can run before any initSignature; each initSignature sets it
     * again from the title span check.
     */
    private boolean titleValid = true;

    /**
     * Keyed by int; emptied by both clearBuffers and releaseAll.
     */
    private SparseArray<BJCAAnySignTaggedImageSpan[]> spanCache = new SparseArray<BJCAAnySignTaggedImageSpan[]>();

    /**
     * Only this constructor sets initialized, and it also clears the shared config buffer.
     */
    protected DebugLogger(Context context) {
        this.context = context;
        signatureManager = SignatureManager.getInstance();
        configManager = BJCAAnySignConfigManager.getInstance(context);
        // Clears the shared buffer before the instance is marked ready, so a new session does not
        // start with data left by an earlier one.
        configManager.clearBuffer();
        initialized = true;
    }

    /**
     * Resets session data but keeps initialized and context, so this instance can still call
     * initSignature and startSignature, unlike after releaseAll.
     */
    private void clearBuffers() {
        signatureManager.reset();
        spanCache.clear();
        configManager.setBitmapBuffer(null);
        configManager.setHintSerial(null);
    }

    /**
     * After this, initSignature on this instance returns 31000101.
     */
    private void releaseAll() {
        initialized = false;
        signatureManager.reset();
        spanCache.clear();
        configManager.setBitmapBuffer(null);
        configManager.setHintSerial(null);
        context = null;

        if (configManager != null) {
            // Recycling runs last, after the bitmap buffer and hint serial have been set to null.
            configManager.recycle();
        }
    }

    /**
     * The title span must satisfy 0 <= from <= to < title.length(); e.g. "ABCD" accepts 0..3 but
     * not 1..4. A null title skips the check.
     */
    protected final int initSignature(final BJCAAnySignSignatureObj signature) {
        int errorCode = 0;
        if (!initialized) {
            return 31000101;
        }
        {
            // Reset on each call so an invalid span from an earlier call does not block a later
            // valid one.
            titleValid = true;
            String title = signature.title;
            if (title != null) {
                int fromOffset = signature.titleSpanFromOffset;
                // A negative start fails at once; e.g. from -1 to 2 on "ABCD" sets titleValid to
                // false.
                if (fromOffset >= 0) {
                    int toOffset = signature.titleSpanToOffset;
                    // Both ends are inclusive character offsets within the title, and an empty
                    // title rejects every span because toOffset must be below 0.
                    if (fromOffset <= toOffset && toOffset < title.length()) {

                    } else {
                        // titleValid stays false until the next initSignature, so startSignature
                        // returns 31000405 until then.
                        titleValid = false;
                    }
                } else {
                    titleValid = false;
                }
            }
        }
        // The object is stored even when the span is invalid, and errorCode stays 0.
        signatureManager.setSignatureObj(signature);
        return errorCode;
    }

    protected final int startSignature() {
        if (!titleValid) {
            return 31000405;
        }
        // The activity gets the object through SignatureManager, so initSignature must run before
        // this.
        Intent intent = new Intent(context, BJCAAnySignSignatureActivity.class);
        // Needs a non-null context; releaseAll sets it to null, and an instance made with the
        // no-argument constructor never has one.
        context.startActivity(intent);
        return 0;
    }

    protected final void setResultListener(
            BJCAAnySignOnSignatureResultListener resultListener) {
        // The activity reads the listener from SignatureManager in onCreate, so it must be set
        // before startSignature to receive results.
        signatureManager.setResultListener(resultListener);
    }

    /**
     * Passes the capture to the OCR singleton and always returns 0.
     */
    public static int setCapture(BJCAAnySignOCRCapture capture) {
        // The first getSingleton call builds the OCR object, whose constructor reads its own
        // default capture; the capture passed here then replaces it, and later recognitions read
        // from it, with its text already Base64-encoded.
        BJCAAnySignOCRObj.getSingleton().setOCRCapture(capture);
        return 0;
    }
}
