package com.lantavo.car.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lantavo.car.R;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.ui.login.LoginActivity;
import com.lantavo.car.util.AndroidUtil;
import com.lantavo.car.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Service screen: an auto-scrolling ad banner with indicator dots, plus four buttons that open web
 * pages.
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Set in onAttach, which runs before onViewCreated, so initViews can look up views through it.
	 */
	private Activity activity2;
	
	private RelativeLayout bannerLayout;
	private AutoScrollViewPager bannerPager;
	LinearLayout indicatorLayout;
	private ImageView cddButton;
	private ImageView chezhilButton;
	private ImageView valueAddedButton;
	private ImageView valueAddedButton3;
	MoreFragment$MyPagerAdapter adapter;
	
	/**
	 * Opens the OnekeyShare GUI with fixed title, text, image and links. A null platform leaves
	 * the platform unset.
	 */
	public static void share(Context context, String platform, boolean silent) {
		OnekeyShare oks = new OnekeyShare(); 
		oks.setSilent(!silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setSilent(true);
		oks.disableSSOWhenAuthorize();

		oks.setTitle("ShareSDK--Title");
		oks.setTitleUrl("http://mob.com");
		oks.setText("ShareSDK--文本");
		oks.setImageUrl("http://99touxiang.com/public/upload/nvsheng/125/27-011820_433.jpg");
		oks.setUrl("http://www.mob.com");
		oks.setComment("分享");
		oks.setSite("ShareSDK");
		oks.setSiteUrl("http://mob.com");
		oks.setVenueName("ShareSDK");
		oks.setVenueDescription("This is a beautiful place!");

		// 启动分享GUI
		oks.show(context);
	}
	
	/**
	 * The banner starts with an empty image list, and the ad reply in MoreFragment$3 fills it
	 * later. Auto scroll moves to the next page every 3000 ms.
	 */
	private void initViews(View view) {
		bannerLayout = (RelativeLayout) activity2.findViewById(R.id.more_banner_layout);
		bannerPager = (AutoScrollViewPager) activity2.findViewById(R.id.more_banner_view_pager);
		indicatorLayout = (LinearLayout) activity2.findViewById(R.id.more_indicator_layout);
		ArrayList<ImageView> images = new ArrayList<>();
        adapter = new MoreFragment$MyPagerAdapter(this, images);
		bannerPager.setAdapter(adapter);
		bannerPager.setOnPageChangeListener(pageChangeListener);
		bannerPager.setOffscreenPageLimit(1);
		bannerPager.setInterval(3000L);
		bannerPager.startAutoScroll();
		
		cddButton = (ImageView) activity2.findViewById(R.id.more_cdd_btn);
		chezhilButton = (ImageView) activity2.findViewById(R.id.more_chezhil_btn);
		valueAddedButton = (ImageView) activity2.findViewById(R.id.more_bxcj_btn);
		valueAddedButton3 = (ImageView) activity2.findViewById(R.id.more_qzqd_btn);
		
		valueAddedButton.setOnClickListener(this);
		cddButton.setOnClickListener(this);
		chezhilButton.setOnClickListener(this);
		valueAddedButton3.setOnClickListener(this);
	}
	
	/**
	 * Selects the dot at index and unselects the others, adding dots until there are
	 * adapter.getCount() of them. For example, a count of 3 with 1 existing dot adds 2. Dots past
	 * the count are left as they are.
	 */
	void updateIndicators(int index) {
		final int count = adapter.getCount();
		ImageView imageView = null;
		for (int i = 0; i < count; i++) {
			if (i >= indicatorLayout.getChildCount()) {
				imageView = new ImageView(getActivity());
				int padding = (int) getActivity().getResources().getDimension(R.dimen.indicator_padding);
				imageView.setPadding(padding, padding, padding, padding);
				indicatorLayout.addView(imageView);
			} else {
				imageView = (ImageView) indicatorLayout.getChildAt(i);
			}
			imageView.setVisibility(View.VISIBLE);
			if (i == index) {
				imageView.setImageResource(R.mipmap.ic_indicate_selected);
			} else {
				imageView.setImageResource(R.mipmap.ic_indicate_unselected);
			}
		}
	}
	
	/**
	 * Keeps the dots in step with the page the user or auto scroll lands on.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new MoreFragment$2(this);
	
	/**
	 * Sends no common params, so it can run before login. MoreFragment$3 handles the reply.
	 */
	public void loadAdList() {
		HashMap<String, String> params = new HashMap<>();
		VolleyUtil.getInstance().sendRequest(getActivity(), "https://www.carservice.example/MobileClient2/getAdListV3", params,
				new MoreFragment$3(this), false);
	}
	
	/**
	 * MoreFragment$4 opens the url that comes back.
	 */
	public void loadChezhilUrl() {
		HashMap<String, String> params = dataManager.getUserInfoMap();
		VolleyUtil.getInstance().sendRequest(getActivity(), "https://www.carservice.example/MobileClient2/getChezhilUrlV3", params,
				new MoreFragment$4(this), true);
	}
	
	// which 4S store reply loadStorePoster() handles: 2 = service phone, 3 = poster page
	int pendingAction = 1;
	
	/**
	 * Sends the stored vin and tbox numbers. MoreFragment$5 reads pendingAction to decide what to
	 * do with the reply, so set pendingAction before calling this.
	 */
	public void loadStorePoster() {
		HashMap<String, String> params = dataManager.getUserInfoMap();
		params.put("vin", dataManager.getDecryptedPref("car_vin"));
		params.put("tbox", dataManager.getDecryptedPref("car_TboxNumber"));
		VolleyUtil.getInstance().sendRequest(getActivity(), "https://www.carservice.example/MobileClient2/get4SStorePosterPage", params,
				new MoreFragment$5(this), true);
	}
	
	/**
	 * Stores the activity for initViews, sets the host title bar text and starts the ad request as
	 * early as possible.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity2 = activity;
		TextView title = (TextView) activity.findViewById(R.id.titlebar_title_tv);
		title.setText("服务");
		loadAdList();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view to the container
		// itself.
		return inflater.inflate(R.layout.main_more_layout, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The page opens only if neither redirect helper has already sent the user to login or to
		// adding a car.
		case R.id.more_cdd_btn:
			if (!redirectToLoginIfNeeded() && !redirectToAddCarIfNeeded()) {
				Bundle b = new Bundle();
				b.putString("url", "https://www.carservice.example/MobileClient2/JumpCddPlatform");
				b.putBoolean("isRequestData", true);
				AndroidUtil.openWebPage(getActivity(), b, false);
			}
			break;
		case R.id.more_chezhil_btn:
			// This url comes from a request sent with the user's common params, so login comes
			// first.
			if (dataManager.isLoggedIn()) {
				loadChezhilUrl();
			} else {
				openActivity(LoginActivity.class);
			}
			break;
		// The two value-added pages open without a login check.
		case R.id.more_bxcj_btn:
			Bundle b = new Bundle();
			b.putString("url", "https://www.carservice.example/MobileClient2/getValuedAddedLink?type=2");  
			b.putBoolean("directBack", true);
			AndroidUtil.openWebPage(getActivity(), b, false);
			break;
		case R.id.more_qzqd_btn:
			b = new Bundle();
			b.putString("url", "https://www.carservice.example/MobileClient2/getValuedAddedLink?type=3");  
			b.putBoolean("directBack", true);
			AndroidUtil.openWebPage(getActivity(), b, false);
			break;
		}
	}
	
}
