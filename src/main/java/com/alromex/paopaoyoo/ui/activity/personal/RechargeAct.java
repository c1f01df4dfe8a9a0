package com.alromex.paopaoyoo.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alromex.paopaoyoo.R;
import com.alromex.paopaoyoo.context.Constant;
import com.alromex.paopaoyoo.model.drawcash.DrawcashModel;
import com.alromex.paopaoyoo.net.CustomHttpClient;
import com.alromex.paopaoyoo.ui.adapter.RechargeAdapter;
import com.alromex.paopaoyoo.ui.view.clearEditText.ClearEditText;
import com.alromex.paopaoyoo.ui.view.swipeBack.app.SwipeBackActivity;
import com.alromex.paopaoyoo.ui.view.swipeBack.SwipeBackLayout;
import com.alromex.paopaoyoo.utils.AndroidUtils;
import com.alromex.paopaoyoo.utils.Utility;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 充值：输入金额生成订单，点击未支付的订单去支付
 */
public class RechargeAct extends SwipeBackActivity implements AdapterView.OnItemClickListener {

	private final int HTTP_RECHARGE = 71;
	private final int HTTP_PAY = 72;
	private CustomHttpClient httpClient;
	private ClearEditText amountText;
	private ListView orderListView;
	private List<DrawcashModel> orderList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_layout);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		httpClient = new CustomHttpClient(this, this);
		((TextView) findViewById(R.id.nav_main_title)).setText("充值");
		findViewById(R.id.nav_left_img).setVisibility(View.VISIBLE);
		findViewById(R.id.nav_left_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		amountText = (ClearEditText) findViewById(R.id.recharge_amount);
		orderListView = (ListView) findViewById(R.id.recharge_listview);
		orderListView.setOnItemClickListener(this);
		findViewById(R.id.recharge_confirm_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recharge(amountText.getText().toString());
			}
		});
	}

	private void recharge(String cash) {
		if (Utility.isEmpty(cash)) {
			AndroidUtils.Toast(this, "请输入充值金额");
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", AndroidUtils.getStringByKey(this, "id"));
		params.put("cash", cash);
		httpClient.doPost(HTTP_RECHARGE, Constant.URL.RechargeURL, params);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DrawcashModel order = orderList.get(position);
		if ("0".equals(order.getStatus())) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("order_no", order.getOrder_no());
			httpClient.doPost(HTTP_PAY, Constant.URL.RechargeSuccessURL, params);
		}
	}

	@Override
	public void onSuccess(int flag, JSONObject jsonObject) {
		super.onSuccess(flag, jsonObject);
		switch (flag) {
		case HTTP_RECHARGE:
			amountText.setText("");
			showOrders(jsonObject);
			break;
		case HTTP_PAY:
			AndroidUtils.Toast(this, jsonObject.optString("msg"));
			showOrders(jsonObject);
			sendBroadcast(new Intent(Constant.PAY_SUCCESS_ACTION));
			break;
		}
	}

	private void showOrders(JSONObject jsonObject) {
		orderList = JSON.parseArray(jsonObject.optJSONArray("data").toString(), DrawcashModel.class);
		orderListView.setAdapter(new RechargeAdapter(this, orderList));
	}

	@Override
	public void onFail(int flag, JSONObject jsonObject) {
		super.onFail(flag, jsonObject);
		AndroidUtils.Toast(this, jsonObject.optString("msg"));
	}

	@Override
	public void onNetError(int flag, String message) {
		super.onNetError(flag, message);
		AndroidUtils.Toast(this, message);
	}
}
