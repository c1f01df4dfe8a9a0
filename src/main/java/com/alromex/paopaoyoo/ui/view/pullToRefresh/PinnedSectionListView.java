/*
 * Draws a copy of the current section header over the top of the list after the list draws its
 * rows. dispatchDraw walks back from the first visible position to the nearest position whose view
 * type the adapter marks pinned. It gets a measured and laid-out view for that position from
 * obtainPinnedView and shifts it up when the next header's top comes within its height. The built
 * view is cached by position and handed back to getView as the convertView for the same type. The
 * data set observer, an adapter change and a size change reset the cached position so the view is
 * rebuilt.
 */
package com.alromex.paopaoyoo.ui.view.pullToRefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组头悬停的 ListView：滚动时，顶部所在分组的头（适配器声明为 pinned 的类型）一直画在列表顶端，
 * 下一个分组头到来时把它顶上去。适配器需实现 {@link PinnedSectionListAdapter}。
 */
public class PinnedSectionListView extends ListView {

	/**
	 * 声明哪些 view type 是分组头
	 */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private ListAdapter mAdapter;
	private View mPinnedView;
	/**
	 * Position the cached view was bound for; -1 forces a rebind on the next draw.
	 */
	private int mPinnedPosition = -1;
	/**
	 * View type of the cached view, so it is passed back to getView only for a row of the same
	 * type.
	 */
	private int mPinnedType = -1;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mPinnedPosition = -1;
		}

		@Override
		public void onInvalidated() {
			mPinnedPosition = -1;
		}
	};

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		// Drops the cached header view, since it was built by the old adapter.
		mPinnedView = null;
		mPinnedPosition = -1;
		super.setAdapter(adapter);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The cached view was measured to the old width, so it must be rebuilt.
		mPinnedPosition = -1;
	}

	/** position（含列表头）处是否为分组头 */
	private boolean isPinned(int position) {
		ListAdapter adapter = getAdapter();
		// Positions include list headers, so view types come from the outer adapter while the
		// pinned test uses the wrapped one. A HeaderViewListAdapter gives list headers a negative
		// type, which the type >= 0 check rejects.
		ListAdapter wrapped = adapter instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
		// Positions past the end, such as first + i in dispatchDraw, report false.
		if (!(wrapped instanceof PinnedSectionListAdapter) || position >= adapter.getCount()) {
			return false;
		}
		int type = adapter.getItemViewType(position);
		return type >= 0 && ((PinnedSectionListAdapter) wrapped).isItemViewTypePinned(type);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int first = getFirstVisiblePosition();
		if (getChildCount() == 0 || getAdapter() == null) {
			return;
		}
		// Steps back from the first visible row; e.g. with headers at 0 and 7 and first at 5,
		// section ends at 0. If no pinned row is found, section reaches -1 and nothing is drawn.
		int section = first;
		while (section >= 0 && !isPinned(section)) {
			section--;
		}
		// 分组头本身还完整在原处时不用再画
		if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
			return;
		}
		View pinned = obtainPinnedView(section);
		int offset = 0;
		// Looks at the rows under the first one until one starts below the pinned view's height.
		// If a header starts within that height, the copy is pushed up by the overlap; e.g. a
		// header height of 40 and a next header top of 25 give an offset of -15.
		for (int i = 1; i < getChildCount(); i++) {
			int top = getChildAt(i).getTop() - getPaddingTop();
			if (top >= pinned.getHeight()) {
				break;
			}
			if (isPinned(first + i)) {
				offset = top - pinned.getHeight();
				break;
			}
		}
		// The clip keeps the pushed-up copy from drawing over the padding.
		canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		pinned.draw(canvas);
		canvas.restore();
	}

	private View obtainPinnedView(int position) {
		if (position == mPinnedPosition && mPinnedView != null) {
			return mPinnedView;
		}
		int type = getAdapter().getItemViewType(position);
		// Reuses the cached view only when the type matches, since getView may bind new data into
		// it.
		View view = getAdapter().getView(position, type == mPinnedType ? mPinnedView : null, this);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Uses an exact height from the layout params when one is set; otherwise the view sizes
		// itself.
		int heightSpec = params != null && params.height > 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		// Laid out at the origin; dispatchDraw translates the canvas to place it.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		mPinnedView = view;
		mPinnedPosition = position;
		mPinnedType = type;
		return view;
	}
}
