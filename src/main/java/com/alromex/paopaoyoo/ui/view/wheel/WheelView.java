/*
 * Draws a vertical picker whose item views come from an adapter but are never added as children:
 * onDraw measures, lays out and paints each visible one onto the canvas at its row. Position is
 * kept as a current index plus a pixel offset. Drags, flings, taps and the snap-back all feed
 * pixel deltas into doScroll, which moves the current index as rows cross the center and tells
 * listeners. A Scroller supplies the animated deltas, which computeScroll pulls while isScrolling
 * is set. Item views are cached per index and recycled once they leave the visible window.
 */
package com.alromex.paopaoyoo.ui.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.alromex.paopaoyoo.ui.view.wheel.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 竖直滚轮选择控件: 显示若干条item, 当前item居中, 可拖动/快速滑动, 停下时对齐到某一条
 */
public class WheelView extends View {

	/** 上下渐隐阴影的颜色 */
	private static final int[] SHADOWS_COLORS = { 0xF0FFFFFF, 0xA0FFFFFF, 0x20FFFFFF };
	/** 选中框线的颜色 */
	private static final int LINE_COLOR = 0xFFDDDDDD;
	/** 对齐动画时长(毫秒) */
	private static final int JUSTIFY_DURATION = 300;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private int itemHeight = 0;
	/** 当前item离居中位置的偏移(像素), 向下为正 */
	private int scrollingOffset = 0;
	/**
	 * Drag distance not yet applied, because doScroll takes whole pixels; reset on each finger
	 * down.
	 */
	private float scrollRemainder = 0;

	/** 手指按着 */
	private boolean isDragging;
	/** 惯性滚动或对齐中 */
	private boolean isScrolling;
	/**
	 * Scroller position already passed to doScroll; every animation starts at 0, so this is reset
	 * whenever one starts.
	 */
	private int lastScrollY;
	private Scroller scroller;
	private GestureDetector gestureDetector;

	/** 正在显示的item view, 按下标存放 */
	private SparseArray<View> itemViews = new SparseArray<View>();
	/** 可复用的item view */
	private LinkedList<View> recycledViews = new LinkedList<View>();
	/** 传给adapter作为item的parent */
	private LinearLayout itemsParent;

	private Paint linePaint;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	/**
	 * Called on every change of current item, including each row passed during a drag or fling,
	 * not only when scrolling stops.
	 */
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	/**
	 * Both callbacks do the same full refresh, so an adapter may fire either one.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateWheel();
		}

		@Override
		public void onInvalidated() {
			invalidateWheel();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, gestureListener);
		// A finger held still is never taken as a long press, which would stop further onScroll
		// calls.
		gestureDetector.setIsLongpressEnabled(false);
		itemsParent = new LinearLayout(context);
		itemsParent.setOrientation(LinearLayout.VERTICAL);
		linePaint = new Paint();
		linePaint.setColor(LINE_COLOR);
		// At least one pixel, so the frame lines stay visible at low density; e.g. density 0.75
		// gives 1 and density 3 gives 3.
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
	}

	/**
	 * 设置可见item数
	 */
	public void setVisibleItems(int count) {
		visibleItems = Math.max(1, count);
		requestLayout();
		invalidate();
	}

	/**
	 * 设置适配器, 并监听它的数据变化
	 */
	public void setViewAdapter(WheelViewAdapter adapter) {
		// Unregistering stops the old adapter's changes from refreshing this wheel.
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// 不同适配器的view不复用
		itemViews.clear();
		recycledViews.clear();
		invalidateWheel();
	}

