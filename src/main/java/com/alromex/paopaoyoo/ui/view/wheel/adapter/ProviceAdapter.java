/*
 * Wheel rows showing each province by getProvincesName; a null list, which the constructor
 * accepts, leaves the wheel empty.
 */
package com.alromex.paopaoyoo.ui.view.wheel.adapter;

import android.content.Context;

import com.alromex.paopaoyoo.model.province.ProvinceModel;

import java.util.List;

/**
 * 省份列表的Adapter
 */
public class ProviceAdapter extends AbstractWheelTextAdapter {

	private List<ProvinceModel> list;

	public ProviceAdapter(Context context, List<ProvinceModel> list) {
		super(context);
		this.list = list;
	}

	@Override
	public int getItemsCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return list.get(index).getProvincesName();
	}
}
