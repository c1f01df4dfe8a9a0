/*
 * Drives four wheels (month, day, hour, minute) found by id in a given view and turns their
 * positions into a formatted time. Positions are 0-based: the month position equals the Calendar
 * month (0–11), the day position is the day minus one, and hour and minute positions equal their
 * values. The year is never chosen; getYear derives it, placing months earlier than the current
 * one in the next year. initDateTimePicker must run before getTime or getTime2, since it installs
 * the adapters.
 */
package com.alromex.paopaoyoo.ui.view.datepicker;

import android.view.View;

import com.alromex.paopaoyoo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 月/日/时/分选择器, 管理datepicker_pop_layout里的四个Wheel
 */
public class WheelMain {

    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;

    public WheelMain(View view) {
        wv_month = (WheelView) view.findViewById(R.id.date_picker_month);
        wv_day = (WheelView) view.findViewById(R.id.date_picker_day);
        wv_hours = (WheelView) view.findViewById(R.id.date_picker_hour);
        wv_mins = (WheelView) view.findViewById(R.id.date_picker_minute);
    }

    /**
     * 从当前时间开始显示; 月份改变时日的条数随之改变. hasTime为false时不显示时、分
     */
    public void initDateTimePicker(boolean hasTime) {
        Calendar now = Calendar.getInstance();

        wv_month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        // Position 0–11 shows labels 01–12, so the Calendar month can be used as the position
        // directly.
        wv_month.setCurrentItem(now.get(Calendar.MONTH));

        wv_day.setAdapter(new NumericWheelAdapter(1, getDaysOfMonth(now.get(Calendar.MONTH)), "%02d"));
        // Day positions start at 0, so day 15 is position 14.
        wv_day.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);

        wv_hours.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        wv_hours.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));

        wv_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        wv_mins.setCurrentItem(now.get(Calendar.MINUTE));

        wv_month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 日超出新月份的天数时停在最后一天
                wv_day.setAdapter(new NumericWheelAdapter(1, getDaysOfMonth(newValue), "%02d"));
            }
        });

        // 时、分的wheel和标签在同一个父布局里
        int timeVisibility = hasTime ? View.VISIBLE : View.GONE;
        ((View) wv_hours.getParent()).setVisibility(timeVisibility);
        ((View) wv_mins.getParent()).setVisibility(timeVisibility);
    }

    /**
     * 设置每个wheel的可见条数
     */
    public void setVisitemCount(int count) {
        wv_month.setVisibleItems(count);
        wv_day.setVisibleItems(count);
        wv_hours.setVisibleItems(count);
        wv_mins.setVisibleItems(count);
    }

    /**
     * 设置item文字大小(px)
     */
    public void setTextSize(int textSize) {
        wv_month.setTextSize(textSize);
        wv_day.setTextSize(textSize);
        wv_hours.setTextSize(textSize);
        wv_mins.setTextSize(textSize);
    }

    /**
     * 所选时间, 格式"MM-dd HH:mm"
     */
    public String getTime() {
        // Formatted with the default locale; the year is left out of this string.
        return new SimpleDateFormat("MM-dd HH:mm").format(getSelected().getTime());
    }

    /**
     * 所选时间带年份, 格式"yyyy-MM-dd HH:mm"
     */
    public String getTime2() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(getSelected().getTime());
    }

    private Calendar getSelected() {
        int month = wv_month.getCurrentItem();
        Calendar c = Calendar.getInstance();
        // Clearing first makes seconds and milliseconds zero instead of the current time's values.
        c.clear();
        c.set(getYear(month), month, wv_day.getCurrentItem() + 1,
                wv_hours.getCurrentItem(), wv_mins.getCurrentItem());
        return c;
    }

    /**
     * 所选月份(0-11)的年份: 早于本月的算明年
     */
    private int getYear(int month) {
        Calendar now = Calendar.getInstance();
        // In May (month 4), picking March (2) yields next year, while picking May itself stays in
        // this year even if the day has already passed.
        return month < now.get(Calendar.MONTH) ? now.get(Calendar.YEAR) + 1 : now.get(Calendar.YEAR);
    }

    private int getDaysOfMonth(int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getYear(month), month, 1);
        // getActualMaximum follows leap years, so February gives 29 in a leap year and 28
        // otherwise.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
