/*
 * Stand-in for androidx.swiperefreshlayout.widget.CircularProgressDrawable: a turning arc drawn in
 * the scheme colour around the centre of its bounds, turning from start until stop.
 */
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class CircularProgressDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerRadius;
    private float rotation;
    private boolean running;

    public CircularProgressDrawable(Context context) {
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setStrokeWidth(float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    public void setCenterRadius(float centerRadius) {
        this.centerRadius = centerRadius;
    }

    public void setColorSchemeColors(int... colors) {
        // Uses only the first colour; androidx cycles the arc through all of them.
        paint.setColor(colors[0]);
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        float x = getBounds().exactCenterX();
        float y = getBounds().exactCenterY();
        // A fixed 270-degree arc stepping 10 degrees per draw; androidx's arc grows and shrinks as
        // it turns.
        canvas.drawArc(x - centerRadius, y - centerRadius, x + centerRadius, y + centerRadius, rotation, 270, false, paint);
        if (running) {
            rotation = (rotation + 10) % 360;
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
