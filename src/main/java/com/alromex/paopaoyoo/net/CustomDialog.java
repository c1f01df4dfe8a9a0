package com.alromex.paopaoyoo.net;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alromex.paopaoyoo.R;
import com.alromex.paopaoyoo.utils.Utility;

/**
 * 带提示文字的等待对话框，如"定位中..."
 */
public class CustomDialog extends Dialog {

	private CustomDialog(Context context, String message) {
		super(context, R.style.PaoPaoDialog);
		setContentView(createProgressView(context, message));
	}

	/**
	 * 圆形进度条加一行提示文字
	 */
	static View createProgressView(Context context, String message) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int padding = Utility.dip2px(context, 15);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundDrawable(new ColorDrawable(0xCC000000));
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		text.setTextColor(Color.WHITE);
		layout.addView(text);
		return layout;
	}

	public static class Builder {
		private Context context;
		private String message;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public CustomDialog create() {
			return new CustomDialog(context, message);
		}
	}
}
