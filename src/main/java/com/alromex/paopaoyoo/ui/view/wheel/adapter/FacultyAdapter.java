/*
 * Wheel rows naming each faculty model by getSchoolsName; a null list gives no rows.
 */
package com.alromex.paopaoyoo.ui.view.wheel.adapter;

import android.content.Context;

import com.alromex.paopaoyoo.model.province.FacultyModel;

import java.util.List;

/**
 * 院系列表的Adapter
 */
public class FacultyAdapter extends AbstractWheelTextAdapter {

	private List<FacultyModel> list;

	public FacultyAdapter(Context context, List<FacultyModel> list) {
		super(context);
		this.list = list;
	}

	/**
	 * 换一组院系, 所在的wheel随之刷新
	 */
	public void setData(List<FacultyModel> list) {
		this.list = list;
		// Invalidation makes the wheel drop its cached rows and clamp its current item to the new
		// count.
		notifyDataInvalidatedEvent();
	}

	@Override
	public int getItemsCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return list.get(index).getSchoolsName();
	}
}
