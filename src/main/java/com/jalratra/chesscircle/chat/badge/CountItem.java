/*
 * Mutable badge state for one type: a count plus a dot flag, where the dot shows only when there
 * is no positive count. copy and copyFieldsTo produce a separate item with the same type and
 * values, and subclasses can extend copyFieldsTo.
 */
package com.jalratra.chesscircle.chat.badge;

import java.io.Serializable;

public class CountItem implements Serializable {

    private static final long serialVersionUID = -2101649256143239157L;

    protected final int type;

    private int count;

    private boolean dotEnabled;

    public CountItem(int type) {
        this.type = type;
        this.count = 0;
    }

    public int getType() {
        return type;
    }

    // 获取count
    public int getCount() {
        return count;
    }

    // 无count且显示小红点
    public boolean isDotVisible() {
        // The count takes precedence: any positive count hides the dot, while with 0 or a negative
        // count the dot flag decides.
        return count > 0 ? false : dotEnabled;
    }

    public int getCountValue() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDotEnabled(boolean enabled) {
        this.dotEnabled = enabled;
    }

    // 浅克隆CountItem
    CountItem copy() {
        // The type goes through the constructor because it is final; the other fields are copied
        // by copyFieldsTo.
        CountItem item = new CountItem(type);
        copyFieldsTo(item);
        return item;
    }

    protected void copyFieldsTo(CountItem item) {
        item.count = this.count;
        item.dotEnabled = this.dotEnabled;
    }

}
