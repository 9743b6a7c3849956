/*
 * Shows the detail text of one tip. The text is read in onCreate from the "extra_data" argument
 * that TipsFragment fills on item click, and it is put on screen in onActivityCreated once the
 * inflated layout is part of the activity.
 */
package com.lantavo.car.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.ui.base.BaseFragment;

public class TipsDetailFragment extends BaseFragment {

	private String detail;
	private TextView detailView;
	
	private void initView() {
		// Looked up through the activity, which works only after the view from onCreateView is
		// attached, hence the call from onActivityCreated.
		detailView = (TextView) getActivity().findViewById(R.id.tv_content);
		setBackViewVisible(false);
		subtitleView.setText("爱心行车小贴士详情");
		detailView.setText(detail);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detail = getArguments().getString("extra_data");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tips_detail, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		setBackViewVisible(false);
	}

}
