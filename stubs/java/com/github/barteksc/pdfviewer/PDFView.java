// Stand-in for barteksc Android PdfViewer 1.x (com.github.barteksc:android-pdf-viewer), which no registry serves.
// A PDF renderer can't be had here: this view opens the file, checks that it is a PDF, counts its pages and shows
// "Page n of N" with the file's name; a tap turns to the next page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows no page image: load reads the whole file, rejects any file that does not start with %PDF-,
 * and counts each /Type /Page entry (but not /Pages) as a page. It then shows the file name with
 * "Page n of N", where a tap moves to the next page and wraps after the last; the listeners and
 * the scroll bar hear of each page change through jumpTo.
 */
public class PDFView extends TextView {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![s\\w])");
    private ScrollBar scrollBar;
    private String name;
    private int pageCount;
    private int currentPage;
    private OnPageChangeListener pageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (pageCount > 0) {
                jumpTo((currentPage + 1) % pageCount);
            }
        });
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void jumpTo(int page) {
        currentPage = page;
        setText(name + "\nPage " + (page + 1) + " of " + pageCount);
        if (scrollBar != null) {
            scrollBar.show(page, pageCount);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(page, pageCount);
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;

        Configurator(File file) {
            this.file = file;
        }

        /**
         * Swipe, double-tap, vertical scrolling, minimap, annotations, password and page animation
         * are accepted and ignored here, while the library applies them.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator swipeVertical(boolean vertical) {
            return this;
        }

        /** 1-based, as in 1.x. */
        public Configurator defaultPage(int page) {
            defaultPage = Math.max(0, page - 1);
            return this;
        }

        public Configurator showMinimap(boolean show) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator showPageWithAnimation(boolean animate) {
            return this;
        }

        public void load() {
            int pages = 0;
            try {
                String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                if (!content.startsWith("%PDF-")) {
                    throw new IOException("Not a PDF file: " + file.getName());
                }
                for (Matcher m = PAGE.matcher(content); m.find(); ) {
                    pages++;
                }
            } catch (IOException e) {
                if (onError != null) {
                    onError.onError(e);
                }
                return;
            }
            name = file.getName();
            pageCount = pages;
            pageChangeListener = onPageChange;
            jumpTo(Math.min(defaultPage, Math.max(0, pages - 1)));
            if (onLoad != null) {
                onLoad.loadComplete(pages);
            }
        }
    }
}
