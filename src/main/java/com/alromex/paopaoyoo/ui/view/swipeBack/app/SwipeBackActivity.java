/*
 * Adds a swipe-back gesture to a fragment activity by delegating to one SwipeBackLayout, created
 * in onCreate and attached in onPostCreate; the three interface methods pass straight through to
 * it, so they must not be called before onCreate has run.
 */
package com.alromex.paopaoyoo.ui.view.swipeBack.app;

import android.os.Bundle;

import com.alromex.paopaoyoo.ui.activity.base.BaseFragmentActivity;
import com.alromex.paopaoyoo.ui.view.swipeBack.SwipeBackLayout;

/**
 * 可侧滑返回的 Activity：onCreate 中创建 {@link SwipeBackLayout}，onPostCreate 时包住窗口内容。
 */
public class SwipeBackActivity extends BaseFragmentActivity implements SwipeBackActivityBase {

	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSwipeBackLayout = new SwipeBackLayout(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after any subclass onCreate, including its setContentView.
		mSwipeBackLayout.attachToActivity(this);
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		mSwipeBackLayout.setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		mSwipeBackLayout.scrollToFinishActivity();
	}
}
