/*
 * Wheel rows for coupons, each the coupon value followed by 元, e.g. 5 shows as 5元; a null list
 * gives no rows.
 */
package com.alromex.paopaoyoo.ui.view.wheel.adapter;

import android.content.Context;

import com.alromex.paopaoyoo.model.task.CouponModel;

import java.util.ArrayList;

/**
 * 优惠券列表的Adapter, 显示金额如"5元"
 */
public class CouponAdapter extends AbstractWheelTextAdapter {

	private ArrayList<CouponModel> list;

	public CouponAdapter(Context context, ArrayList<CouponModel> list) {
		super(context);
		this.list = list;
	}

	@Override
	public int getItemsCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return list.get(index).getCoupon() + "元";
	}
}
