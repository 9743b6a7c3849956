/*
 * Stand-in for Baidu's com.baidu.location.BDLocationListener (outside SDK): receives each fix.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
