// Stand-in for the PDF viewer (the served fork's PDFium native library can't load on a host JVM):
// a plain view that opens the file, counts its pages and reports them to the screen's callbacks.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the library, this view draws no pages; it only reads the file to report a page count to
 * the listeners.
 */
public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** The number of pages of a PDF file: its page objects, else the largest page-tree count. */
    static int countPages(File file) throws IOException {
        // The library gets the count from PDFium. Here the raw file text is scanned, so page
        // objects inside compressed object streams go unseen, and then the largest /Count found is
        // used instead.
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF file: " + file.getName());
        }
        int pages = 0;
        for (Matcher m = PAGE.matcher(text); m.find(); ) {
            pages++;
        }
        if (pages == 0) {
            for (Matcher m = COUNT.matcher(text); m.find(); ) {
                pages = Math.max(pages, Integer.parseInt(m.group(1)));
            }
        }
        if (pages == 0) {
            throw new IOException("no pages in " + file.getName());
        }
        return pages;
    }

    public class Configurator {
        private final File source;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(File source) {
            this.source = source;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onErrorListener = listener;
            return this;
        }

        /**
         * The library renders annotations and draws the scroll handle; this stub ignores both
         * settings.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        /** Opens the file after the caller returns, as the real viewer decodes in the background. */
        public void load() {
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    pageCount = countPages(source);
                } catch (IOException e) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(e);
                    } else {
                        Log.e("PDFView", "load pdf error", e);
                    }
                    return;
                }
                int page = Math.min(Math.max(defaultPage, 0), pageCount - 1);
                if (onLoadCompleteListener != null) {
                    onLoadCompleteListener.loadComplete(pageCount);
                }
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageChanged(page, pageCount);
                }
            });
        }
    }
}
