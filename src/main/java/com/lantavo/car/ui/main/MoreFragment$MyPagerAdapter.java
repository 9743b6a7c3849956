package com.lantavo.car.ui.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are the ImageViews passed in through setImages, and each view serves as its own page key.
 */
class MoreFragment$MyPagerAdapter extends PagerAdapter {
    final MoreFragment fragment;

    public MoreFragment$MyPagerAdapter(MoreFragment fragment, ArrayList<ImageView> dots) {
        this.fragment = fragment;
        images = dots;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Compares by identity because instantiateItem returns the view itself.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // A null list means zero pages.
        return images != null ? images.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = null;
        if (images != null && position < images.size()) {
            imageView = images.get(position);
            // A View can have only one parent, so a view still attached is not added again.
            // Positions past the list return null.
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

    public List<ImageView> getImages() {
        return images;
    }

    /**
     * Call notifyDataSetChanged after swapping the list.
     */
    public void setImages(List<ImageView> images1) {
        images = images1;
    }

    public void setImageList(ArrayList<ImageView> images) {
        this.images = images;
    }

    List<ImageView> images = null;
}
