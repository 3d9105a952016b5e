/*
 * Holds one badge counter per type and notifies registered listeners whenever a counter is set or
 * adjusted. The lazily created singleton seeds counters for types 0, 2, 3, 4, 5 and 6 when it is
 * constructed. Every public setter funnels into applyCount, which updates the CountItem, clears
 * its dot flag and passes that same stored item to each listener. Getters read counters directly
 * from that table.
 */
package com.jalratra.chesscircle.chat.badge;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class BadgeManager {
    /**
     * Callback that receives the stored CountItem itself after a change, not a copy.
     */
    public interface CountListener {
        void onCountChanged(CountItem counter);
    }

    private static BadgeManager instance;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized BadgeManager getInstance() {
        if (instance == null) {
            instance = new BadgeManager();
        }
        return instance;
    }

    private List<CountListener> listeners = new ArrayList<>();
    /**
     * Keyed by badge type; only the six types seeded in initItems exist, and no code adds more.
     */
    private SparseArray<CountItem> items = new SparseArray<>();

    private BadgeManager() {
        initItems(items);
    }

    public int getFirstCount() {return items.get(0).getCountValue();}

    /**
     * Adds types 3, 5 and 4; for example counts 2, 0 and 7 give 9. Types 0, 2 and 6 are left out.
     */
    public int getSumCount() {
        return items.get(3).getCountValue() + items.get(5).getCountValue() + items.get(4).getCountValue();
    }

    public final void setCountTwo(int count) {
        applyCount(count, false, 2);
    }

    /**
     * A type outside the seeded set finds no item in applyCount and is silently ignored.
     */
    public final void setCountOfType(int type, int count) {
        applyCount(count, false, type);
    }

    public final void setCountSix(int count) {
        applyCount(count, false, 6);
    }

    /**
     * With increment true the count is added to the current value, so a negative delta can lower
     * it, but never below zero.
     */
    public final void updateCountSix(int count, boolean increment) {
        applyCount(count, increment, 6);
    }

    public int getLastCount() {
        return items.get(6).getCountValue();
    }

    public final void setCountZero(int count) {
        applyCount(count, false, 0);
    }

    /**
     * Adds to type 0; for example a current 3 with count -5 is clamped to 0.
     */
    public final void addCountZero(int count) {
        applyCount(count, true, 0);
    }

    public final void setCountThree(int count) {
        applyCount(count, false, 3);
    }

    // 注册、取消注册角标变化
    public void addListener(CountListener listener) {
        // Duplicate registrations are dropped, so each listener is called once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CountListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * ********************************************************************** 内部处理*
     * ***
     */
    private final void initItems(SparseArray<CountItem> items) {
        items.put(0, new CountItem(0));
        items.put(2, new CountItem(2));
        items.put(3, new CountItem(3));
        items.put(5, new CountItem(5));
        items.put(4, new CountItem(4));
        items.put(6, new CountItem(6));
    }

    /**
     * Looks up the type, computes the new value, stores it and then notifies listeners in
     * registration order. Absolute sets store the given value without clamping, while increments
     * clamp the sum at zero, for example 4 plus -6 becomes 0.
     */
    private final void applyCount(int count, boolean increment, int type) {

        CountItem item = items.get(type);
        if (item != null) {
            int newCount = item.getCountValue();
            if (increment) {
                newCount += count;
                if (newCount < 0) {
                    newCount = 0;
                }
            } else {
                newCount = count;
            }
            item.setCount(newCount);
            // Every count update turns the dot flag off, so isDotVisible stays false until
            // setDotEnabled(true) is called again.
            item.setDotEnabled(false);
            // Listeners run synchronously on the caller's thread before applyCount returns.
            for (CountListener listener : listeners) {
                listener.onCountChanged(item);
            }
        }
    }

}
