/*
 * Shows the tasks the current user has taken on four swipeable pages (all, then types "1", "2" and
 * "3"), each holding a pull-to-refresh list. The radio tabs and the ViewPager drive each other:
 * checking a tab moves the pager and fetches that page if its list is still null, paging re-checks
 * the matching tab, and scrolling slides the red indicator. Every request goes through the shared
 * httpClient with a per-page flag, and onSuccess routes on that flag to merge the response's
 * "data" and "activity" arrays into the page's list. Tapping an open task the user accepted
 * fetches the provider's profile. The provider's mobile and nickname then ride in an ActionSheet
 * tag to the chat and dial actions.
 */
package com.alromex.paopaoyoo.ui.activity.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alromex.paopaoyoo.R;
import com.alromex.paopaoyoo.model.task.PublishTaskModel;
import com.alromex.paopaoyoo.model.user.AccountInfo;
import com.alromex.paopaoyoo.net.CustomHttpClient;
import com.alromex.paopaoyoo.ui.adapter.BasePagerAdapter;
import com.alromex.paopaoyoo.ui.adapter.PublishTaskAdapter;
import com.alromex.paopaoyoo.ui.view.actionSheet.ActionSheet;
import com.alromex.paopaoyoo.ui.view.pullToRefresh.PullToRefreshBase;
import com.alromex.paopaoyoo.ui.view.pullToRefresh.PullToRefreshListView;
import com.alromex.paopaoyoo.ui.view.swipeBack.app.SwipeBackActivity;
import com.alromex.paopaoyoo.ui.view.swipeBack.SwipeBackLayout;
import com.alromex.paopaoyoo.utils.AndroidUtils;
import com.alromex.paopaoyoo.utils.Logs;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 我接受的任务
 */
public class RecieveTaskAct extends SwipeBackActivity implements RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener, PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemClickListener, ActionSheet.ActionSheetListener {

	private RadioGroup publishTaskGroup;
	private LinearLayout tabLineLayout;
	private RadioButton allRB, ruunerRB, singInRB, appointmentRB;
	private ViewPager viewPager;
	/**
	 * Width of one tab: a quarter of the screen width. It is used both to centre the indicator and
	 * to step it between pages.
	 */
	private int baseDistance;
	private List<View> views;
	private BasePagerAdapter pagerAdapter;
	// 全部
	private PullToRefreshListView allTaskRefreshListView;
	/**
	 * The inner ListView of the pull-to-refresh view. initViews gives it id 2097153 so that
	 * onItemClick can tell it apart from the other three lists.
	 */
	private ListView allTaskListView;
	private View allNoDataView;
	private PublishTaskAdapter allTaskAdapter;
	/**
	 * Stays null until the first successful "all" response. onCheckedChanged treats null as "not
	 * loaded yet"; the other three lists follow the same rule.
	 */
	private List<PublishTaskModel> allList;
	// 跑腿
	private PullToRefreshListView runnerRefreshListView;
	private ListView runnerListView;
	private View runnerNoDataView;
	private PublishTaskAdapter runnerTaskAdapter;
	private List<PublishTaskModel> runnerList;
	// 签单
	private PullToRefreshListView signinRefreshListView;
	private ListView signinListView;
	private View signinNoDataView;
	private PublishTaskAdapter signinTaskAdapter;
	private List<PublishTaskModel> signList;
	// 约会
	private PullToRefreshListView appointmentRefreshListView;
	private ListView appointmentListView;
	private View appointmentNoDataView;
	private PublishTaskAdapter appointmentTaskAdapter;
	private List<PublishTaskModel> appointmentList;

	private CustomHttpClient httpClient;

	private String type = "";

