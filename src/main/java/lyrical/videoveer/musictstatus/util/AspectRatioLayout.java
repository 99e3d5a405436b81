/*
 * FrameLayout that, once setAspectRatio gets two positive numbers, measures itself to the largest
 * box of that ratio fitting the offered width and height, and measures its children inside that
 * box. With a ratio of zero, or no width offered, it measures as a plain FrameLayout.
 */
package lyrical.videoveer.musictstatus.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps the width to height ratio given by setAspectRatio, inside the space it
 * is given.
 */
public class AspectRatioLayout extends FrameLayout {

    /**
     * Both zero by default, which leaves the ratio off.
     */
    private int ratio_width, ratio_height;

    public AspectRatioLayout(Context context) {
        super(context);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int width, int height) {
        ratio_width = width;
        ratio_height = height;
        // requestLayout makes the new ratio apply on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratio_width > 0 && ratio_height > 0 && width > 0) {
            // A height of 0, as an UNSPECIFIED spec may give, lets width alone decide. Example,
            // ratio 16:9: offered 1080x1920, 9720 <= 30720, so height = 1080*9/16 = 607; offered
            // 1080x500, 9720 > 8000, so width = 500*16/9 = 888, integer division truncating.
            if (height == 0 || width * ratio_height <= height * ratio_width) {
                height = width * ratio_height / ratio_width;
            } else {
                width = height * ratio_width / ratio_height;
            }
            // EXACTLY specs make FrameLayout take these sizes as they are.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
