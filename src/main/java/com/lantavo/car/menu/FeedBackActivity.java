/*
 * Feedback screen that shows a list of replies and a single input whose meaning depends on mode.
 * In content mode, sending adds the text as a new reply and posts it. The other modes store the
 * text as an email, QQ, phone or other contact field, shown in a summary line. The popup mode
 * listeners write mode, typeText and inputEdit directly, so they and this activity share that
 * state. After each successful save, onClick resets the input to content mode.
 */
package com.lantavo.car.menu;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.FeedBackContect;
import com.lantavo.car.model.FeedBackInfo;
import com.lantavo.car.model.FeedBackInfoList;
import com.lantavo.car.model.Replay;
import com.lantavo.car.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity界面：用户反馈Activity界面
 */
public class FeedBackActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private TextView summaryText; // 显示之前填写的内容
	private ImageView editButton; // 编辑按钮
	private ListView listView; // 评论列表
	TextView typeText; // 类型，email，qq phone other
	private TextView sendButton; // 发送按钮
	/**
	 * Set by the edit button and cleared only by a successful save.
	 */
	private boolean isEditing = false;
	private StringBuilder summaryBuilder;
	private FeedBackReplayAdapter replyAdapter;
	private FeedBackInfoList feedBackInfoList;
	/**
	 * Never null once initData has run; the newest reply is at index 0 because saveInput inserts
	 * at the front.
	 */
	private List<Replay> replies;
	EditText inputEdit;
	private FeedBackInfo feedBackInfo;

	/**
	 * The popup listeners set mode with the literal numbers 1 to 4, so these values must stay in
	 * step with them.
	 */
	private final int modeContent = 0;
	private final int modeEmail = 1;
	private final int modeQq = 2;
	private final int modePhone = 3;
	private final int modeOther = 4;

	/**
	 * Package-visible so the popup listeners can switch it; saveInput reads it to decide where the
	 * input text goes.
	 */
	int mode = modeContent;

	/**
	 * Starts empty in initData and is filled only from the input during this screen's lifetime;
	 * nothing is read from the intent into it.
	 */
	FeedBackContect feedBackContact;

	private void showTypePopup(View anchorView) {
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.feedback_popwindow, null);
		// The last argument makes the popup focusable.
		PopupWindow popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Measuring with unspecified size gives the popup's height before it is shown, which is
		// needed to place it above the anchor.
		popupView.measure(0, 0);
		int popupHeight = popupView.getMeasuredHeight();
		popupView.findViewById(R.id.popupwindow_email).setOnClickListener(new EmailModeListener(this,popupWindow));
		popupView.findViewById(R.id.popupwindow_qq).setOnClickListener(new QqModeListener(this,popupWindow));
		popupView.findViewById(R.id.popupwindow_phone).setOnClickListener(new PhoneModeListener(this, popupWindow));
		popupView.findViewById(R.id.popupwindow_other).setOnClickListener(new OtherModeListener(this, popupWindow));
		// Gravity.NO_GRAVITY in showAtLocation takes screen coordinates, so the anchor's position
		// is also read on screen.
		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];

		// show the popup just above the anchor
		popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x + 20, y - popupHeight);
	}



	private void initFeedBackViews() {
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener(this));
		subtitleView.setVisibility(View.VISIBLE);
		subtitleView.setText("用户反馈");

		summaryText = (TextView) findViewById(R.id.feedback_title_tv);
		typeText = (TextView) findViewById(R.id.feedback_name_tv);
		typeText.setOnClickListener(FeedBackActivity.this);
		sendButton = ((TextView) findViewById(R.id.yijianfankui_tv));
		sendButton.setOnClickListener(FeedBackActivity.this);
		editButton = ((ImageView) findViewById(R.id.feedback_top_iv));
		editButton.setOnClickListener(FeedBackActivity.this);
		listView = ((ListView) findViewById(R.id.feedback_lv));
		inputEdit = ((EditText) findViewById(R.id.feedback_et));
	}

	/**
	 * Reads the FeedBackInfo passed under "replaylist". If it or its reply list is absent, the
	 * list starts empty. If the FeedBackInfo is absent, feedBackInfo stays null, and addReply then
	 * sends no request.
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			this.feedBackInfo = ((FeedBackInfo) intent
					.getSerializableExtra("replaylist"));
			if (this.feedBackInfo != null) {
				this.replies = this.feedBackInfo.getFeedBackReplyList();
			}
		}
		if (this.replies == null) {
			this.replies = new ArrayList();
		}
		this.summaryBuilder = new StringBuilder();
		this.feedBackContact = new FeedBackContect();
	}

	/**
	 * Rebuilds the text from scratch and lists only non-empty fields, in the order other, email,
	 * QQ, phone. Every field but phone ends with two spaces. For example, email "a@b" and phone
	 * "123" give "邮箱：a@b  手机：123".
	 */
	private void updateSummary() {
		summaryBuilder.setLength(0);
		if(!TextUtils.isEmpty(feedBackContact.getOther())){
			summaryBuilder.append("其他：");
			summaryBuilder.append (feedBackContact.getOther());
			summaryBuilder.append("  ");
		}
		if(!TextUtils.isEmpty(feedBackContact.getEmail())){
			summaryBuilder.append("邮箱：");
			summaryBuilder.append (feedBackContact.getEmail());
			summaryBuilder.append("  ");
		}
		if(!TextUtils.isEmpty(feedBackContact.getQQ())){
			summaryBuilder.append("QQ：");
			summaryBuilder.append(feedBackContact.getQQ());
			summaryBuilder.append("  ");
		}
		if(!TextUtils.isEmpty(feedBackContact.getPhone())){
			summaryBuilder.append("手机：");
			summaryBuilder.append ( feedBackContact.getPhone());
		}
		summaryText.setText(summaryBuilder.toString());

	}

	/**
	 * The first call creates the adapter and attaches it to listView. Later calls pass the same
	 * list to updateReplies so the shown rows catch up with added replies.
	 */
	private void setupReplyAdapter() {
		if (this.replyAdapter == null) {
			this.replyAdapter = new FeedBackReplayAdapter(this, this.replies);
			this.listView.setAdapter(this.replyAdapter);
		}else{
			this.replyAdapter.updateReplies(replies);
		}
	}



	final private String contactKey = "contact";
	final private String msgKey = "msg_key";

	/**
	 * An empty or all-blank input shows a toast and returns false, so the caller keeps the current
	 * mode and text. In content mode the text becomes a reply dated with the current time in
	 * milliseconds. It is put at the top and shown at once, then sent by addReply. The other modes
	 * only store the text in the matching contact field.
	 */
	private boolean saveInput(){
		String input = inputEdit.getText().toString().trim();
		if(TextUtils.isEmpty(input))
		{
			dataManager.showShortToast("请输入信息");
			return false;
		}
		switch (mode){
			case modeContent:
				Replay replay = new Replay();
				replay.setContent(input);
				replay.setAddDate(System.currentTimeMillis() + "");
				this.replies.add(0, replay);
				setupReplyAdapter();
				addReply(input);
				break;
			case modeEmail:
				feedBackContact.setEmail(input);
				break;
			case modeQq:
				feedBackContact.setQQ(input);
				break;
			case modePhone:
				feedBackContact.setPhone(input);
				break;
			case modeOther:
				feedBackContact.setOther(input);
				break;
		}
		return true;
	}

	/**
	 * Posts the user info map to the list endpoint; FeedBackListListener handles the response.
	 */
	public void loadFeedBackList() {
		HashMap params = dataManager.getUserInfoMap();
		VolleyUtil.getInstance().sendRequest(this,
				"https://feedback.example/MobileClient2/getFeedBackListV3",
				params, new FeedBackListListener(this), false);
	}

	/**
	 * Adds the thread's id and user id to the user info map, with account also set to the user id,
	 * and posts the reply text. saveInput has already shown the reply locally before this runs.
	 */
	public void addReply(String content) {
		HashMap params = dataManager.getUserInfoMap();
		if (this.feedBackInfo != null) {
			params.put("replyId", this.feedBackInfo.getId());
			params.put("userId", this.feedBackInfo.getUserId());
			params.put("account", this.feedBackInfo.getUserId());
			params.put("userReply", content);
			VolleyUtil.getInstance().sendRequest(this,
					"https://feedback.example/MobileClient2/addUserFeedBackReplayV3",
					params, new AddReplyListener(this), false);
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
		hideKeyboard(sendButton);
		finish();
	}

	/**
	 * Handles the three views that initFeedBackViews registers this activity on.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.feedback_top_iv:
				// Taps while already editing do nothing. Editing starts on the email, which the
				// input is filled with.
				if (!isEditing) {
					isEditing = true;
					mode = modeEmail;
					typeText.setText("邮箱");
					inputEdit.setHint("");
					inputEdit.setText(feedBackContact.getEmail());
					typeText.setVisibility(View.VISIBLE);
					sendButton.setText("保存");
				}
				break;
			case R.id.feedback_name_tv:
				// The button reads save as soon as the popup opens, even if it is closed without a
				// choice.
				showTypePopup(view);
				sendButton.setText("保存");
				break;
			// A successful save returns to content mode, refreshes the summary and resets the
			// input, its type (numbers in the phone and QQ modes), the phone mode's length limit and
			// the button text.
			case R.id.yijianfankui_tv:
				if(saveInput()){
					mode = modeContent;
					typeText.setVisibility(View.GONE);
					isEditing = false;
					updateSummary();
					inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
					// An empty filter array removes the 11-character limit that phone mode adds.
					inputEdit.setFilters(new InputFilter[0]);
					inputEdit.setText("");
					inputEdit.setHint("意见反馈");
					sendButton.setText("发送");
				}
				break;

		}
	}

	/**
	 * The base class's initViews runs before initFeedBackViews, which uses the inherited
	 * backButton and subtitleView. setupReplyAdapter comes last because it needs listView and the
	 * replies list from initData.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_main);
		initViews();
		initFeedBackViews();
		initData();
		setupReplyAdapter();
	}


	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}

}
