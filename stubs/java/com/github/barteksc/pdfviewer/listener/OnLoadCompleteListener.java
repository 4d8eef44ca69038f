// Stand-in for the PDF viewer (see PDFView): told the page count once a file is open.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
