package com.alromex.paopaoyoo.ui.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alromex.paopaoyoo.net.CustomHttpClient;
import com.alromex.paopaoyoo.utils.Logs;

import org.json.JSONObject;

/**
 * 基础Fragment：接收网络回调，子类按需覆盖
 */
public class BaseFragment extends Fragment implements CustomHttpClient.OnResponseListener {

	/**
	 * 支持库r7没有嵌套Fragment，子页面由所在Activity的FragmentManager管理
	 */
	public FragmentManager getChildFragmentManager() {
		return getFragmentManager();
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
