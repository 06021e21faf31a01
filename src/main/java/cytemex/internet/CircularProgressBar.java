/*
 * Draws a light grey full circle as the track, then an orange arc over it whose sweep is
 * proportional to progress. The title is written at the circle's centre. setProgress clamps the
 * value and setTitle stores the text; both call invalidate, so onDraw repaints with the new
 * values.
 */
package cytemex.internet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top to the given progress (0 to 100), with a title in the middle.
 */
public class CircularProgressBar extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private String title = "";

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density converts dp to pixels: at density 3, the 10 dp strokes are 30 px wide and the
        // text is 48 px high.
        float density = getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(10 * density);
        track.setColor(Color.LTGRAY);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(10 * density);
        ring.setColor(Color.parseColor("#ff6c00"));
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(16 * density);
        text.setColor(Color.DKGRAY);
    }

    public void setProgress(int progress) {
        // Clamped to 0 to 100, so 150 draws a full ring and -5 an empty one.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on the arc's path, so insetting by the full stroke width keeps the
        // ring inside the view.
        float inset = track.getStrokeWidth();
        // Uses the smaller side, so the ring stays circular and sits at the top-left of a view
        // that is not square.
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(bounds, 0, 360, false, track);
        // A start of -90 degrees is twelve o'clock, and a positive sweep goes clockwise. Progress
        // 25 sweeps 360 * 25 / 100 = 90 degrees, to three o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, ring);
        // The centre y is the text baseline, so the title sits just above the exact centre.
        canvas.drawText(title, bounds.centerX(), bounds.centerY(), text);
    }
}
