/*
 * Shrinks a button's text until its measured width plus horizontal padding fits the view width,
 * checking after every draw and every size change.
 */
package com.ew.intl.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * 自适应的Button
 */
public class AutoFitButton extends Button {

    public AutoFitButton(Context context) {
        super(context);

        init(context, null);
    }

    public AutoFitButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Forces a redraw, so onDraw runs the fit check again against the new width.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        autoFitText();
    }

    /**
     * 调整字体大小
     */
    private void autoFitText() {
        Paint paint = getPaint();
        // The paint is synced with the current typeface and size first, so the measurement matches
        // the text just drawn.
        paint.setTypeface(getTypeface());
        paint.setTextSize(getTextSize());

        float textWidth = getPaddingLeft() + getPaddingRight() + paint.measureText(getText().toString());

        if (textWidth > getWidth()) {
            // Scales the size by the width ratio and floors it. For example, a 20 px size with a
            // width of 200 and text plus padding of 250 gives floor(20 × 0.8) = 16 px. The new
            // size triggers another layout and draw, which repeats the check.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Math.floor(getTextSize() * ((float) getWidth() / textWidth)));
        }
    }

}
