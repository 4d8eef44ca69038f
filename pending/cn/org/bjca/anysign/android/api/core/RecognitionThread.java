/*
 * Runs one online recognition off the UI thread: the OCR singleton compares the stroke string with
 * the expected character, and the result is stored in the view's recognitionResult. A result of
 * "0" posts code 1 (match) to recognitionHandler; anything else posts code 3, whose handler reads
 * recognitionResult back to decide what to show.
 */
package cn.org.bjca.anysign.android.api.core;

import android.os.Handler;

import cn.org.bjca.anysign.core.BJCAAnySignOCRObj;

class RecognitionThread
        extends Thread
{
    final InputMessageHandler handler;
    final StringBuilder strokes;
    final String expectedChar;

    RecognitionThread(InputMessageHandler handler, StringBuilder strokes, String expectedChar) {
        this.handler = handler;
        this.strokes = strokes;
        this.expectedChar = expectedChar;
    }

    @Override
    public void run()
    {
        // The result is written before the message is sent, so RecognitionResultHandler reads it
        // on its own thread after this store.
        handler.inputView.recognitionResult = BJCAAnySignOCRObj.getSingleton().recognition(strokes, expectedChar);
        Handler resultHandler;
        int what;
        if (handler.inputView.recognitionResult.equals("0")) {
            resultHandler = handler.inputView.recognitionHandler;
            what = 1;
        } else {
            resultHandler = handler.inputView.recognitionHandler;
            what = 3;
        }
        resultHandler.sendEmptyMessage(what);
    }
}
