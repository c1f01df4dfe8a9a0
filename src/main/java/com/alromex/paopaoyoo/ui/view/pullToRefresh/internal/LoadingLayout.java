/*
 * Builds the view shown above or below a list while it is pulled: an arrow, a spinner and labels
 * in a row of fixed height. The row sits inside a frame whose own height is whatever
 * setVisibleHeight last set. onMeasure always measures the content at full height but reports only
 * the visible height. onLayout pins the content to the bottom edge for a header or to the top edge
 * for a footer, so pulling reveals it from the list side. setState swaps the label, arrow and
 * spinner per state, and each label setter updates the text at once when its state is current.
 */
package com.alromex.paopaoyoo.ui.view.pullToRefresh.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alromex.paopaoyoo.ui.view.pullToRefresh.ILoadingLayout;

/**
 * 下拉刷新的头部 / 上拉加载的底部：箭头、进度圈和提示文字。
 * 实际显示高度由 {@link #setVisibleHeight(int)} 决定（0 时不可见），内容固定高度，贴着列表一侧。
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

	/** 拉动中 */
	public static final int STATE_PULL = 0;
	/** 超过阈值，松开即刷新 */
	public static final int STATE_RELEASE = 1;
	/** 刷新中 */
	public static final int STATE_REFRESHING = 2;

	private final boolean isHeader;
	private final int contentHeight;
	private final LinearLayout contentView;
	private final ArrowView arrowView;
	private final ProgressBar progressBar;
	private final TextView labelText;
	private final TextView subLabelText;

	private CharSequence pullLabel, releaseLabel, refreshingLabel;
	private int visibleHeight;
	/**
	 * Starts at -1 so the setState(STATE_PULL) call in the constructor is not skipped as
	 * unchanged.
	 */
	private int state = -1;

	/**
	 * @param isHeader true 为列表顶部（箭头向下），false 为列表底部（箭头向上）
	 */
	public LoadingLayout(Context context, boolean isHeader, CharSequence pullLabel,
			CharSequence releaseLabel, CharSequence refreshingLabel) {
		super(context);
		this.isHeader = isHeader;
		this.pullLabel = pullLabel;
		this.releaseLabel = releaseLabel;
		this.refreshingLabel = refreshingLabel;
		float density = context.getResources().getDisplayMetrics().density;
		// 60dp in whole pixels; e.g. density 3.0 gives 180.5, cast to 180.
		contentHeight = (int) (60 * density + 0.5f);

		contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.HORIZONTAL);
		contentView.setGravity(Gravity.CENTER);
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));

		int iconSize = (int) (20 * density + 0.5f);
		arrowView = new ArrowView(context);
		contentView.addView(arrowView, new LinearLayout.LayoutParams(iconSize, iconSize));
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		contentView.addView(progressBar, new LinearLayout.LayoutParams(iconSize, iconSize));

		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		labelText = new TextView(context);
		// The one-argument setTextSize takes sp units.
		labelText.setTextSize(14);
		labelText.setTextColor(Color.GRAY);
		textLayout.addView(labelText);
		subLabelText = new TextView(context);
		subLabelText.setTextSize(12);
		subLabelText.setTextColor(Color.GRAY);
		subLabelText.setVisibility(View.GONE);
		textLayout.addView(subLabelText);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = (int) (10 * density + 0.5f);
		contentView.addView(textLayout, textParams);

		// Sets the first label and icons.
		setState(STATE_PULL);
	}

	/** 完全展开（刷新中）时的高度，也是触发刷新的拉动阈值 */
	public int getContentHeight() {
		return contentHeight;
	}

	public int getVisibleHeight() {
		return visibleHeight;
	}

	public void setVisibleHeight(int height) {
		// Negative heights clamp to 0, and layout is requested only on a real change.
		height = Math.max(0, height);
		if (height != visibleHeight) {
			visibleHeight = height;
			requestLayout();
		}
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		// Repeated calls with the same state, such as one per move event, do no work.
		if (this.state == state) {
			return;
		}
		this.state = state;
		switch (state) {
		case STATE_PULL:
			labelText.setText(pullLabel);
			break;
		case STATE_RELEASE:
			labelText.setText(releaseLabel);
			break;
		// Any other value, including STATE_REFRESHING, shows the refreshing label.
		default:
			labelText.setText(refreshingLabel);
			break;
		}
		boolean refreshing = state == STATE_REFRESHING;
		progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		arrowView.setVisibility(refreshing ? View.GONE : View.VISIBLE);
		// 松开可刷新时箭头掉头
		arrowView.setRotation((state == STATE_RELEASE) == isHeader ? 180 : 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
		// Reports only the visible height, so the parent gives it that much space while the
		// content keeps its full size and is cut off.
		setMeasuredDimension(width, visibleHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// 头部内容贴底、底部内容贴顶，拉开时从列表边缘露出
		int contentTop = isHeader ? bottom - top - contentHeight : 0;
		contentView.layout(0, contentTop, right - left, contentTop + contentHeight);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
		if (state == STATE_PULL) {
			labelText.setText(pullLabel);
		}
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
		if (state == STATE_REFRESHING) {
			labelText.setText(refreshingLabel);
		}
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
		if (state == STATE_RELEASE) {
			labelText.setText(releaseLabel);
		}
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		labelText.setTypeface(tf);
		subLabelText.setTypeface(tf);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		progressBar.setIndeterminateDrawable(drawable);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		subLabelText.setText(label);
		// Null or empty text hides the second line.
		subLabelText.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * 代码绘制的箭头，默认朝下
	 */
	private static class ArrowView extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Path path = new Path();

		ArrowView(Context context) {
			super(context);
			paint.setColor(Color.GRAY);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Draws a vertical shaft with a V-shaped head at the bottom, scaled to the view, with
			// a stroke one tenth of the width.
			float w = getWidth(), h = getHeight();
			paint.setStrokeWidth(w / 10);
			path.reset();
			path.moveTo(w / 2, h * 0.1f);
			path.lineTo(w / 2, h * 0.9f);
			path.moveTo(w * 0.2f, h * 0.6f);
			path.lineTo(w / 2, h * 0.9f);
			path.lineTo(w * 0.8f, h * 0.6f);
			canvas.drawPath(path, paint);
		}
	}
}
