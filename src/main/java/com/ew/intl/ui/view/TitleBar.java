/*
 * Provides a title bar with a left icon, center text and two right icons, inflated from the layout
 * named by getLayoutResName and added as a child of this view. init must be called first: it
 * stores the activity used for drawable lookups and the callback, then builds the views. Until
 * then every setter finds null views and changes nothing. Clicks on the icons go through onClick
 * to the matching TitleBarCallback method.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;

public class TitleBar extends LinearLayout implements View.OnClickListener {

  public TitleBar(Context context) {
    this(context, null);
  }

  public TitleBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private ImageView leftIv;
  private TextView centerTv;
  private ImageView rightIv;
  private ImageView secondRightIv;

  /**
   * Each named view must exist in the layout, since the results are used without null checks.
   * Calling init twice inflates and adds a second copy of the layout.
   */
  private void initViews() {
    View layout = ResourceUtil.inflateLayout(getContext(), getLayoutResName(), null);

    leftIv = (ImageView) ResourceUtil.findViewByName(layout, "ew_title_bar_left_iv");
    leftIv.setOnClickListener(this);

    centerTv = (TextView) ResourceUtil.findViewByName(layout, "ew_title_bar_center_tv");
    centerTv.setOnClickListener(this);

    rightIv = (ImageView) ResourceUtil.findViewByName(layout, "ew_title_bar_right_iv");
    rightIv.setOnClickListener(this);

    secondRightIv = (ImageView) ResourceUtil.findViewByName(layout, "ew_title_bar_right_second_iv");
    secondRightIv.setOnClickListener(this);

    addView(layout,
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
  }

  private TitleBarCallback callback;

  @Override
  public void onClick(View view) {
    // With no callback, every click is ignored. centerTv is registered too but matches no branch,
    // so its clicks reach no callback method.
    if (callback == null) {
      return;
    }
    if (view.equals(leftIv)) {
      callback.onLeftClick();
    } else if (view.equals(rightIv)) {
      callback.onRightClick();
    } else if (view.equals(secondRightIv)) {
      callback.onSecondRightClick();
    }
  }

  public interface TitleBarCallback {

    void onLeftClick();

    void onRightClick();

    void onSecondRightClick();
  }

  private Activity activity;

  public void init(Activity activity, TitleBarCallback callback) {
    this.activity = activity;
    this.callback = callback;
    initViews();
  }

  /**
   * The icon is a drawable resource name resolved against the activity given to init, and setting
   * it also makes the view visible.
   */
  public TitleBar setLeftIcon(String icon) {
    if (leftIv != null) {
      leftIv.setImageResource(ResourceUtil.getDrawableId(activity, icon));
      leftIv.setVisibility(VISIBLE);
    }
    return this;
  }

  public TitleBar setCenterText(String text) {
    if (centerTv != null) {
      // Null or empty text hides the center view rather than showing a blank one.
      if (StringUtils.isEmpty(text)) {
        centerTv.setVisibility(GONE);
      } else {
        centerTv.setText(text);
        centerTv.setVisibility(VISIBLE);
      }
    }
    return this;
  }

  public TitleBar setRightIcon(String icon) {
    if (rightIv != null) {
      rightIv.setImageResource(ResourceUtil.getDrawableId(activity, icon));
      rightIv.setVisibility(VISIBLE);
    }
    return this;
  }

  public TitleBar setSecondRightIcon(String icon) {
    if (secondRightIv != null) {
      secondRightIv.setImageResource(ResourceUtil.getDrawableId(activity, icon));
      secondRightIv.setVisibility(VISIBLE);
    }
    return this;
  }

  public TitleBar setLeftVisible(boolean visible) {
    if (leftIv != null) {
      leftIv.setVisibility(visible ? VISIBLE : GONE);
    }
    return this;
  }

  public TitleBar setCenterVisible(boolean visible) {
    if (centerTv != null) {
      centerTv.setVisibility(visible ? VISIBLE : GONE);
    }
    return this;
  }

  /**
   * Does the same as setLeftVisible, acting on the same left image view.
   */
  public TitleBar setLeftIvVisible(boolean visible) {
    if (leftIv != null) {
      leftIv.setVisibility(visible ? VISIBLE : GONE);
    }
    return this;
  }

  public TitleBar setRightVisible(boolean visible) {
    if (rightIv != null) {
      rightIv.setVisibility(visible ? VISIBLE : GONE);
    }
    return this;
  }

  public TitleBar setSecondRightVisible(boolean visible) {
    if (secondRightIv != null) {
      secondRightIv.setVisibility(visible ? VISIBLE : GONE);
    }
    return this;
  }

  public ImageView getLeftIv() {
    return leftIv;
  }

  public ImageView getRightIv() {
    return rightIv;
  }

  public ImageView getSecondRightIv() {
    return secondRightIv;
  }

  public TextView getCenterTv() {
    return centerTv;
  }

  /**
   * Subclasses may return another layout name, and that layout must use the same view names that
   * initViews looks up.
   */
  protected String getLayoutResName() {
    return "ew_title_bar";
  }

}
