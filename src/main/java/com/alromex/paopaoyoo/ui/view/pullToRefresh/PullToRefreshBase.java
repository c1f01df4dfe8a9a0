/*
 * Wraps one scrollable child built by the subclass and turns vertical drags at its top or bottom
 * into a header or footer that grows with the finger. onInterceptTouchEvent decides when a drag
 * starts, asking the subclass whether the child is at its top or bottom, and fixes the mode.
 * onTouchEvent then sizes the header or footer and switches its state. On a release past the
 * content height, startRefreshing calls the listener and holds the layout open until
 * onRefreshComplete animates it back to zero. Only one of the two listener kinds is set at a time,
 * and pull-up is offered only with OnRefreshListener2.
 */
package com.alromex.paopaoyoo.ui.view.pullToRefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.alromex.paopaoyoo.ui.view.pullToRefresh.internal.LoadingLayout;

/**
 * 下拉刷新 / 上拉加载的基类：包着一个可滚动的 View，自己跟踪手势。
 * 到顶时下拉、超过阈值松开即刷新；设置了 {@link OnRefreshListener2} 时，到底上拉、超过阈值松开即加载更多。
 * 刷新结束由调用方调用 {@link #onRefreshComplete()}。
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	/** 手指移动距离与头部拉开高度之比 */
	private static final float FRICTION = 2.0f;
	/**
	 * Duration in ms of each header or footer height animation.
	 */
	private static final int SCROLL_DURATION = 200;

	private static final int MODE_NONE = 0;
	private static final int MODE_PULL_DOWN = 1;
	private static final int MODE_PULL_UP = 2;

	private final T mRefreshableView;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	private final int mTouchSlop;

	private float mInitialX, mInitialY;
	private boolean mIsBeingDragged;
	private boolean mRefreshing;
	/**
	 * Which layout the current gesture or refresh belongs to; onRefreshComplete reads it to pick
	 * the layout to close.
	 */
	private int mMode = MODE_NONE;
	private ValueAnimator mAnimator;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new LoadingLayout(context, true, "下拉刷新", "松开刷新", "刷新中...");
		mFooterLayout = new LoadingLayout(context, false, "上拉加载更多", "松开加载更多", "加载中...");
		// Runs inside this constructor, so a subclass's own fields are not yet set when it runs.
		// The header and footer already exist here and can be attached.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 创建被包裹的 View，并放好 {@link #getHeaderLayout()} 和 {@link #getFooterLayout()}（在父类构造中调用）
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 是否已到顶，可以下拉 */
	protected abstract boolean isReadyForPullStart();

	/** 是否已到底，可以上拉 */
	protected abstract boolean isReadyForPullEnd();

	/** 上拉时底部变高，子类让它保持在可见处 */
	protected void onFooterHeightChanged() {
	}

	protected final LoadingLayout getHeaderLayout() {
		return mHeaderLayout;
	}

	protected final LoadingLayout getFooterLayout() {
		return mFooterLayout;
	}

	/**
	 * 被包裹的可滚动 View
	 */
	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/**
	 * 下拉刷新监听（只能下拉）
	 */
	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	/**
	 * 下拉刷新 + 上拉加载监听
	 */
	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/**
	 * 结束刷新或加载，收起头部 / 底部
	 */
	public final void onRefreshComplete() {
		if (!mRefreshing) {
			return;
		}
		mRefreshing = false;
		// The mode is read before it is cleared, to know which layout is open.
		LoadingLayout layout = mMode == MODE_PULL_UP ? mFooterLayout : mHeaderLayout;
		mMode = MODE_NONE;
		layout.setState(LoadingLayout.STATE_PULL);
		smoothScrollTo(layout, 0, false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Up or cancel clears the drag before any other check, so a drag flag never carries into
		// the next gesture.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mIsBeingDragged = false;
			return false;
		}
		// While a refresh runs, or with no listener set, nothing is intercepted and all touches go
		// to the child.
		if (mRefreshing || (mOnRefreshListener == null && mOnRefreshListener2 == null)) {
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			mInitialX = event.getX();
			mInitialY = event.getY();
			mIsBeingDragged = false;
		} else if (action == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
			float dy = event.getY() - mInitialY;
			float dx = event.getX() - mInitialX;
			// The sign of dy picks the edge: a downward move needs the top, and an upward move
			// needs the bottom plus a two-method listener.
			boolean ready = dy > 0 ? isReadyForPullStart()
					: mOnRefreshListener2 != null && isReadyForPullEnd();
			if (!ready) {
				// 列表还在滚动，从到顶 / 到底的那一刻重新计算距离
				mInitialX = event.getX();
				mInitialY = event.getY();
			} else if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
				mIsBeingDragged = true;
				mMode = dy > 0 ? MODE_PULL_DOWN : MODE_PULL_UP;
				// Restarts the pull distance here, so the layout grows from zero instead of
				// jumping by the slop.
				mInitialY = event.getY();
				stopAnimation();
			}
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mIsBeingDragged) {
			return false;
		}
		LoadingLayout layout = mMode == MODE_PULL_UP ? mFooterLayout : mHeaderLayout;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			float pull = mMode == MODE_PULL_UP ? mInitialY - event.getY() : event.getY() - mInitialY;
			// Friction halves the finger distance: a 240px pull gives a 120px layout. Moving back
			// past the start clamps to 0.
			int height = Math.round(Math.max(0, pull) / FRICTION);
			layout.setVisibleHeight(height);
			// Reaching the content height arms the release; e.g. with a 120px content, a pull of
			// 240px or more shows the release label.
			layout.setState(height >= layout.getContentHeight()
					? LoadingLayout.STATE_RELEASE : LoadingLayout.STATE_PULL);
			if (layout == mFooterLayout) {
				onFooterHeightChanged();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			// Cancel also starts a refresh when armed, the same as up.
			if (layout.getState() == LoadingLayout.STATE_RELEASE) {
				startRefreshing(layout);
			} else {
				mMode = MODE_NONE;
				smoothScrollTo(layout, 0, false);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void startRefreshing(LoadingLayout layout) {
		mRefreshing = true;
		layout.setState(LoadingLayout.STATE_REFRESHING);
		// Opens to the full content height; for the footer, the list keeps following its growth.
		smoothScrollTo(layout, layout.getContentHeight(), layout == mFooterLayout);
		// A pull-up starts only when OnRefreshListener2 is set, so it is called here; a pull-down
		// goes to whichever listener is set.
		if (mMode == MODE_PULL_UP) {
			mOnRefreshListener2.onPullUpToRefresh(this);
		} else if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			mOnRefreshListener2.onPullDownToRefresh(this);
		}
	}

	private void smoothScrollTo(final LoadingLayout layout, int height, final boolean keepFooterVisible) {
		stopAnimation();
		// Already at the target, so no animator is created and mAnimator stays null.
		if (layout.getVisibleHeight() == height) {
			return;
		}
		mAnimator = ValueAnimator.ofInt(layout.getVisibleHeight(), height);
		mAnimator.setDuration(SCROLL_DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				layout.setVisibleHeight((Integer) animation.getAnimatedValue());
				if (keepFooterVisible) {
					onFooterHeightChanged();
				}
			}
		});
		mAnimator.start();
	}

	private void stopAnimation() {
		if (mAnimator != null) {
			// end jumps to the final height instead of leaving the layout part-way.
			mAnimator.end();
			mAnimator = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Ends any running animation before detach so its update listener stops changing the
		// layout.
		stopAnimation();
		super.onDetachedFromWindow();
	}

	/**
	 * 下拉刷新回调
	 */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * 下拉刷新、上拉加载回调
	 */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}
}
