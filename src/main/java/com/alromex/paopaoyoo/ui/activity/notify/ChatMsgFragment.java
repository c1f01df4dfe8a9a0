package com.alromex.paopaoyoo.ui.activity.notify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alromex.paopaoyoo.R;
import com.alromex.paopaoyoo.context.Constant;
import com.alromex.paopaoyoo.model.msg.MsgModel;
import com.alromex.paopaoyoo.net.CustomHttpClient;
import com.alromex.paopaoyoo.ui.activity.base.BaseFragment;
import com.alromex.paopaoyoo.ui.adapter.AllMsgAdapter;
import com.alromex.paopaoyoo.ui.view.pullToRefresh.PinnedSectionListView;
import com.alromex.paopaoyoo.utils.AndroidUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天与消息："临时聊天"为同任务的用户，"消息"为任务消息
 */
public class ChatMsgFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private final int HTTP_CHAT_MSG = 0x31;
	private CustomHttpClient httpClient;
	private PinnedSectionListView listView;
	private List<MsgModel> msgList = new ArrayList<MsgModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chat_msg_layout, container, false);
		listView = (PinnedSectionListView) view.findViewById(R.id.chat_msg_listview);
		listView.setEmptyView(view.findViewById(R.id.chat_msg_no_data_layout));
		listView.setOnItemClickListener(this);
		httpClient = new CustomHttpClient(getActivity(), this);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", AndroidUtils.getStringByKey(getActivity(), "id"));
		httpClient.doPost(HTTP_CHAT_MSG, Constant.URL.QueryChatAndMsgURL, params, false);
		return view;
	}

	@Override
	public void onSuccess(int flag, JSONObject jsonObject) {
		super.onSuccess(flag, jsonObject);
		JSONObject data = jsonObject.optJSONObject("data");
		msgList = new ArrayList<MsgModel>();
		addSection(0, data.optJSONArray("chats"));
		addSection(1, data.optJSONArray("messages"));
		listView.setAdapter(new AllMsgAdapter(getActivity(), msgList));
	}

	/**
	 * 分组标题(类型0)后接各行：聊天为类型1，消息为类型2
	 */
	private void addSection(int sectionId, JSONArray rows) {
		if (rows == null || rows.length() == 0) {
			return;
		}
		MsgModel header = new MsgModel();
		header.setSectionID(sectionId);
		msgList.add(header);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			MsgModel model = new MsgModel();
			model.setMsgType(sectionId + 1);
			model.setSectionID(sectionId);
			model.setMobile(row.optString("mobile"));
			model.setNickname(row.optString("nickname"));
			model.setImage_uri(row.optString("image_uri"));
			model.setContent(sectionId == 0 ? row.optString("nickname")
					: row.optString("nickname") + " 参与了你的任务：" + row.optString("title"));
			msgList.add(model);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MsgModel model = msgList.get(position);
		if (model.getMsgType() == 1 && RongIM.getInstance() != null) {
			RongIM.getInstance().startPrivateChat(getActivity(), model.getMobile(), model.getNickname());
		}
	}

	@Override
	public void onFail(int flag, JSONObject jsonObject) {
		super.onFail(flag, jsonObject);
		AndroidUtils.Toast(getActivity(), jsonObject.optString("msg"));
	}

	@Override
	public void onNetError(int flag, String message) {
		super.onNetError(flag, message);
		AndroidUtils.Toast(getActivity(), message);
	}
}
