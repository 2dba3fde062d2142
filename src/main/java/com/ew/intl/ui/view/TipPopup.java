/*
 * Shows a text tip in a popup placed just below an anchor view. Tapping the text copies it to the
 * clipboard as plain text and shows a confirmation toast. Touches outside the popup go to the
 * caller's listener, which decides what happens next; dismiss closes the window.
 */
package com.ew.intl.ui.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ew.intl.util.DensityUtil;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.ToastUtils;

public class TipPopup {
	private PopupWindow popupWindow;
	private View anchorView;

	public interface OutsideTouchListener {
		void onOutsideTouch();
	}

	public TipPopup(Context context, View anchorView, String text, OutsideTouchListener listener) {
		this.anchorView = anchorView;
		setUp(context, anchorView, text, listener);
	}

	private void setUp(final Context context, View anchorView, final String text, final OutsideTouchListener listener) {
		final LinearLayout content = (LinearLayout) ResourceUtil.inflateLayout(context, "ew_pop_tip", (ViewGroup) null);
		TextView tv = (TextView) ResourceUtil.findViewByName(content, "ew_content_tv");
		tv.setText(text);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器
				ClipData clip = ClipData.newPlainText("simple text", text);
				clipboard.setPrimaryClip(clip);
				ToastUtils.showToast(context, ResourceUtil.getString(context, "ew_copy_success"));
			}
		});
		// Width and height wrap the inflated ew_pop_tip layout. The popup takes no focus but stays
		// outside-touchable, which the interceptor below needs in order to receive outside
		// touches.
		popupWindow = new PopupWindow(anchorView);
		popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setContentView(content);
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the outside touch, so the popup's own outside handling
				// is skipped. The listener is called without a null check and so must not be null.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					listener.onOutsideTouch();
					return true;
				}else {
					return false;
				}
			}
		});

	}

	public void show() {
		if (popupWindow == null || anchorView == null) {
			return;
		}
		// Offsets are given in dp and converted by DensityUtil: 12 to the right and 10 upward, so
		// the tip overlaps the anchor's bottom edge slightly.
		int horizontallyOffset = DensityUtil.dip2px(anchorView.getContext(), 12);
		int verticalOffset = DensityUtil.dip2px(anchorView.getContext(), -10);
		popupWindow.showAsDropDown(anchorView, horizontallyOffset, verticalOffset);
	}

	public void dismiss() {

		popupWindow.dismiss();
	}
}
