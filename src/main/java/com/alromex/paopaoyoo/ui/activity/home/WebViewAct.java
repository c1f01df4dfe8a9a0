package com.alromex.paopaoyoo.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alromex.paopaoyoo.R;
import com.alromex.paopaoyoo.context.Constant;
import com.alromex.paopaoyoo.ui.view.swipeBack.app.SwipeBackActivity;
import com.alromex.paopaoyoo.ui.view.swipeBack.SwipeBackLayout;

/**
 * 网页：加载"Web_Url"地址
 */
public class WebViewAct extends SwipeBackActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		findViewById(R.id.nav_left_img).setVisibility(View.VISIBLE);
		findViewById(R.id.nav_left_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final TextView titleText = (TextView) findViewById(R.id.nav_main_title);
		webView = (WebView) findViewById(R.id.webview_content);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				titleText.setText(view.getTitle());
			}
		});
		webView.loadUrl(getIntent().getStringExtra(Constant.WebUrl));
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
