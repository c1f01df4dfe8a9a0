/*
 * Supplies a wheel with the consecutive integers from minValue to maxValue inclusive, each as
 * text, optionally formatted with a String.format pattern.
 */
package com.alromex.paopaoyoo.ui.view.datepicker;

/**
 * 数字的Wheel adapter: 从minValue到maxValue, 可按format格式化(如"%02d")
 */
public class NumericWheelAdapter implements WheelAdapter {

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends count: 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            // Out-of-range indexes yield null rather than a number outside the range.
            return null;
        }
        int value = minValue + index;
        return format == null ? Integer.toString(value) : String.format(format, value);
    }

    @Override
    public int getMaximumLength() {
        // Uses the first and last labels as the longest candidates; for 0 to 59 with "%02d" both
        // are 2 characters long.
        return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
    }
}
