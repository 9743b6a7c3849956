/*
 * Lets the user send a captured image to WeChat, either to a chat or to the timeline. onCreate
 * creates and registers the WeChat API object, and then setupViews shows the capture file and
 * wires the three buttons to onClick. Each share path first checks that WeChat is installed, and
 * for the timeline also checks its supported API level, before shareImage builds an image message
 * with a scaled thumbnail and sends it. onResp maps a response code to a message and closes the
 * screen on success.
 */
package com.lantavo.car.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.lantavo.car.R;
import com.lantavo.car.ui.base.BaseActivity;
import com.lantavo.car.util.AndroidUtil;
import com.lantavo.car.util.FileUtil;
import com.lantavo.car.util.ImageUtil;
import com.lantavo.car.util.StringUtil;
import com.lantavo.car.view.ClipImageView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Send photos to WeChat (Weixin)
 *
 */
public class ShareToWeiXinActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler{

	/**
	 * The lowest getWXAppSupportAPI() value that shareToTimeline accepts before it posts to the
	 * timeline.
	 */
	private static final int TIMELINE_SUPPORT_VERSION = 0x21020001;

	private IWXAPI wxApi;

	private ClipImageView clipImageView;
	private Button sendFriendButton;
	private Button sendTimelineButton;
	private Button cancelButton;

	private void setupViews(){
		clipImageView = (ClipImageView) findViewById(R.id.weixin_capture_imageview);
		sendFriendButton = (Button) findViewById(R.id.weixin_send_friend_button);
		sendFriendButton.setOnClickListener(this);
		sendTimelineButton = (Button) findViewById(R.id.weixin_send_timeline_button);
		sendTimelineButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.weixin_cancel_button);
		cancelButton.setOnClickListener(this);
		clipImageView.setImageBitmap(ImageUtil.loadBitmap(this, FileUtil.getCaptureFilePath()));
	}

	private void shareImage(int scene){
		// The path joins the external storage root, a fixed folder and a name from
		// StringUtil.getFileName; the message refers to the image only through this path.
		String imageStorageAbsolutePath = Environment.getExternalStorageDirectory()+"/lianche/"+ StringUtil.getFileName("jieping");

		WXImageObject imgObj = new WXImageObject();
		imgObj.setImagePath(imageStorageAbsolutePath);

		WXMediaMessage msg = new WXMediaMessage();
		msg.description = "来自示例应用的分享";
		msg.mediaObject = imgObj;

		try{
			// Decode bounds first to scale the thumbnail down to about 200px high
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imageStorageAbsolutePath, options);
			// For a 1600-pixel-high image the sample size is 8, which gives a thumbnail 200 pixels
			// high; an image under 200 pixels high gives 0, which BitmapFactory treats as 1.
			options.inSampleSize = options.outHeight/200;
			options.inJustDecodeBounds = false;

			// If the file cannot be decoded or any step here throws, the catch shows a failure
			// toast and nothing is sent.
			msg.thumbData = ImageUtil.bitmapToBytes(BitmapFactory.decodeFile(imageStorageAbsolutePath, options), true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // The scene passed in by shareToFriend (0) or shareToTimeline (1) selects where WeChat
            // posts the message.
            req.scene = scene;
            wxApi.sendReq(req);
		}catch(Exception e){
			e.printStackTrace();
			dataManager.showShortToast("分享失败");
		}
    }

	private String buildTransaction(final String type){
        // The transaction id is the current milliseconds, prefixed by type when one is given, for
        // example "img" followed by the timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis(); 
    }

	private void shareToFriend(){
		boolean isInstalled = wxApi.isWXAppInstalled();
		if(!isInstalled){
			dataManager.showShortToast("您的手机端未安装微信客户端！");
		}else{
			shareImage(0);
		}

	}

	private void shareToTimeline(){
		boolean isInstalled = wxApi.isWXAppInstalled();
		if(!isInstalled){
			dataManager.showShortToast("您的手机端未安装微信客户端！");
		}else if (wxApi.getWXAppSupportAPI() < TIMELINE_SUPPORT_VERSION){
			dataManager.showShortToast("您的微信客户端不支持发送朋友圈，请升级微信客户端！");
		}else{
			shareImage(1);
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){
		case R.id.weixin_send_friend_button:
			shareToFriend();
			break;
		case R.id.weixin_send_timeline_button:
			shareToTimeline();
			break;
		case R.id.weixin_cancel_button:
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The API object is created and registered before setupViews wires the buttons, so
		// isWXAppInstalled and sendReq always have an object to call.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		setContentView(R.layout.weixin_share_layout);
		setupViews();
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Only ERR_OK closes the screen; denial, cancel and any other code show a message and
		// leave the screen open.
		switch(baseResp.errCode){
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			dataManager.showStringRes(R.string.wxshare_auth_denied);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			dataManager.showStringRes(R.string.wxshare_user_canceled);
			break;
		case BaseResp.ErrCode.ERR_OK:
			dataManager.showStringRes(R.string.wxshare_success);
			finish();
			break;
		default:
			dataManager.showStringRes(R.string.wxshare_common_failure);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clipImageView.release();
	}


}
