/*
 * Text view that, once enableAutoSize is called, keeps one AutoFitTextHelper created from itself;
 * until then it behaves as a plain TextView.
 */
package com.ew.intl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text shrinks to fit its width and line limit once {@link #enableAutoSize()} is
 * called. {@link AutoFitTextHelper} does the fitting.
 */
public class AutoSizeTextView extends TextView {

    private AutoFitTextHelper helper;

    public AutoSizeTextView(Context context) {
        super(context);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The text size at this moment becomes the largest size. Calling it again does nothing.
     */
    public void enableAutoSize() {
        // The null check keeps a second call from creating another helper over the same view.
        if (helper == null) {
            helper = AutoFitTextHelper.create(this);
        }
    }

}
