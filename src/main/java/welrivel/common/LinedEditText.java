/*
 * Draws a horizontal rule under each text line of an EditText and then the text on top, giving a
 * ruled-paper look; the Rect and Paint are created once and reused on every draw.
 */
package welrivel.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class LinedEditText extends EditText {

    private Rect mRect = new Rect();
    private Paint mPaint = new Paint();

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // ARGB value: alpha 0x80 makes the blue rule about half transparent.
        mPaint.setColor(0x800000FF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getLineCount();

        Rect r = mRect;
        Paint paint = mPaint;

        // Draw a rule one pixel below each text line's baseline
        for (int i = 0; i < count; i++) {
            int baseline = getLineBounds(i, r);
            canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, paint);
        }

        // Called after the rules so the text is painted over them rather than under them.
        super.onDraw(canvas);
    }
}
