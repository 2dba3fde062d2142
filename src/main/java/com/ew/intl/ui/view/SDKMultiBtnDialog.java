/*
 * Shows a modal dialog with a title, a message and up to four optional text buttons, built from
 * named layout, style, string and color resources looked up through ResourceUtil. showMultiButton
 * hands its arguments to the private Builder inside SdkUtils.runOnUiThread. Builder.create then
 * inflates the layout, fills or hides each button slot from its ButtonOption and returns an
 * SDKDialog, which is shown at once. ButtonOption is a mutable holder for one button's text,
 * styling and click listener. The SDKMultiBtnDialog subclass itself adds a non-focusable
 * full-screen show sequence and a back key that reports to a separate listener instead of closing.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ew.intl.context.SdkUtils;
import com.ew.intl.util.DialogWindowUtils;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;

public class SDKMultiBtnDialog extends Dialog {

  public SDKMultiBtnDialog(Context context) {
    super(context);
  }

  public SDKMultiBtnDialog(Context context, int theme) {
    super(context, theme);
  }

  protected SDKMultiBtnDialog(Context context, boolean cancelable,
      OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  /**
   * Receives back presses from onBackPressed; while it is null, the back key does nothing at all.
   */
  private DialogInterface.OnClickListener backListener;

  public void setBackListener(DialogInterface.OnClickListener backListener) {
    this.backListener = backListener;
  }

  /**
   * Any button argument may be null, which hides that slot and its split line. The button
   * listeners come from each ButtonOption, while l becomes the dialog's cancel listener. The
   * anonymous Runnable captures the arguments and is passed to SdkUtils.runOnUiThread rather than
   * building views inline.
   */
  public static void showMultiButton(Activity activity, String title, String message,
      ButtonOption button1, ButtonOption button2, ButtonOption button3, ButtonOption button4,
      DialogInterface.OnClickListener l) {
    SdkUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Builder builder = new Builder(activity);
        // The dialog built here is never cancelable, and create also turns off cancelling on
        // outside touches.
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setButton1(button1);
        builder.setButton2(button2);
        builder.setButton3(button3);
        builder.setButton4(button4);
        builder.setListener(l);
        builder.create().show();
      }
    });
  }

  @Override
  public void show() {
    // The window is made non-focusable while super.show attaches it and the DialogWindowUtils
    // full-screen step runs, then the flag is cleared so the buttons can take input. The window is
    // read before show, and a null window skips only the two flag changes.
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
    // super.onBackPressed is not called, so back never dismisses or cancels the dialog; it only
    // reports BUTTON_NEGATIVE to backListener.
    if (backListener != null) {
      backListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
    }
  }

  /**
   * Stores every value first and applies them all in one pass in create; the setters only store
   * and return this for chaining.
   */
  private static class Builder {

    private Context context;
    private String title;
    private CharSequence message;
    private boolean cancelable;
    private DialogInterface.OnClickListener listener;
    private ButtonOption button1;
    private ButtonOption button2;
    private ButtonOption button3;
    private ButtonOption button4;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setMessage(CharSequence message) {
      this.message = message;
      return this;
    }

    Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    Builder setButton1(ButtonOption button1) {
      this.button1 = button1;
      return this;
    }

    Builder setButton2(ButtonOption button2) {
      this.button2 = button2;
      return this;
    }

    Builder setButton3(ButtonOption button3) {
      this.button3 = button3;
      return this;
    }

    Builder setButton4(ButtonOption button4) {
      this.button4 = button4;
      return this;
    }

    Builder setListener(DialogInterface.OnClickListener l) {
      listener = l;
      return this;
    }

    /**
     * Every named view is used without a null check, so the ew_dialog_dual_btn layout must contain
     * the title, message, four buttons and four split lines. The returned SDKDialog is not an
     * SDKMultiBtnDialog, so the show and back handling above do not apply to it.
     */
    public SDKDialog create() {

      @SuppressWarnings("ResourceType") final SDKDialog dialog = new SDKDialog(
          context, ResourceUtil.getStyleId(context, "ew_style_dialog"));
      View layout = ResourceUtil.inflateLayout(context, "ew_dialog_dual_btn", null);
      dialog.setContentView(layout);
      // set dialog title
      TextView titleTv = (TextView) ResourceUtil.findViewByName(layout, "ew_dialog_title");
      // An empty title falls back to the ew_tips string resource, so the title view is always
      // filled.
      titleTv.setText(
          StringUtils.isEmpty(title) ? ResourceUtil.getString(context, "ew_tips") : title);
      TextView msgTv = (TextView) ResourceUtil.findViewByName(layout, "ew_dialog_message");
      // An empty message leaves the message view as inflated. A SpannableString gets
      // LinkMovementMethod so its clickable spans react to taps; any other text gets
      // ScrollingMovementMethod so long messages scroll inside the view.
      if (!TextUtils.isEmpty(message)) {
        if (message instanceof SpannableString) {
          msgTv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
          msgTv.setMovementMethod(new ScrollingMovementMethod());
        }
        msgTv.setText(message);
      }

      TextView btn1 = (TextView) ResourceUtil.findViewByName(layout, "ew_dialog_btn_1");
      View splitLine1 = ResourceUtil.findViewByName(layout, "ew_split_line_1");
      if (button1 != null) {
        // The split line is shown and hidden together with its button, so a missing button also
        // removes its separator.
        splitLine1.setVisibility(View.VISIBLE);
        btn1.setVisibility(View.VISIBLE);
        btn1.setText(button1.getText());
        // A color of 0 means keep the layout's text color, so a fully transparent color cannot be
        // requested this way.
        if (button1.getColor() != 0) {
          btn1.setTextColor(button1.getColor());
        }
        if (button1.isBold()) {
          btn1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (button1.isUnderline()) {
          // setFlags replaces the paint's flags with the underline flag, which is why
          // anti-aliasing is switched back on right after.
          btn1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
          btn1.getPaint().setAntiAlias(true);
        }
        // The listener is read from button1 at click time, so one set on the ButtonOption after
        // create still takes effect. Every button passes the built dialog and 0 as which, so a
        // listener shared by several buttons cannot tell them apart by which.
        btn1.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (button1.getListener() != null) {
              button1.getListener().onClick(dialog, 0);
            }
          }
        });
      } else {
        splitLine1.setVisibility(View.GONE);
        btn1.setVisibility(View.GONE);
      }

      TextView btn2 = (TextView) ResourceUtil.findViewByName(layout, "ew_dialog_btn_2");
      View splitLine2 = ResourceUtil.findViewByName(layout, "ew_split_line_2");
      if (button2 != null) {
        splitLine2.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        btn2.setText(button2.getText());
        if (button2.getColor() != 0) {
          btn2.setTextColor(button2.getColor());
        }
        if (button2.isBold()) {
          btn2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (button2.isUnderline()) {
          btn2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
          btn2.getPaint().setAntiAlias(true);
        }
        btn2.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (button2.getListener() != null) {
              button2.getListener().onClick(dialog, 0);
            }
          }
        });
      } else {
        splitLine2.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
      }

      TextView btn3 = (TextView) ResourceUtil.findViewByName(layout, "ew_dialog_btn_3");
      View splitLine3 = ResourceUtil.findViewByName(layout, "ew_split_line_3");
      if (button3 != null) {
        splitLine3.setVisibility(View.VISIBLE);
        btn3.setVisibility(View.VISIBLE);
        btn3.setText(button3.getText());
        if (button3.getColor() != 0) {
          btn3.setTextColor(button3.getColor());
        }
        if (button3.isBold()) {
          btn3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (button3.isUnderline()) {
          btn3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
          btn3.getPaint().setAntiAlias(true);
        }
        btn3.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (button3.getListener() != null) {
              button3.getListener().onClick(dialog, 0);
            }
          }
        });
      } else {
        splitLine3.setVisibility(View.GONE);
        btn3.setVisibility(View.GONE);
      }

      TextView btn4 = (TextView) ResourceUtil.findViewByName(layout, "ew_dialog_btn_4");
      View splitLine4 = ResourceUtil.findViewByName(layout, "ew_split_line_4");
      if (button4 != null) {
        splitLine4.setVisibility(View.VISIBLE);
        btn4.setVisibility(View.VISIBLE);
        btn4.setText(button4.getText());
        if (button4.getColor() != 0) {
          btn4.setTextColor(button4.getColor());
        }
        if (button4.isBold()) {
          btn4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (button4.isUnderline()) {
          btn4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
          btn4.getPaint().setAntiAlias(true);
        }
        btn4.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (button4.getListener() != null) {
              button4.getListener().onClick(dialog, 0);
            }
          }
        });
      } else {
        splitLine4.setVisibility(View.GONE);
        btn4.setVisibility(View.GONE);
      }

      // The builder's listener becomes the SDKDialog cancel listener. Outside touches never
      // cancel, and cancelable comes from the builder, which showMultiButton sets to false.
      dialog.setCancelListener(listener);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(cancelable);
      return dialog;
    }
  }

  /**
   * Describes one button; setters return this for chaining. The two-argument constructor gives
   * color 0, meaning keep the layout color, with no bold and no underline.
   */
  public static class ButtonOption {

    private String text;
    private int color;
    private boolean bold;
    private boolean underline;
    private DialogInterface.OnClickListener listener;

    public ButtonOption(String text, DialogInterface.OnClickListener listener) {
      this(text, 0, false, false, listener);
    }

    public ButtonOption(String text, int color, boolean bold, boolean underline,
        DialogInterface.OnClickListener listener) {
      this.text = text;
      this.color = color;
      this.bold = bold;
      this.underline = underline;
      this.listener = listener;
    }

    public String getText() {
      return text;
    }

    public ButtonOption setText(String text) {
      this.text = text;
      return this;
    }

    public int getColor() {
      return color;
    }

    public ButtonOption setColor(int color) {
      this.color = color;
      return this;
    }

    public boolean isBold() {
      return bold;
    }

    public ButtonOption setBold(boolean bold) {
      this.bold = bold;
      return this;
    }

    public boolean isUnderline() {
      return underline;
    }

    public ButtonOption setUnderline(boolean underline) {
      this.underline = underline;
      return this;
    }

    public DialogInterface.OnClickListener getListener() {
      return listener;
    }

    public ButtonOption setListener(DialogInterface.OnClickListener listener) {
      this.listener = listener;
      return this;
    }

  }

}
