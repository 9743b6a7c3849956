/*
 * Shows the installed version name and runs a Umeng update check while a frame animation plays.
 * The listener stops the animation, resets the icon and reports the status. Automatic popups are
 * turned off, so the update dialog only opens from the status 0 branch.
 */
package com.lantavo.car.ui.user;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.util.AndroidUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class CheckUpdateFragment extends BaseFragment {
	ImageView loadingIcon;
	TextView versionText;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		loadingIcon = (ImageView) getActivity().findViewById(R.id.loading_icon);
		versionText = (TextView)getActivity().findViewById(R.id.update_version_text);
		checkUpdate();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Hides the back view on every resume, not only on first creation in checkUpdate.
		setBackViewVisible(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.check_update_view, container, false);
	}
	
	private void checkUpdate() {
		setBackViewVisible(false);
		subtitleView.setText("版本检测");
		versionText.setText("当前版本号：" + AndroidUtil.getVersionName(getActivity()));
		// The loading icon's drawable must be an AnimationDrawable, or this cast throws; it is
		// final so that the listener can stop it.
		final AnimationDrawable drawable = (AnimationDrawable) loadingIcon.getDrawable();
		drawable.start();
		UmengUpdateAgent.update(getActivity());
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				// An answer that comes after the user has left this screen is dropped.
				if (getActivity() == null) {
					return;
				}
				// The animation stops and the default icon is set for every status, including
				// statuses the switch does not handle.
				drawable.stop();
				loadingIcon.setImageResource(R.drawable.loading_icon_default);
				switch (updateStatus) {
				case 0: // has update
					versionText.setText("最新版本号：" + updateInfo.version);
					UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);
					break;
				case 1: // has no update
					dataManager.showShortToast("当前为最新版本");
					break;
				case 2: // none wifi
					dataManager.showShortToast("没有wifi连接， 只在wifi下更新");
					break;
				case 3: // time out
					dataManager.showShortToast("超时");
					break;
				}
			}
		});
	}
}
