/*
 * Drives the account screen end to end in Robolectric against the ServerTest server. Each test
 * stores a logged-in owner, starts the main screen, taps the menu's account row and builds the
 * screen that click asked for. The tests then check the masked phone number and nickname, the
 * logout confirmation, a nickname change that works once, and the password form's checks, run in
 * order before a real change. storeOwner and openFromMenu are package-visible statics, so the
 * avatar and settings tests reuse the same stored owner and menu navigation.
 */
package com.lantavo.car.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.ui.login.LoginActivity;
import com.lantavo.car.ui.main.MainActivity;
import com.lantavo.car.util.ImageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class AccountInfoTest extends ServerTest {

	/** Stores the seeded owner 13800000001 (uid 10001, car with a box) the way login does, with no avatar yet and external storage mounted. */
	static DataManager storeOwner() {
		// Set before any screen starts, so the account and avatar screens run with external
		// storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DataManager dataManager = storeUser("10001", "3");
		dataManager.saveEncryptedPref("account", "13800000001");
		dataManager.saveEncryptedPref("nickName", "老张");
		dataManager.saveEncryptedPref("mobileUUID", "uuid-13800000001");
		// Removing any avatar file left by an earlier test makes the head image fall back to the
		// default icon, which the first test asserts; File.delete just returns false when there is
		// no file.
		new File(ImageUtil.getAvatarPath("10001", false)).delete();
		return dataManager;
	}

	/** Taps a sliding-menu row of the main screen and starts the screen it asks for. */
	static <T extends Activity> T openFromMenu(MainActivity main, int row, Class<T> screen) throws Exception {
		main.findViewById(row).performClick();
		// The click only records the intent in the shadow. The screen is not created until
		// buildActivity runs it through setup (create, start, resume, visible).
		Intent next = shadowOf(main).getNextStartedActivity();
		// Fails at once if the row started a different screen, such as adding a car, instead of
		// the one expected.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, next).setup().get();
		waitFor(() -> true);
		return activity;
	}

	/**
	 * Order matters: the owner is stored before startMain builds the main screen whose menu opens
	 * the account screen.
	 */
	private AccountInfoActivity openAccount() throws Exception {
		storeOwner();
		return openFromMenu(startMain(), R.id.ll_account, AccountInfoActivity.class);
	}

	@Test
	public void accountScreenFromMenuShowsMaskedAccountNicknameAndAvatar() throws Exception {
		AccountInfoActivity activity = openAccount();
		assertEquals("个人中心", text(activity, R.id.tv_title_bar_title));
		assertEquals("个人信息", text(activity, R.id.subtitle));
		// The phone number keeps its first three and last four digits, so 13800000001 shows as
		// 138****0001.
		assertEquals("138****0001", text(activity, R.id.text_view_phone_number));
		assertEquals("老张", text(activity, R.id.text_view_nick_name));
		// A created-from resource id equal to icon_default proves the head image is the default
		// resource and not a decoded file, because storeOwner deleted the avatar.
		assertEquals(R.drawable.icon_default, shadowOf(((ImageView) activity
				.findViewById(R.id.image_view_head)).getDrawable()).getCreatedFromResId());
		activity.findViewById(R.id.backView).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logoutButtonAsksThenLogsOutToTheMainScreen() throws Exception {
		AccountInfoActivity activity = openAccount();
		activity.findViewById(R.id.btn_logout).performClick();
		assertEquals("是否退出当前账户？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvInfo)).getText().toString());
		// Logout happens only on the dialog's confirm button. After it, the stored login is gone,
		// the main screen is started and this screen finishes.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
		assertFalse(new DataManager(activity).isLoggedIn());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void nicknameIsSavedOnceThenRefused() throws Exception {
		AccountInfoActivity activity = openAccount();
		activity.findViewById(R.id.row_nick_name).performClick();
		// The nickname editor may not exist right after the click, so the test waits for its input
		// before reading it and the title bar's save text.
		waitFor(() -> activity.findViewById(R.id.nick_name) != null);
		EditText input = (EditText) activity.findViewById(R.id.nick_name);
		TextView save = (TextView) activity.findViewById(R.id.rightTextView);
		assertEquals("老张", input.getText().toString());
		assertEquals("修改昵称", text(activity, R.id.subtitle));
		assertEquals("保存", save.getText().toString());
		assertTrue(save.isShown());

		// With the field cleared, saving is refused with the empty-nickname toast, checked right
		// after the click with no wait.
		activity.findViewById(R.id.clear_edit_btn).performClick();
		save.performClick();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

		input.setText("张三丰");
		save.performClick();
		// A successful save updates both the local encrypted preference and the server record. It
		// also returns to AccountInfoFragment showing the new name and hides the save text.
		waitFor(() -> ShadowToast.showedToast("修改昵称成功"));
		DataManager dataManager = new DataManager(activity);
		assertEquals("张三丰", dataManager.getDecryptedPref("nickName"));
		assertEquals("张三丰", serverAccount("10001").get("nickName"));
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AccountInfoFragment);
		assertEquals("张三丰", text(activity, R.id.text_view_nick_name));
		assertFalse(save.isShown());

		// A second change is refused: the refusal toast appears, the editor becomes INVISIBLE, and
		// both stored copies keep the first new name.
		activity.findViewById(R.id.row_nick_name).performClick();
		waitFor(() -> activity.findViewById(R.id.nick_name) != null);
		((EditText) activity.findViewById(R.id.nick_name)).setText("阿三");
		save.performClick();
		waitFor(() -> ShadowToast.showedToast("已修改过昵称"));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.nick_name).getVisibility());
		assertEquals("张三丰", dataManager.getDecryptedPref("nickName"));
		assertEquals("张三丰", serverAccount("10001").get("nickName"));
	}

	@Test
	public void passwordRulesInOrderThenWrongOldThenChangeLogsOut() throws Exception {
		AccountInfoActivity activity = openAccount();
		activity.findViewById(R.id.row_password).performClick();
		waitFor(() -> activity.findViewById(R.id.old_password) != null);
		assertEquals("修改密码", text(activity, R.id.subtitle));
		// Rows run in order, so each row shows which rule is checked first. For example, 12345 as
		// the old password fails the format rule before the empty new password is looked at, and
		// 654321 is well formed but not the stored 123456.
		String[][] cases = {
				// old, new, confirm, label, expected text
				{ "", "", "", "old", "密码不能为空" },
				{ "12345", "", "", "old", "密码格式错误" },
				{ "123 456", "", "", "old", "密码格式错误" },
				{ "123456", "", "", "new", "密码不能为空" },
				{ "123456", "abc", "", "new", "密码格式错误" },
				{ "123456", "abc 123", "", "new", "密码格式错误" },
				{ "123456", "abc123", "abc124", "new", "两次输入的密码不一致" },
				{ "654321", "abc123", "abc123", "old", "密码错误" } };
		for (String[] c : cases) {
			TextView label = (TextView) activity.findViewById(c[3].equals("old") ? R.id.old_password_error : R.id.new_password_error);
			// Clearing the label first lets the wait below tell a fresh message from the previous
			// row's, since consecutive rows expect the same text.
			label.setText("");
			((EditText) activity.findViewById(R.id.old_password)).setText(c[0]);
			((EditText) activity.findViewById(R.id.new_password)).setText(c[1]);
			((EditText) activity.findViewById(R.id.confirm_password)).setText(c[2]);
			activity.findViewById(R.id.rightTextView).performClick();
			waitFor(() -> label.getText().length() > 0);
			// The assertion message names the three inputs, so a failing row can be identified.
			assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[4], label.getText().toString());
			assertTrue(label.isShown());
		}
		// None of the rejected attempts, including the wrong old password, logs the user out or
		// changes the server's password.
		DataManager dataManager = new DataManager(activity);
		assertTrue(dataManager.isLoggedIn());
		assertEquals("123456", serverAccount("10001").get("password"));

		((EditText) activity.findViewById(R.id.old_password)).setText("123456");
		activity.findViewById(R.id.rightTextView).performClick();
		waitFor(() -> ShadowToast.showedToast("修改密码成功,请使用新密码登录"));
		assertEquals("abc123", serverAccount("10001").get("password"));
		// A successful change clears the login, down to an empty uid preference, and starts the
		// login screen.
		assertFalse(dataManager.isLoggedIn());
		assertEquals("", dataManager.getDecryptedPref("uid"));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// CLEAR_TOP is checked by masking, so other flags on the login intent do not affect the
		// test.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
