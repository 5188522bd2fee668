// Stand-in for WheelView's OnItemSelectedListener, written for this project: told the item a
// WheelView settles on after a tap or drag.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
