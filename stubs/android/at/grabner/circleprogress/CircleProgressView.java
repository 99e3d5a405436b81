// Stand-in for CircleProgressView: draws value (0..100) as an arc with the percentage in the middle.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library's view, this one ignores its own XML attributes, fixes the bar colour and has
 * no maximum value, so the arc always assumes 0..100.
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value;
    private OnProgressChangedListener listener;

    public interface OnProgressChangedListener {
        void onProgressChanged(float value);
    }

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xeb, 0x17, 0x52));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(float value) {
        this.value = value;
        if (listener != null) listener.onProgressChanged(value);
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()), stroke = size / 12;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawArc(stroke, stroke, size - stroke, size - stroke, -90, 3.6f * value, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        canvas.drawText(Math.round(value) + "%", size / 2, size / 2 + size / 12, paint);
    }
}
