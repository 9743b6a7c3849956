/*
 * Shows a three-page fullscreen introduction in a ViewPager, with a row of dot images that marks
 * the current page. initGuidePages inflates the pages and the dots, sets the content view, and
 * then attaches the adapter and the page listener. When a page is selected, the listener recolors
 * the dots through updateIndicator. The scroll-state listener uses the shared scrollIdle flag to
 * detect a drag past the last page, and then opens MainActivity.
 */
package com.lantavo.car.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavo.car.R;
import com.lantavo.car.ui.base.BaseActivity;
import com.lantavo.car.ui.main.MainActivity;

import java.util.ArrayList;

public class HelperActivity extends BaseActivity {

	ViewPager viewPager = null;
	ArrayList<View> pageViews = null;
	private ViewGroup rootView;
	private ViewGroup indicatorContainer;
	
	/**
	 * True after the pager settles or goes idle, and false while a drag is in progress; it is read
	 * on IDLE to tell whether the last drag moved the pager.
	 */
	boolean scrollIdle = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flag is set before initGuidePages calls setContentView.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initGuidePages();

	}

	private void initGuidePages(){
		LayoutInflater inflater = HelperActivity.this.getLayoutInflater();
		pageViews = new ArrayList<View>();
		// The order of these inflates is the page order, and both the adapter count and the number
		// of dots come from pageViews.size().
		pageViews.add(inflater.inflate(R.layout.guide_one_layout, null));
		pageViews.add(inflater.inflate(R.layout.guide_two_layout, null));
		pageViews.add(inflater.inflate(R.layout.guide_three_layout, null));

		rootView = (ViewGroup)inflater.inflate(R.layout.launcher_guide_layout, null);
		indicatorContainer = (ViewGroup) rootView.findViewById(R.id.indicator_container);
		viewPager = (ViewPager) rootView.findViewById(R.id.guide_viewpager);

		// One dot is made per page and added at the matching index, so child i stands for page i;
		// dot 0 starts selected to match setCurrentItem(0).
		for (int i = 0; i < pageViews.size(); i++) {  
			ImageView imageView = new ImageView(this);  
			LinearLayout.LayoutParams   params= new LinearLayout.LayoutParams(  
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
			params.leftMargin = 10;  
			params.rightMargin = 10;  
			imageView.setLayoutParams(params);  

			if(  i == 0 ){
				imageView.setImageResource(R.drawable.ic_point_selected);
			}else{  
				imageView.setImageResource(R.drawable.ic_point_normal);  
			}  
			indicatorContainer.addView(imageView,i);
		}  
		setContentView(rootView);
		viewPager.setAdapter(new GuidePageAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		viewPager.setCurrentItem(0);
	}




	/**
	 * Update the current position indicator
	 * @param position
	 */
	private void updateIndicator(int position){

		// Every child of indicatorContainer is taken to be an ImageView dot added in
		// initGuidePages; for example, position 2 of 3 lights the third dot and clears the other
		// two.
		int count = indicatorContainer.getChildCount();
		for(int i = 0; i < count; i++){
			ImageView indicatorImageView = (ImageView) indicatorContainer.getChildAt(i);
			
			if( i == position ) {
				indicatorImageView.setImageResource(R.drawable.ic_point_selected);
			}else {
				indicatorImageView.setImageResource(R.drawable.ic_point_normal);
			}
		}
	}
	
	/**
	 * Jump into the main activity
	 */
	final void gotoMainActivity(){
		openActivity(MainActivity.class, true);
	}
	
	class GuidePageChangeListener implements  ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {	
			updateIndicator(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			switch( state ){
			case ViewPager.SCROLL_STATE_SETTLING:
				// SETTLING means the last drag is moving the pager, so the IDLE that follows does
				// not count as a drag past the end.
				scrollIdle = true;
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				// A new drag clears the flag; if the pager then goes straight to IDLE without
				// settling, the flag stays false.
				scrollIdle = false;
				break;
			// On page 3 of 3, a swipe toward a fourth page goes from DRAGGING to IDLE with no
			// SETTLING, so scrollIdle is false and getCurrentItem() is 2, which equals
			// getCount()-1, and the main screen opens.
			case ViewPager.SCROLL_STATE_IDLE:
				// Leaving the last page by an idle swipe opens the main screen
				if( viewPager.getCurrentItem()== viewPager.getAdapter().getCount()-1 && !scrollIdle ){
					gotoMainActivity();
				}
				// The flag is reset so that a later idle event without a new drag does not open
				// the main screen again.
				scrollIdle = true;
				break;
			}

		}

	};

	/**
	 * Serves the prebuilt views in pageViews; each page object is the view itself, so
	 * isViewFromObject compares by identity.
	 */
	class GuidePageAdapter extends PagerAdapter{

		@Override
		public void destroyItem(View v, int position, Object obj) {
			((ViewPager)v).removeView(pageViews.get(position));
		}

		@Override
		public void startUpdate(View v) {

		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Any exception from addView is ignored, and the view is still returned as the page
			// object.
			try{
				((ViewPager)container).addView(pageViews.get(position));
			}catch(Exception e){
			}
			// ViewPager only asks for positions below getCount(), so the modulo leaves position
			// unchanged here.
			return pageViews.get(position%pageViews.size());
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public boolean isViewFromObject(View container, Object obj) {
			return container==obj;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter saves no state, so restoreState has nothing to read
			// back.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public int getItemPosition(Object obj) {
			return super.getItemPosition(obj);
		}

	}

}
