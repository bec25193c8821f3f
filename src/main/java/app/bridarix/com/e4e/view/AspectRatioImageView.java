package app.bridarix.com.e4e.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that takes the full width it is given and a height that keeps its image's aspect
 * ratio.
 */
public class AspectRatioImageView extends ImageView {

    /**
     * Width is whatever the spec offers, taken even in UNSPECIFIED mode, and height follows from
     * the image ratio.
     */
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // With no drawable, or one with no intrinsic size (a colour reports -1), there is no
        // ratio, so the normal measure applies.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The ratio uses integer maths: 1080 wide for a 400×300 image gives 1080 × 300 / 400 = 810
        // high.
        setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }
}
