/*
 * Keeps one Path that collects every stroke: touch events extend it, onDraw paints it as an
 * 8-pixel black anti-aliased line, and clearCanvas empties it and redraws.
 */
package zennonex.maharashtra.tetexam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A signature pad: draws the path the finger traces until clearCanvas erases it.
 */
public class CanvasView extends View {
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(8f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down starts a new subpath, so separate strokes are not joined by a
                // line.
                mPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                break;
        }
        // Redraws after every event, including up and cancel, which leave the path unchanged.
        invalidate();
        // Returning true claims the gesture; without it the view would receive no ACTION_MOVE
        // events after the first down.
        return true;
    }

    public void clearCanvas() {
        mPath.reset();
        invalidate();
    }
}
