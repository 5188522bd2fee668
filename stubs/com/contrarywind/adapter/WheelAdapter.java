// Stand-in for WheelView's WheelAdapter, written for this project: the items a WheelView shows.
package com.contrarywind.adapter;

/**
 * No indexOf here.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
