package com.lantavo.car.ui.main;

import android.support.v4.view.ViewPager;

/**
 * Passes each selected page to updateIndicators so the selected dot follows the banner. The scroll
 * callbacks are not needed.
 */
class MoreFragment$2 implements ViewPager.OnPageChangeListener {

    final MoreFragment fragment;

    MoreFragment$2(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int index) {
        fragment.updateIndicators(index);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
