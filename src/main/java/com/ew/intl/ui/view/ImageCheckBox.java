/*
 * An image view that acts as a checkbox. It switches between two drawable resources and reports
 * each change to an optional listener. setup() must be called first: it supplies both images, the
 * initial state and the listener, and registers the click handler.
 */
package com.ew.intl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageCheckBox extends AppCompatImageView implements View.OnClickListener {
    private int checkedImageRes;
    private int uncheckedImageRes;
    private boolean checked;
    private OnCheckedChangeListener listener;

    public ImageCheckBox(Context context) {
        this(context, null);
    }

    public ImageCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setup(int imageChecked, int imageUnChecked,
                      boolean check, OnCheckedChangeListener listener) {
        this.checkedImageRes = imageChecked;
        this.uncheckedImageRes = imageUnChecked;
        this.checked = check;
        this.listener = listener;

        updateImage();

        // Registered here rather than in a constructor, so the view ignores clicks until setup()
        // runs.
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Notifies the listener even when the new value equals the old one, so setting true twice
        // fires two callbacks.
        this.checked = checked;
        updateImage();
        if (listener != null) {
            listener.onCheckedChanged(isChecked());
        }
    }

    @Override
    public void onClick(View v) {
        // A tap flips the state, swaps the image, then reports the new value.
        checked = !checked;
        updateImage();
        if (listener != null) {
            listener.onCheckedChanged(isChecked());
        }
    }

    private void updateImage() {
        setImageResource(checked ? checkedImageRes : uncheckedImageRes);
    }

    public interface OnCheckedChangeListener {

        void onCheckedChanged(boolean checked);

    }
}
