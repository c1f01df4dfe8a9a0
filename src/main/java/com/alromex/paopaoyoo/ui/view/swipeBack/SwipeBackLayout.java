/*
 * Moves an activity's window content into this layout and slides it sideways with a drag that
 * starts near the left edge. The intercept and touch handlers share the drag state. onDown records
 * the start and whether it was in the edge strip, and checkStartDrag turns it into a drag once the
 * move passes the slop, mostly rightward. moveContentTo applies the offset as a translation. On
 * release, the speed and distance pick settleTo the full width, which finishes the activity when
 * the animation ends, or settleTo 0. drawChild paints a fading scrim and an edge shadow over the
 * uncovered area.
 */
package com.alromex.paopaoyoo.ui.view.swipeBack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑返回：包住 Activity 窗口的内容，从左边缘向右拖动时内容跟手右移，
 * 松手时超过阈值（或向右快速滑动）则滑出并结束 Activity，否则滑回原处。
 * 主题为半透明窗口（windowIsTranslucent）时露出下层界面，否则露出窗口背景，两者都加一层渐隐的阴影。
 */
public class SwipeBackLayout extends FrameLayout {

	/** 从左边缘拖动 */
	public static final int EDGE_LEFT = 1;

	/** 松手时内容移过宽度的这一比例即结束 Activity */
	private static final float FINISH_THRESHOLD = 0.3f;
	/**
	 * Width in dp of the left strip where a touch can start a drag.
	 */
	private static final int EDGE_SIZE_DP = 20;
	private static final int SHADOW_WIDTH_DP = 12;
	/**
	 * Scrim alpha at offset 0; it falls linearly to 0 as the content reaches the full width.
	 */
	private static final int MAX_SCRIM_ALPHA = 0x99;
	private static final int MAX_SETTLE_DURATION = 300;

	private final int mEdgeSize;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private final Paint mScrimPaint = new Paint();
	private final GradientDrawable mShadow;

	private Activity mActivity;
	private View mContentView;
	private boolean mEnable = true;
	private int mEdgeFlags = EDGE_LEFT;

