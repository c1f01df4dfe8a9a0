package com.alromex.paopaoyoo.ui.activity.notify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alromex.paopaoyoo.R;
import com.alromex.paopaoyoo.context.Constant;
import com.alromex.paopaoyoo.model.msg.Participants;
import com.alromex.paopaoyoo.net.CustomHttpClient;
import com.alromex.paopaoyoo.ui.activity.base.BaseFragment;
import com.alromex.paopaoyoo.ui.adapter.TaskMsgAdapter;
import com.alromex.paopaoyoo.ui.view.pullToRefresh.PullToRefreshBase;
import com.alromex.paopaoyoo.ui.view.pullToRefresh.PullToRefreshListView;
import com.alromex.paopaoyoo.utils.AndroidUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 任务消息：我发布的任务有谁参与
 */
public class TaskMsgFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final int HTTP_TASK_MSG = 0x30;
	private CustomHttpClient httpClient;
	private PullToRefreshListView pullToRefreshListView;
	private View noDataView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.task_msg_layout, container, false);
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.task_msg_listview);
		noDataView = view.findViewById(R.id.task_msg_no_data_layout);
		pullToRefreshListView.setOnRefreshListener(this);
		httpClient = new CustomHttpClient(getActivity(), this);
		getTaskMsg();
		return view;
	}

	private void getTaskMsg() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", AndroidUtils.getStringByKey(getActivity(), "id"));
		httpClient.doPost(HTTP_TASK_MSG, Constant.URL.QueryMsgURL, params, false);
	}

	@Override
	public void onSuccess(int flag, JSONObject jsonObject) {
		super.onSuccess(flag, jsonObject);
		pullToRefreshListView.onRefreshComplete();
		List<Participants> participantList = JSON.parseArray(jsonObject.optJSONArray("data").toString(),
				Participants.class);
		ListView listView = pullToRefreshListView.getRefreshableView();
		listView.setAdapter(new TaskMsgAdapter(getActivity(), participantList));
		listView.setEmptyView(noDataView);
	}

	@Override
	public void onFail(int flag, JSONObject jsonObject) {
		super.onFail(flag, jsonObject);
		pullToRefreshListView.onRefreshComplete();
		AndroidUtils.Toast(getActivity(), jsonObject.optString("msg"));
	}

	@Override
	public void onNetError(int flag, String message) {
		super.onNetError(flag, message);
		pullToRefreshListView.onRefreshComplete();
		AndroidUtils.Toast(getActivity(), message);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		getTaskMsg();
	}
}
