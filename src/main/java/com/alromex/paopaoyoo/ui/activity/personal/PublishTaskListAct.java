/*
 * Shows the signed-in user's published tasks in four pull-to-refresh lists: all tasks, and task
 * types "1", "2" and "3". The lists sit on a ViewPager that is kept in step with a RadioGroup of
 * tabs and a sliding underline. Every request goes through one CustomHttpClient tagged with a flag
 * constant, and onSuccess, onFail and onNetError switch on that flag to fill a list, show a
 * message or open a chat. Tapping a row stores acceptor_id, isChat and isShowComplete in fields
 * and opens an action sheet; the sheet's button callback reads those fields, which always describe
 * the last row tapped. A "publish_task_refresh" broadcast, or a successful complete or cancel,
 * reloads only the checked tab.
 */
package com.alromex.paopaoyoo.ui.activity.personal;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.alromex.paopaoyoo.utils.Utility;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @Title: PublishTaskListAct.java
 * @Package com.alromex.paopaoyoo.ui.activity.personal
 * @Description: 我发布的任务列表
 */

public class PublishTaskListAct extends SwipeBackActivity implements
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener,
        PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,
        ActionSheet.ActionSheetListener {

	/**
	 * Tab bar; the buttons map in order to ViewPager pages 0 to 3, and onPageSelected and
	 * onCheckedChanged keep the two in step.
	 */
	private RadioGroup publishTaskGroup;
	private RadioButton allRB, ruunerRB, singInRB, appointmentRB;
	private LinearLayout tabLineLayout;

	private ViewPager viewPager;
	private List<View> views;

	private BasePagerAdapter pagerAdapter;
	/**
	 * Width of one tab in pixels, a quarter of the screen width; for example, 1080 px gives 270.
	 * Used to centre and slide the underline.
	 */
	private int baseDistance;

	/**
	 * Each adapter is rebuilt on every successful load instead of being updated in place.
	 */
	private PublishTaskAdapter allTaskAdapter, runnerTaskAdapter,
			signinTaskAdapter, appointmentTaskAdapter;

	// ----------------------------全部列表start---------------------------------
	private PullToRefreshListView allTaskRefreshListView;
	/**
	 * Inner ListView given id 0x200000 in initViews, so onItemClick can tell which list was
	 * tapped.
	 */
	private ListView allTaskListView;
	/**
	 * Stays null until the first successful load; onCheckedChanged fetches only while it is null,
	 * and each reload replaces it.
	 */
	private List<PublishTaskModel> allList;
	/**
	 * Set as the list's empty view after a load, so it shows when the data array is empty.
	 */
	private View allNoDataView;

	// ------------------------------全部列表end---------------------------------

	// ---------------------------跑腿列表start----------------------------------
	private PullToRefreshListView runnerRefreshListView;
	private ListView runnerListView;
	/**
	 * Holds type "1" tasks and follows the same rule as allList: null means not yet loaded.
	 */
	private List<PublishTaskModel> runnerList;
	private View runnerNoDataView;

	// ----------------------------跑腿列表end-----------------------------------

	// ----------------------------签到列表start---------------------------------
	private PullToRefreshListView signinRefreshListView;
	private ListView signinListView;
	/**
	 * Holds type "2" tasks; null means not yet loaded.
	 */
	private List<PublishTaskModel> signList;
	private View signinNoDataView;

	// ----------------------------签到列表end-----------------------------------
	// ------------------------------预约任务start-----------------------------------
	private PullToRefreshListView appointmentRefreshListView;
	private ListView appointmentListView;
	/**
	 * Holds type "3" tasks; null means not yet loaded.
	 */
	private List<PublishTaskModel> appointmentList;
	private View appointmentNoDataView;
	// ------------------------------预约任务end-----------------------------------

	private String type = "";
	// --------------------------------------网络请求
	private final int HTTP_PUBLISH_TASK_ALL = 0x023b;
	private final int HTTP_PUBLISH_TASK_RUNNER = 0x023c;
	private final int HTTP_PUBLISH_TASK_SIGN = 0x023d;
	private final int HTTP_PUBLISH_TASK_APPOINTMENT = 0x023e;
	private final int HTTP_COMPLETE_TASK = 0x023f;
	private final int HTTP_CANCLE_TASK = 0x0240;
	// ---------------------------------------------------------
	private CustomHttpClient httpClient;

	/**
	 * Registered in onCreate and unregistered in onDestroy. Only one tab is checked at a time, so
	 * exactly one list reloads, using type "" for all and "1", "2" or "3" for the others.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 收到刷新广播后重新加载当前标签页
			if (intent.getAction().equals("publish_task_refresh")) {
				if (allRB.isChecked()) {
					getPublishTaskList(HTTP_PUBLISH_TASK_ALL, "");
				} else if (ruunerRB.isChecked()) {
					getPublishTaskList(HTTP_PUBLISH_TASK_RUNNER, "1");
				} else if (singInRB.isChecked()) {
					getPublishTaskList(HTTP_PUBLISH_TASK_SIGN, "2");
				} else if (appointmentRB.isChecked()) {
					getPublishTaskList(HTTP_PUBLISH_TASK_APPOINTMENT, "3");
				}
			}
		}
	};
	/**
	 * Acceptor of the last tapped row that has one; the chat button reads it.
	 */
	private String acceptor_id;
	/**
	 * Set true together with isShowComplete whenever the tapped row has an acceptor.
	 */
	private boolean isChat = false;
	/**
	 * Tells onOtherButtonClick which sheet layout was shown: true means three buttons, false means
	 * two.
	 */
	private boolean isShowComplete = false;
	private final int HTTP_USER_INFO = 21;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before the first request, because onSuccess writes into the list views
		// it creates, and httpClient must exist before getPublishTaskList uses it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_task_list_layout);
		setTheme(R.style.ActionSheetStyleIOS7);
		registerBroadcast();
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		httpClient = new CustomHttpClient(this, this);
		initView();
		// The first load fills only the "all" tab; the other tabs load when they are first
		// selected.
		getPublishTaskList(HTTP_PUBLISH_TASK_ALL, "");
	}

	/**
	 * 注册刷新列表的广播
	 */
	private void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("publish_task_refresh");
		registerReceiver(receiver, intentFilter);
	}

	private void initView() {
		// 初始化头部控件
		TextView tv = (TextView) findViewById(R.id.nav_main_title);
		tv.setText("我发布的任务");
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		ImageView backBtn = (ImageView) findViewById(R.id.nav_left_img);
		backBtn.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		publishTaskGroup = (RadioGroup) findViewById(R.id.publish_task_rg);
		allRB = (RadioButton) findViewById(R.id.publish_task_all_tab);
		ruunerRB = (RadioButton) findViewById(R.id.publish_task_runner_tab);
		singInRB = (RadioButton) findViewById(R.id.publish_task_singin_tab);
		appointmentRB = (RadioButton) findViewById(R.id.publish_task_appointment_tab);
		tabLineLayout = (LinearLayout) findViewById(R.id.publish_task_tab_line_layout);
		viewPager = (ViewPager) findViewById(R.id.publish_task_viewpager);
		// Worked example for the underline padding: a 270 px tab with a 90 px red line leaves (270
		// - 90) / 2 = 90 px on each side, which centres the line under the first tab.
		baseDistance = (int) Math.round(getResources().getDisplayMetrics().widthPixels / 4.0);
		int drawableWidth = getResources().getDrawable(
		        R.drawable.red_line).getIntrinsicWidth();
		tabLineLayout.setPadding((baseDistance - drawableWidth) / 2, 0,
		        (baseDistance - drawableWidth) / 2, 0);
		initViews();
		publishTaskGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Title: initViews()
	 * 
	 * @return void Description: 初始化相对应的view
	 */
	private void initViews() {
		// The order pages are added in becomes the page index, which must match the tab order used
		// in onCheckedChanged and onPageSelected.
		views = new ArrayList<View>();

		// 全活动
		View allTaskView = LayoutInflater.from(PublishTaskListAct.this).inflate(
		        R.layout.publish_task_all_msg_layout, null);
		allTaskRefreshListView = (PullToRefreshListView) allTaskView.findViewById(R.id.publish_task_all_listview);
		allNoDataView = allTaskView.findViewById(R.id.publish_task_all_no_data_layout);
		allTaskListView = allTaskRefreshListView.getRefreshableView();
		// This custom id must match the case labels in onItemClick.
		allTaskListView.setId(0x200000);
		allTaskListView.setOnItemClickListener(PublishTaskListAct.this);

		// 跑腿活动
		View runnerView = LayoutInflater.from(PublishTaskListAct.this).inflate(
		        R.layout.publish_task_runner_listview, null);
		runnerRefreshListView = (PullToRefreshListView) runnerView.findViewById(R.id.publish_task_runner_refresh_listview);
		runnerNoDataView = runnerView.findViewById(R.id.publish_task_runner_no_data_layout);
		runnerListView = runnerRefreshListView.getRefreshableView();
		runnerListView.setId(0x200001);
		runnerListView.setOnItemClickListener(PublishTaskListAct.this);

		// 签到活动
		View signInView = LayoutInflater.from(PublishTaskListAct.this)
		        .inflate(R.layout.publish_task_sign_in_layout, null);
		signinRefreshListView = (PullToRefreshListView) signInView
		        .findViewById(R.id.publish_task_signin_listview);
		signinNoDataView = signInView.findViewById(R.id.publish_task_signin_no_data_layout);
		signinListView = signinRefreshListView.getRefreshableView();
		signinListView.setId(0x200002);
		signinListView.setOnItemClickListener(PublishTaskListAct.this);

		// 预约任务
		View appointmentView = LayoutInflater.from(PublishTaskListAct.this)
		        .inflate(R.layout.publish_task_appointment_layout, null);
		appointmentRefreshListView = (PullToRefreshListView) appointmentView
		        .findViewById(R.id.publish_task_appointment_listview);
		appointmentNoDataView = appointmentView
		        .findViewById(R.id.publish_task_appointment_no_data_layout);
		appointmentListView = appointmentRefreshListView.getRefreshableView();
		appointmentListView.setId(0x200003);
		appointmentListView.setOnItemClickListener(PublishTaskListAct.this);

		// Adding pages in this order gives all 0, runner 1, sign-in 2, appointment 3.
		views.add(allTaskView);
		views.add(runnerView);
		views.add(signInView);
		views.add(appointmentView);

		pagerAdapter = new BasePagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(PublishTaskListAct.this);
		// Refresh listeners go on the outer pull views; onRefresh switches on their layout ids,
		// not on the custom ids given to the inner ListViews.
		allTaskRefreshListView.setOnRefreshListener(this);
		runnerRefreshListView.setOnRefreshListener(this);
		signinRefreshListView.setOnRefreshListener(this);
		appointmentRefreshListView.setOnRefreshListener(this);
		allTaskListView.setOnItemClickListener(this);
		runnerListView.setOnItemClickListener(this);
		signinListView.setOnItemClickListener(this);
		appointmentListView.setOnItemClickListener(this);
	}

	/**
	 * 
	 * Title: getPublishTaskList Description: 请求服务器数据
	 * 
	 * @param flag
	 * @param type
	 *            任务类型 1 跑腿 2 签到 3 预约
	 * @return void
	 */
	private void getPublishTaskList(int flag, String type) {
		// Sends the user id stored under key "id" plus the type filter, which is empty for the all
		// tab. The reply reaches onSuccess under the same flag.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", AndroidUtils.getStringByKey(this, "id"));
		map.put("type", type);
		httpClient.doGet(flag, "/app/queryIssueTask", map);
	}

	@Override
	public void onSuccess(int flag, JSONObject jo) {
		super.onSuccess(flag, jo);
		switch (flag) {
		case HTTP_USER_INFO:
			// Parses "data" as the acceptor's account and opens a RongIM private chat, using the
			// mobile number as the target id and the nickname as the title.
			AccountInfo accountInfo = JSON.parseObject(jo.optJSONObject("data")
			        .toString(), AccountInfo.class);
			if (accountInfo != null) {
				String mobile = accountInfo.getMobile();
				String nickName = accountInfo.getNickname();
				RongIM.getInstance().startPrivateChat(PublishTaskListAct.this,
				        mobile, nickName);
			}
			break;
		case HTTP_PUBLISH_TASK_ALL:
			// Stops the pull indicator, then replaces the whole list with the returned "data"
			// array and a new adapter.
			allTaskRefreshListView.onRefreshComplete();
			allList = JSON.parseArray(jo.optJSONArray("data").toString(),
			        PublishTaskModel.class);
			allTaskAdapter = new PublishTaskAdapter(PublishTaskListAct.this,
			        allList);
			allTaskListView.setAdapter(allTaskAdapter);
			// When the array is empty, the no-data layout shows in place of the list.
			allTaskListView.setEmptyView(allNoDataView);
			break;
		case HTTP_PUBLISH_TASK_RUNNER:
			runnerRefreshListView.onRefreshComplete();
			runnerList = JSON.parseArray(jo.optJSONArray("data").toString(),
			        PublishTaskModel.class);
			runnerTaskAdapter = new PublishTaskAdapter(PublishTaskListAct.this,
			        runnerList);
			runnerListView.setAdapter(runnerTaskAdapter);
			runnerListView.setEmptyView(runnerNoDataView);
			break;
		case HTTP_PUBLISH_TASK_SIGN:
			signinRefreshListView.onRefreshComplete();
			signList = JSON.parseArray(jo.optJSONArray("data").toString(),
			        PublishTaskModel.class);
			signinTaskAdapter = new PublishTaskAdapter(PublishTaskListAct.this,
			        signList);
			signinListView.setAdapter(signinTaskAdapter);
			signinListView.setEmptyView(signinNoDataView);
			break;
		case HTTP_PUBLISH_TASK_APPOINTMENT:
			appointmentRefreshListView.onRefreshComplete();
			appointmentList = JSON.parseArray(jo.optJSONArray("data")
			        .toString(), PublishTaskModel.class);
			appointmentTaskAdapter = new PublishTaskAdapter(
			        PublishTaskListAct.this, appointmentList);
			appointmentListView.setAdapter(appointmentTaskAdapter);
			appointmentListView.setEmptyView(appointmentNoDataView);
			break;
		case HTTP_COMPLETE_TASK:
			// Shows the server message and reloads only the checked tab; other tabs keep their
			// loaded lists until they are pulled to refresh.
			AndroidUtils.Toast(this, jo.optString("msg"));
			if (allRB.isChecked()) {
				getPublishTaskList(HTTP_PUBLISH_TASK_ALL, "");
			} else if (ruunerRB.isChecked()) {
				getPublishTaskList(HTTP_PUBLISH_TASK_RUNNER, "1");
			} else if (singInRB.isChecked()) {
				getPublishTaskList(HTTP_PUBLISH_TASK_SIGN, "2");
			} else if (appointmentRB.isChecked()) {
				getPublishTaskList(HTTP_PUBLISH_TASK_APPOINTMENT, "3");
			}
			break;
		case HTTP_CANCLE_TASK:
			// Same flow as a completed task: message first, then reload the checked tab.
			AndroidUtils.Toast(this, jo.optString("msg"));
			if (allRB.isChecked()) {
				getPublishTaskList(HTTP_PUBLISH_TASK_ALL, "");
			} else if (ruunerRB.isChecked()) {
				getPublishTaskList(HTTP_PUBLISH_TASK_RUNNER, "1");
			} else if (singInRB.isChecked()) {
				getPublishTaskList(HTTP_PUBLISH_TASK_SIGN, "2");
			} else if (appointmentRB.isChecked()) {
				getPublishTaskList(HTTP_PUBLISH_TASK_APPOINTMENT, "3");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(int flag, JSONObject jo) {
		super.onFail(flag, jo);
		// This ends the pulls and shows the server's "msg" for any failed request.
		endPulls();
		AndroidUtils.Toast(this, jo.optString("msg"));
	}

	@Override
	public void onNetError(int flag, String errorMessage) {
		super.onNetError(flag, errorMessage);
		// The flag is not checked here, so every list's pull indicator is stopped.
		endPulls();
		AndroidUtils.Toast(this, errorMessage);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Scrolls the pager with animation and fetches only if that tab's list is still null, so a
		// tab already loaded shows its cached data.
		switch (checkedId) {
		case R.id.publish_task_all_tab:
			// The resulting onPageSelected calls setChecked on the button that is already checked;
			// CompoundButton ignores an unchanged state, so the two listeners do not loop.
			viewPager.setCurrentItem(0, true);
			if (allList == null) {
				getPublishTaskList(HTTP_PUBLISH_TASK_ALL, "");
			}
			break;
		case R.id.publish_task_runner_tab:
			viewPager.setCurrentItem(1, true);
			if (runnerList == null) {
				getPublishTaskList(HTTP_PUBLISH_TASK_RUNNER, "1");
			}
			break;
		case R.id.publish_task_singin_tab:
			viewPager.setCurrentItem(2, true);
			if (signList == null) {
				getPublishTaskList(HTTP_PUBLISH_TASK_SIGN, "2");
			}
			break;
		case R.id.publish_task_appointment_tab:
			viewPager.setCurrentItem(3, true);
			if (appointmentList == null) {
				getPublishTaskList(HTTP_PUBLISH_TASK_APPOINTMENT, "3");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
	        int positionOffsetPixels) {
		int round = Math.round(baseDistance * positionOffset);
		int dest = round + position * baseDistance;
		tabLineLayout.scrollTo(-dest, 0);
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tab in step when the user swipes; the check change reaches onCheckedChanged,
		// which may load that page.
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
		// A pull always reloads its list, even one already loaded.
		switch (refreshView.getId()) {
		case R.id.publish_task_all_listview:
			getPublishTaskList(HTTP_PUBLISH_TASK_ALL, "");
			break;
		case R.id.publish_task_runner_refresh_listview:
			getPublishTaskList(HTTP_PUBLISH_TASK_RUNNER, "1");
			break;
		case R.id.publish_task_signin_listview:
			getPublishTaskList(HTTP_PUBLISH_TASK_SIGN, "2");
			break;
		case R.id.publish_task_appointment_listview:
			getPublishTaskList(HTTP_PUBLISH_TASK_APPOINTMENT, "3");
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(PublishTaskListAct.this, JoinInMemberAct.class);
		Logs.v("tasklist", "parent.getId()=" + parent.getId());
		// Switches on the custom ids given to the inner ListViews. The code treats list position 1
		// as the first task, hence position - 1. Only rows with status "0" open a sheet: with no
		// acceptor it shows sheet "1", otherwise sheet "2" and records the acceptor.
		switch (parent.getId()) {
		case 0x200000:
			PublishTaskModel allModel = allList.get(position - 1);
			if (allModel.getStatus().equals("0")) {
				if (Utility.isEmpty(allModel.getAcceptor_id())) {
					isChat = false;
					isShowComplete = false;
					showActionSheet("1", allModel.getId());
				} else {
					isChat = true;
					isShowComplete = true;
					// 接单用户ID
					acceptor_id = allModel.getAcceptor_id();
					showActionSheet("2", allModel.getId());
				}
			}
			break;
		case 0x200001:
			// Same rules as the all-tab case, applied to runnerList.
			PublishTaskModel runModel = runnerList.get(position - 1);
			if (runModel.getStatus().equals("0")) {
				if (Utility.isEmpty(runModel.getAcceptor_id())) {
					isChat = false;
					isShowComplete = false;
					showActionSheet("1", runModel.getId());
				} else {
					isChat = true;
					isShowComplete = true;
					// 接单用户ID
					acceptor_id = runModel.getAcceptor_id();
					showActionSheet("2", runModel.getId());
				}
			}
			break;
		case 0x200002:
			// Same rules, applied to signList.
			PublishTaskModel signModel = signList.get(position - 1);
			if (signList.get(position - 1).getStatus().equals("0")) {
				if (Utility.isEmpty(signModel.getAcceptor_id())) {
					isChat = false;
					isShowComplete = false;
					showActionSheet("1", signModel.getId());
				} else {
					isChat = true;
					isShowComplete = true;
					// 接单用户ID
					acceptor_id = signModel.getAcceptor_id();
					showActionSheet("2", signModel.getId());
				}
			}
			break;
		case 0x200003:
			// Same rules, applied to appointmentList.
			PublishTaskModel appointModel = appointmentList.get(position - 1);
			if (appointmentList.get(position - 1).getStatus().equals("0")) {
				if (Utility.isEmpty(appointModel.getAcceptor_id())) {
					isChat = false;
					isShowComplete = false;
					showActionSheet("1", appointModel.getId());
				} else {
					isChat = true;
					isShowComplete = true;
					// 接单用户ID
					acceptor_id = appointModel.getAcceptor_id();
					showActionSheet("2", appointModel.getId());
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Sheet "1" has two buttons (cancel task, choose partner) and sheet "2" has three (complete,
	 * cancel, chat). The task id rides in the sheet's tag, so the button callback can recover it.
	 */
	private void showActionSheet(String flag, String taskId) {
		if (flag.equals("1")) {
			ActionSheet
			        .createBuilder(this, getSupportFragmentManager())
			        .setOtherButtonTitles("取消任务", "选择小伙伴")
			        .setCancelButtonTitle("取消")
			        .setCancelableOnTouchOutside(true).setTag(taskId)
			        .setListener(this).show();
		} else if (flag.equals("2")) {
			ActionSheet
			        .createBuilder(this, getSupportFragmentManager())
			        .setOtherButtonTitles("任务完成", "取消任务", "立即聊天")
			        .setCancelButtonTitle("取消")
			        .setCancelableOnTouchOutside(true).setTag(taskId)
			        .setListener(this).show();
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Button indexes depend on which sheet was shown. With isShowComplete set: 0 complete, 1
		// cancel, 2 chat. Otherwise: 0 cancel, 1 open JoinInMemberAct for the task.
		String taskId = actionSheet.getTag();
		if (isShowComplete) {
			switch (index) {
			case 0:
				showWarnDialog(1, taskId);
				break;
			case 1:
				showWarnDialog(2, taskId);
				break;
			// Because isChat is set true whenever isShowComplete is, this fetches the acceptor's
			// account; the chat itself opens from onSuccess under HTTP_USER_INFO.
			case 2:
				// 与接单人聊天
				if (isChat) {
					getUserInfo(acceptor_id);
				} else {
					Intent intent = new Intent(PublishTaskListAct.this,
					        JoinInMemberAct.class);
					intent.putExtra("taskId", taskId);
					startActivity(intent);
				}
				break;

			default:
				break;
			}
		} else {
			switch (index) {
			case 0:
				showWarnDialog(2, taskId);
				break;
			case 1:
				Intent intent = new Intent(PublishTaskListAct.this,
				        JoinInMemberAct.class);
				intent.putExtra("taskId", taskId);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	}

	/** 结束四个列表的下拉、上拉 */
	private void endPulls() {
		allTaskRefreshListView.onRefreshComplete();
		runnerRefreshListView.onRefreshComplete();
		signinRefreshListView.onRefreshComplete();
		appointmentRefreshListView.onRefreshComplete();
	}

	/**
	 * POSTs the acceptor's user id; the reply reaches the HTTP_USER_INFO case in onSuccess.
	 */
	private void getUserInfo(String userId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		httpClient.doPost(HTTP_USER_INFO, "/app/getUser", map);
	}

	/**
	 * flag 1 asks to confirm completion; flag 2 asks for a cancel cause. The dialog is 90% of the
	 * display width (for example 1080 becomes 972 px) and cannot be cancelled, so only its two
	 * buttons close it.
	 */
	private void showWarnDialog(final int flag, final String taskId) {
		View warnView = LayoutInflater.from(PublishTaskListAct.this).inflate(
		        R.layout.task_complete_dialog_layout, null);
		final Dialog dialog = new Dialog(PublishTaskListAct.this,
		        R.style.PaoPaoDialog);
		Window dialogWindow = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp = dialogWindow
		        .getAttributes();
		dialogWindow.setContentView(warnView);
		dialogWindow.setGravity(Gravity.CENTER);

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		lp.width = (int) (display.getWidth() * 0.9);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialog.setCancelable(false);
		dialog.show();
		TextView takePartInTitle = (TextView) warnView.findViewById(R.id.task_complete_title);
		Button payBtn = (Button) warnView.findViewById(R.id.task_complete_btn);
		LinearLayout cacleLayout = (LinearLayout) warnView
		        .findViewById(R.id.task_cancle_cause_layout);
		final TextView cause1Text = (TextView) warnView.findViewById(R.id.task_cancle_cause1);
		final TextView cause2Text = (TextView) warnView.findViewById(R.id.task_cancle_cause2);
		final TextView cause3Text = (TextView) warnView.findViewById(R.id.task_cancle_cause3);
		final TextView cause4Text = (TextView) warnView.findViewById(R.id.task_cancle_cause4);
		final TextView cause5Text = (TextView) warnView.findViewById(R.id.task_cancle_cause5);
		final EditText caseText = (EditText) warnView.findViewById(R.id.task_complete_case);
		// The cause section shows only for flag 2.
		if (flag == 1) {
			takePartInTitle.setText("确认完成任务？");
			payBtn.setText("确认完成");
			cacleLayout.setVisibility(View.GONE);
		} else if (flag == 2) {
			takePartInTitle.setText(getResources().getString(
			        R.string.cancle_task_content));
			payBtn.setText("确认取消");
			cacleLayout.setVisibility(View.VISIBLE);
		}
		cause1Text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copies the tapped cause's label into the input box without its first two
				// characters, then moves the cursor to the end.
				caseText.setText(cause1Text.getText().toString().substring(2));
				caseText.setSelection(caseText.getText().length());
			}
		});
		cause2Text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				caseText.setText(cause2Text.getText().toString().substring(2));
				caseText.setSelection(caseText.getText().length());
			}
		});
		cause3Text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				caseText.setText(cause3Text.getText().toString().substring(2));
				caseText.setSelection(caseText.getText().length());
			}
		});
		cause4Text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				caseText.setText(cause4Text.getText().toString().substring(2));
				caseText.setSelection(caseText.getText().length());
			}
		});
		cause5Text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				caseText.setText(cause5Text.getText().toString().substring(2));
				caseText.setSelection(caseText.getText().length());
			}
		});
		payBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (flag == 1) {
					// Completion needs no input: the dialog closes and the request is sent at
					// once.
					dialog.dismiss();
					completeTask(taskId);
				} else if (flag == 2) {
					// Cancelling needs a non-empty cause; without one, a hint toast is shown and
					// the dialog stays open.
					if (!Utility.isEmpty(caseText.getText().toString())) {
						dialog.dismiss();
						cancleTask(taskId, caseText.getText().toString());
					} else {
						AndroidUtils.Toast(PublishTaskListAct.this, "请输入取消原因");
					}

				}
			}
		});
		TextView cancleText = (TextView) warnView.findViewById(R.id.task_cancle_btn);
		cancleText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * POSTs the task id; on success onSuccess shows the message and reloads the checked tab.
	 */
	private void completeTask(String taskId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("taskId", taskId);
		httpClient.doPost(HTTP_COMPLETE_TASK, "/app/completeTask", map);
	}

	/**
	 * POSTs the task id with the typed cause; the reply is handled like completion.
	 */
	private void cancleTask(String taskId, String cause) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("taskId", taskId);
		map.put("cause", cause);
		httpClient.doPost(HTTP_CANCLE_TASK, "/app/cancelTask", map);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBroadcast in onCreate.
		unregisterReceiver(receiver);
	}
}
