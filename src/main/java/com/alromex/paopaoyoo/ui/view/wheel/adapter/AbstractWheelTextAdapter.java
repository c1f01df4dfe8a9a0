/*
 * Supplies the wheel with TextView rows whose text comes from a subclass. getItem and getEmptyItem
 * both go through getTextView, which reuses a given TextView or builds a styled one, then applies
 * the text size. The wheel registers as an observer, and both notify methods only loop over the
 * registered observers.
 */
package com.alromex.paopaoyoo.ui.view.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 以文字作为item的wheel适配器, 子类只需给出item数和每条的文字
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	/** item文字颜色 */
	private static final int TEXT_COLOR = 0xFF333333;
	/** 默认文字大小(sp) */
	private static final int DEFAULT_TEXT_SIZE_SP = 18;

	protected Context context;
	/** 文字大小(px), 0表示默认 */
	private int textSize = 0;
	private List<DataSetObserver> observers = new LinkedList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 返回第index条的文字
	 */
	protected abstract CharSequence getItemText(int index);

	/**
	 * 设置文字大小(px)
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		// Observers refresh, so WheelView measures item height again for the new size.
		notifyDataChangedEvent();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView textView = getTextView(convertView);
		// Indexes outside 0 to count - 1 and null texts show as empty text; out-of-range indexes
		// never reach getItemText.
		CharSequence text = index >= 0 && index < getItemsCount() ? getItemText(index) : null;
		textView.setText(text == null ? "" : text);
		return textView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView textView = getTextView(convertView);
		textView.setText("");
		return textView;
	}

	private TextView getTextView(View convertView) {
		TextView textView;
		// Any other kind of view is ignored and a new TextView built.
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = new TextView(context);
			textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(TEXT_COLOR);
			// 不用setSingleLine: 单行横向滚动的居中文字要等attach后才滚到可见处, 而wheel里的item不attach
			textView.setMaxLines(1);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
			textView.setPadding(padding, padding, padding, padding);
		}
		// Applied on every call, reused views included, so a changed size reaches recycled rows
		// too.
		if (textSize > 0) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		} else {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP);
		}
		return textView;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Duplicates are kept, so an observer added twice hears each event twice.
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}

	/**
	 * 数据内容变了(条数不变)
	 */
	protected void notifyDataChangedEvent() {
		for (DataSetObserver observer : observers) {
			observer.onChanged();
		}
	}

	/**
	 * 数据整个换了
	 */
	protected void notifyDataInvalidatedEvent() {
		for (DataSetObserver observer : observers) {
			observer.onInvalidated();
		}
	}
}
