// Stand-in for barteksc Android PdfViewer 1.x (com.github.barteksc:android-pdf-viewer), which no registry serves:
// the page scroll bar; here a thin bar whose length shows how far into the document the current page is.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ScrollBar extends View {
    private final Paint paint = new Paint();
    private float fraction;

    public ScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
    }

    void show(int page, int pageCount) {
        fraction = pageCount == 0 ? 0 : (page + 1) / (float) pageCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight() * fraction, paint);
    }
}