	private VelocityTracker mVelocityTracker;
	private float mInitialX, mInitialY;
	private boolean mEdgeTouched;
	private boolean mIsDragging;
	/**
	 * Set by settleTo when heading off screen; from then on canDrag refuses new drags.
	 */
	private boolean mFinishing;
	private long mLastMoveTime;
	/**
	 * Current translation of the content in pixels, kept between 0 and the width.
	 */
	private int mContentLeft;
	private ValueAnimator mAnimator;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mEdgeSize = (int) (EDGE_SIZE_DP * density + 0.5f);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		// Four times the system minimum, so only a clear swipe counts as a fling.
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
		mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[] { 0x00000000, 0x44000000 });
		// Only the width of these bounds is kept; drawChild sets the real position and height on
		// each draw.
		mShadow.setBounds(0, 0, (int) (SHADOW_WIDTH_DP * density + 0.5f), 0);
		mScrimPaint.setColor(Color.BLACK);
	}

	/**
	 * 可拖动的边缘，目前支持 {@link #EDGE_LEFT}
	 */
	public void setEdgeTrackingEnabled(int edgeFlags) {
		mEdgeFlags = edgeFlags;
	}

	/**
	 * 开关侧滑返回
	 */
	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	/**
	 * 把窗口内容（DecorView 的子 View）移到本控件中，本控件放回 DecorView。
	 * 在 setContentView 之后调用（如 onPostCreate），findViewById 不受影响。
	 */
	@SuppressWarnings("deprecation")
	public void attachToActivity(Activity activity) {
		// A second call is ignored once content is attached.
		if (mContentView != null) {
			return;
		}
		mActivity = activity;
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {
				android.R.attr.windowBackground, android.R.attr.windowIsTranslucent });
		int background = a.getResourceId(0, 0);
		boolean translucent = a.getBoolean(1, false);
		a.recycle();

		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		// 窗口背景随内容一起移动
		if (decorChild.getBackground() == null && background != 0) {
			decorChild.setBackgroundResource(background);
		}
		if (translucent) {
			// Clears the window background so whatever lies below shows once the content slides
			// away.
			activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		decor.removeView(decorChild);
		addView(decorChild);
		mContentView = decorChild;
		// Index 0 puts this layout where the child was.
		decor.addView(this, 0);
	}

	/**
	 * 内容滑出后结束 Activity
	 */
	public void scrollToFinishActivity() {
		// Without a size there is nothing to animate, so the activity finishes at once.
		if (mContentView != null && getWidth() > 0) {
			settleTo(getWidth());
		} else if (mActivity != null) {
			mActivity.finish();
		}
	}

	private boolean canDrag() {
		return mEnable && (mEdgeFlags & EDGE_LEFT) != 0 && mContentView != null && !mFinishing;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!canDrag()) {
			return false;
		}
		trackVelocity(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			checkStartDrag(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			reset();
			break;
		default:
			break;
		}
		// Once dragging, returns true so later events go to onTouchEvent.
		return mIsDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!canDrag()) {
			return false;
		}
		trackVelocity(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 没有子 View 接收按下事件时才到这里
			onDown(event);
			// Claims the gesture only if it began in the edge strip or picked up a running settle.
			return mEdgeTouched || mIsDragging;
		case MotionEvent.ACTION_MOVE:
			if (!mIsDragging) {
				checkStartDrag(event);
			}
			if (mIsDragging) {
				mLastMoveTime = event.getEventTime();
				moveContentTo((int) (event.getX() - mInitialX));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mIsDragging) {
				mVelocityTracker.computeCurrentVelocity(1000);
				// 停住一会儿再松手不算快速滑动
				float xVelocity = event.getEventTime() - mLastMoveTime > 100 ? 0
						: mVelocityTracker.getXVelocity();
				// Finishes on a fast rightward fling, or on a release past 30% of the width unless
				// it is a fast leftward fling; e.g. width 1000, left 350 and speed 0 finish.
				boolean finish = xVelocity > mMinFlingVelocity || (xVelocity > -mMinFlingVelocity
						&& mContentLeft > getWidth() * FINISH_THRESHOLD);
				settleTo(finish ? getWidth() : 0);
			}
			reset();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mIsDragging) {
				settleTo(0);
			}
			reset();
			break;
		default:
			break;
		}
		return true;
	}

	private void onDown(MotionEvent event) {
		mInitialX = event.getX();
		mInitialY = event.getY();
		mEdgeTouched = mInitialX <= mEdgeSize;
		mIsDragging = false;
		// mAnimator is non-null only while settling, so this catches a touch mid-animation.
		if (mContentLeft > 0 && mAnimator != null) {
			// 正在滑回时按住，接着拖动
			stopAnimation();
			mIsDragging = true;
			// Offsets the start so event.getX() - mInitialX equals the current content left and
			// the content does not jump.
			mInitialX -= mContentLeft;
		}
	}

	private void checkStartDrag(MotionEvent event) {
		float dx = event.getX() - mInitialX;
		float dy = event.getY() - mInitialY;
		// Only a rightward move larger than both the slop and the vertical move starts a drag.
		if (mEdgeTouched && dx > mTouchSlop && dx > Math.abs(dy)) {
			mIsDragging = true;
			// Keeps ancestors from taking the gesture once dragging.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void trackVelocity(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mVelocityTracker != null) {
			// A new gesture starts its velocity from scratch.
			mVelocityTracker.clear();
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	private void reset() {
		mEdgeTouched = false;
		mIsDragging = false;
		if (mVelocityTracker != null) {
			// The tracker is recycled here; trackVelocity obtains a new one on the next event.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private void moveContentTo(int left) {
		// Clamped to 0 through the width, so the content never moves left of its place or past the
		// right edge.
		left = Math.max(0, Math.min(left, getWidth()));
		if (left != mContentLeft) {
			mContentLeft = left;
			mContentView.setTranslationX(left);
			invalidate();
		}
	}

	/**
	 * 滑到 left（0 为复位，宽度为滑出并结束 Activity）
	 */
	private void settleTo(final int left) {
		stopAnimation();
		// While finishing, canDrag blocks new drags; settling to 0 clears the flag.
		mFinishing = left > 0;
		int distance = Math.abs(left - mContentLeft);
		mAnimator = ValueAnimator.ofInt(mContentLeft, left);
		// Duration scales with distance: 300 ms for a full width, e.g. 150 ms for half, and never
		// under 100 ms.
		mAnimator.setDuration(Math.max(100, MAX_SETTLE_DURATION * distance / Math.max(1, getWidth())));
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				moveContentTo((Integer) animation.getAnimatedValue());
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mAnimator = null;
				// Finishes only after sliding out, with no exit transition since the content has
				// already left the screen.
				if (left > 0 && !mActivity.isFinishing()) {
					mActivity.finish();
					mActivity.overridePendingTransition(0, 0);
				}
			}
		});
		mAnimator.start();
	}

	private void stopAnimation() {
		if (mAnimator != null) {
			ValueAnimator animator = mAnimator;
			mAnimator = null;
			// Listeners are removed before cancel so the end listener does not run and finish the
			// activity.
			animator.removeAllListeners();
			animator.cancel();
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		if (child == mContentView && mContentLeft > 0) {
			// 露出部分的暗影随内容滑出变浅，内容左缘加一道阴影
			float percent = mContentLeft / (float) getWidth();
			mScrimPaint.setAlpha((int) (MAX_SCRIM_ALPHA * (1 - percent)));
			canvas.drawRect(0, 0, mContentLeft, getHeight(), mScrimPaint);
			int shadowWidth = mShadow.getBounds().width();
			// Places the shadow just left of the content's left edge, reusing its stored width.
			mShadow.setBounds(mContentLeft - shadowWidth, 0, mContentLeft, getHeight());
			mShadow.draw(canvas);
		}
		return result;
	}
}
