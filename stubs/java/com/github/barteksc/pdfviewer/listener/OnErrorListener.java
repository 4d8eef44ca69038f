// Stand-in for the PDF viewer (see PDFView): told why a file could not be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
