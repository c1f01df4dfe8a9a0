/*
 * Supplies the ListView for the pull-to-refresh base, with the header and footer layouts added as
 * non-selectable list header and footer. It answers the base's edge checks from the positions and
 * bounds of the visible rows. When the footer grows, it keeps the list scrolled to its last row so
 * the footer stays on screen.
 */
package com.alromex.paopaoyoo.ui.view.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView。
 * 布局里写在本控件上的列表属性（divider、listSelector 等）交给内部 ListView，背景和内边距只属于本控件。
 * 内部 ListView 从创建起带一个头部（下拉提示）和一个底部（加载提示），所以列表项的 position 从 1 开始。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Built from the same attrs as the outer view so list attributes apply to it; the next
		// lines undo those that belong only to the outer view.
		ListView listView = new ListView(context, attrs);
		// id、可见性、背景、内边距属于外层控件
		listView.setId(View.NO_ID);
		listView.setVisibility(View.VISIBLE);
		listView.setBackgroundDrawable(null);
		listView.setPadding(0, 0, 0, 0);
		listView.addHeaderView(getHeaderLayout(), null, false);
		listView.addFooterView(getFooterLayout(), null, false);
		listView.setFooterDividersEnabled(false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		if (listView.getAdapter() == null || listView.getChildCount() == 0) {
			return false;
		}
		// At the top only when position 0, the pull header, is first and its top is not above the
		// top padding.
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView listView = getRefreshableView();
		// 最后一条数据（底部之前）完整显示才算到底
		int lastItem = listView.getCount() - listView.getFooterViewsCount() - 1;
		if (listView.getAdapter() == null || lastItem < listView.getHeaderViewsCount()) {
			return false;
		}
		int index = lastItem - listView.getFirstVisiblePosition();
		// The last data row is off screen, so the list is not at its end.
		if (index < 0 || index >= listView.getChildCount()) {
			return false;
		}
		return listView.getChildAt(index).getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}

	@Override
	protected void onFooterHeightChanged() {
		ListView listView = getRefreshableView();
		// The last position is the footer, so this scrolls it into view.
		listView.setSelection(listView.getCount() - 1);
	}
}
