package com.ew.intl.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * When enabled, a TextChangedListener and an OnLayoutChangeListener are added to the {@link TextView} so that the text
 * size is fitted again whenever the text or the layout changes.
 */
public class AutoFitTextHelper {

	private static final String TAG = "AutoFitTextHelper";
	private static final boolean DEBUG = false;
	/**
	 * In sp. The constructor scales it by scaledDensity, so at a scaledDensity of 2.0 the floor is
	 * 16 px.
	 */
	private static final int DEFAULT_MIN_TEXT_SIZE = 8; // sp
	/**
	 * Width of the size interval, in px, at which searchTextSize stops halving.
	 */
	private static final float DEFAULT_PRECISION = 0.5f;

	private TextView textView;
	private TextPaint textPaint;

	private boolean mEnabled;

	private float originalTextSize;

	private float minTextSize;
	private float maxTextSize;
	private float precision;
	private boolean isResizing;

	private int maxLines;

	private ArrayList<AutoSizeListener> listeners;

	/**
	 * All sizes are kept in px. The text size the view has now becomes both the size restored on
	 * disable and the upper bound of the search.
	 */
	private AutoFitTextHelper(TextView view) {
		float mDensity = view.getContext().getResources().getDisplayMetrics().scaledDensity;
		textView = view;
		textPaint = new TextPaint();

		// Must come before the maxTextSize assignment, which copies originalTextSize.
		setTextSizePx(textView.getTextSize());
		maxLines = getMaxLines(view);
		minTextSize = DEFAULT_MIN_TEXT_SIZE * mDensity;
		maxTextSize = originalTextSize;
		precision = DEFAULT_PRECISION;
	}

	/**
	 * Creates an instance for the {@link TextView} and adds listeners.
	 *
	 * @param view {@link TextView}
	 * @return {@link AutoFitTextHelper}
	 */
	public static AutoFitTextHelper create(TextView view) {
		return create(view, null, 0);
	}

	/**
	 * Creates an instance for the {@link TextView} and adds listeners.
	 *
	 * @param view  {@link TextView}
	 * @param attrs {@link AttributeSet}
	 * @return {@link AutoFitTextHelper}
	 */
	public static AutoFitTextHelper create(TextView view, AttributeSet attrs) {
		return create(view, attrs, 0);
	}

	/**
	 * Creates an instance for the {@link TextView} and adds listeners.
	 *
	 * @param view     {@link TextView}
	 * @param attrs    {@link AttributeSet}
	 * @param defStyle Style
	 * @return {@link AutoFitTextHelper}
	 */
	public static AutoFitTextHelper create(TextView view, AttributeSet attrs, int defStyle) {

		// Enabling here attaches both listeners and fits the text once.
		AutoFitTextHelper mHelper = new AutoFitTextHelper(view);

		mHelper.setEnabled(true);

		return mHelper;
	}

	/**
	 * Fits the text to maxLines within the padded width. Results below minTextSize are raised to
	 * it, so long text can still overflow at the floor.
	 */
	private static void autoSize(TextView textView, TextPaint textPaint, float minTextSize, float maxTextSize,
	                             int maxLines, float precision) {

		// A limit of 0 or less (getMaxLines gives -1 before JELLY_BEAN) or Integer.MAX_VALUE (no
		// line limit) leaves the size untouched.
		if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
			return;
		}

		int textWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
		// The width is 0 before the first layout. The layout listener calls again once there is a
		// width.
		if (textWidth <= 0) {
			return;
		}

		CharSequence text = textView.getText();
		TransformationMethod method = textView.getTransformationMethod();
		// Measure the text as it is displayed, for example after a single-line transformation.
		if (method != null) {
			text = method.getTransformation(text, textView);
		}

		Context context = textView.getContext();
		Resources resources = Resources.getSystem();
		DisplayMetrics metrics;

		if (context != null) {
			resources = context.getResources();
		}
		// Copies typeface and other paint settings so that measurements match the view.
		metrics = resources.getDisplayMetrics();

		// Capture current TextView properties for addressing later.
		textPaint.set(textView.getPaint());

		// Start with the max size.
		textPaint.setTextSize(maxTextSize);

		// Shrink only if the text overflows at the max size
		if ((maxLines == 1 && textPaint.measureText(text, 0, text.length()) > textWidth)
				|| countLines(text, textPaint, maxTextSize, textWidth, metrics) > maxLines) {
			// Only an overflowing text is searched, over 0 to maxTextSize. Otherwise the max size
			// is kept.
			maxTextSize = searchTextSize(text, textPaint, textWidth, maxLines, 0, maxTextSize, precision, metrics);
		}

