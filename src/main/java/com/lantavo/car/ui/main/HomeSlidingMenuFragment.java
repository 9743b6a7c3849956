/*
 * Drives the home sliding menu: avatar, account, car, introduction, report, feedback, device and
 * setting rows, a logout button and an unread-count badge. The views are looked up in the host
 * activity's layout rather than in this fragment's inflated view. They are bound in
 * onActivityCreated right after a receiver is registered for the goods-state broadcast, which
 * refreshes the badge. onClick checks login first and then opens the matching activity or web
 * page. onResume reloads the avatar, and onDestroyView recycles the avatar bitmap and unregisters
 * the receiver.
 */
package com.lantavo.car.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.menu.AddFeedBackActivity;
import com.lantavo.car.menu.CarInfoActivity;
import com.lantavo.car.menu.MyCarActivity;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.ui.user.AccountInfoActivity;
import com.lantavo.car.ui.user.DeviceInfoActivity;
import com.lantavo.car.ui.user.GoodsActivity;
import com.lantavo.car.ui.user.SettingActivity;
import com.lantavo.car.ui.user.TipsActivity;
import com.lantavo.car.util.AndroidUtil;
import com.lantavo.car.util.ImageUtil;
import com.lantavo.car.view.ConfirmDialog;

import java.io.File;

