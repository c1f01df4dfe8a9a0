/*
 * Entry screen that jumps straight to the main screen when the stored login_status flag is true,
 * and otherwise offers login, registration or browsing without an account. Login and browsing
 * replace this screen, while registration leaves it underneath.
 */
package com.alromex.paopaoyoo.ui.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alromex.paopaoyoo.R;
import com.alromex.paopaoyoo.ui.activity.base.BaseFragmentActivity;
import com.alromex.paopaoyoo.ui.activity.home.MainActivity;
import com.alromex.paopaoyoo.ui.activity.login.LoginAct;
import com.alromex.paopaoyoo.ui.activity.login.RegisterAct;
import com.alromex.paopaoyoo.utils.AndroidUtils;

/**
 * 欢迎页：已登录直接进入首页，否则可登录、注册或随便看看
 */
public class WelcomeAct extends BaseFragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns before setContentView, so no layout is inflated when the screen is left at once.
		if (AndroidUtils.getBooleanByKey(this, "login_status")) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.welcome_layout);
		findViewById(R.id.welcome_login_btn).setOnClickListener(this);
		findViewById(R.id.welcome_register_btn).setOnClickListener(this);
		findViewById(R.id.welcome_enter_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.welcome_login_btn:
			startActivity(new Intent(this, LoginAct.class));
			break;
		case R.id.welcome_register_btn:
			// 注册后回到此页登录
			startActivity(new Intent(this, RegisterAct.class));
			// Returning here skips finish(), so this page stays on the back stack beneath
			// registration.
			return;
		case R.id.welcome_enter_btn:
			startActivity(new Intent(this, MainActivity.class));
			break;
		}
		finish();
	}
}
