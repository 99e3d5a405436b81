/*
 * Image view that clips its drawing to a rounded rectangle covering the whole view, with a fixed
 * corner radius of 10 pixels.
 */
package lyrical.videoveer.musictstatus.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundRectCornerImageView extends ImageView {

    private float radius = 10.0f;
    private Path path;
    private RectF rect;

    public RoundRectCornerImageView(Context context) {
        super(context);
        init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt from the current size on each draw, so the clip follows resizes. For example, a
        // 200 by 100 view clips to (0,0,200,100) with 10-pixel corners.
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Clipping must come before super.onDraw, or the image is drawn without the clip.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