	/**
	 * Request flags are passed with each call and come back as the flag argument of onSuccess,
	 * onFail and onNetError, which is how responses are matched to pages.
	 */
	private final int HTTP_RECIEVE_TASK_ALL = 581;
	private final int HTTP_RECIEVE_TASK_RUNNER = 582;
	private final int HTTP_RECIEVE_TASK_SIGN = 583;
	private final int HTTP_RECIEVE_TASK_APPOINTMENT = 584;
	private final int HTTP_USER_INFO = 21;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.recieve_task_list_layout);
		setTheme(R.style.ActionSheetStyleIOS7);
		// 设置可以左滑动关闭
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

		// The client must exist before the first getRecieveTaskList call below.
		httpClient = new CustomHttpClient(this, this);

		initView();

		// Only the "all" page is loaded up front; the other pages wait until their tab is first
		// checked.
		getRecieveTaskList(HTTP_RECIEVE_TASK_ALL, "");
	}

	private void initView() {
		((TextView) findViewById(R.id.nav_main_title)).setText("我接受的任务");
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		ImageView backBtn = (ImageView) findViewById(R.id.nav_left_img);
		backBtn.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		publishTaskGroup = (RadioGroup) findViewById(R.id.recieve_task_rg);
		allRB = (RadioButton) findViewById(R.id.recieve_task_all_tab);
		ruunerRB = (RadioButton) findViewById(R.id.recieve_task_runner_tab);
		singInRB = (RadioButton) findViewById(R.id.recieve_task_singin_tab);
		appointmentRB = (RadioButton) findViewById(R.id.recieve_task_appointment_tab);
		tabLineLayout = (LinearLayout) findViewById(R.id.recieve_task_tab_line_layout);
		viewPager = (ViewPager) findViewById(R.id.recieve_task_viewpager);
		// For example, a 1080-pixel-wide screen gives 1080 / 4.0 = 270.
		baseDistance = (int) Math.round(getResources().getDisplayMetrics().widthPixels / 4.0);
		int drawableWidth = getResources().getDrawable(R.drawable.red_line).getIntrinsicWidth();
		// Equal side padding centres the red line inside one tab width; with baseDistance 270 and
		// a 60-pixel drawable, each side gets (270 - 60) / 2 = 105.
		tabLineLayout.setPadding((baseDistance - drawableWidth) / 2, 0, (baseDistance - drawableWidth) / 2, 0);
		// Must run before the item listeners below, because it is what assigns the four ListView
		// fields.
		initViews();
		publishTaskGroup.setOnCheckedChangeListener(this);

		allTaskListView.setOnItemClickListener(this);
		runnerListView.setOnItemClickListener(this);
		signinListView.setOnItemClickListener(this);
		appointmentListView.setOnItemClickListener(this);
	}

	@Override
	public void onSuccess(int flag, JSONObject json) {
		super.onSuccess(flag, json);
		// Each list case follows the same steps: stop the spinner, replace the page's list with a
		// new one, append "data" items (flag 1) before "activity" items (flag 2), then attach a
		// fresh adapter instead of updating the old one.
		switch (flag) {
		case HTTP_RECIEVE_TASK_ALL:
			allTaskRefreshListView.onRefreshComplete();
			allList = new ArrayList<PublishTaskModel>();
			List<PublishTaskModel> urgency = JSON.parseArray(json.optJSONArray("data").toString(),
					PublishTaskModel.class);
			List<PublishTaskModel> activities = JSON.parseArray(json.optJSONArray("activity").toString(),
					PublishTaskModel.class);
			// The flag records which array each item came from, since both arrays are merged into
			// one list.
			for (PublishTaskModel p : urgency) {
				p.setFlag(1);
			}
			for (PublishTaskModel p : activities) {
				p.setFlag(2);
			}
			allList.addAll(urgency);
			allList.addAll(activities);
			allTaskAdapter = new PublishTaskAdapter(this, allList);
			allTaskListView.setAdapter(allTaskAdapter);
			// The no-data layout appears whenever the merged list is empty.
			allTaskListView.setEmptyView(allNoDataView);
			break;
		case HTTP_RECIEVE_TASK_RUNNER:
			runnerRefreshListView.onRefreshComplete();
			runnerList = new ArrayList<PublishTaskModel>();
			List<PublishTaskModel> runnerUrgency = JSON.parseArray(json.optJSONArray("data").toString(),
					PublishTaskModel.class);
			List<PublishTaskModel> runnerActivities = JSON.parseArray(json.optJSONArray("activity").toString(),
					PublishTaskModel.class);
			for (PublishTaskModel p : runnerUrgency) {
				p.setFlag(1);
			}
			for (PublishTaskModel p : runnerActivities) {
				p.setFlag(2);
			}
			runnerList.addAll(runnerUrgency);
			runnerList.addAll(runnerActivities);
			runnerTaskAdapter = new PublishTaskAdapter(this, runnerList);
			runnerListView.setAdapter(runnerTaskAdapter);
			runnerListView.setEmptyView(runnerNoDataView);
			break;
		case HTTP_RECIEVE_TASK_SIGN:
			signinRefreshListView.onRefreshComplete();
			signList = new ArrayList<PublishTaskModel>();
			List<PublishTaskModel> signinUrgency = JSON.parseArray(json.optJSONArray("data").toString(),
					PublishTaskModel.class);
			List<PublishTaskModel> signinActivities = JSON.parseArray(json.optJSONArray("activity").toString(),
					PublishTaskModel.class);
			for (PublishTaskModel p : signinUrgency) {
				p.setFlag(1);
			}
			for (PublishTaskModel p : signinActivities) {
				p.setFlag(2);
			}
			signList.addAll(signinUrgency);
			signList.addAll(signinActivities);
			signinTaskAdapter = new PublishTaskAdapter(this, signList);
			signinListView.setAdapter(signinTaskAdapter);
			signinListView.setEmptyView(signinNoDataView);
			break;
		case HTTP_RECIEVE_TASK_APPOINTMENT:
			appointmentRefreshListView.onRefreshComplete();
			appointmentList = new ArrayList<PublishTaskModel>();
			List<PublishTaskModel> apUrgency = JSON.parseArray(json.optJSONArray("data").toString(),
					PublishTaskModel.class);
			List<PublishTaskModel> apActivities = JSON.parseArray(json.optJSONArray("activity").toString(),
					PublishTaskModel.class);
			for (PublishTaskModel p : apUrgency) {
				p.setFlag(1);
			}
			for (PublishTaskModel p : apActivities) {
				p.setFlag(2);
			}
			appointmentList.addAll(apUrgency);
			appointmentList.addAll(apActivities);
			appointmentTaskAdapter = new PublishTaskAdapter(this, appointmentList);
			appointmentListView.setAdapter(appointmentTaskAdapter);
			appointmentListView.setEmptyView(appointmentNoDataView);
			break;
		case HTTP_USER_INFO:
			// Answer to getUserInfo. The profile becomes the sheet tag "mobile-nickname"; for
			// example, mobile 12345 and nickname abc give "12345-abc".
			AccountInfo info = JSON.parseObject(json.optJSONObject("data").toString(), AccountInfo.class);
			if (info != null) {
				String mobile = info.getMobile();
				String nickName = info.getNickname();
				showActionSheet(mobile + "-" + nickName);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(int flag, JSONObject json) {
		super.onFail(flag, json);
		// Ends the pulls and shows the server's "msg" text for any failed request, whatever its flag.
		endPulls();
		AndroidUtils.Toast(this, json.optString("msg"));
	}

	@Override
	public void onNetError(int flag, String msg) {
		super.onNetError(flag, msg);
		// Network errors are handled like server failures: all pulls end and the message is
		// toasted.
		endPulls();
		AndroidUtils.Toast(this, msg);
	}

	private void initViews() {
		views = new ArrayList<View>();
		// 全部发布任务
		View all = LayoutInflater.from(this).inflate(R.layout.publish_task_all_msg_layout, null);
		allTaskRefreshListView = (PullToRefreshListView) all.findViewById(R.id.publish_task_all_listview);
		allNoDataView = all.findViewById(R.id.publish_task_all_no_data_layout);
		allTaskListView = allTaskRefreshListView.getRefreshableView();
		// Custom ids on the inner ListViews are the keys that onItemClick switches on; the outer
		// refresh views keep their layout ids for onRefresh.
		allTaskListView.setId(2097153);
		// 帮助跑腿
		View runner = LayoutInflater.from(this).inflate(R.layout.publish_task_runner_listview, null);
		runnerRefreshListView = (PullToRefreshListView) runner.findViewById(R.id.publish_task_runner_refresh_listview);
		runnerNoDataView = runner.findViewById(R.id.publish_task_runner_no_data_layout);
		runnerListView = runnerRefreshListView.getRefreshableView();
		runnerListView.setId(2097154);
		// 发布签到
		View signIn = LayoutInflater.from(this).inflate(R.layout.publish_task_sign_in_layout, null);
		signinRefreshListView = (PullToRefreshListView) signIn.findViewById(R.id.publish_task_signin_listview);
		signinNoDataView = signIn.findViewById(R.id.publish_task_signin_no_data_layout);
		signinListView = signinRefreshListView.getRefreshableView();
		signinListView.setId(2097155);
		// 发布约会
		View appointment = LayoutInflater.from(this).inflate(R.layout.publish_task_appointment_layout, null);
		appointmentRefreshListView = (PullToRefreshListView) appointment
				.findViewById(R.id.publish_task_appointment_listview);
		appointmentNoDataView = appointment.findViewById(R.id.publish_task_appointment_no_data_layout);
		appointmentListView = appointmentRefreshListView.getRefreshableView();
		appointmentListView.setId(2097156);

		// The order here fixes the page indexes 0 to 3 that onCheckedChanged and onPageSelected
		// assume.
		views.add(all);
		views.add(runner);
		views.add(signIn);
		views.add(appointment);
		pagerAdapter = new BasePagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		allTaskRefreshListView.setOnRefreshListener(this);
		runnerRefreshListView.setOnRefreshListener(this);
		signinRefreshListView.setOnRefreshListener(this);
		appointmentRefreshListView.setOnRefreshListener(this);
	}

	/**
	 * 根据类型查询任务
	 */
	private void getRecieveTaskList(int flag, String type) {
		HashMap<String, String> qParams = new HashMap<String, String>();
		// The user id comes from the stored "id" value. The type is "" for all and "1", "2" or "3"
		// for the three filtered pages, and the flag only labels the response.
		qParams.put("userId", AndroidUtils.getStringByKey(this, "id"));
		qParams.put("type", type);
		httpClient.doGet(flag, "/app/queryTakeTask", qParams);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Swiping reaches here too: onPageSelected checks the matching radio, which calls back
		// here with the page already current, so swiping to an unloaded page also loads it.
		switch (checkedId) {
		case R.id.recieve_task_all_tab:
			viewPager.setCurrentItem(0, true);
			// 请求网络
			if (allList == null) {
				getRecieveTaskList(HTTP_RECIEVE_TASK_ALL, "");
			}
			break;
		case R.id.recieve_task_runner_tab:
			viewPager.setCurrentItem(1, true);
			// 请求网络
			if (runnerList == null) {
				getRecieveTaskList(HTTP_RECIEVE_TASK_RUNNER, "1");
			}
			break;
		case R.id.recieve_task_singin_tab:
			viewPager.setCurrentItem(2, true);
			// 请求网络
			if (signList == null) {
				getRecieveTaskList(HTTP_RECIEVE_TASK_SIGN, "2");
			}
			break;
		case R.id.recieve_task_appointment_tab:
			viewPager.setCurrentItem(3, true);
			// 请求网络
			if (appointmentList == null) {
				getRecieveTaskList(HTTP_RECIEVE_TASK_APPOINTMENT, "3");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		int location = Math.round(baseDistance * positionOffset) + baseDistance * position;
		tabLineLayout.scrollTo(-location, 0);
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			allRB.setChecked(true);
			break;
		case 1:
			ruunerRB.setChecked(true);
			break;
		case 2:
			singInRB.setChecked(true);
			break;
		case 3:
			appointmentRB.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Matches on the refresh views' layout ids, not on the custom ids given to their inner
		// ListViews. Each case re-requests the same flag and type used for the first load.
		switch (refreshView.getId()) {
		case R.id.publish_task_all_listview:
			getRecieveTaskList(HTTP_RECIEVE_TASK_ALL, "");
			break;
		case R.id.publish_task_runner_refresh_listview:
			getRecieveTaskList(HTTP_RECIEVE_TASK_RUNNER, "1");
			break;
		case R.id.publish_task_signin_listview:
			getRecieveTaskList(HTTP_RECIEVE_TASK_SIGN, "2");
			break;
		case R.id.publish_task_appointment_listview:
			getRecieveTaskList(HTTP_RECIEVE_TASK_APPOINTMENT, "3");
			break;
		default:
			break;
		}
	}

	/**
	 * 显示底部Sheet
	 */
	private void showActionSheet(String tag) {
		// The contact data travels in the tag because the sheet is opened from an asynchronous
		// response. Button index 0 is chat and index 1 is call in onOtherButtonClick.
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setOtherButtonTitles("立即聊天", "电话联系")
				.setCancelButtonTitle("取消")
				.setCancelableOnTouchOutside(true)
				.setTag(tag)
				.setListener(this)
				.show();
	}

	/** 结束四个列表的下拉、上拉 */
	private void endPulls() {
		// All four lists are stopped, because onFail and onNetError do not map the failing flag to
		// a single list.
		allTaskRefreshListView.onRefreshComplete();
		runnerRefreshListView.onRefreshComplete();
		signinRefreshListView.onRefreshComplete();
		appointmentRefreshListView.onRefreshComplete();
	}

	private void getUserInfo(String userId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		// The reply comes back under HTTP_USER_INFO and opens the action sheet from onSuccess.
		httpClient.doPost(HTTP_USER_INFO, "/app/getUser", params);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PublishTaskModel publishTaskModel;
		switch (parent.getId()) {
		case 2097153:
			// The click position is shifted down by one, so row 1 maps to list index 0.
			publishTaskModel = allList.get(position - 1);
			// Only tasks with status "0" whose acceptor is the current user trigger a profile
			// lookup of the provider; any other tap does nothing.
			if (publishTaskModel.getStatus().equals("0")) {
				// 接收者（领取者）
				if (publishTaskModel.getAcceptor_id().equals(AndroidUtils.getStringByKey(this, "id"))) {
					getUserInfo(publishTaskModel.getProvider_id());
				}
			}
			break;
		case 2097154:
			publishTaskModel = runnerList.get(position - 1);
			if (publishTaskModel.getStatus().equals("0")) {
				// 接收者（领取者）
				if (publishTaskModel.getAcceptor_id().equals(AndroidUtils.getStringByKey(this, "id"))) {
					getUserInfo(publishTaskModel.getProvider_id());
				}
			}
			break;
		case 2097155:
			publishTaskModel = signList.get(position - 1);
			if (publishTaskModel.getStatus().equals("0")) {
				// 接收者（领取者）
				if (publishTaskModel.getAcceptor_id().equals(AndroidUtils.getStringByKey(this, "id"))) {
					getUserInfo(publishTaskModel.getProvider_id());
				}
			}
			break;
		case 2097156:
			publishTaskModel = appointmentList.get(position - 1);
			if (publishTaskModel.getStatus().equals("0")) {
				// 接收者（领取者）
				if (publishTaskModel.getAcceptor_id().equals(AndroidUtils.getStringByKey(this, "id"))) {
					getUserInfo(publishTaskModel.getProvider_id());
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// tag 格式为 "手机号-昵称"
		String data = actionSheet.getTag();
		// Splits at the first hyphen, so "12345-a-b" gives mobile "12345" and nickname "a-b".
		final String mobile = data.substring(0, data.indexOf("-"));
		final String nickName = data.substring(data.indexOf("-") + 1, data.length());
		Logs.v("recieve_task", "mobile:" + mobile + "--nickName:" + nickName);
		switch (index) {
		case 0:
			// The provider's mobile number serves as the chat target id.
			RongIM.getInstance().startPrivateChat(this, mobile, nickName);
			break;
		case 1:
			new AlertDialog.Builder(this).setMessage("是否拨打电话，联系发布者").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// 隐式意图拔打电话
					Intent intentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
					// Starts the dialer as a new task.
					intentDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intentDial);
				}
			}).setNegativeButton("取消", null).create().show();
			break;
		default:
			break;
		}
	}
}
