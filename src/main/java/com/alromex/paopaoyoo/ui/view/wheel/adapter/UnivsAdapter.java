/*
 * Wheel rows showing each university by getUnivsName; a null list gives a count of 0, so no rows.
 */
package com.alromex.paopaoyoo.ui.view.wheel.adapter;

import android.content.Context;

import com.alromex.paopaoyoo.model.province.UnivsModel;

import java.util.List;

/**
 * 高校列表的Adapter
 */
public class UnivsAdapter extends AbstractWheelTextAdapter {

	private List<UnivsModel> list;

	public UnivsAdapter(Context context, List<UnivsModel> list) {
		super(context);
		this.list = list;
	}

	@Override
	public int getItemsCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return list.get(index).getUnivsName();
	}
}
