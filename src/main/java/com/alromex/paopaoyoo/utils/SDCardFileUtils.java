/*
 * File helpers: deleting one file, resolving a Uri to a path, turning a bitmap into a JPEG stream,
 * and summing a directory tree's size.
 */
package com.alromex.paopaoyoo.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 文件工具
 */
public class SDCardFileUtils {

	/**
	 * 删除dir下的fileName；删除成功返回true
	 */
	public static boolean deletePhotoAtPathAndName(String dir, String fileName) {
		if (Utility.isEmpty(fileName)) {
			return false;
		}
		File file = new File(dir, fileName);
		// isFile first, so a directory or a missing file gives false without any delete.
		return file.isFile() && file.delete();
	}

	/**
	 * Uri对应的文件路径：file:直接取路径，content:查询媒体库；找不到时为null
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			// Only the first row's DATA column is read; the finally closes the cursor even after
			// that return.
			Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					}
				} finally {
					cursor.close();
				}
			}
		}
		return null;
	}

	/**
	 * 图片压缩为JPEG后的输入流
	 */
	public static InputStream Bitmap2InputStream(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100; the whole JPEG is held in memory.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	/**
	 * 目录(含子目录)大小，unit为"B"、"KB"、"MB"或"GB"
	 */
	public static double getFolderSize(String dir, String unit) {
		double size = getSize(new File(dir));
		// e.g. 3145728 bytes in MB gives 3.0; any other unit, null included, returns bytes.
		if ("KB".equals(unit)) {
			return size / 1024;
		} else if ("MB".equals(unit)) {
			return size / (1024 * 1024);
		} else if ("GB".equals(unit)) {
			return size / (1024 * 1024 * 1024);
		}
		return size;
	}

	private static long getSize(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles gives null for a missing or unreadable path, which then counts as 0.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getSize(child);
			}
		}
		return size;
	}
}
