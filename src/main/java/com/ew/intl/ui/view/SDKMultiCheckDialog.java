/*
 * Shows a modal dialog with a title, an optional title-bar icon, up to two checkbox rows and two
 * optional text buttons. The third button is clickable only while every shown checkbox is ticked.
 * showMultiCheck hands its CheckOption arguments to the private Builder inside
 * SdkUtils.runOnUiThread. Builder.create inflates the layout, fills or hides each slot and keeps
 * the third button's view, so updateButton3 can restyle it whenever a checkbox changes. For the
 * checkbox rows, each CheckOption also holds the live checked state written back by the checkbox
 * listeners.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ew.intl.context.SdkUtils;
import com.ew.intl.util.DialogWindowUtils;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;

/**
 * 带勾选的三个按钮Dialog
 *
 */
public class SDKMultiCheckDialog extends Dialog {

  public SDKMultiCheckDialog(Context context) {
    super(context);
  }

  public SDKMultiCheckDialog(Context context, int theme) {
    super(context, theme);
  }

  protected SDKMultiCheckDialog(Context context, boolean cancelable,
      OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  /**
   * Receives back presses from onBackPressed; while it is null, the back key does nothing.
   */
  private DialogInterface.OnClickListener backListener;

  public void setBackListener(DialogInterface.OnClickListener backListener) {
    this.backListener = backListener;
  }

  /**
   * button1 supplies only the click listener for the title-bar icon. check1 and check2 fill the
   * checkbox rows, and their checked values set the first tick. button3 and button4 fill the text
   * buttons. Any of them may be null to hide its slot, and l becomes the dialog's cancel listener.
   */
  public static void showMultiCheck(Activity activity, String title,
      CheckOption button1, CheckOption check1, CheckOption check2, CheckOption button3,
      CheckOption button4, DialogInterface.OnClickListener l) {
    SdkUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Builder builder = new Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setButton1(button1);
        builder.setCheck1(check1);
        builder.setCheck2(check2);
        builder.setButton3(button3);
        builder.setButton4(button4);
        builder.setListener(l);
        builder.create().show();
      }
    });
  }

  @Override
  public void show() {
    // The window stays non-focusable while super.show attaches it and the full-screen step runs,
    // then the flag is cleared so the views can take input; a null window skips only the flag
    // changes.
    Window window = getWindow();
    if (window != null) {
      window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
    super.show();
    DialogWindowUtils.applyFullScreen(getWindow());
    if (window != null) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
  }

  @Override
  public void onBackPressed() {
    // super.onBackPressed is not called, so back never closes the dialog; it only reports
    // BUTTON_NEGATIVE to backListener.
    if (backListener != null) {
      backListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
    }
  }

  /**
   * Stores the options and then applies them in create. button3View is the one view kept after
   * create, because the checkbox listeners call updateButton3 later and need it.
   */
  private static class Builder {

    private Context context;
    private String title;
    private boolean cancelable;
    private DialogInterface.OnClickListener listener;
    private CheckOption button3;

    private TextView button3View;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    private CheckOption button1;

    Builder setButton1(CheckOption button1) {
      this.button1 = button1;
      return this;
    }

    private CheckOption check1;

    Builder setCheck1(CheckOption check1) {
      this.check1 = check1;
      return this;
    }

    private CheckOption check2;

    Builder setCheck2(CheckOption check2) {
      this.check2 = check2;
      return this;
    }

    Builder setButton3(CheckOption button3) {
      this.button3 = button3;
      return this;
    }

    private CheckOption button4;

    Builder setButton4(CheckOption button4) {
      this.button4 = button4;
      return this;
    }

    Builder setListener(DialogInterface.OnClickListener l) {
      listener = l;
      return this;
    }

    /**
     * Every lookup result is used without a null check, so the ew_dialog_dual_check layout must
     * contain every named view. The returned SDKDialog is not an SDKMultiCheckDialog, so the show
     * and back handling above do not apply to it.
     */
    public SDKDialog create() {

      @SuppressWarnings("ResourceType") final SDKDialog dialog = new SDKDialog(
          context, ResourceUtil.getStyleId(context, "ew_style_dialog"));
      View layout = ResourceUtil.inflateLayout(context, "ew_dialog_dual_check", null);
      dialog.setContentView(layout);
      // set dialog title
      TextView titleTv = (TextView) ResourceUtil.findViewByName(layout, "ew_dialog_title");
      titleTv.setText(
          StringUtils.isEmpty(title) ? ResourceUtil.getString(context, "ew_tips") : title);
      // Only button1's listener is used here; its text, color and style fields are ignored because
      // this slot is an image.
      ImageView button1View = (ImageView) ResourceUtil.findViewByName(layout, "ew_title_bar_right_iv");
      if (button1 != null) {
        button1View.setVisibility(View.VISIBLE);
        button1View.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (button1.getListener() != null) {
              button1.getListener().onClick(dialog, 0);
            }
          }
        });
      } else {
        button1View.setVisibility(View.GONE);
      }

      LinearLayout checkLayout1 = (LinearLayout) ResourceUtil.findViewByName(layout, "ew_dialog_ll_1");
      RelativeLayout checkBtn1 = (RelativeLayout) ResourceUtil.findViewByName(layout, "ew_dialog_btn_1");
      CheckBox check1Cb = (CheckBox) ResourceUtil.findViewByName(layout, "ew_dialog_cb_1");
      TextView check1Tv = (TextView) ResourceUtil.findViewByName(layout, "ew_dialog_tv_1");
      if (check1 != null) {
        checkLayout1.setVisibility(View.VISIBLE);
        // The first tick is set before the change listener is attached, so setup neither writes
        // back into check1 nor calls updateButton3 before button3View is found.
        check1Cb.setChecked(check1.isChecked());
        check1Tv.setText(check1.getText());
        if (check1.getColor() != 0) {
          check1Tv.setTextColor(check1.getColor());
        }
        if (check1.isBold()) {
          check1Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (check1.isUnderline()) {
          check1Tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
          check1Tv.getPaint().setAntiAlias(true);
        }
        // Tapping the row area calls check1's listener with the dialog and 0, apart from the
        // checkbox, whose own listener only records the tick.
        checkBtn1.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (check1.getListener() != null) {
              check1.getListener().onClick(dialog, 0);
            }
          }
        });
        check1Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // Mirrors the tick into check1, which isBothChecked reads, and then restyles the third
            // button to match.
            check1.setChecked(checked);
            updateButton3();
          }
        });
      } else {
        checkLayout1.setVisibility(View.GONE);
      }

      LinearLayout checkLayout2 = (LinearLayout) ResourceUtil.findViewByName(layout, "ew_dialog_ll_2");
      RelativeLayout checkBtn2 = (RelativeLayout) ResourceUtil.findViewByName(layout, "ew_dialog_btn_2");
      CheckBox check2Cb = (CheckBox) ResourceUtil.findViewByName(layout, "ew_dialog_cb_2");
      TextView check2Tv = (TextView) ResourceUtil.findViewByName(layout, "ew_dialog_tv_2");
      if (check2 != null) {
        checkLayout2.setVisibility(View.VISIBLE);
        check2Cb.setChecked(check2.isChecked());
        check2Tv.setText(check2.getText());
        if (check2.getColor() != 0) {
          check2Tv.setTextColor(check2.getColor());
        }
        if (check2.isBold()) {
          check2Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (check2.isUnderline()) {
          check2Tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
          check2Tv.getPaint().setAntiAlias(true);
        }
        checkBtn2.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (check2.getListener() != null) {
              check2.getListener().onClick(dialog, 0);
            }
          }
        });
        check2Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            check2.setChecked(checked);
            updateButton3();
          }
        });
      } else {
        checkLayout2.setVisibility(View.GONE);
      }

      // Assigned even when button3 is null, so a checkbox change still runs updateButton3 on the
      // hidden view.
      button3View = (TextView) ResourceUtil.findViewByName(layout, "ew_dialog_btn_3");
      if (button3 != null) {
        button3View.setVisibility(View.VISIBLE);
        button3View.setText(button3.getText());
        if (button3.getColor() != 0) {
          button3View.setTextColor(button3.getColor());
        }
        if (button3.isBold()) {
          button3View.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (button3.isUnderline()) {
          button3View.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
          button3View.getPaint().setAntiAlias(true);
        }
        button3View.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (button3.getListener() != null) {
              button3.getListener().onClick(dialog, 0);
            }
          }
        });
        // Must run after setOnClickListener, because setting a click listener makes the view
        // clickable again. This call applies the enabled or disabled look that matches the
        // starting ticks.
        updateButton3();
      } else {
        button3View.setVisibility(View.GONE);
      }

      TextView button4View = (TextView) ResourceUtil.findViewByName(layout, "ew_dialog_btn_4");
      if (button4 != null) {
        button4View.setVisibility(View.VISIBLE);
        button4View.setText(button4.getText());
        if (button4.getColor() != 0) {
          button4View.setTextColor(button4.getColor());
        }
        if (button4.isBold()) {
          button4View.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (button4.isUnderline()) {
          button4View.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
          button4View.getPaint().setAntiAlias(true);
        }
        button4View.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (button4.getListener() != null) {
              button4.getListener().onClick(dialog, 0);
            }
          }
        });
      } else {
        button4View.setVisibility(View.GONE);
      }

      // The builder's listener becomes the SDKDialog cancel listener. Outside touches never
      // cancel, and showMultiCheck passes false for cancelable.
      dialog.setCancelListener(listener);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(cancelable);
      return dialog;
    }

    /**
     * When isBothChecked is true, the button becomes clickable with the ew_facebook_normal text
     * color and the blue stroke background. Otherwise it becomes unclickable with the grey stroke.
     * In that case button3's own color is reapplied only when it is non-zero, and a color of 0
     * leaves the current text color as it is.
     */
    private void updateButton3() {
      if (button3View != null) {
        button3View.setClickable(isBothChecked());
        if (isBothChecked()) {
          button3View.setTextColor(ResourceUtil.getColor(context, "ew_facebook_normal"));
          button3View.setBackground(ResourceUtil.getDrawable(context, "ew_shape_blue_stroke"));
        } else {
          if (button3 != null && button3.getColor() != 0) {
            button3View.setTextColor(button3.getColor());
          }
          button3View.setBackground(ResourceUtil.getDrawable(context, "ew_shape_grey_stroke"));
        }
      }
    }

    /**
     * Needs every present checkbox ticked and is false when neither is present. With check1 ticked
     * and check2 null, the result is true. With check1 ticked and check2 unticked, it is false.
     * With both null it is false, so the third button stays disabled.
     */
    private boolean isBothChecked() {
      if (check1 != null) {
        if (check2 != null) {
          return check1.isChecked() && check2.isChecked();
        } else {
          return check1.isChecked();
        }
      } else if (check2 != null) {
        return check2.isChecked();
      } else {
        return false;
      }
    }

  }

  /**
   * Holds the same fields as a button option plus checked, which starts false. For a checkbox row
   * it sets the first tick and is then overwritten by the checkbox listener, so the caller can
   * read the user's choice from the same object.
   */
  public static class CheckOption {

    private String text;
    private int color;
    private boolean bold;
    private boolean underline;
    private DialogInterface.OnClickListener listener;
    private boolean checked = false;

    public CheckOption(String text, int color, boolean bold, boolean underline,
        DialogInterface.OnClickListener listener) {
      this.text = text;
      this.color = color;
      this.bold = bold;
      this.underline = underline;
      this.listener = listener;
    }

    public CheckOption(String text, DialogInterface.OnClickListener listener) {
      this(text, 0, false, false, listener);
    }

    public String getText() {
      return text;
    }

    public CheckOption setText(String text) {
      this.text = text;
      return this;
    }

    public int getColor() {
      return color;
    }

    public CheckOption setColor(int color) {
      this.color = color;
      return this;
    }

    public boolean isBold() {
      return bold;
    }

    public CheckOption setBold(boolean bold) {
      this.bold = bold;
      return this;
    }

    public boolean isUnderline() {
      return underline;
    }

    public CheckOption setUnderline(boolean underline) {
      this.underline = underline;
      return this;
    }

    public DialogInterface.OnClickListener getListener() {
      return listener;
    }

    public CheckOption setListener(DialogInterface.OnClickListener listener) {
      this.listener = listener;
      return this;
    }

    public boolean isChecked() {
      return checked;
    }

    public CheckOption setChecked(boolean checked) {
      this.checked = checked;
      return this;
    }
  }

}
