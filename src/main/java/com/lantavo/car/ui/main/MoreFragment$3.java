package com.lantavo.car.ui.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.model.AddImage;
import com.tandong.sa.zUImageLoader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad list reply: builds one ImageView per usable entry, rebuilds the dots and hands the images to
 * the adapter.
 */
class MoreFragment$3 extends HttpListener {

    final MoreFragment fragment;

    MoreFragment$3(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJsonResult(JsonObject jsonObject) {
        super.onJsonResult(jsonObject);
        // The reply must carry errorCode, or this call throws.
        int errorCode = jsonObject.get("errorCode").getAsInt();
        if (errorCode == 0) {
            Gson g = new Gson();
            List<AddImage> list = g.fromJson(jsonObject.get("adList"),
                    new MoreFragment$3$1(this).getType());
            List<ImageView> images = new ArrayList<>();
            // Null entries and entries without an image url are dropped, so pages and dots follow
            // images.size(), not list.size(). For example, 5 entries with 1 lacking a url give 4
            // pages and 4 dots.
            for (int i = 0; i < list.size(); i++) {
                final AddImage image = list.get(i);
                if (image != null && !TextUtils.isEmpty(image.getImgUrl())) {
                    ImageView imgView = new ImageView(fragment.getActivity());
                    ImageLoader.getInstance().displayImage(image.getImgUrl(), imgView);
                    imgView.setOnClickListener(new MoreFragment$3$2(this, image));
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
                // The first dot starts selected, to match page 0 after the data change.
                if (i == 0) {
                    imageView.setImageResource(R.mipmap.ic_indicate_selected);
                } else {
                    imageView.setImageResource(R.mipmap.ic_indicate_unselected);
                }
            }
            // notifyDataSetChanged must follow setImages so the pager rebuilds its pages.
            fragment.adapter.setImages(images);
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.dataManager.showErrorByCode(errorCode);
            fragment.dataManager.handleJsonError(errorCode, jsonObject);
        }
    }

}
