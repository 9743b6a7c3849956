/*
 * Base activity for the app's screens. onCreate registers the WeChat API, builds the shared
 * DataManager and adds the activity to the application object, and later helpers rely on those
 * fields. Subclasses call initViews after setting their layout to bind the title-bar views; the
 * header, back and login helpers then dereference those views. Navigation goes through
 * openActivity overrides that add a slide-in animation, and fragments are swapped into a container
 * with fade animations. Screenshot sharing shows a popup whose two entries open share screens.
 * Push messages show a dialog, and for report notifications this class's onConfirm picks the next
 * screen by user type.
 */
package com.lantavo.car.ui.base;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantavo.car.CommonApplication;
import com.lantavo.car.R;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.ui.ShareToWeiXinActivity;
import com.lantavo.car.ui.SnsShareActivity;
import com.lantavo.car.ui.login.AddBoxActivity;
import com.lantavo.car.ui.login.AddCarActivity;
import com.lantavo.car.ui.login.LoginActivity;
import com.lantavo.car.ui.map.MapActivity;
import com.lantavo.car.util.AndroidUtil;
import com.lantavo.car.util.FileUtil;
import com.lantavo.car.view.ConfirmDialog;
import com.tandong.sa.activity.SmartFragmentActivity;
import com.tandong.sa.bv.BelowView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class BaseFragmentActivity extends SmartFragmentActivity implements
		ConfirmDialog.OnBtnConfirmListener {

	protected View toolbar; //标题栏
	protected TextView loginView; //登录按钮
	protected TextView shareView; //分享按钮
	public TextView titleView; //页面标题内容视图
	protected ImageView headerIcon; //用户登录后显示用户头像
	protected ImageView mapButton; //地图按钮
	protected ImageView backButton; //返回按钮

	/**
	 * Created in onCreate, so it is null until super.onCreate has run; onConfirm checks it for
	 * null, the other methods do not.
	 */
	public DataManager dataManager; //数据管理

	/** 微信开放平台的API接口对象  */
	protected IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		//注册到微信
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");

		dataManager = new DataManager(this);

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		CommonApplication app = (CommonApplication)getApplication();
		app.addActivity(this);
	}

	NotificationManager notificationManager;

	/**
	 * Opens the target without finishing this activity; the call lands in the override below, so
	 * the slide-in animation applies.
	 */
	public void openActivity(Class<? extends Activity> activityClass) {
		openActivity(activityClass, false);
	}

	/**
	 * Hands bundle to the three-argument override as extras, still keeping this activity open.
	 */
	protected void openActivityWithBundle(Class<? extends Activity> activityClass, Bundle bundle) {
		openActivity(activityClass, false, bundle);
	}

	@Override
	public void openActivity(Class<? extends Activity> activityClass, boolean finishCurrent) {
		super.openActivity(activityClass, finishCurrent);
		// overridePendingTransition must follow the start call directly to affect it; the new
		// screen slides in from the left, and 0 gives the outgoing screen no animation.
		overridePendingTransition(R.anim.slide_in_from_left, 0);
	}

	@Override
	public void openActivity(Class<? extends Activity> activityClass, boolean finishCurrent, Bundle extras){
		super.openActivity(activityClass, finishCurrent, extras);
		overridePendingTransition(R.anim.slide_in_from_left, 0);
	}

	/**
	 * Shows a push notification's text in a dialog. The alert text is used, falling back to the
	 * custom message when the alert is empty; with both empty nothing is shown. When the extra
	 * field's action is report, the dialog gets two buttons wired to this activity's onConfirm and
	 * onCancel; any other payload gets a plain dialog on the given context.
	 */
	public void handlePushMessage(final Context context, Bundle bundle) {
		if (bundle != null) {
			// The two-argument getString returns the default when the key is absent, so msg is not
			// null here.
			String msg = bundle.getString(JPushInterface.EXTRA_ALERT, "");
			if (msg == null || msg.length() == 0) {
				msg = bundle.getString(JPushInterface.EXTRA_MESSAGE, "");
			}
			if (msg.length() > 0) {
				//加载推送消息的extra字段信息Json
				String extraStr = bundle.getString(JPushInterface.EXTRA_EXTRA, "");
				// Gson returns null for an empty string, which is why the check below tests extras
				// for null; text that is not a JSON object of string values makes fromJson throw.
				Map<String, String> extras = new Gson().fromJson(extraStr, new TypeToken<Map<String, String>>() {
				}.getType());

				//用车报告通知可跳转查看
				if (extras != null && extras.containsKey("action") && "report".equals(extras.get("action"))) {
					ConfirmDialog.show(this, "通知", msg, "查看", "取消", this, false, true);
				} else {
					ConfirmDialog.show(context, "通知", msg);
				}
			}
		}
	}

	/**
	 * Replaces whatever is in the container contentId and records the change on the back stack, so
	 * the back button's popBackStack returns to the previous fragment.
	 */
	protected void showFragment(Fragment fragment, int contentId) {
		showFragmentInStack(fragment, contentId, null, true);
	}

	protected void showFragmentWithArgs(Fragment fragment, int contentId, Bundle args) {
		showFragmentInStack(fragment, contentId, args, true);
	}

	/**
	 * Commits with commitAllowingStateLoss, so a call after the activity has saved its state does
	 * not throw, but that change may be missing when the activity is restored.
	 */
	protected void showFragmentInStack(Fragment fragment, int contentId, Bundle args, boolean addToBackStack) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		transaction.setCustomAnimations(android.R.anim.fade_in,
				android.R.anim.fade_out);
		transaction.replace(contentId, fragment);
		// Arguments must be set before the fragment becomes active, so this runs before the
		// commit; a fragment already in use cannot take new arguments.
		if (args != null) {
			fragment.setArguments(args);
		}
		if (addToBackStack) {
			// The null name means the entry can only be popped in order, not looked up by name.
			transaction.addToBackStack(null);
		}
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commitAllowingStateLoss();
	}

	/** 截屏并弹出分享菜单 */
	public void shareScreenshot(View anchor) {
		View contentView;
		// Final so the two click listeners below can dismiss the popup they belong to.
		final BelowView belowView;
		// Captures the current screen and saves it through FileUtil; the share popup is shown
		// under anchor only when the save succeeds, otherwise a short toast reports the failure.
		Bitmap screenshot = AndroidUtil.takeScreenshot(this);
		if (!FileUtil.saveScreenshot(screenshot)) {
			dataManager.showShortToast("截屏失败");
		} else {
			belowView = new BelowView(this, R.layout.popup_content_screenshot);
			belowView.showBelowView(anchor, true, 10, 0);
			contentView = belowView.getBelowView();
			((TextView) contentView.findViewById(R.id.tv_popup_screenshot_sns))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The popup is dismissed before the share screen opens, and
							// openActivity adds the slide-in animation.
							belowView.dismissBelowView();
							openActivity(SnsShareActivity.class);
						}
					});
			((TextView) contentView.findViewById(R.id.tv_popup_screenshot_weixin))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							belowView.dismissBelowView();
							openActivity(ShareToWeiXinActivity.class);
						}
					});

		}
	}

	/** 合成图片后截屏并弹出分享菜单 */
	public void shareCroppedScreenshot(View anchor, Bitmap sourceBitmap, Bitmap water,
									   int orientation, int srcX, int srcY, int landscapeSplitLinePos[]) {
		View contentView;
		final BelowView belowView;
		// Unlike shareScreenshot, the image is composed from sourceBitmap and water using the
		// given orientation, offsets and split positions rather than taken from the live screen;
		// the rest of the flow is the same.
		Bitmap screenshot = AndroidUtil.composeScreenshot(sourceBitmap, water, orientation, srcX, srcY, landscapeSplitLinePos);
		if (!FileUtil.saveScreenshot(screenshot)) {
			dataManager.showShortToast("截屏失败");
		} else {
			belowView = new BelowView(this, R.layout.popup_content_screenshot);
			belowView.showBelowView(anchor, true, 10, 0);
			contentView = belowView.getBelowView();
			((TextView) contentView.findViewById(R.id.tv_popup_screenshot_sns))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							belowView.dismissBelowView();
							openActivity(SnsShareActivity.class);
						}
					});
			((TextView) contentView.findViewById(R.id.tv_popup_screenshot_weixin))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							belowView.dismissBelowView();
							openActivity(ShareToWeiXinActivity.class);
						}
					});
		}
	}

	/**
	 * Shows the avatar and hides the login button when login is true, and the reverse otherwise;
	 * both views come from initViews, which must run first.
	 */
	protected void updateHeaderState(boolean login) {
		headerIcon.setVisibility(login ? View.VISIBLE : View.GONE);
		loginView.setVisibility(login ? View.GONE : View.VISIBLE);
	}

	/**
	 * Checks for null, so calling it before initViews does nothing; setBackViewVisible below has
	 * no such check and needs initViews to have run.
	 */
	protected void showBackButton() {
		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
		}
	}

	/** 显示或隐藏返回按钮 */
	protected void setBackViewVisible(boolean visible) {
		backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Must run after the content view is set to a layout containing the title bar; mapButton and
	 * backButton get listeners here, so a layout missing either view throws.
	 */
	protected void initViews() {
		toolbar = findViewById(R.id.title_bar_app);
		loginView = (TextView) findViewById(R.id.btn_user_info);
		titleView = (TextView) findViewById(R.id.tv_title_bar_title);
		shareView = (TextView) findViewById(R.id.tv_title_bar_share);
		headerIcon = (ImageView) findViewById(R.id.iv_title_bar_user_icon);
		mapButton = (ImageView) findViewById(R.id.btn_maintain_map);
		mapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openActivity(MapActivity.class);
			}
		});

		backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					// Back pops the fragment back stack that showFragment fills, rather than
					// finishing the activity.
					getSupportFragmentManager().popBackStack();
			}
		});

		mapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(BaseFragmentActivity.this, MapActivity.class));

			}
		});
	}

	/**
	 * Call after initViews; the share button then screenshots the live screen and anchors the
	 * popup to the button itself.
	 */
	public void bindShareButton() {
		shareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareScreenshot(view);
			}
		});
	}

	/** 跳到用车报告界面 */
	@Override
	public void onConfirm() {
		//访客模式跳转添加车辆
		if (dataManager != null && dataManager.isVisitor()) {
			// Reached from the report dialog's confirm button; the visitor test comes first, so a
			// user matching both tests goes to AddCarActivity.
			startActivity(new Intent(this, AddCarActivity.class));
		} else if (dataManager != null && dataManager.isGeneral()) {
			//普通用户跳转添加盒子
			startActivity(new Intent(this, AddBoxActivity.class));
		} else {
			// Users who are neither visitors nor general users get the usage report web page; the
			// request, share and title keys are what openWebPage receives.
			Bundle bundle = new Bundle();
			bundle.putString("request", "https://www.carapp.example/MobileClient2/getUserVehicleReportV3");
			bundle.putBoolean("share", true);
			bundle.putString("title", "用车报告");
			AndroidUtil.openWebPage(this, bundle, false);
		}
	}

	/**
	 * Cancel on the report dialog needs no action here.
	 */
	@Override
	public void onCancel() {
	}

	/** 显示登录按钮 */
	public void showLoginButton() {
		// Resets text, an 18dip size and the accent colour on each call, and the click opens
		// LoginActivity while keeping this screen open.
		loginView.setText("登录");
		loginView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 18.0);
		loginView.setVisibility(View.VISIBLE);
		loginView.setTextColor(getResources().getColor(R.color.colorAccent));
		loginView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.i("hj", "btn login ");
				openActivity(LoginActivity.class, false);
			}
		});
	}
}
