/*
 * An image view that acts as a checkbox. init stores the two drawables, the starting state and a
 * listener, draws the matching image and starts listening for clicks. Each click then flips the
 * state, redraws and notifies the listener.
 */
package com.lorneren.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageCheckBox extends AppCompatImageView implements View.OnClickListener {
    private int checkedResId;
    private boolean checked;
    private int uncheckedResId;
    private CheckListener listener;

    public interface CheckListener {
        void onCheckedChanged(boolean checked);
    }

    public ImageCheckBox(Context context) {
        this(context, (AttributeSet) null);
    }

    public ImageCheckBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ImageCheckBox(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Call this before use; the initial state is drawn but not reported to the listener.
     */
    public void init(int checkedResId, int uncheckedResId, boolean checked, CheckListener checkListener) {
        this.checkedResId = checkedResId;
        this.uncheckedResId = uncheckedResId;
        this.checked = checked;
        this.listener = checkListener;
        updateImage();
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Redraws and notifies the listener even when the value does not change.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateImage();
        if (this.listener != null) {
            this.listener.onCheckedChanged(this.checked);
        }
    }

    public void onClick(View view) {
        this.checked = !this.checked;
        updateImage();
        if (this.listener != null) {
            this.listener.onCheckedChanged(this.checked);
        }
    }

    private void updateImage() {
        // Both resource ids stay 0 until init has run.
        setImageResource(this.checked ? this.checkedResId : this.uncheckedResId);
    }
}
