// Stand-in for androidx.constraintlayout (Guideline): an invisible View of no size that a layout
// can hold. No ConstraintLayout is present to place views by it, so the percent moves nothing.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class Guideline extends View {

    public Guideline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty in this stub, while the library's version stores the ratio in the view's
     * ConstraintLayout.LayoutParams guidePercent and sets the params again.
     */
    public void setGuidelinePercent(float ratio) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
