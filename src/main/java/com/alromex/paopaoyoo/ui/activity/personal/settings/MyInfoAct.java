/*
 * Shows the signed-in user's profile from locally stored values and lets the nickname and
 * signature be edited and sent to the server. onCreate fills every field from stored keys, and the
 * navigation bar's right button calls saveInfo, which posts the edited text through the
 * CustomHttpClient; the outcome comes back through the onSuccess, onFail and onNetError overrides.
 * The edited values are written back to local storage and the screen closed only after a
 * successful reply, so a failed save leaves the stored profile as it was.
 */
package com.alromex.paopaoyoo.ui.activity.personal.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alromex.paopaoyoo.R;
import com.alromex.paopaoyoo.context.Constant;
import com.alromex.paopaoyoo.net.CustomHttpClient;
import com.alromex.paopaoyoo.ui.view.swipeBack.app.SwipeBackActivity;
import com.alromex.paopaoyoo.ui.view.swipeBack.SwipeBackLayout;
import com.alromex.paopaoyoo.utils.AndroidUtils;
import com.alromex.paopaoyoo.utils.Utility;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 个人信息：显示资料，可修改昵称和签名
 */
public class MyInfoAct extends SwipeBackActivity {

	/**
	 * Request flag passed to doPost; the callbacks receive it but never check it, because this
	 * screen sends only this one request.
	 */
	private final int HTTP_MODIFY_INFO = 81;
	private CustomHttpClient httpClient;
	private EditText nicknameText;
	private EditText signatureText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info_layout);
		// Only a swipe starting at the left edge closes the screen.
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		httpClient = new CustomHttpClient(this, this);
		((TextView) findViewById(R.id.nav_main_title)).setText("个人信息");
		findViewById(R.id.nav_left_img).setVisibility(View.VISIBLE);
		findViewById(R.id.nav_left_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView saveText = (TextView) findViewById(R.id.nav_right_title);
		saveText.setText("保存");
		saveText.setVisibility(View.VISIBLE);
		findViewById(R.id.nav_right_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveInfo();
			}
		});

		nicknameText = (EditText) findViewById(R.id.my_info_nickname);
		signatureText = (EditText) findViewById(R.id.my_info_signature);
		nicknameText.setText(AndroidUtils.getStringByKey(this, Constant.NICKNAME));
		signatureText.setText(AndroidUtils.getStringByKey(this, Constant.SIGNATURE));
		// The stored sex code maps "0" to female and "1" to male; any other value, including a
		// missing one, shows a blank field.
		String sex = AndroidUtils.getStringByKey(this, Constant.SEX);
		((TextView) findViewById(R.id.my_info_sex)).setText("0".equals(sex) ? "女" : "1".equals(sex) ? "男" : "");
		((TextView) findViewById(R.id.my_info_school)).setText(AndroidUtils.getStringByKey(this, Constant.SCHOOL));
		((TextView) findViewById(R.id.my_info_faculty)).setText(AndroidUtils.getStringByKey(this, Constant.FACULTY));
	}

	private void saveInfo() {
		// The nickname is required, while the signature may be sent empty.
		if (Utility.isEmpty(nicknameText.getText().toString())) {
			AndroidUtils.Toast(this, "昵称不能为空");
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// The user id comes from the stored ID key rather than from anything on this screen.
		params.put("userId", AndroidUtils.getStringByKey(this, Constant.ID));
		params.put("nickname", nicknameText.getText().toString());
		params.put("signature", signatureText.getText().toString());
		httpClient.doPost(HTTP_MODIFY_INFO, Constant.URL.modifyInfoURL, params);
	}

	@Override
	public void onSuccess(int flag, JSONObject jsonObject) {
		super.onSuccess(flag, jsonObject);
		// Storage is updated here rather than in saveInfo so that a failed or unreachable request
		// never changes the stored nickname and signature.
		AndroidUtils.saveStringByKey(this, Constant.NICKNAME, nicknameText.getText().toString());
		AndroidUtils.saveStringByKey(this, Constant.SIGNATURE, signatureText.getText().toString());
		AndroidUtils.Toast(this, jsonObject.optString("msg"));
		finish();
	}

	@Override
	public void onFail(int flag, JSONObject jsonObject) {
		super.onFail(flag, jsonObject);
		// The screen stays open on failure, so the user can correct the text and tap save again.
		AndroidUtils.Toast(this, jsonObject.optString("msg"));
	}

	@Override
	public void onNetError(int flag, String message) {
		super.onNetError(flag, message);
		AndroidUtils.Toast(this, message);
	}
}
