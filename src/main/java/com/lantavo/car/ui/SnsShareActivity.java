/*
 * Shows the screenshot saved at FileUtil's capture path and lets the user type a message whose
 * length is counted as it changes. The share button hands both the text and that same image path
 * to OnekeyShare, and the cancel button only closes the screen. The image view is released in
 * onDestroy after the bitmap set on it in onCreate.
 */
package com.lantavo.car.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lantavo.car.R;
import com.lantavo.car.ui.base.BaseActivity;
import com.lantavo.car.util.FileUtil;
import com.lantavo.car.util.ImageUtil;
import com.lantavo.car.view.ClipImageView;

/**
 * 把保存好的截图连同用户输入的文字分享到社交平台
 */
public class SnsShareActivity extends BaseActivity implements View.OnClickListener {

	private ClipImageView captureImageView;
	private EditText contentEdit;
	private TextView wordCountText;
	private Button shareButton;
	private Button cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_share);
		captureImageView = (ClipImageView) findViewById(R.id.sns_capture_imageview);
		// loadBitmap limits the decode to about the screen's pixel count and returns null when the
		// file cannot be decoded.
		captureImageView.setImageBitmap(ImageUtil.loadBitmap(this, FileUtil.getCaptureFilePath()));
		contentEdit = (EditText) findViewById(R.id.sns_content_edit);
		wordCountText = (TextView) findViewById(R.id.sns_word_count_text);
		// The counter starts at 0 because the field starts empty; afterwards afterTextChanged
		// refreshes it with the text's length in chars.
		wordCountText.setText(getString(R.string.sns_word_count, 0));
		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				wordCountText.setText(getString(R.string.sns_word_count, s.length()));
			}
		});
		shareButton = (Button) findViewById(R.id.sns_share_button);
		shareButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.sns_cancel_button);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sns_share_button:
			OnekeyShare oks = new OnekeyShare();
			oks.setText(contentEdit.getText().toString());
			// The share takes the file path rather than the shown bitmap, so the saved file is
			// sent as it is on disk.
			oks.setImagePath(FileUtil.getCaptureFilePath());
			oks.show(this);
			break;
		case R.id.sns_cancel_button:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		captureImageView.release();
	}
}
