// Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer, JCenter only): shows a
// PDF with the platform PdfRenderer, its pages one under the other in a scrolling column.
// The scroll handle is the column's own scroll bar here.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
