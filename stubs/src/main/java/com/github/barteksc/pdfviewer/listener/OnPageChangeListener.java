// Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer, JCenter only): shows a
// PDF with the platform PdfRenderer, its pages one under the other in a scrolling column.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
