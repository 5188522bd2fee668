package com.baidu.location;

/**
 * Stand-in for Baidu's location listener, written for this project.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
