/*
 * Binds participation records to rows that read as "nickname joined your task: title", with the
 * participant's avatar and the time of joining. Avatars are loaded asynchronously by the shared
 * ImageLoader from the image base URL plus the record's image path, using one set of display
 * options built in the constructor. The same placeholder drawable covers loading, an empty URI and
 * a failed load.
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
import com.alromex.paopaoyoo.model.msg.Participants;
import com.alromex.paopaoyoo.utils.Utility;

import java.util.List;

/**
 * 任务消息列表：谁在何时参与了哪个任务
 */
public class TaskMsgAdapter extends BaseAdapter {

	private Context context;
	private List<Participants> list;
	/**
	 * Shared by all rows: caches images in memory and on disk, and RGB_565 halves bitmap memory
	 * compared with four-byte pixels.
	 */
	private DisplayImageOptions options;

	public TaskMsgAdapter(Context context, List<Participants> list) {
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
		// A null list counts as empty, so no rows are requested.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it changes when records are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is given; the avatar, text and date are
			// all reset below for the current record.
			convertView = LayoutInflater.from(context).inflate(R.layout.task_msg_listitem_layout, null);
		}
		// The time shown is the record's creation time formatted by Utility.msgDateFormat.
		Participants participant = list.get(position);
		ImageLoader.getInstance().displayImage(Constant.getImageUrl() + participant.getImage_uri(),
				(ImageView) convertView.findViewById(R.id.task_msg_item_user_photo), options);
		((TextView) convertView.findViewById(R.id.task_msg_item_content)).setText(
				participant.getNickname() + " 参与了你的任务：" + participant.getTitle());
		((TextView) convertView.findViewById(R.id.task_msg_item_date)).setText(
				Utility.msgDateFormat(participant.getCreated_time()));
		return convertView;
	}
}
