/*
 * Stand-in for Umeng's com.umeng.update.UmengUpdateListener (outside SDK): the answer of an update
 * check; status 0 has update, 1 no update, 2 no wifi, 3 time out.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
