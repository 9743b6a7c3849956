/*
 * A LinearLayout that inflates the scan layout and keeps references to its scan image and
 * container. A Scroller and a Handler are also created during construction.
 */
package com.lantavo.car.ui.carcheck;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.lantavo.car.R;

public class CarScanView extends LinearLayout{

	private Scroller scroller;
	private ImageView scanImage;
	private LinearLayout scanLayout;
	private Handler handler;
	/**
	 * Declared final with a constant initializer, so it is a compile-time constant and can serve
	 * as a switch case label.
	 */
	private final int scanState = 1;
	
	public CarScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = View.inflate(context, R.layout.car_scan_view, this);
		// The no-argument Handler binds to the Looper of the thread running the constructor, which
		// for an inflated view is the UI thread.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case scanState:
                	break;

				default:
					break;
				}
			}
			
		};
		initScroller(context);
		initViews(view);
	}

	private void initScroller(Context context) {
		scroller = new Scroller(context);
	}

	private void initViews(View view) {
		scanImage = (ImageView) view.findViewById(R.id.iv_scan);
		scanLayout = (LinearLayout) view.findViewById(R.id.ll_scan);
	}
	
	public void startScan() {
	}
	
	public void stopScan() {
	}
}
