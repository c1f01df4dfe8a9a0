/*
 * Drives an app update in three steps: a confirm dialog, a download into the external cache
 * directory, and a PackageInstaller session fed with the downloaded file. The user cannot dismiss
 * the progress dialog; only the download's success or failure callback closes it. Errors end in a
 * logged message and a toast rather than an exception.
 */
package com.alromex.paopaoyoo.utils;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.alromex.paopaoyoo.net.HttpManager;
import com.alromex.paopaoyoo.ui.activity.home.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;

/**
 * 新版本下载与安装
 */
public class LoadApkUtils {

	/**
	 * 显示新版本说明；同意后下载url的安装包并交给系统安装程序
	 */
	public static void showUpdateDialog(final MainActivity activity, final String url, String feature) {
		new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(feature)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadApk(activity, url);
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private static void downloadApk(final MainActivity activity, String url) {
		final ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在下载...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Fixed name, so each download replaces the previous file.
		File apk = new File(activity.getExternalCacheDir(), "paopaoyoo.apk");
		HttpManager.get(url, null, new FileAsyncHttpResponseHandler(apk) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				progressDialog.dismiss();
				try {
					// A failure while copying into the session shows as a toast; the downloaded
					// file stays in the cache.
					install(activity, file);
				} catch (IOException e) {
					Logs.e("applog", "安装失败：" + e.toString());
					AndroidUtils.Toast(activity, "安装失败");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				progressDialog.dismiss();
				AndroidUtils.Toast(activity, "下载失败");
			}
		});
	}

	/**
	 * 以安装会话将安装包交给系统安装程序，由其向用户确认
	 */
	private static void install(MainActivity activity, File apk) throws IOException {
		PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
		// A full install replaces the whole app package.
		int sessionId = installer.createSession(
				new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
		PackageInstaller.Session session = installer.openSession(sessionId);
		InputStream in = new FileInputStream(apk);
		// Writes the file under one name, from offset 0, with its known length.
		OutputStream out = session.openWrite("paopaoyoo.apk", 0, apk.length());
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		// Flushes the written bytes to disk before the stream is closed and the session committed.
		session.fsync(out);
		out.close();
		in.close();
		// The session id as request code keeps pending intents of separate sessions apart; the
		// system reports the install status through this sender.
		PendingIntent pending = PendingIntent.getActivity(activity, sessionId, new Intent(activity, MainActivity.class),
				PendingIntent.FLAG_IMMUTABLE);
		session.commit(pending.getIntentSender());
		session.close();
	}
}
