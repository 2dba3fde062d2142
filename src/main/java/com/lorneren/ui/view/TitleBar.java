/*
 * Hosts an inflated title-bar layout inside this LinearLayout and forwards taps on its three image
 * buttons to one TitleBarListener. setup inflates the layout, looks up the child views by resource
 * name, makes this view their click listener and adds the layout so it fills the bar. Until setup
 * runs, the view fields stay null, which is why each setter checks for null and does nothing. The
 * visibility setters return this so their calls can be chained after setup.
 */
package com.lorneren.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorneren.util.ResourceUtils;

/**
 * Title bar of the web page (layout super_title_bar): back on the left, the title in the middle,
 * close and refresh on the right. Clicks are reported through TitleBarListener.
 */
public class TitleBar extends LinearLayout implements View.OnClickListener {

    /**
     * Null until setup runs; onClick compares the clicked view against these fields to tell the
     * buttons apart.
     */
    private ImageView leftIv;
    private TextView centerTv;
    private ImageView rightIv;
    private ImageView rightSecondIv;
    private TitleBarListener listener;

    /**
     * Every constructor leads to the three-argument one, which builds an empty bar; the child
     * views appear only in setup.
     */
    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface TitleBarListener {

        void onTitleBarBack();

        void onTitleBarClose();

        void onTitleBarRefresh();
    }

    /**
     * Must be called once before the setters, which do nothing until then.
     */
    public void setup(Activity activity, TitleBarListener listener) {
        this.listener = listener;
        // Inflated without a parent so that it can be attached below with explicit MATCH_PARENT
        // params.
        View layout = ResourceUtils.inflate(activity, "super_title_bar", null);

        leftIv = ResourceUtils.findViewByName(layout, "super_title_bar_left_iv");
        // centerTv gets no listener, so taps on the title never reach onClick.
        leftIv.setOnClickListener(this);
        centerTv = ResourceUtils.findViewByName(layout, "super_title_bar_center_tv");
        rightIv = ResourceUtils.findViewByName(layout, "super_title_bar_right_iv");
        rightIv.setOnClickListener(this);
        rightSecondIv = ResourceUtils.findViewByName(layout, "super_title_bar_right_second_iv");
        rightSecondIv.setOnClickListener(this);

        addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A null title shows an empty bar centre.
     */
    public void setTitle(String title) {
        if (centerTv != null) {
            centerTv.setText(title == null ? "" : title);
        }
    }

    /**
     * The close button.
     */
    public TitleBar setRightButtonVisible(boolean visible) {
        if (rightIv != null) {
            // GONE rather than INVISIBLE, so a hidden button also gives up its space in the
            // layout.
            rightIv.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * The refresh button.
     */
    public TitleBar setRightSecondButtonVisible(boolean visible) {
        if (rightSecondIv != null) {
            rightSecondIv.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        // Taps that arrive while the listener is null are dropped.
        if (listener == null) {
            return;
        }
        // Compares against the stored views; a view that is not one of the three falls through
        // without any callback.
        if (view.equals(leftIv)) {
            listener.onTitleBarBack();
        } else if (view.equals(rightIv)) {
            listener.onTitleBarClose();
        } else if (view.equals(rightSecondIv)) {
            listener.onTitleBarRefresh();
        }
    }
}
