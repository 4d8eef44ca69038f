// Stand-in for the PDF viewer (see PDFView): the page scroll handle, which this plain view doesn't draw.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
