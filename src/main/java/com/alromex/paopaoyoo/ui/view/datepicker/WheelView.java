/*
 * Lets the date picker use its own WheelAdapter and listener types on the generic wheel view. A
 * private text adapter is installed once as the view adapter and wraps whichever WheelAdapter is
 * set later, and each listener is wrapped so its wheel argument is this subclass.
 */
package com.alromex.paopaoyoo.ui.view.datepicker;

import android.content.Context;
import android.util.AttributeSet;

import com.alromex.paopaoyoo.ui.view.wheel.adapter.AbstractWheelTextAdapter;

/**
 * 日期选择用的Wheel: 用ui.view.wheel.WheelView显示datepicker的WheelAdapter
 */
public class WheelView extends com.alromex.paopaoyoo.ui.view.wheel.WheelView {

    private TextAdapter textAdapter;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textAdapter = new TextAdapter(context);
        // Installed once; setAdapter only swaps the wrapped data, so the view adapter itself never
        // changes.
        setViewAdapter(textAdapter);
    }

    /**
     * 设置数据, 当前item超出新的条数时停在最后一条
     */
    public void setAdapter(WheelAdapter adapter) {
        textAdapter.setAdapter(adapter);
    }

    /**
     * 设置item文字大小(px)
     */
    public void setTextSize(int textSize) {
        textAdapter.setTextSize(textSize);
    }

    /**
     * 当前item改变时回调, wheel参数为本控件
     */
    public void addChangingListener(final OnWheelChangedListener listener) {
        addChangingListener(new com.alromex.paopaoyoo.ui.view.wheel.OnWheelChangedListener() {
            @Override
            public void onChanged(com.alromex.paopaoyoo.ui.view.wheel.WheelView wheel, int oldValue, int newValue) {
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }

    /**
     * 把WheelAdapter的文字交给wheel显示
     */
    private static class TextAdapter extends AbstractWheelTextAdapter {

        private WheelAdapter adapter;

        TextAdapter(Context context) {
            super(context);
        }

        void setAdapter(WheelAdapter adapter) {
            this.adapter = adapter;
            // Tells the wheel its data changed, so it redraws with the new count and labels.
            notifyDataInvalidatedEvent();
        }

        @Override
        public int getItemsCount() {
            // Before any adapter is set, the wheel has zero items.
            return adapter == null ? 0 : adapter.getItemsCount();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return adapter.getItem(index);
        }
    }
}
