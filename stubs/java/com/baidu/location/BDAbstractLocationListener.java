// Stand-in for the Baidu location SDK (com.baidu.location.BDAbstractLocationListener): receives position fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