	/**
	 * 当前item下标
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 直接跳到某条item(超出范围的取最近的一条)
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// e.g. with 10 items, 15 becomes 9 and -2 becomes 0.
		index = Math.max(0, Math.min(count - 1, index));
		// Stops any fling or snap so computeScroll does not carry the wheel away from the new
		// item.
		scroller.forceFinished(true);
		isScrolling = false;
		scrollingOffset = 0;
		setCurrent(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private void setCurrent(int index) {
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, index);
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/**
	 * 数据变了: 丢掉已取的view, 当前item限制在范围内, 重新测量和绘制
	 */
	private void invalidateWheel() {
		for (int i = 0; i < itemViews.size(); i++) {
			recycledViews.add(itemViews.valueAt(i));
		}
		itemViews.clear();
		// Forces getItemHeight to measure again, since new data or a new text size may change it.
		itemHeight = 0;
		int count = getItemsCount();
		// An empty adapter resets the index without telling listeners; a shrunk list clamps it to
		// the last item and does tell them.
		if (count == 0) {
			currentItem = 0;
			scrollingOffset = 0;
		} else if (currentItem >= count) {
			scrollingOffset = 0;
			setCurrent(count - 1);
		}
		requestLayout();
		invalidate();
	}

	private View getItemView(int index) {
		View view = itemViews.get(index);
		if (view == null) {
			// poll gives null when nothing is recycled, and the adapter then builds a new view;
			// only non-null results are cached.
			view = viewAdapter.getItem(index, recycledViews.poll(), itemsParent);
			if (view != null) {
				if (view.getLayoutParams() == null) {
					// TextView改文字时要读LayoutParams
					view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				itemViews.put(index, view);
			}
		}
		return view;
	}

	private int getItemHeight() {
		if (itemHeight > 0) {
			return itemHeight;
		}
		View view = null;
		// Falls back to the adapter's empty item when there are no items, and to 40dp when nothing
		// measures above 0.
		if (getItemsCount() > 0) {
			view = getItemView(currentItem);
		} else if (viewAdapter != null) {
			view = viewAdapter.getEmptyItem(null, itemsParent);
		}
		if (view != null) {
			int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			view.measure(unspecified, unspecified);
			itemHeight = view.getMeasuredHeight();
		}
		if (itemHeight <= 0) {
			itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = getItemHeight();
		int width = getPaddingLeft() + getPaddingRight();
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			// 自适应宽度时取可见范围内最宽的item
			int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int maxWidth = 0;
			int count = getItemsCount();
			// Scans from currentItem - visibleItems up to, not including, currentItem +
			// visibleItems; e.g. current 1 and 5 visible scans 0 to 5 when there are enough items.
			for (int i = Math.max(0, currentItem - visibleItems); i < Math.min(count, currentItem + visibleItems); i++) {
				View view = getItemView(i);
				if (view != null) {
					view.measure(unspecified, unspecified);
					maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
				}
			}
			width += maxWidth;
		}
		// e.g. 100 px items, 5 visible and no padding ask for 500 px, then resolved against the
		// parent's spec.
		int height = h * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	/** 居中item的上边 */
	private int getCenterTop() {
		int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Half the spare height above the item; e.g. 500 px content with 100 px items and no
		// padding gives 200.
		return getPaddingTop() + (contentHeight - getItemHeight()) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		int centerTop = getCenterTop();
		int count = getItemsCount();
		if (count > 0) {
			int w = getWidth() - getPaddingLeft() - getPaddingRight();
			// Rows drawn on each side of the current one: enough to fill the space above the
			// center plus 2 for rows partly scrolled in; e.g. centerTop 200 and h 100 give 4.
			int half = centerTop / h + 2;
			int first = Math.max(0, currentItem - half);
			int last = Math.min(count - 1, currentItem + half);
			// 回收移出可见范围的view
			for (int i = itemViews.size() - 1; i >= 0; i--) {
				int index = itemViews.keyAt(i);
				if (index < first || index > last) {
					recycledViews.add(itemViews.valueAt(i));
					itemViews.removeAt(i);
				}
			}
			canvas.save();
			canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
			for (int i = first; i <= last; i++) {
				View view = getItemView(i);
				if (view == null) {
					continue;
				}
				// Views are never attached, so the wheel lays each out itself, only when its size
				// is off or it has asked for layout.
				if (view.isLayoutRequested() || view.getWidth() != w || view.getHeight() != h) {
					view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
					view.layout(0, 0, w, h);
				}
				canvas.save();
				// Row i sits (i - currentItem) rows from the center row, shifted by
				// scrollingOffset.
				canvas.translate(getPaddingLeft(), centerTop + (i - currentItem) * h + scrollingOffset);
				view.draw(canvas);
				canvas.restore();
			}
			canvas.restore();
		}
		// 上下渐隐, 中间两条线框出选中项
		topShadow.setBounds(0, 0, getWidth(), centerTop);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, centerTop + h, getWidth(), getHeight());
		bottomShadow.draw(canvas);
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
	}

	/**
	 * 内容移动delta像素(向下为正), 到头为止; 经过的item成为当前item
	 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int h = getItemHeight();
		// pos is an absolute scroll position where i * h means item i exactly centered; a positive
		// delta lowers it.
		int pos = currentItem * h - scrollingOffset - delta;
		int max = (count - 1) * h;
		// Past either end pos is pinned and any fling stopped, so the wheel halts on the first or
		// last item.
		if (pos < 0 || pos > max) {
			pos = pos < 0 ? 0 : max;
			scroller.forceFinished(true);
		}
		// Rounds to the nearest row and keeps the rest as offset; e.g. h 100, current 2, offset 0,
		// delta -60: pos 260, item 3, offset 40, so item 3 becomes current, drawn 40 px below
		// center.
		int item = (pos + h / 2) / h;
		scrollingOffset = item * h - pos;
		setCurrent(item);
		invalidate();
	}

	/** 滚到当前item正好居中 */
	private void justify() {
		lastScrollY = 0;
		// The deltas add up to -scrollingOffset, bringing pos to exactly item * h; e.g. offset 40
		// scrolls 40 px up to offset 0.
		scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
		isScrolling = true;
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (!isScrolling) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			invalidate();
		} else if (!isDragging) {
			if (scrollingOffset != 0) {
				justify();
			} else {
				isScrolling = false;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isDragging = true;
			scrollRemainder = 0;
			// Stops a running fling or snap so the finger catches the wheel where it is.
			scroller.forceFinished(true);
			if (getParent() != null) {
				// Keeps scrolling parents from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cleared before the detector sees this event, which may start a fling or a tap
			// scroll.
			isDragging = false;
			break;
		}
		gestureDetector.onTouchEvent(event);
		if (!isDragging) {
			// 松手后由computeScroll惯性滚动并对齐
			isScrolling = true;
			invalidate();
		}
		return true;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceY is positive when the finger moves up, so subtracting makes a downward move
			// positive; e.g. three moves of 0.4 px down give deltas 0, 0, 1 and keep 0.2.
			scrollRemainder -= distanceY;
			int delta = (int) scrollRemainder;
			scrollRemainder -= delta;
			doScroll(delta);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			lastScrollY = 0;
			// The limits are effectively open; doScroll's clamp stops the fling at either end.
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
			isScrolling = true;
			invalidate();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// 点上下的item时滚到那一条
			int h = getItemHeight();
			// Rows from the center to the tap, rounded; e.g. centerTop 200, h 100, tap at y 380:
			// (380 - 200 - 50) / 100 = 1.3, so one row down.
			int items = Math.round((e.getY() - getCenterTop() - h / 2f) / h);
			int target = Math.max(0, Math.min(getItemsCount() - 1, currentItem + items));
			// Whole rows minus the current offset, so the target ends exactly centered; e.g. one
			// row down with offset 0 gives -100.
			int delta = (currentItem - target) * h - scrollingOffset;
			if (delta != 0) {
				lastScrollY = 0;
				scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
				isScrolling = true;
				invalidate();
			}
			return true;
		}
	};
}
