package com.alromex.paopaoyoo.ui.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alromex.paopaoyoo.net.CustomHttpClient;
import com.alromex.paopaoyoo.utils.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 基础FragmentActivity：接收网络回调，子类按需覆盖
 */
public class BaseFragmentActivity extends FragmentActivity implements CustomHttpClient.OnResponseListener {

	private final List<Fragment> attachedFragments = new ArrayList<Fragment>();

	private FragmentListManager fragmentManager;

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		attachedFragments.add(fragment);
	}

	/**
	 * 支持库的FragmentManager，另可取出已附加的Fragment
	 */
	@Override
	public FragmentListManager getSupportFragmentManager() {
		if (fragmentManager == null) {
			fragmentManager = new FragmentListManager(super.getSupportFragmentManager(), attachedFragments);
		}
		return fragmentManager;
	}

	@Override
	public void onNetError(int flag, String message) {
		Logs.v("netlog", getClass().getSimpleName() + "--onNetError--flag=" + flag + "--" + message);
	}

	@Override
	public void onSuccess(int flag, JSONObject jsonObject) {
		Logs.v("netlog", getClass().getSimpleName() + "--onSuccess--flag=" + flag);
	}

	@Override
	public void onSuccess(int flag, JSONObject jsonObject, Bundle bundle) {
		Logs.v("netlog", getClass().getSimpleName() + "--onSuccess(bundle)--flag=" + flag);
	}

	@Override
	public void onFail(int flag, JSONObject jsonObject) {
		Logs.v("netlog", getClass().getSimpleName() + "--onFail--flag=" + flag + "--" + jsonObject);
	}
}
