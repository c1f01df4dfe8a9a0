package com.alromex.paopaoyoo.context;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alromex.paopaoyoo.model.orm.DataHelper;

import io.rong.imkit.RongIM;

/**
 * 应用入口：初始化图片加载与聊天，持有本地数据库
 */
public class PaoPaoApplication extends Application {

	private DataHelper dataHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		RongIM.init(this);
	}

	/**
	 * 应用唯一的数据库帮助类
	 */
	public static DataHelper getDataHelper(Context context) {
		PaoPaoApplication application = (PaoPaoApplication) context.getApplicationContext();
		if (application.dataHelper == null) {
			application.dataHelper = new DataHelper(application);
		}
		return application.dataHelper;
	}
}
