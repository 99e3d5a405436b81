// Stand-in for SquareProgressBar: a picture with the progress (0..100) drawn along its border.
package ch.halcyon.squareprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Unlike the library's view, this one sets the picture only through getImageView, with no setImage
 * or setImageBitmap.
 */
public class SquareProgressBar extends RelativeLayout {
    private final ImageView imageView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;
    private boolean roundedCorners, showProgress;

    public SquareProgressBar(Context context) {
        this(context, null);
    }

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paint.setTextAlign(Paint.Align.CENTER);
        setWidth(10);
        setWillNotDraw(false);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setColor(String color) {
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    public void setRoundedCorners(boolean roundedCorners) {
        this.roundedCorners = roundedCorners;
        invalidate();
    }

    /** When on, the picture is drawn half see-through under the progress. */
    public void setOpacity(boolean opacity) {
        imageView.setAlpha(opacity ? 0.5f : 1f);
    }

    public void showProgress(boolean showProgress) {
        this.showProgress = showProgress;
        invalidate();
    }

    /** Border width in dp. */
    public void setWidth(int width) {
        paint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        RectF rect = new RectF(half, half, getWidth() - half, getHeight() - half);
        Path border = new Path(), done = new Path();
        if (roundedCorners) border.addRoundRect(rect, 4 * half, 4 * half, Path.Direction.CW);
        else border.addRect(rect, Path.Direction.CW);
        PathMeasure measure = new PathMeasure(border, false);
        measure.getSegment(0, measure.getLength() * (float) Math.min(progress, 100) / 100, done, true);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(done, paint);
        if (showProgress) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(getHeight() / 6f);
            canvas.drawText(Math.round(progress) + "%", getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
