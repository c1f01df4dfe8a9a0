package com.alromex.paopaoyoo.ui.activity.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alromex.paopaoyoo.R;
import com.alromex.paopaoyoo.ui.activity.base.BaseFragment;
import com.alromex.paopaoyoo.ui.activity.login.LoginAct;
import com.alromex.paopaoyoo.utils.AndroidUtils;

/**
 * 发现：朋友圈、校园活动、排行榜
 */
public class DiscoverFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.discover_layout, container, false);
		((TextView) view.findViewById(R.id.nav_main_title)).setText("发现");
		view.findViewById(R.id.discover_friends_circle_layout).setOnClickListener(this);
		view.findViewById(R.id.discover_school_actives_layout).setOnClickListener(this);
		view.findViewById(R.id.discover_score_board_layout).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.discover_friends_circle_layout:
			if (AndroidUtils.getBooleanByKey(getActivity(), "login_status")) {
				startActivity(new Intent(getActivity(), FriendsCircleAct.class));
			} else {
				startActivity(new Intent(getActivity(), LoginAct.class));
				getActivity().overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
			}
			break;
		case R.id.discover_school_actives_layout:
			startActivity(new Intent(getActivity(), SchoolActivesAct.class));
			break;
		case R.id.discover_score_board_layout:
			startActivity(new Intent(getActivity(), ScoreBoardAct.class));
			break;
		}
	}
}
