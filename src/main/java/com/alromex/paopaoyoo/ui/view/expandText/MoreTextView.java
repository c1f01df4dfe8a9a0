/*
 * Shows a body text and, beneath it, a toggle line that appears only when the text wraps to more
 * than five lines. Tapping the toggle flips between five lines and the full text. setText and
 * onClick only set flags and request layout, and onMeasure does the real work. It first measures
 * with no line limit to count the lines; when the count is over five, it caps the lines if
 * collapsed, labels and shows the toggle, and measures again. The mRelayout flag and the last
 * width let later passes skip this double measure.
 */
package com.alromex.paopaoyoo.ui.view.expandText;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的文字：超过 {@link #COLLAPSED_LINES} 行时先折叠显示，下面的“全文”/“收起”切换；短文字整段显示。
 * 布局上的 android:textSize、android:textColor 作用于正文。
 */
public class MoreTextView extends LinearLayout implements View.OnClickListener {

	/** 折叠时显示的行数 */
	private static final int COLLAPSED_LINES = 5;
	/**
	 * Index 0 and 1 of this array are the indices read from the TypedArray in the constructor, so
	 * their order must match.
	 */
	private static final int[] TEXT_ATTRS = { android.R.attr.textSize, android.R.attr.textColor };

	private final TextView mContentText;
	private final TextView mToggleText;
	private boolean mCollapsed = true;
	/** 文字或状态变了，下次测量时重新判断行数 */
	private boolean mRelayout = true;
	/**
	 * Width used by the last line check. A new width rewraps the text, so it forces the check
	 * again; -1 means no check has run yet.
	 */
	private int mMeasuredWidth = -1;

	public MoreTextView(Context context) {
		this(context, null);
	}

	public MoreTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mContentText = new TextView(context);
		TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
		if (a.hasValue(0)) {
			mContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
		}
		ColorStateList color = a.getColorStateList(1);
		if (color != null) {
			mContentText.setTextColor(color);
		}
		a.recycle();
		addView(mContentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mToggleText = new TextView(context);
		mToggleText.setTextColor(0xFF576B95);
		// Copies the body's size, already in pixels, so a size set in the layout also applies to
		// the toggle.
		mToggleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentText.getTextSize());
		// 4dp rounded to whole pixels, e.g. 4 × 2.0 density + 0.5 = 8.5, cast to 8.
		int padding = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
		mToggleText.setPadding(0, padding, padding * 2, padding);
		mToggleText.setVisibility(View.GONE);
		mToggleText.setOnClickListener(this);
		addView(mToggleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 设置文字，回到折叠状态
	 */
	public void setText(CharSequence text) {
		mCollapsed = true;
		mRelayout = true;
		mContentText.setText(text);
		requestLayout();
	}

	@Override
	public void onClick(View v) {
		mCollapsed = !mCollapsed;
		mRelayout = true;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Skips the line check when nothing changed since the last one at the same width, or when
		// this view is gone.
		if ((!mRelayout && width == mMeasuredWidth) || getVisibility() == View.GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		mRelayout = false;
		mMeasuredWidth = width;
		// 先不限行数量一次，看正文有几行
		mToggleText.setVisibility(View.GONE);
		// Clears any five-line cap from an earlier pass so getLineCount reports the full wrap.
		mContentText.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Five lines or fewer: the first measure stands and the toggle stays gone.
		if (mContentText.getLineCount() <= COLLAPSED_LINES) {
			return;
		}
		if (mCollapsed) {
			mContentText.setMaxLines(COLLAPSED_LINES);
		}
		mToggleText.setText(mCollapsed ? "全文" : "收起");
		mToggleText.setVisibility(View.VISIBLE);
		// Measures again because the line cap and the now-visible toggle both change the height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
