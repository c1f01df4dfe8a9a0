package com.alromex.paopaoyoo.ui.activity.nearby;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alromex.paopaoyoo.R;
import com.alromex.paopaoyoo.ui.view.swipeBack.app.SwipeBackActivity;
import com.alromex.paopaoyoo.ui.view.swipeBack.SwipeBackLayout;

/**
 * 参与任务成功
 */
public class TakePartTaskSuccessAct extends SwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.take_part_success_layout);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		((TextView) findViewById(R.id.nav_main_title)).setText("完成");
		((TextView) findViewById(R.id.take_part_success_text)).setText(getSuccessText());
		findViewById(R.id.take_part_success_confirm_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected String getSuccessText() {
		return "参与任务成功，请等待发布者选择";
	}
}
