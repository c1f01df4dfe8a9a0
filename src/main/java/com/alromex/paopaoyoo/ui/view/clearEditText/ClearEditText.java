/*
 * Text field that shows a clear mark at its right end only while it is focused and holds text, and
 * empties itself when a touch is released over that mark. The mark is the layout's drawableRight
 * if there is one, otherwise a drawn grey circle with a white cross. It is kept in mClearDrawable
 * and swapped into or out of the right compound drawable slot on every focus and text change.
 */
package com.alromex.paopaoyoo.ui.view.clearEditText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除标记，点击清空内容。
 * 布局中设置了 drawableRight 时用它作清除标记，否则使用代码绘制的圆形叉号。
 */
public class ClearEditText extends EditText {

	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Compound drawables come in left, top, right, bottom order, so index 2 is the
		// drawableRight from the layout.
		Drawable right = getCompoundDrawables()[2];
		if (right == null) {
			// 18dp rounded to pixels; at density 3 that is 18 × 3 + 0.5 = 54.5, truncated to 54.
			int size = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
			right = new ClearDrawable(size);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set here.
		right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
		mClearDrawable = right;
		updateClearIcon();
	}

	/**
	 * 有焦点且有内容时显示清除标记
	 */
	private void updateClearIcon() {
		// Skips the early calls made while the superclass is still being constructed.
		if (mClearDrawable == null) {
			return;
		}
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = hasFocus() && length() > 0 ? mClearDrawable : null;
		// The drawables are reset only when the right slot actually changes, which avoids a
		// relayout on every keystroke.
		if (drawables[2] != right) {
			setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// 父类构造时也会调用，此时 mClearDrawable 还未赋值
		updateClearIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit test runs only while the mark is shown, so a hidden mark never clears the text.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			float x = event.getX();
			// Only the horizontal band between the start of the right drawable area and the inner
			// right padding counts; the vertical position is not checked.
			if (x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight()) {
				setText("");
			}
		}
		// The event still reaches the superclass, so normal cursor and focus handling goes on
		// after clearing.
		return super.onTouchEvent(event);
	}

	/**
	 * 灰色圆底白色叉号
	 */
	private static class ClearDrawable extends Drawable {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final int size;
		private int alpha = 255;

		ClearDrawable(int size) {
			this.size = size;
		}

		@Override
		public void draw(Canvas canvas) {
			Rect b = getBounds();
			// The circle fills the smaller side, and the cross arms reach 0.4r from the center
			// with stroke r/5; a 54px mark gives r = 27, arm offset 10.8 and stroke 5.4.
			float r = Math.min(b.width(), b.height()) / 2f;
			float cx = b.exactCenterX(), cy = b.exactCenterY();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFFBBBBBB);
			// Alpha is applied after setColor because setColor replaces the paint's alpha with the
			// color's.
			paint.setAlpha(alpha);
			canvas.drawCircle(cx, cy, r, paint);
			float d = r * 0.4f;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(r / 5);
			paint.setColor(Color.WHITE);
			paint.setAlpha(alpha);
			canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
			canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
		}

		@Override
		public int getIntrinsicWidth() {
			return size;
		}

		@Override
		public int getIntrinsicHeight() {
			return size;
		}

		@Override
		public void setAlpha(int alpha) {
			this.alpha = alpha;
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
		}

		@Override
		public int getOpacity() {
			// Reported as translucent because everything outside the circle is left transparent.
			return PixelFormat.TRANSLUCENT;
		}
	}
}
