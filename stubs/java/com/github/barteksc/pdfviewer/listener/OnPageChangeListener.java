// Stand-in for barteksc Android PdfViewer 1.x (com.github.barteksc:android-pdf-viewer), which no registry serves.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