public class HomeSlidingMenuFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout accountLayout;
    private LinearLayout carLayout;
    private LinearLayout introLayout;
    private ImageView avatarImage;
    /**
     * Last decoded circular avatar, kept so onDestroyView can recycle it.
     */
    private Bitmap avatarBitmap;
    private ImageView logoutButton;
    private LinearLayout tipsLayout;
    private LinearLayout goodsLayout;
    private LinearLayout reportLayout;
    private RelativeLayout unreadBadgeContainer;
    private RelativeLayout pendingBadgeContainer;
    private TextView unreadBadgeText;
    private TextView pendingBadgeText;
    private LinearLayout feedbackLayout;
    private LinearLayout deviceInfoLayout;
    private LinearLayout settingsLayout;
	/**
	 * Listens for the goods-state refresh action; registered in onActivityCreated and unregistered
	 * in onDestroyView.
	 */
	private BroadcastReceiver goodsStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.lantavo.car.ui.refresh.goodsstatelcmf".equals(intent.getAction())) {
				refreshUnreadBadge();
			}
		}
	};

    private void initState() {

    }

    private void bindViews() {
        // Tapping the title bar text closes the host activity through finishActivity.
        titleView = (TextView) getActivity().findViewById(R.id.titlebar_titleTv);
        avatarImage = (ImageView) getActivity().findViewById(R.id.iv_slidingmenu_avater);
        avatarImage.setOnClickListener(this);
        // Loaded here once the views exist; onResume loads it again, so a changed avatar file
        // shows up on return.
        loadAvatar();
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        logoutButton = (ImageView) getActivity().findViewById(R.id.iv_slidingmenu_logout);
        logoutButton.setOnClickListener(this);

        accountLayout = (LinearLayout) getActivity().findViewById(R.id.ll_account);
        accountLayout.setOnClickListener(this);
        carLayout = (LinearLayout) getActivity().findViewById(R.id.ll_car);
        carLayout.setOnClickListener(this);
        introLayout = (LinearLayout) getActivity().findViewById(R.id.ll_intro);
        introLayout.setOnClickListener(this);
        introLayout.setVisibility(View.VISIBLE);
        tipsLayout = (LinearLayout) getActivity().findViewById(R.id.ll_tips);
        tipsLayout.setOnClickListener(this);
        goodsLayout = (LinearLayout) getActivity().findViewById(R.id.ll_goods);
        goodsLayout.setOnClickListener(this);
        reportLayout = (LinearLayout) getActivity().findViewById(R.id.ll_report);
        reportLayout.setVisibility(View.VISIBLE);
        reportLayout.setOnClickListener(this);
        // The goods and tips rows are hidden here, so their click cases are not reached while they
        // stay gone.
        goodsLayout.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.GONE);
        unreadBadgeContainer = (RelativeLayout) getActivity().findViewById(R.id.badge_log);
        unreadBadgeText = (TextView) getActivity().findViewById(R.id.text_badge_log);
        pendingBadgeContainer = (RelativeLayout) getActivity().findViewById(R.id.badge_pending_receive);
        pendingBadgeText = (TextView) getActivity().findViewById(R.id.text_badge_pending_receive);
        feedbackLayout = (LinearLayout) getActivity().findViewById(R.id.ll_feedback);
        feedbackLayout.setOnClickListener(this);
        deviceInfoLayout = (LinearLayout) getActivity().findViewById(R.id.ll_device_info);
        deviceInfoLayout.setOnClickListener(this);
        settingsLayout = (LinearLayout) getActivity().findViewById(R.id.ll_setting);
        settingsLayout.setOnClickListener(this);
		// The pending badge is always hidden with a zero count; only the unread badge reflects a
		// real count.
		refreshUnreadBadge();
		hidePendingBadge();
    }

	/**
	 * 更新消息通知未读数
	 */
	final void refreshUnreadBadge() {
		// The null check keeps this a no-op until bindViews has looked up the badge. countGoods(0)
		// supplies the count: e.g. 3 shows the badge reading 3, while 0 hides it (INVISIBLE keeps
		// its space) though the text is still set to 0.
		if (unreadBadgeContainer != null) {
			int unReadLogCount = DataManager.countGoods(0);
			unreadBadgeContainer.setVisibility(unReadLogCount > 0 ? View.VISIBLE : View.INVISIBLE);
			unreadBadgeText.setText(unReadLogCount + "");
		}
	}

	private void hidePendingBadge() {
		if (pendingBadgeContainer != null) {
			pendingBadgeContainer.setVisibility(View.INVISIBLE);
			pendingBadgeText.setText(0 + "");
		}
	}

    /**
     * 加载头像
     */
    private void loadAvatar() {
        // The avatar file path is derived from the stored uid. A missing file and a failed decode
        // both fall back to the default portrait; a decoded image is cropped to a circle before
        // display.
        String avatarPath= ImageUtil.getAvatarPath(dataManager.getDecryptedPref("uid"), false);
        File avatarFile = new File(avatarPath);
        if(avatarFile.exists()){
            avatarBitmap = ImageUtil.loadBitmap(getActivity(), avatarPath);
            if(avatarBitmap == null) {
                avatarImage.setImageResource(R.drawable.portrait);
            }else{
                avatarBitmap = ImageUtil.toCircleBitmap(avatarBitmap);
                avatarImage.setImageBitmap(avatarBitmap);
            }
        }else {
            avatarImage.setImageResource(R.drawable.portrait);
        }
    }

    private void registerGoodsReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lantavo.car.ui.refresh.goodsstatelcmf");
        getActivity().registerReceiver(goodsStateReceiver, filter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is registered first, then the views are looked up in the activity layout,
        // which exists by this callback.
        registerGoodsReceiver();
        bindViews();
        initState();
    }

    @Override
    public void onClick(View v) {
		Log.i("SlidingMenu", "menu onclick");
		// Every menu action, logout included, requires a logged-in user.
		if (redirectToLoginIfNeeded()) {
			return;
		}
        switch (v.getId()) {
            case R.id.iv_slidingmenu_logout: {
				Log.i("SlidingMenu", "btnLogout");
                ConfirmDialog.show(getActivity(), "是否退出当前账户？", new ConfirmDialog.OnBtnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // After logging out, MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP,
                        // which clears activities above an existing instance, and this activity is
                        // finished.
                        dataManager.logout();
                        Intent it = new Intent(getActivity(), MainActivity.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(it);
                        finishActivity();
                    }
                    @Override
                    public void onCancel() {
                    }
                });
                break;
            }
            case R.id.ll_car: {
				// Requires a bound car; isAutolinkGeneral then decides between MyCarActivity and
				// CarInfoActivity.
				if (!redirectToAddCarIfNeeded()) {
					if (dataManager.isAutolinkGeneral()) {
						openActivity(MyCarActivity.class);
					} else {
						openActivity(CarInfoActivity.class);
					}
				}
                break;
            }
            case R.id.ll_account: {
                openActivity(AccountInfoActivity.class);
                break;
            }
            case R.id.ll_device_info: {
                openActivity(DeviceInfoActivity.class);
                break;
            }
            case R.id.ll_intro:
                Bundle params = new Bundle();
                // The installed app's version name is appended as the version query parameter of
                // the introduction page.
                params.putString("url", "https://www.vehicle-service.example/MobileClient/functionIntroduce?version=" + AndroidUtil.getVersionName(getActivity()));
                AndroidUtil.openWebPage(getActivity(), params, false);
                break;
            case R.id.ll_report:
				// The vehicle report needs both a car and a box, and it opens as a shareable web
				// page.
				if (!redirectToAddCarIfNeeded() && !redirectToAddBoxIfNeeded()) {
					Bundle param = new Bundle();
					param.putString("request", "https://www.vehicle-service.example/MobileClient/getUserVehicleReportV3");
					param.putBoolean("share", true);
					param.putString("title", "用车报告");
					AndroidUtil.openWebPage(getActivity(), param, false);
				}
                break;
            case R.id.ll_tips:
                openActivity(TipsActivity.class);
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(getActivity(), AddFeedBackActivity.class));
                break;
            case R.id.ll_setting:
				if (!redirectToAddCarIfNeeded()) {
					openActivity(SettingActivity.class);
            	}
                break;
            case R.id.ll_goods:
                openActivity(GoodsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slidingmenu, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recycles the avatar bitmap once the view is gone, when the ImageView no longer draws it.
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
        }
        if (goodsStateReceiver != null) {
            // Unregisters from the same activity it was registered on in onActivityCreated,
            // pairing each view creation with one registration.
            getActivity().unregisterReceiver(goodsStateReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAvatar();
    }
}