		// Apply the fitted size, not below the minimum
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize < minTextSize ? minTextSize : maxTextSize);

	}

	/**
	 * Bisects the size range [start, end] in px. Each call halves it, so a 40 px max with
	 * precision 0.5 stops after about 7 levels.
	 */
	private static float searchTextSize(CharSequence text, TextPaint textPaint, float textWidth, int lines,
	                                    float start, float end, float precision, DisplayMetrics metrics) {
		final float mid = (start + end) / 2.0f;

		// With COMPLEX_UNIT_PX, applyDimension returns mid unchanged.
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, metrics));

		StaticLayout layout = null;
		int numLines = 1;
		// A single line is checked by measureText further down, so no layout is built and numLines
		// stays 1.
		if (lines != 1) {
			layout = new StaticLayout(text, textPaint, (int) textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f,
					true);
			numLines = layout.getLineCount();
		}

		// Too many lines of text
		if (numLines > lines) {
			if ((end - start) < precision) {
				// The lower bound is 0 or a size that already fit, so it is returned rather than
				// mid.
				return start;
			}
			return searchTextSize(text, textPaint, textWidth, lines, start, mid, precision, metrics);
		}

		// Not enough lines of text
		if (numLines < lines) {
			// Fewer lines than allowed: grow, aiming to fill exactly the allowed number of lines.
			return searchTextSize(text, textPaint, textWidth, lines, mid, end, precision, metrics);
		}

		// Newline or word too long (one line, but too large)
		float maxLineWidth = 0.0f;
		if (lines == 1) {
			maxLineWidth = textPaint.measureText(text, 0, text.length());
		} else {
			// The widest line decides whether the width is exceeded.
			for (int i = 0; i < numLines; i++) {
				if (layout.getLineWidth(i) > maxLineWidth) {
					maxLineWidth = layout.getLineWidth(i);
				}
			}
		}

		// Reached desired precision
		if ((end - start) < precision) {
			return start;
		}

		// Maximum width was exceeded
		if (maxLineWidth > textWidth) {
			return searchTextSize(text, textPaint, textWidth, lines, start, mid, precision, metrics);
		}

		// Still too narrow
		if (maxLineWidth < textWidth) {
			return searchTextSize(text, textPaint, textWidth, lines, mid, end, precision, metrics);
		}

		// We found it!
		return mid;

	}

	/**
	 * Line count of text wrapped to textWidth at the given px size. This overwrites the paint's
	 * text size.
	 */
	private static int countLines(CharSequence text, TextPaint textPaint, float size, float textWidth,
	                              DisplayMetrics metrics) {
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, metrics));
		final StaticLayout layout = new StaticLayout(text, textPaint, (int) textWidth, Layout.Alignment.ALIGN_NORMAL,
				1.0f, 0.0f, true);
		return layout.getLineCount();
	}

	@SuppressLint("NewApi")
	private static int getMaxLines(TextView view) {
		TransformationMethod method = view.getTransformationMethod();
		return method != null
				&& method instanceof SingleLineTransformationMethod
				? 1
				: Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
				view.getMaxLines() :
				-1;
	}

	/**
	 * Adds resize listener.
	 *
	 * @param l {@link AutoSizeListener}
	 * @return {@link AutoFitTextHelper}
	 */
	public AutoFitTextHelper addListener(AutoSizeListener l) {
		if (listeners == null) {
			listeners = new ArrayList<AutoSizeListener>();
		}

		listeners.add(l);
		return this;
	}

	/**
	 * Removes resize listener.
	 *
	 * @param l {@link AutoSizeListener}
	 * @return {@link AutoFitTextHelper}
	 */
	public AutoFitTextHelper removeListener(AutoSizeListener l) {
		if (listeners != null) {
			listeners.remove(l);
		}

		return this;
	}

	/**
	 * @return Precision.
	 */
	public float getPrecision() {
		return precision;
	}

	/**
	 * @param precision Specify the amount of deviation from the allowable text size.
	 * @return {@link AutoFitTextHelper}
	 */
	public AutoFitTextHelper setPrecision(float precision) {
		// Each setter refits at once on a real change, whether or not fitting is enabled.
		if (this.precision != precision) {
			this.precision = precision;
			resizeText();
		}

		return this;
	}

	/**
	 * @return Minimum text size
	 */
	public float getMinTextSize() {
		return minTextSize;
	}

	/**
	 * @param minTextSize Minimum text size to use.
	 * @return {@link AutoFitTextHelper}
	 */
	public AutoFitTextHelper setMinTextSize(float minTextSize) {
		// A plain float is read as sp.
		return setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
	}

	/**
	 * @param unit    The desired dimension unit.
	 * @param minSize The desired size in the given units.
	 * @return {@link AutoFitTextHelper}
	 */
	public AutoFitTextHelper setMinTextSize(int unit, float minSize) {
		Context context = textView.getContext();
		Resources resources = Resources.getSystem();
		DisplayMetrics metrics;

		if (context != null) {
			resources = context.getResources();
		}
		metrics = resources.getDisplayMetrics();

		setMinTextSizePx(TypedValue.applyDimension(unit, minSize, metrics));
		return this;
	}

	// Recommended for internal use only; use setMinTextSize(int unit, float minSize) instead
	private void setMinTextSizePx(float minSize) {
		if (minSize != minTextSize) {
			minTextSize = minSize;
			resizeText();
		}
	}

	/**
	 * @return Maximum text size.
	 */
	public float getMaxTextSize() {
		return maxTextSize;
	}

	/**
	 * @param maxTextSize Maximum text size to use.
	 * @return {@link AutoFitTextHelper}
	 */
	public AutoFitTextHelper setMaxTextSize(float maxTextSize) {
		return setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
	}

	/**
	 * @param unit    The desired dimension unit.
	 * @param maxSize The desired size in the given units.
	 * @return {@link AutoFitTextHelper}
	 */
	public AutoFitTextHelper setMaxTextSize(int unit, float maxSize) {
		Context context = textView.getContext();
		Resources resources = Resources.getSystem();
		DisplayMetrics metrics;

		if (context != null) {
			resources = context.getResources();
		}
		metrics = resources.getDisplayMetrics();

		setMaxTextSizePx(TypedValue.applyDimension(unit, maxSize, metrics));
		return this;
	}

	// Recommended for internal use only; use setMaxTextSize(int unit, float maxSize) instead
	private void setMaxTextSizePx(float maxSize) {
		if (maxSize != maxTextSize) {
			maxTextSize = maxSize;
			resizeText();
		}
	}

	/**
	 * @return Maximum lines.
	 */
	public int getMaxLines() {
		return maxLines;
	}

	/**
	 * @param maxLines Maximum lines for the TextView.
	 * @return {@link AutoFitTextHelper}
	 */
	public AutoFitTextHelper setMaxLines(int maxLines) {
		if (this.maxLines != maxLines) {
			this.maxLines = maxLines;
			resizeText();
		}

		return this;
	}

	/**
	 * @return Auto-fitting enabled.
	 */
	public boolean isEnabled() {
		return mEnabled;
	}

	/**
	 * @param enabled Enable auto-fitting.
	 * @return {@link AutoFitTextHelper}
	 */
	public AutoFitTextHelper setEnabled(boolean enabled) {
		if (mEnabled != enabled) {
			mEnabled = enabled;

			if (enabled) {
				textView.addTextChangedListener(textWatcher);
				textView.addOnLayoutChangeListener(layoutChangeListener);
				resizeText();
			} else {
				textView.removeTextChangedListener(textWatcher);
				textView.removeOnLayoutChangeListener(layoutChangeListener);
				// Disabling restores the size recorded before fitting.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
			}
		}

		return this;
	}

	/**
	 * @return Text size in pixels.
	 */
	public float getTextSize() {
		// This is the restore size, not the fitted size currently shown.
		return originalTextSize;
	}

	/**
	 * @param size The scaled pixel size.
	 */
	public void setTextSize(float size) {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	/**
	 * @param unit The desired dimension unit.
	 * @param size The desired size in the given units.
	 */
	public void setTextSize(int unit, float size) {
		// autoSize itself calls setTextSize on the view. A view that forwards that call here would
		// otherwise record the fitted size as the original.
		if (isResizing) {
			return;
		}

		Context context = textView.getContext();
		Resources resources = Resources.getSystem();
		DisplayMetrics metrics;

		if (context != null) {
			resources = context.getResources();
		}
		metrics = resources.getDisplayMetrics();

		setTextSizePx(TypedValue.applyDimension(unit, size, metrics));
	}

	private void setTextSizePx(float size) {
		if (originalTextSize != size) {
			originalTextSize = size;
		}
	}

	private void resizeText() {
		// Read before fitting so that listeners hear only real changes.
		float oldTextSize = textView.getTextSize();
		isResizing = true;

		autoSize(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);

		isResizing = false;
		float newTextSize = textView.getTextSize();

		if (newTextSize != oldTextSize) {
			notifyListeners(newTextSize, oldTextSize);
		}
	}

	private void notifyListeners(float newSize, float oldSize) {
		if (listeners == null) {
			return;
		}

		// A listener that adds or removes listeners in its callback makes this loop throw
		// ConcurrentModificationException.
		for (AutoSizeListener l : listeners) {
			l.onTextSizeChanged(newSize, oldSize);
		}
	}

	private View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener();

	private class LayoutChangeListener implements View.OnLayoutChangeListener {

		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
		                           int oldRight, int oldBottom) {
			// Fires on every layout pass, so a change in width refits the text.
			resizeText();
		}

	}

	private TextWatcher textWatcher = new TextChangeWatcher();

	private class TextChangeWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence text, int start, int before, int after) {
			// Refits after every text edit.
			resizeText();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int before, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	/**
	 * Sizes are in px, with the new size first.
	 */
	public interface AutoSizeListener {
		/**
		 * Called back for every text size update.
		 *
		 * @param textSize Corresponding text size.
		 */
		public void onTextSizeChanged(float textSize, float oldTextSize);
	}

}
