/*
 * Shared helpers for strings, network state, unit and money formatting, message times, map
 * distance, colored text and the bundled province data.
 */
package com.alromex.paopaoyoo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alromex.paopaoyoo.model.province.ProvinceModel;
import com.baidu.mapapi.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 通用工具
 */
public class Utility {

	// 地球平均半径(km)
	private static final double EARTH_RADIUS = 6371.0;

	/**
	 * null或空串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 当前是否有可用网络
	 */
	public static boolean checkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service counts as no connection.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int dip2px(Context context, int dip) {
		// Adding 0.5 rounds to nearest; e.g. 3 dip at density 1.5 is 4.5, giving 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 金额保留两位小数，如"20"为"20.00"；无法解析时原样返回
	 */
	public static String formatMoney(String money) {
		try {
			// Null or unparsable input throws a RuntimeException, caught below; e.g. " 3.5 " gives
			// 3.50.
			return new DecimalFormat("0.00").format(new BigDecimal(money.trim()));
		} catch (RuntimeException e) {
			return money;
		}
	}

	/**
	 * 消息时间：今天"HH:mm"，昨天"昨天 HH:mm"，今年"MM-dd HH:mm"，更早"yyyy-MM-dd"；无法解析时原样返回
	 */
	public static String msgDateFormat(String time) {
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		} catch (ParseException | RuntimeException e) {
			return time;
		}
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar now = Calendar.getInstance();
		// Years are compared first, so the DAY_OF_YEAR difference below only compares dates in one
		// year; e.g. Dec 31 seen on Jan 1 gives the full date, not yesterday.
		if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd").format(date);
		}
		int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
		if (days == 0) {
			return new SimpleDateFormat("HH:mm").format(date);
		} else if (days == 1) {
			return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
		}
		// Earlier days this year, and later times this year where days is negative, show month and
		// day.
		return new SimpleDateFormat("MM-dd HH:mm").format(date);
	}

	/**
	 * 两点间的球面距离(km)，保留一位小数
	 */
	public static double getDistance(LatLng start, LatLng end) {
		double lat1 = Math.toRadians(start.latitude);
		double lat2 = Math.toRadians(end.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(end.longitude - start.longitude);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// Haversine formula; e.g. one degree of latitude apart: 2 × 6371 × asin(sin 0.5°) ≈
		// 111.19, rounded to 111.2.
		return roundDouble(2 * EARTH_RADIUS * Math.asin(Math.sqrt(a)), 1);
	}

	/**
	 * 四舍五入保留scale位小数
	 */
	public static double roundDouble(double value, int scale) {
		// Going through Double.toString rounds the printed decimal, so 2.675 gives 2.68, where the
		// double's exact binary value would round to 2.67.
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 将text中[start, end)的文字设为colorResId的颜色后显示到textView
	 */
	public static void addForeColorSpan(Context context, TextView textView, String text, int start, int end,
			int colorResId) {
		SpannableString span = new SpannableString(text);
		// Exclusive on both ends, so text inserted at either edge is not colored.
		span.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorResId)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}

	/**
	 * 读取assets/province.json中的省份及高校；读取失败时为null
	 */
	public static List<ProvinceModel> getProvinceList(Context context) {
		try {
			InputStream in = context.getAssets().open("province.json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// Decoding only after the whole file is read keeps multi-byte characters split across
			// 4096-byte chunks intact.
			return JSON.parseArray(out.toString("UTF-8"), ProvinceModel.class);
		} catch (Exception e) {
			// Any failure, a missing asset or bad JSON included, is logged and gives null.
			Logs.e("applog", "读取省份失败：" + e.toString());
			return null;
		}
	}
}
