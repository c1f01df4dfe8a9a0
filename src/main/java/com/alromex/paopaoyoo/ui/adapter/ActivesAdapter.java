/*
 * Binds a list of campus activity models to rows showing an image, a title and a start-to-end time
 * range. Each row's image is loaded asynchronously by the shared ImageLoader from the image base
 * URL plus the model's path, using one set of display options built in the constructor. The same
 * placeholder drawable is shown while loading, for an empty URI and after a failed load.
 */
package com.alromex.paopaoyoo.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alromex.paopaoyoo.R;
import com.alromex.paopaoyoo.context.Constant;
import com.alromex.paopaoyoo.model.activies.ActivitiesModel;
import com.alromex.paopaoyoo.utils.Utility;

import java.util.List;

/**
 * 校园活动列表：图片、标题、起止时间
 */
public class ActivesAdapter extends BaseAdapter {

	private Context context;
	private List<ActivitiesModel> list;
	/**
	 * Built once and reused for every row: images are cached in memory and on disk, and RGB_565
	 * uses two bytes per pixel instead of four.
	 */
	private DisplayImageOptions options;

	public ActivesAdapter(Context context, List<ActivitiesModel> list) {
		super();
		this.context = context;
		this.list = list;
		this.options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).showImageOnLoading(R.drawable.img_download_fail)
				.showImageForEmptyUri(R.drawable.img_download_fail)
				.showImageOnFail(R.drawable.img_download_fail)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown and getItem and getView are not asked
		// for any position.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just its position, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is given; every field is overwritten
			// below, so nothing from a recycled row's previous item survives.
			convertView = LayoutInflater.from(context).inflate(R.layout.school_actives_listitem_layout, null);
		}
		// The date line joins the start and end times, each formatted by Utility.msgDateFormat,
		// with " - " between them.
		ActivitiesModel model = list.get(position);
		ImageLoader.getInstance().displayImage(Constant.getImageUrl() + model.getImage_uri(),
				(ImageView) convertView.findViewById(R.id.school_actives_item_img), options);
		((TextView) convertView.findViewById(R.id.school_actives_item_title)).setText(model.getTitle());
		((TextView) convertView.findViewById(R.id.school_actives_item_date)).setText(
				Utility.msgDateFormat(model.getStart_time()) + " - " + Utility.msgDateFormat(model.getEnd_time()));
		return convertView;
	}
}
