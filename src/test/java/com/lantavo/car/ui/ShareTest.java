/*
 * Taps the share button on the main screen, then checks the popup it shows and the two screens its
 * entries open. One screen sends the saved screenshot to a chat client; the other shares text
 * along with it through the system chooser. tapShare keeps the started MainActivity in a field,
 * because open reads the next started intent from it. The tests fake the chat client by installing
 * a package whose metadata carries a version number. They make saving the screenshot fail by
 * creating a plain file named lianche in external storage.
 */
package com.lantavo.car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.ui.main.MainActivity;
import com.lantavo.car.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ShareTest extends ServerTest {

	private MainActivity activity;

	/** Starts the app, binds its share button the way a screen would, and taps it. */
	private PopupWindow tapShare() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> true);
		activity.bindShareButton();
		activity.findViewById(R.id.tv_title_bar_share).performClick();
		// This is null when no popup was shown, as happens when the screenshot could not be saved.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps a menu entry and starts the screen it asks for. */
	private <T extends android.app.Activity> T open(PopupWindow menu, int entry, Class<T> screen) {
		menu.getContentView().findViewById(entry).performClick();
		assertFalse(menu.isShowing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private void installWeChat(int sdkVersion) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = "com.tencent.mm";
		info.applicationInfo.metaData = new Bundle();
		// The version is stored in the package's metadata under this key; the timeline test shows
		// that this value decides whether the client is accepted.
		info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", sdkVersion);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void weChatEntryShowsTheScreenshotAndSaysWhenWeChatIsMissing() throws Exception {
		PopupWindow menu = tapShare();
		assertTrue(menu.isShowing());
		assertTrue(new File(FileUtil.getCaptureFilePath()).length() > 0);
		ShareToWeiXinActivity weixin = open(menu, R.id.tv_popup_screenshot_weixin, ShareToWeiXinActivity.class);
		// The preview's drawable is exactly as wide as the window's decor view, so the capture
		// covers the full screen width unscaled.
		assertEquals(activity.getWindow().getDecorView().getWidth(),
				((ImageView) weixin.findViewById(R.id.weixin_capture_imageview)).getDrawable().getIntrinsicWidth());
		weixin.findViewById(R.id.weixin_send_friend_button).performClick();
		assertEquals("您的手机端未安装微信客户端！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(weixin).getNextStartedActivity());
	}

	@Test
	public void timelineNeedsAWeChatThatSupportsIt() throws Exception {
		// 0x21020000 is refused and 0x21020001, the next value, is accepted, so the two values pin
		// the lowest version that may post to the timeline.
		installWeChat(0x21020000);
		ShareToWeiXinActivity weixin = open(tapShare(), R.id.tv_popup_screenshot_weixin, ShareToWeiXinActivity.class);
		weixin.findViewById(R.id.weixin_send_timeline_button).performClick();
		assertEquals("您的微信客户端不支持发送朋友圈，请升级微信客户端！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(weixin).getNextStartedActivity());

		installWeChat(0x21020001);
		weixin.findViewById(R.id.weixin_send_timeline_button).performClick();
		Intent sent = shadowOf(weixin).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
		// The send is an intent to the client's package, carrying scene 1 for the timeline button
		// and the screenshot's file path.
		assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		assertEquals(FileUtil.getCaptureFilePath(), sent.getStringExtra("_wximageobject_imagePath"));
	}

	@Test
	public void snsEntryCountsTheWordsAndSharesTextWithTheScreenshot() throws Exception {
		SnsShareActivity sns = open(tapShare(), R.id.tv_popup_screenshot_sns, SnsShareActivity.class);
		assertTrue(((ImageView) sns.findViewById(R.id.sns_capture_imageview)).getDrawable() != null);
		TextView count = (TextView) sns.findViewById(R.id.sns_word_count_text);
		assertEquals("已输入0字", count.getText().toString());
		((EditText) sns.findViewById(R.id.sns_content_edit)).setText("车况很好");
		// The count is in characters, so the four Chinese characters give 4.
		assertEquals("已输入4字", count.getText().toString());

		sns.findViewById(R.id.sns_share_button).performClick();
		Intent chooser = shadowOf(sns).getNextStartedActivity();
		// The share starts a chooser, and the ACTION_SEND intent it offers sits inside
		// EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("车况很好", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(new File(FileUtil.getCaptureFilePath())), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aScreenshotThatCannotBeSavedShowsNoMenu() throws Exception {
		// A plain file named lianche in external storage makes the screenshot fail, so the tap
		// shows a toast and no popup.
		Environment.getExternalStorageDirectory().mkdirs();
		new File(Environment.getExternalStorageDirectory(), "lianche").createNewFile();
		assertNull(tapShare());
		assertEquals("截屏失败", ShadowToast.getTextOfLatestToast());
	}
}
