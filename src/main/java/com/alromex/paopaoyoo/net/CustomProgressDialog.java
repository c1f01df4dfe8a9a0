package com.alromex.paopaoyoo.net;

import android.app.Dialog;
import android.content.Context;

import com.alromex.paopaoyoo.R;

/**
 * 网络请求时的等待对话框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context, R.style.PaoPaoDialog);
		setContentView(CustomDialog.createProgressView(context, "加载中..."));
	}
}
