/*
 * Builds the service tab: an auto-scrolling ad banner with a row of indicator dots, four buttons
 * that open web pages, and handlers for server replies. onAttach sets the title bar text and
 * starts the ad-list request, and onViewCreated runs initViews to wire the pager, adapter and
 * buttons. The ad reply in AdListListener reads indicatorLayout and adapter, which initViews
 * assigns, so the view must be built by the time that reply arrives. The static nested listeners
 * each hold the fragment and reach its package-visible fields directly. pendingAction is shared
 * between ImageTouchLinister, which sets it before loadStorePoster, and StorePosterListener, which
 * reads it and resets it to 1 after a successful reply.
 */
package com.lantavo.car.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.AddImage;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.ui.login.LoginActivity;
import com.lantavo.car.util.AndroidUtil;
import com.lantavo.car.view.AutoScrollViewPager;
import com.lantavo.car.view.ConfirmDialog;
import com.tandong.sa.zUImageLoader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The nested listener classes are static and take the fragment in their constructor, so each one
 * reaches the fragment only through that explicit reference.
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Assigned in onAttach; initViews finds every view through this activity rather than through
	 * the view it is passed.
	 */
	private Activity hostActivity;
	
	private RelativeLayout bannerLayout;
	private AutoScrollViewPager bannerPager;
	/**
	 * Package-visible so AdListListener can rebuild it; it holds one dot per banner page, and
	 * surplus dots are hidden rather than removed.
	 */
	LinearLayout indicatorLayout;
	private ImageView cddButton;
	private ImageView chezhilButton;
	private ImageView valueAddedType2Button;
	private ImageView valueAddedType3Button;
	/**
	 * Starts with an empty list; AdListListener later swaps in the ad pages and notifies the
	 * pager.
	 */
	MyPagerAdapter adapter;
	
	/**
	 * Fills a OnekeyShare with fixed title, text, image and links and shows its share screen; a
	 * platform is set only when one is given.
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
	 * The banner starts with an empty image list, and the ad reply in AdListListener fills it
	 * later. Auto scroll moves to the next page every 3000 ms.
	 */
	private void initViews(View view) {
		bannerLayout = (RelativeLayout) hostActivity.findViewById(R.id.more_banner_layout);
		bannerPager = (AutoScrollViewPager) hostActivity.findViewById(R.id.more_banner_view_pager);
		indicatorLayout = (LinearLayout) hostActivity.findViewById(R.id.more_indicator_layout);
		// An empty list makes getCount return 0, so the pager shows no page until the ad reply
		// fills the adapter.
		ArrayList<ImageView> images = new ArrayList<>();
        adapter = new MyPagerAdapter(this, images);
		bannerPager.setAdapter(adapter);
		bannerPager.setOnPageChangeListener(pageChangeListener);
		// Keeps one page on each side of the current page attached; pages farther away go through
		// destroyItem and come back through instantiateItem.
		bannerPager.setOffscreenPageLimit(1);
		bannerPager.setInterval(3000L);
		bannerPager.startAutoScroll();
		
		cddButton = (ImageView) hostActivity.findViewById(R.id.more_cdd_btn);
		chezhilButton = (ImageView) hostActivity.findViewById(R.id.more_chezhil_btn);
		valueAddedType2Button = (ImageView) hostActivity.findViewById(R.id.more_bxcj_btn);
		valueAddedType3Button = (ImageView) hostActivity.findViewById(R.id.more_qzqd_btn);
		
		// All four buttons share this fragment as their listener, and onClick picks the action
		// from the view id.
		valueAddedType2Button.setOnClickListener(this);
		cddButton.setOnClickListener(this);
		chezhilButton.setOnClickListener(this);
		valueAddedType3Button.setOnClickListener(this);
	}
	
	/**
	 * Makes sure there is one visible dot for each adapter page and marks only the dot at index as
	 * selected. Existing children are reused and missing ones are created. Children beyond the
	 * page count are left as they are. For example, with 3 pages, 2 existing dots and index 1, a
	 * third dot is added and dot 1 gets the selected image.
	 */
	void updateIndicators(int index) {
		final int count = adapter.getCount();
		ImageView imageView = null;
		for (int i = 0; i < count; i++) {
			if (i >= indicatorLayout.getChildCount()) {
				imageView = new ImageView(getActivity());
				// getDimension returns a float in pixels, and the cast drops the fraction.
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
	 * Created when the fragment is constructed, so it already exists when initViews registers it
	 * on the pager.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new IndicatorPageListener(this);
	
	/**
	 * Sends no common params, so it can run before login. AdListListener handles the reply.
	 */
	public void loadAdList() {
		// Sends an empty map, and the reply goes to a new AdListListener bound to this fragment.
		HashMap<String, String> params = new HashMap<>();
		VolleyUtil.getInstance().sendRequest(getActivity(), "https://www.carservice.example/MobileClient2/getAdListV3", params,
				new AdListListener(this), false);
	}
	
	/**
	 * ChezhilUrlListener opens the url that comes back.
	 */
	public void loadChezhilUrl() {
		// Sends the map returned by getUserInfoMap with no extra keys.
		HashMap<String, String> params = dataManager.getUserInfoMap();
		VolleyUtil.getInstance().sendRequest(getActivity(), "https://www.carservice.example/MobileClient2/getChezhilUrlV3", params,
				new ChezhilUrlListener(this), true);
	}
	
	// which 4S store reply loadStorePoster() handles: 2 = service phone, 3 = poster page
	int pendingAction = 1;
	
	/**
	 * Sends the stored vin and tbox numbers. StorePosterListener reads pendingAction to decide what to
	 * do with the reply, so set pendingAction before calling this.
	 */
	public void loadStorePoster() {
		HashMap<String, String> params = dataManager.getUserInfoMap();
		// Both values are read through getDecryptedPref and added to the user-info map before
		// sending.
		params.put("vin", dataManager.getDecryptedPref("car_vin"));
		params.put("tbox", dataManager.getDecryptedPref("car_TboxNumber"));
		VolleyUtil.getInstance().sendRequest(getActivity(), "https://www.carservice.example/MobileClient2/get4SStorePosterPage", params,
				new StorePosterListener(this), true);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored before anything else because initViews reads views through this field.
		this.hostActivity = activity;
		TextView title = (TextView) activity.findViewById(R.id.titlebar_title_tv);
		title.setText("服务");
		// The ad request starts here, before onCreateView has inflated the layout.
		loadAdList();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment system adds the returned view to the
		// container itself.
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
		case R.id.more_cdd_btn:
			// Opens the page only when both helpers return false; a true result from either one
			// skips the page.
			if (!redirectToLoginIfNeeded() && !redirectToAddCarIfNeeded()) {
				Bundle b = new Bundle();
				b.putString("url", "https://www.carservice.example/MobileClient2/JumpCddPlatform");
				// Only this page is opened with isRequestData; the other pages get directBack
				// instead.
				b.putBoolean("isRequestData", true);
				AndroidUtil.openWebPage(getActivity(), b, false);
			}
			break;
		case R.id.more_chezhil_btn:
			// This entry needs a login but no car check; without a login it opens LoginActivity
			// instead of sending the request.
			if (dataManager.isLoggedIn()) {
				loadChezhilUrl();
			} else {
				openActivity(LoginActivity.class);
			}
			break;
		case R.id.more_bxcj_btn:
			// Opens without any login or car check. The Bundle b is declared in this case and
			// reused by the next one, because every case of a switch shares one scope.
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
	
	/**
	 * Forwards each page selection to updateIndicators so the selected dot follows the pager;
	 * scroll callbacks are ignored.
	 */
	static class IndicatorPageListener implements ViewPager.OnPageChangeListener {

	    final MoreFragment fragment;

	    IndicatorPageListener(MoreFragment fragment) {
	        this.fragment = fragment;
	    }

	    @Override
	    public void onPageSelected(int index) {
	        fragment.updateIndicators(index);
	    }

	    @Override
	    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	    }

	    @Override
	    public void onPageScrollStateChanged(int state) {

	    }
	}

	/**
	 * Handles the ad-list reply by building one page per usable ad, resetting the dot row and
	 * handing the new page list to the adapter.
	 */
	static class AdListListener extends HttpListener {

	    final MoreFragment fragment;

	    AdListListener(MoreFragment fragment) {
	        this.fragment = fragment;
	    }

	    @Override
	    public void onJsonResult(JsonObject jsonObject) {
	        super.onJsonResult(jsonObject);
	        // The reply is expected to carry errorCode; 0 means success, and any other value goes
	        // to dataManager for a message and further handling.
	        int errorCode = jsonObject.get("errorCode").getAsInt();
	        if (errorCode == 0) {
	            Gson gson = new Gson();
	            // AdListType is a TypeToken subclass, so Gson gets the full List<AddImage> type at
	            // runtime.
	            List<AddImage> list = gson.fromJson(jsonObject.get("adList"),
	                    new AdListType(this).getType());
	            List<ImageView> images = new ArrayList<>();
	            for (int i = 0; i < list.size(); i++) {
	                final AddImage image = list.get(i);
	                // Skips null entries and ads without an image URL, so the page count can be
	                // smaller than the list. For example, 4 ads with one blank URL give 3 pages
	                // and 3 dots.
	                if (image != null && !TextUtils.isEmpty(image.getImgUrl())) {
	                    ImageView imgView = new ImageView(fragment.getActivity());
	                    ImageLoader.getInstance().displayImage(image.getImgUrl(), imgView);
	                    // Each page gets its own click listener bound to its ad.
	                    imgView.setOnClickListener(new AdClickListener(this, image));
	                    images.add(imgView);
	                }
	            }
	            // Hides every dot before the loop below shows the ones still needed, so a shorter list
	            // leaves no stale dots.
	            final int count = fragment.indicatorLayout.getChildCount();
	            for (int i = 0; i < count; i++) {
	                ImageView imageView = (ImageView) fragment.indicatorLayout.getChildAt(i);
	                imageView.setVisibility(View.INVISIBLE);
	            }
	            // Shows one dot per page and marks dot 0 as selected, which fits a fresh list
	            // shown from its first page.
	            final int size = images.size();
	            for (int i = 0; i < size; i++) {
	                ImageView imageView = null;
	                if (i >= fragment.indicatorLayout.getChildCount()) {
	                    imageView = new ImageView(fragment.getActivity());
	                    int padding = (int) fragment.getActivity().getResources().getDimension(R.dimen.indicator_padding);
	                    imageView.setPadding(padding, padding, padding, padding);
	                    fragment.indicatorLayout.addView(imageView);
	                } else {
	                    imageView = (ImageView) fragment.indicatorLayout.getChildAt(i);
	                }
	                imageView.setVisibility(View.VISIBLE);
	                if (i == 0) {
	                    imageView.setImageResource(R.mipmap.ic_indicate_selected);
	                } else {
	                    imageView.setImageResource(R.mipmap.ic_indicate_unselected);
	                }
	            }
	            // Replaces the list, then calls notifyDataSetChanged. The pager then calls
	            // getItemPosition for each page: old views not in the new list return
	            // POSITION_NONE and are destroyed, and instantiateItem creates their replacements.
	            fragment.adapter.setImages(images);
	            fragment.adapter.notifyDataSetChanged();
	        } else {
	            fragment.dataManager.showErrorByCode(errorCode);
	            fragment.dataManager.handleJsonError(errorCode, jsonObject);
	        }
	    }

	    /**
	     * Subclassing TypeToken keeps the List<AddImage> type argument available through getType.
	     */
	    static class AdListType extends TypeToken<List<AddImage>> {
	        final AdListListener listener;

	        AdListType(AdListListener listener) {
	            this.listener = listener;
	        }
	    }

	    /**
	     * Opens the ad's link in a web page on click, and does nothing when the link is empty.
	     */
	    static class AdClickListener implements android.view.View.OnClickListener {
	        final AdListListener listener;
	        final AddImage image;

	        AdClickListener(AdListListener listener, AddImage image) {
	            this.listener = listener;
	            this.image = image;
	        }

	        @Override
	        public void onClick(View v) {
	            if (!TextUtils.isEmpty(image.getLink())) {
	                Bundle b = new Bundle();
	                b.putString("url", image.getLink());
	                b.putBoolean("directBack", true);
	                AndroidUtil.openWebPage(listener.fragment.getActivity(), b, false);
	            }
	        }
	    }
	}

	/**
	 * On success, opens the url string from the reply with directBack set; on failure, hands the
	 * error code to dataManager.
	 */
	static class ChezhilUrlListener extends HttpListener {
	    final MoreFragment fragment;

	    ChezhilUrlListener(MoreFragment fragment) {
	        this.fragment = fragment;
	    }

	    @Override
	    public void onJsonResult(JsonObject jsonObject) {
	        super.onJsonResult(jsonObject);
	        int errorCode = jsonObject.get("errorCode").getAsInt();
	        if (errorCode == 0) {
	            Bundle b = new Bundle();
	            b.putString("url", jsonObject.get("url").getAsString());
	            b.putBoolean("directBack", true);
	            AndroidUtil.openWebPage(fragment.getActivity(), b, false);
	        } else {
	            fragment.dataManager.showErrorByCode(errorCode);
	            fragment.dataManager.handleJsonError(errorCode, jsonObject);
	        }
	    }

	}

	/**
	 * Unlike the other reply handlers, it does not call super.onJsonResult and dismisses the
	 * request dialog itself, on both success and error.
	 */
	static class StorePosterListener extends HttpListener {
	    final MoreFragment fragment;

	    StorePosterListener(MoreFragment fragment) {
	        this.fragment = fragment;
	    }

	    @Override
	    public void onJsonResult(JsonObject jsonObject) {
	        VolleyUtil.getInstance().dismissDialog();
	        Integer errorCode = jsonObject.get("errorCode").getAsInt();
	        if (errorCode == 0) {
	            // pendingAction 3 opens the returned poster url, 2 offers the returned phone
	            // number, and any other value does nothing except the reset below. A missing or
	            // empty field shows the same fixed notice in both branches.
	            if (fragment.pendingAction == 3) {
	                if (jsonObject.has("url")) {
	                    String url = jsonObject.get("url").getAsString();
	                    if (!TextUtils.isEmpty(url)) {
	                        Bundle b = new Bundle();
	                        b.putString("url", url);
	                        b.putBoolean("directBack", true);
	                        AndroidUtil.openWebPage(fragment.getActivity(), b, false);
	                    } else {
	                        ConfirmDialog.show(fragment.getActivity(), "\u6682\u65E04S\u5E97\u76F8\u5173\u4FE1\u606F\u3002");
	                    }
	                } else {
	                    ConfirmDialog.show(fragment.getActivity(), "\u6682\u65E04S\u5E97\u76F8\u5173\u4FE1\u606F\u3002");
	                }
	            } else
	            if (fragment.pendingAction == 2)
	            {
	                if(jsonObject.has("phone"))
	                {
	                    final String phone = jsonObject.get("phone").getAsString();
	                    if(!TextUtils.isEmpty(phone))
	                    {
	                        // The dialog's confirm button goes to CallConfirmListener, which dials
	                        // the number.
	                        ConfirmDialog.show(fragment.getActivity(), "\u62e8\u6253\u670d\u52a1\u7535\u8bdd:" + phone, new CallConfirmListener(this, phone), false, true);
	                    } else
	                    {
	                        ConfirmDialog.show(fragment.getActivity(), "\u6682\u65E04S\u5E97\u76F8\u5173\u4FE1\u606F\u3002");
	                    }
	                } else
	                {
	                    ConfirmDialog.show(fragment.getActivity(), "\u6682\u65E04S\u5E97\u76F8\u5173\u4FE1\u606F\u3002");
	                }
	            }
	            // The reset happens only on a success reply. After an error code or onError,
	            // pendingAction keeps its value until something sets it again.
	            fragment.pendingAction = 1;
	        } else {
	            fragment.dataManager.showErrorByCode(errorCode.intValue());
	            fragment.dataManager.handleJsonError(errorCode.intValue(), jsonObject);
	        }
	    }

	    @Override
	    public void onError(String errorMsg) {
	        super.onError(errorMsg);
	        VolleyUtil.getInstance().dismissDialog();
	        Toast.makeText(fragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
	    }

	    /**
	     * Dials the given number when the user confirms, and does nothing on cancel.
	     */
	    static class CallConfirmListener implements ConfirmDialog.OnBtnConfirmListener {
	        final StorePosterListener listener;
	        final String phone;

	        CallConfirmListener(StorePosterListener listener, String phone) {
	            this.listener = listener;
	            this.phone = phone;
	        }

	        @Override
	        public void onCancel() {
	        }

	        @Override
	        public void onConfirm() {
	            try {
	                // ACTION_CALL places the call directly rather than opening the dialer, and
	                // needs the CALL_PHONE permission. Any exception, for example a
	                // SecurityException without that permission, is caught and ignored.
	                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
	                listener.fragment.startActivity(intent);
	            } catch (Exception ex) {
	                // the call could not be started; nothing else to do
	            }
	        }
	    }
	}

	/**
	 * Treats a down/up pair as a tap when the finger moved less than 40 pixels on both axes. For
	 * example, down at (100,50) and up at (120,70) moves 20 and 20, so it counts as a tap. A tap
	 * without login offers the login screen. With login, car and box checks passed, the tap
	 * position picks between the store phone request and the ad link.
	 */
	static class ImageTouchLinister implements android.view.View.OnTouchListener {

	    private float downX;
	    private float downY;
	    private float upX;
	    private float upY;
	    private AddImage image;
	    final MoreFragment fragment;

	    public ImageTouchLinister(MoreFragment fragment, AddImage image) {
	        this.fragment = fragment;
	        this.image = image;
	    }

	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {
	            downX = event.getX();
	            downY = event.getY();
	        } else
	            if (event.getAction() == MotionEvent.ACTION_UP) {
	                upX = event.getX();
	                upY = event.getY();
	                // The braceless if/else chain below all hangs off this tap test, so a drag
	                // does nothing at all.
	                if (Math.abs(upX - downX) < 40F && Math.abs(upY - downY) < 40F)
	                    if (!fragment.dataManager.isLoggedIn()) {
	                        ConfirmDialog.show(fragment.getActivity(), "\u8BF7\u5148\u767B\u5F55\u60A8\u7684\u8D26\u53F7\u3002", new LoginConfirmListener(this), true, true);
	                    } else
	                        if (!fragment.redirectToAddCarIfNeeded() && !fragment.redirectToAddBoxIfNeeded()) {
	                            int height = v.getHeight();
	                            // a tap on the lower quarter asks for the 4S store's service phone
	                            if (height * 3 / 4 < upY) {
	                                // Set before the request because StorePosterListener reads it
	                                // when the reply arrives. For example, with a view height of
	                                // 400, 400*3/4 = 300, so an upY of 350 takes this branch.
	                                fragment.pendingAction = 2;
	                                fragment.loadStorePoster();
	                            } else
	                            if (!TextUtils.isEmpty(image.getLink())) {
	                                Bundle b = new Bundle();
	                                b.putString("url", image.getLink());
	                                b.putBoolean("directBack", true);
	                                AndroidUtil.openWebPage(fragment.getActivity(), b, false);
	                            }
	                        }
	            }
	        // Returning true consumes every touch event, so a click listener on the same view
	        // would not fire.
	        return true;
	    }

	    /**
	     * Confirming the login prompt opens LoginActivity; cancelling does nothing.
	     */
	    static class LoginConfirmListener implements ConfirmDialog.OnBtnConfirmListener {
	        final ImageTouchLinister listener;

	        LoginConfirmListener(ImageTouchLinister listener) {
	            this.listener = listener;
	        }

	        @Override
	        public void onCancel() {
	        }

	        @Override
	        public void onConfirm() {
	            listener.fragment.openActivity(LoginActivity.class);
	        }
	    }
	}

	/**
	 * Serves the ImageView pages from a list that setImages replaces wholesale; each view is its
	 * own page key.
	 */
	static class MyPagerAdapter extends PagerAdapter {
	    final MoreFragment fragment;

	    public MyPagerAdapter(MoreFragment fragment, ArrayList<ImageView> images) {
	        this.fragment = fragment;
	        this.images = images;
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // Works because instantiateItem returns the ImageView itself as the page object.
	        return view == object;
	    }

	    @Override
	    public int getCount() {
	        // A null list counts as 0 pages, the same as an empty list.
	        return images != null ? images.size() : 0;
	    }

	    /**
	     * Adds the view at index 0 only when it has no parent, so a view still attached is not
	     * added twice. It returns null when position is past the end of the list.
	     */
	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	        ImageView imageView = null;
	        if (images != null && position < images.size()) {
	            imageView = images.get(position);
	            if (imageView.getParent() == null) {
	                container.addView(imageView, 0);
	            }
	            imageView = images.get(position);
	        }
	        return imageView;
	    }

	    @Override
	    public int getItemPosition(Object object) {
	        // A view no longer in the list is a page of an older list, so the pager rebuilds it.
	        return images != null && images.contains(object) ? images.indexOf(object) : POSITION_NONE;
	    }

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        // Detaches the page's own view, which may belong to an older list, so it can be added
	        // again when its page comes back into range.
	        container.removeView((View) object);
	    }

	    /**
	     * Returns the adapter's own list object, so changes to it change the pages without a
	     * notify call.
	     */
	    public List<ImageView> getImages() {
	        return images;
	    }

	    public void setImages(List<ImageView> images) {
	        this.images = images;
	    }

	    /**
	     * Does the same as setImages but only accepts an ArrayList.
	     */
	    public void setImageList(ArrayList<ImageView> images) {
	        this.images = images;
	    }

	    /**
	     * Field initializers run before the constructor body, so the constructor's assignment
	     * replaces this null.
	     */
	    List<ImageView> images = null;
	}
}
