/*
 * Hosts the app's main screen: a four-tab FragmentTabHost that shows its fragments in one content
 * frame, a header with avatar and badge, and a left sliding menu filled by
 * HomeSlidingMenuFragment. onCreate shows any push alert carried by the launching intent, builds
 * the views, tabs and menu, and registers one broadcast receiver. That receiver routes
 * app-internal actions to tab switching, badge refresh, push handling and push-ID upload. Tab
 * changes go through switchTab, which gates the data and control tabs and then runs updateTabUi,
 * refreshTabData and updateControlState in that order; onResume reruns the same steps. The static
 * flags UserInfoUtil.needRefresh and DataManager.pushRegistrationUploaded are shared with other
 * classes and decide when the control password prompt shows and when the push ID is uploaded
 * again.
 */
package com.lantavo.car.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lantavo.car.R;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.UserType;
import com.lantavo.car.ui.base.BaseFragmentActivity;
import com.lantavo.car.ui.login.AddBoxActivity;
import com.lantavo.car.ui.login.AddCarActivity;
import com.lantavo.car.util.AndroidUtil;
import com.lantavo.car.util.DensityUtil;
import com.lantavo.car.util.ImageUtil;
import com.lantavo.car.util.LogUtil;
import com.lantavo.car.util.UserInfoUtil;
import com.lantavo.car.view.ConfirmDialog;
import com.lantavo.car.view.ConfirmDialog.OnBtnConfirmListener;
import com.lantavo.car.view.FragmentTabHost;
import com.tandong.sa.slideMenu.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseFragmentActivity implements OnBtnConfirmListener {

    private FragmentTabHost tabHost;
    private FrameLayout contentFrame;
    private String[] tabTitles;

    private ImageView avatarView;
    private ImageView badgeView;
    private RelativeLayout headerLayout;

    /**
     * Tab indices; they index tabFragments, tabIcons and tabTitles in parallel, so the order of
     * those three arrays must match these values.
     */
    private static final int TAB_CHECK = 0;
    private static final int TAB_CONTROL = 1;
    private static final int TAB_DATA = 2;
    private static final int TAB_MORE = 3;
    private Class<?>[] tabFragments = new Class<?>[]{
            CarCheckFragment.class,
            ControlFragment.class,
            CarDataFragment.class,
            MoreFragment.class
    };
    private int[] tabIcons = new int[]{
            R.drawable.drawable_tab_check,
            R.drawable.drawable_tab_control,
            R.drawable.drawable_tab_data,
            R.drawable.drawable_tab_more
    };
    /**
     * Index of the tab last chosen through switchTab or forced in onResume; onResume and
     * updateControlState read it to restore and gate the tab UI.
     */
    private int currentTab = TAB_CHECK;

    private TextView envLabel;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; a second press
     * within 2000 ms of it exits the app.
     */
    private long lastBackPressTime;

    /**
     * Set by a fragment through setOnKeyBackListener; onBackPressed uses it only when the fragment
     * back stack has entries.
     */
    private OnKeyBackListener backListener;

    public interface OnKeyBackListener {
        public void handleBack();
    }

    /**
     * Assigned in setupSlidingMenu, which onCreate runs after initHeaderAndTabs; the avatar click,
     * onResume and updateControlState all use it.
     */
    SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "alert" extra carries push notification text. When it is non-empty, the "action"
        // extra is parsed as a JSON object of string pairs; an absent extra makes Gson return
        // null, which the map check covers.
        String mContent = getIntent().getStringExtra("alert");
        if (mContent != null && mContent.length() > 0) {
            String mExtra = getIntent().getStringExtra("action");
            Map<String, String> mExtraMap = new Gson().fromJson(mExtra, new TypeToken<Map<String, String>>() {
            }.getType());
            // Only action "report" gets the two-button dialog, whose confirm goes to this
            // activity's onConfirm; any other or missing action shows a plain notice.
            if (mExtraMap != null && mExtraMap.containsKey("action") && "report".equals(mExtraMap.get("action"))) {
                // 推送通知过来的行程报告
                ConfirmDialog.show(this, "通知", mContent, "查看", "取消", this, false, true);
            } else {
                ConfirmDialog.show(this, "通知", mContent);
            }
        }

        UmengUpdateAgent.update(this); // 更新检查
        MobclickAgent.updateOnlineConfig(this);

        // The layout must be set before initViews and the findViewById calls in initHeaderAndTabs.
        setContentView(R.layout.frgamentcontainer_main);
        initViews();
        initHeaderAndTabs();

        setupSlidingMenu();

        refreshAvatar();
        registerReceivers();
        reloadGoodsList();
    }

    private void initHeaderAndTabs() {
        headerLayout = (RelativeLayout) findViewById(R.id.layout_head);
        badgeView = (ImageView) findViewById(R.id.iv_badge);
        envLabel = (TextView) findViewById(R.id.tv_label_env);
        // 仅当服务器地址指向测试环境时显示环境标签
        envLabel.setVisibility("https://dev.carservice.example/MobileClient2/"
                .equals("https://www.carservice.example/MobileClient2/") ? View.VISIBLE : View.GONE);

        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        // Tapping the avatar opens or closes the sliding menu. The field is assigned later in
        // onCreate, but a click can only arrive after onCreate returns.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();
            }
        });

        // Both views come from the base activity; updateTabUi later shows or hides loginView
        // according to login state.
        loginView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        contentFrame = (FrameLayout) findViewById(R.id.viewPager);
        tabTitles = getResources().getStringArray(R.array.tab_titles);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // The tab host puts each tab's fragment into the R.id.viewPager frame.
        tabHost.setup(this, getSupportFragmentManager(), R.id.viewPager);
        tabHost.getTabWidget().setDividerDrawable(R.color.divider_background);
        // One tab per entry in tabFragments. tabTitles[i] is both the tab tag and its label, so
        // the string array needs at least as many entries, and refreshTabData finds fragments by
        // these same tags.
        final int N = tabFragments.length;
        for (int i = 0; i < N; i++) {
            final int tabIndex = i;
            TabHost.TabSpec tab = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabIndicator(i));
            tabHost.addTab(tab, tabFragments[i], null);
            // Replacing the indicator's click listener sends every tap through switchTab, so the
            // data/control gate and the UI and data refresh run for user clicks as well.
            tabHost.getTabWidget().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(tabIndex);
                }
            });
        }
    }

    /**
     * Acts only for a logged-in user: the avatar path is built from the decrypted uid, and the
     * default image is used when the file is missing or fails to decode; otherwise the bitmap is
     * cropped to a circle. When not logged in, the header and image are left as they were.
     */
    private void refreshAvatar() {
        if (dataManager.isUserIdValid()) {
            String avatarPath = ImageUtil.getAvatarPath(dataManager.getDecryptedPref("uid"), false);
            File avatarFile = new File(avatarPath);
            headerLayout.setVisibility(View.VISIBLE);
            if (avatarFile.exists()) {
                Bitmap bitmap = ImageUtil.loadBitmap(this, avatarPath);
                if (bitmap == null) {
                    avatarView.setImageResource(R.drawable.ic_avatar_default);
                } else {
                    avatarView.setImageBitmap(ImageUtil.toCircleBitmap(bitmap));
                }
            } else {
                avatarView.setImageResource(R.drawable.ic_avatar_default);
            }
        }
    }

    private void refreshData() {
        updateHeaderState(false);
        showLoginButton();
    }

    /**
     * 动态注册广播接收
     */
    private void registerReceivers() {
        // One filter holds five actions for the single receiver. It is registered in onCreate and
        // unregistered in onDestroy, so it stays active while the activity is stopped; push
        // display checks started for that reason.
        IntentFilter intentFilter = new IntentFilter();
        // 注册jpush广播接收者
        intentFilter.addAction("com.lantavo.car.jpush.registedlcmf");
        // 刷新消息列表
        intentFilter.addAction("com.lantavo.car.ui.refresh.goodsstatelcmf");
        intentFilter.addAction("com.lantavo.car.ui.reload.goodslistlcmf");
        intentFilter.addAction("com.lantavo.car.ui.carcheck.switchfragmentlcmf");
        intentFilter.addAction("com.lantavo.car.ui.jpush.notificationlcmf");
        // 注册
        registerReceiver(receiver, intentFilter);
        LogUtil.debug("", "[MyReceiver] registerBroadCast");
    }

    final void reloadGoodsList() {
    }

    /**
     * 发送刷新消息列表广播
     */
    private void sendRefreshBroadcast() {
        // The receiver in this activity maps this action to refreshGoodsState.
        Intent mIntent = new Intent();
        mIntent.setAction("com.lantavo.car.ui.refresh.goodsstatelcmf");
        sendBroadcast(mIntent);
    }

    /**
     * 根据未读数量显示或隐藏角标
     */
    final void refreshGoodsState() {
        // The badge shows only when DataManager.countGoods(0) is positive. The null check covers a
        // broadcast arriving before initHeaderAndTabs has found the view.
        if (dataManager.isUserIdValid() && badgeView != null) {
            badgeView.setVisibility(DataManager.countGoods(0) <= 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Dispatches on the action string. The switch action defaults to TAB_CONTROL when "index" is
     * absent and goes through switchTab, so an out-of-range index is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.lantavo.car.ui.carcheck.switchfragmentlcmf".equals(action)) {
                switchTab(intent.getIntExtra("index", TAB_CONTROL));
            } else if ("com.lantavo.car.ui.reload.goodslistlcmf".equals(action)) {
                reloadGoodsList();
            } else if ("com.lantavo.car.ui.refresh.goodsstatelcmf".equals(action)) {
                refreshGoodsState();
            } else if ("com.lantavo.car.ui.jpush.notificationlcmf".equals(action)) {
                // started is true only between onStart and onStop.
                if (started) {
                    // 只在主界面显示推送通知
                    handlePushMessage(context, intent.getExtras());
                }
            } else if ("com.lantavo.car.jpush.registedlcmf".equals(action)) {
                try {
                    // The "regID" extra is only logged; the upload reads the ID from
                    // JPushInterface instead.
                    String regId = "";
                    if (intent.hasExtra("regID")) {
                        regId = intent.getStringExtra("regID");
                    }
                    String JGPushId = JPushInterface.getRegistrationID(context);
                    LogUtil.debug("", "[MyReceiver] BroadcastReceiver regID:" + regId + " JGPushId:" + JGPushId);

                    // An empty registration ID is reported as an analytics event with app version,
                    // channel and device details. Otherwise a logged-in user's ID is uploaded with
                    // force true, which clears the uploaded flag first.
                    if (TextUtils.isEmpty(JGPushId)) {
                        // 没有注册id,检测哪里有问题
                        HashMap<String, String> info = new HashMap<String, String>();
                        info.put("app", "车管家_v" + AndroidUtil.getVersionName(context) + "_" + AndroidUtil.getMetaData(context, "UMENG_CHANNEL"));
                        info.put("device", android.os.Build.MODEL + "/" + android.os.Build.VERSION.RELEASE + "_" + android.os.Build.BRAND + "_" + android.os.Build.VERSION.RELEASE);
                        MobclickAgent.onEvent(context, "jpush_receiver_empty", info);
                    } else {
                        if (dataManager.isUserIdValid()) {
                            uploadPushRegistration(true);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are printed instead of being thrown out of onReceive.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * A null token is skipped, and any failure from the input method service is ignored.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            try {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * rectangle in the window; the comparisons are strict, so a touch exactly on an edge counts as
     * outside. For example, a 300x50 field at (100,200) spans x 100–400 and y 200–250: a touch at
     * (150,220) gives false, and one at (150,260) gives true.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = leftTop[1] + v.getHeight();
            int right = leftTop[0] + v.getWidth();
            if ((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 在状态发生变化后刷新对应页布局
     */
    private void updateTabUi(int tab) {
        // Login state sets header and login visibility first; the switch below may then override
        // it, and the control tab hides both whatever the login state.
        if (dataManager.isUserIdValid()) {
            headerLayout.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
            showLoginButton();
        }

        switch (tab) {
            case TAB_CHECK:
                mapButton.setVisibility(View.VISIBLE);
                titleView.setText("\u68c0\u6d4b");
                // Every tab sets the same toolbar background colour.
                toolbar.setBackgroundColor(getResources().getColor(R.color.bg_color));
                break;
            case TAB_CONTROL:
                titleView.setText("\u63a7\u5236");
                shareView.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                loginView.setVisibility(View.GONE);
                mapButton.setVisibility(View.GONE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.bg_color));
                break;
            case TAB_DATA:
                titleView.setText("\u6570\u636e");
                mapButton.setVisibility(View.VISIBLE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.bg_color));
                break;
            case TAB_MORE:
                titleView.setText("\u670d\u52a1");
                mapButton.setVisibility(View.VISIBLE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.bg_color));
                break;
        }
    }

    /**
     * 非访客用户：在控制页时显示密码框并禁止侧滑，其它页允许侧滑
     */
    private void updateControlState(boolean perUpdate) {
        // Visitor-group users are skipped entirely, so their sliding state is left unchanged. For
        // other groups, being on the control tab with needRefresh true finds the first
        // ControlFragment, asks it to show the password view, and locks the menu; otherwise
        // sliding is enabled.
        if (dataManager.getUserGroupId() != UserType.user_visitor.getValue()) {
            /** 滑动到控制页面时第一次显示密码框 */
            if (this.currentTab == TAB_CONTROL && UserInfoUtil.needRefresh) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                ControlFragment controlFragment = null;
                for (Fragment f : fragments) {
                    // The fragment list can hold null entries, hence the null check.
                    if (f != null && f instanceof ControlFragment) {
                        controlFragment = (ControlFragment) f;
                        break;
                    }
                }
                if (controlFragment != null) {
                    controlFragment.showPasswordFragment(perUpdate);
                }
                slidingMenu.setSlidingEnabled(false);
                return;
            }
            slidingMenu.setSlidingEnabled(true);
        }
    }

    /**
     * 刷新数据
     */
    private void refreshTabData(int tab) {

        // Fragments are found by the same tabTitles tags used in addTab. For the check tab, the
        // one-shot "changeGroupId" pref is cleared before initCheckState so it runs once;
        // otherwise drive states load only for autolink general users. The more tab refreshes
        // nothing.
        if (tab == TAB_CHECK) {
            Fragment frag = getSupportFragmentManager().findFragmentByTag(tabTitles[TAB_CHECK]);
            if (frag != null && frag instanceof CarCheckFragment) {
                if (dataManager.getBoolPref("changeGroupId")) {
                    dataManager.saveBoolPref("changeGroupId", false);
                    ((CarCheckFragment) frag).initCheckState();
                } else if (dataManager.isAutolinkGeneral()) {
                    ((CarCheckFragment) frag).loadDriveStates();
                }
            }
        } else if (tab == TAB_DATA) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabTitles[TAB_DATA]);
            if (fragment != null && fragment instanceof CarDataFragment) {
                if (dataManager.isAutolinkGeneral()) {
                    ((CarDataFragment) fragment).loadVehicleData();
                }
            }

        } else if (tab == TAB_CONTROL) {

            Fragment frag = getSupportFragmentManager().findFragmentByTag(tabTitles[TAB_CONTROL]);
            if (frag != null && frag instanceof ControlFragment) {
                // Control types always reload; the control state is reset first only for autolink
                // general users.
                if (dataManager.isAutolinkGeneral()) {
                    ((ControlFragment) frag).resetControlState();
                }
                ((ControlFragment) frag).loadControlTypes();
            }
        }
    }

    /**
     * 上传推送registerID
     *
     * @param force 是否强制重新上传
     */
    private void uploadPushRegistration(boolean force) {
        // force clears the shared uploaded flag so the request is sent again.
        if (force) {
            DataManager.pushRegistrationUploaded = false;
        }
        // The flag turns true only when a response arrives, so calls made before then send the
        // request again.
        if (!DataManager.pushRegistrationUploaded) {
            String JGPushId = JPushInterface.getRegistrationID(this);
            if (TextUtils.isEmpty(JGPushId)) {
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("app", "车管家_v" + AndroidUtil.getVersionName(this) + "_" + AndroidUtil.getMetaData(this, "UMENG_CHANNEL"));
                info.put("device", android.os.Build.MODEL + "/" + android.os.Build.VERSION.RELEASE + "_" + android.os.Build.BRAND + "_" + android.os.Build.VERSION.RELEASE);
                MobclickAgent.onEvent(this, "jpush_regid_empty", info);
            } else {
                // 注册成功,向服务器上传RegisterId
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", dataManager.getDecryptedPref("account"));
                params.put("registrationId", JGPushId);
                params.put("deviceId", AndroidUtil.getDeviceId(this));
                HttpListener listener = new HttpListener() {
                    @Override
                    public void onJsonResult(JsonObject jsonObject) {
                        super.onJsonResult(jsonObject);
                        // The flag becomes true only when the server answers errorCode 0; any
                        // other code or a request error leaves a later onResume free to retry.
                        DataManager.pushRegistrationUploaded = jsonObject.get("errorCode").getAsInt() == 0;
                    }

                    @Override
                    public void onError(String errMsg) {
                        super.onError(errMsg);
                        DataManager.pushRegistrationUploaded = false;
                    }
                };
                VolleyUtil.getInstance().sendRequest(this, "https://www.carservice.example/MobileClient2/UploadPushRegInfo", params, listener, false);
            }
        }
    }

    /**
     * 创建TabItem
     */
    private View createTabIndicator(int index) {
        // The indicator is inflated without a parent; the tab host attaches it when the tab is
        // added.
        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.layout_tab_indicator, null);
        ImageView tabIcon = (ImageView) tabIndicator.findViewById(R.id.iv_tab_icon);
        tabIcon.setImageResource(tabIcons[index]);
        TextView tabLabel = (TextView) tabIndicator.findViewById(R.id.tv_tab_label);
        tabLabel.setText(tabTitles[index]);
        return tabIndicator;
    }

    private void onPageChanged(int position) {

    }

    /**
     * 显示可用于提示用户的一些信息
     */
    private void showNotificationDialog(int purchaseMode) {
        // Acts only for a logged-in user with a positive count for purchaseMode. The summary is
        // shown only when it is longer than two characters, but the count is reset either way.
        if (dataManager.isUserIdValid() && DataManager.countGoods(purchaseMode) > 0) {
            String summary = DataManager.buildGoodsSummary();
            if (summary != null && summary.length() > 2) {
                ConfirmDialog.show(this, "\u63d0\u793a", summary);
            }
            DataManager.resetGoodsCount(purchaseMode);
        }
    }

    private void setupSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        // Menu width is two thirds of the screen with integer division first: a 1080 px screen
        // gives 1080 / 3 = 360, times 2 = 720.
        slidingMenu.setBehindWidth(DensityUtil.getScreenWidth(this) / 3 * 2);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.frgamentcontainer_left_menu);
        // Sliding starts disabled; onResume enables it for a logged-in user, and
        // updateControlState may change it again.
        slidingMenu.setSlidingEnabled(false);

        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        Fragment mFrag = new HomeSlidingMenuFragment();
        // R.id.left_menu lives in the menu layout set just above, so setMenu must come before this
        // transaction.
        t.replace(R.id.left_menu, mFrag);
        t.commit();


    }


    public void switchTab(int tab) {

        // An out-of-range index is ignored without changing anything.
        if (tab < 0 || tab >= tabFragments.length) {
            return;
        }

        // For general users, the data and control tabs are blocked: a dialog offers to open
        // AddBoxActivity, and the current tab stays as it was.
        if (tab == TAB_DATA || tab == TAB_CONTROL) {

            if (dataManager.isGeneral()) {

                final String add_car = getResources().getString(R.string.add_car);
                ConfirmDialog.show(this, add_car, new OnBtnConfirmListener() {


                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {

                        openActivity(AddBoxActivity.class);


                    }
                });
                return;

            }
        }


        // needRefresh is set before updateControlState so that arriving on the control tab always
        // asks for the password again.
        UserInfoUtil.needRefresh = true;
        this.currentTab = tab;
        tabHost.setCurrentTab(tab);
        updateTabUi(tab);
        refreshTabData(tab);
        updateControlState(false);

    }

    /**
     * Only one listener is held; a new call replaces the previous one.
     */
    public void setOnKeyBackListener(OnKeyBackListener l) {
        backListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and super is always called, so the touch still reaches the
        // views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfirm() {
        // Reached from the report dialog shown in onCreate. Visitors go to AddCarActivity and
        // general users to AddBoxActivity; anyone else gets the vehicle report as a shareable web
        // page.
        if (dataManager != null && dataManager.isVisitor()) {
            startActivity(new Intent(MainActivity.this, AddCarActivity.class));
        } else if (dataManager != null && dataManager.isGeneral()) {
            startActivity(new Intent(MainActivity.this, AddBoxActivity.class));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("request", "https://www.carservice.example/MobileClient2/getUserVehicleReportV3");
            bundle.putBoolean("share", true);
            bundle.putString("title", "用车报告");
            AndroidUtil.openWebPage(this, bundle, false);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onBackPressed() {

        // An open menu closes first. With an empty back stack, a press shows the toast and records
        // the time. For example, a first press at 10000 ms followed by one at 11500 ms (1500 ≤
        // 2000) exits, while a second press at 12500 ms (2500 > 2000) only shows the toast again.
        // With back-stack entries, the registered listener takes precedence over the default pop.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        } else if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                dataManager.showShortToast("再按一次退出" + getString(R.string.app_name));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                AndroidUtil.exitApp(this);
            }
        } else {
            if (backListener != null) {
                backListener.handleBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration made in registerReceivers.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽菜单键
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Setting the flag on pause makes the control tab prompt for the password again when
        // onResume calls updateControlState(true).
        UserInfoUtil.needRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAvatar();
        // Sliding is enabled only for a logged-in user, but the updateControlState call at the end
        // can override this for non-visitor groups. The push ID upload is not forced here, so it
        // runs only while the uploaded flag is false.
        if (dataManager.isUserIdValid()) {
            slidingMenu.setSlidingEnabled(true);
            try {
                uploadPushRegistration(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            slidingMenu.setSlidingEnabled(false);
        }
        MobclickAgent.onResume(this);
        // A general user on the check or control tab is sent back to the check tab through
        // switchTab, which does not gate TAB_CHECK. Other cases refresh the UI and data directly,
        // leaving needRefresh as onPause set it.
        if (dataManager.isGeneral() && (currentTab == TAB_CHECK || currentTab == TAB_CONTROL)) {
            currentTab = TAB_CHECK;
            switchTab(currentTab);
        } else {
            updateTabUi(currentTab);
            refreshTabData(currentTab);
        }

        LogUtil.info("tv-debug", "target1 1: " + currentTab);
        dataManager.setResumeState(true);
        updateControlState(true);

    }

    /**
     * Set in onStart and cleared in onStop; the receiver reads it to show push messages only while
     * the screen is started.
     */
    boolean started = false;

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

}
