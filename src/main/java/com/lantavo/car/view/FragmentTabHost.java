package com.lantavo.car.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 主界面底部的标签栏：每个标签对应一个 Fragment，标签的 tag 同时作为 Fragment 的 tag，
 * 所以 getSupportFragmentManager().findFragmentByTag(tag) 能找到该标签的页面。
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

	public FragmentTabHost(Context context) {
		super(context);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
