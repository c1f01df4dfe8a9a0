/*
 * Draws the image as a circle filled by a bitmap shader. onDraw gets a bitmap for the drawable,
 * taking it directly from a BitmapDrawable or drawing any other drawable into a cached bitmap the
 * size of its bounds. The shader is rebuilt only when that bitmap changes. Its matrix gives the
 * same placement ImageView would use, and then the largest circle centred in the padded area is
 * filled.
 */
package com.alromex.paopaoyoo.ui.view.roundImg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：按 ImageView 的 scaleType 摆放图片后，只画出内容区内切圆的部分（头像一般配 centerCrop）。
 */
public class RoundedImageView extends ImageView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Matrix mShaderMatrix = new Matrix();
	private Bitmap mShaderBitmap;
	private BitmapShader mShader;
	/** 非位图 Drawable 画成的位图 */
	private Drawable mCachedDrawable;
	private Bitmap mCachedBitmap;

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		// With empty bounds no bitmap can be made, so ImageView draws the image normally, without
		// the circle.
		Bitmap bitmap = toBitmap(drawable);
		if (bitmap == null) {
			super.onDraw(canvas);
			return;
		}
		if (bitmap != mShaderBitmap) {
			mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			mShaderBitmap = bitmap;
			mPaint.setShader(mShader);
		}
		// 位图 -> Drawable 边界 -> ImageView 的缩放矩阵 -> 内边距，与 ImageView 自己画的位置一致
		Rect bounds = drawable.getBounds();
		// Maps bitmap pixels to the drawable's bounds before the image matrix and padding apply;
		// e.g. a 200px bitmap in 100px bounds is scaled by 0.5.
		mShaderMatrix.setScale(bounds.width() / (float) bitmap.getWidth(),
				bounds.height() / (float) bitmap.getHeight());
		mShaderMatrix.postTranslate(bounds.left, bounds.top);
		mShaderMatrix.postConcat(getImageMatrix());
		mShaderMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
		mShader.setLocalMatrix(mShaderMatrix);

		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		// The radius fits the shorter side, so a 100 by 80 content area gets radius 40.
		canvas.drawCircle(getPaddingLeft() + width / 2, getPaddingTop() + height / 2,
				Math.min(width, height) / 2, mPaint);
	}

	private Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		Rect bounds = drawable.getBounds();
		// Zero or negative bounds cannot back a bitmap, so null is returned.
		if (bounds.width() <= 0 || bounds.height() <= 0) {
			return null;
		}
		// Redraws when the drawable or its bounds size changes. mCachedBitmap is read only once
		// the drawable matches, which means it was already set.
		if (drawable != mCachedDrawable || mCachedBitmap.getWidth() != bounds.width()
				|| mCachedBitmap.getHeight() != bounds.height()) {
			Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Shifts so the top-left of the bounds lands at the bitmap's origin.
			canvas.translate(-bounds.left, -bounds.top);
			drawable.draw(canvas);
			mCachedDrawable = drawable;
			mCachedBitmap = bitmap;
		}
		return mCachedBitmap;
	}
}
