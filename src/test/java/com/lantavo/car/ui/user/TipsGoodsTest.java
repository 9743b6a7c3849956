/*
 * Robolectric tests that drive TipsActivity and GoodsActivity against the ApiServer kept by
 * ServerTest, using waitFor because the screens fill asynchronously. The tips tests check the
 * three tips shown, their cache under the decrypted "tips" preference, and that this cache alone
 * fills the list while the server is stopped. The goods test puts goods straight into the
 * fragment's private list, then reads server.state() to see which dialog buttons reached the
 * server and changed a goods count.
 */
package com.lantavo.car.ui.user;

import static com.lantavo.car.ui.user.AccountInfoTest.storeOwner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.model.Goods;
import com.lantavo.car.model.Tips;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import server.ApiServer;

public class TipsGoodsTest extends ServerTest {

	private static ListView tipsList(TipsActivity activity) {
		return (ListView) activity.findViewById(R.id.lv_tips);
	}

	/**
	 * Casts the adapter item to Tips, so this throws ClassCastException if the adapter holds
	 * another type.
	 */
	private static String tipTitle(TipsActivity activity, int position) {
		return ((Tips) tipsList(activity).getAdapter().getItem(position)).getTitle();
	}

	@Test
	public void tipsListIsLoadedCachedAndOpensDetail() throws Exception {
		TipsActivity activity = Robolectric.buildActivity(TipsActivity.class).setup().get();
		// The list is filled by a server response, so reading it before the count reaches three
		// would see an empty or partial adapter.
		waitFor(() -> tipsList(activity).getAdapter().getCount() == 3);
		assertEquals("爱心行车小贴士", text(activity, R.id.subtitle));
		assertEquals("胎压多少合适？", tipTitle(activity, 0));
		// The cache is checked by a title that the list assertions do not cover, which shows that
		// the whole response was stored and not only the first item.
		assertTrue(new DataManager(activity).getDecryptedPref("tips").contains("机油多久换一次"));

		ListView list = tipsList(activity);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TipsDetailFragment);
		assertEquals("爱心行车小贴士详情", text(activity, R.id.subtitle));
		assertTrue(text(activity, R.id.tv_content).startsWith("矿物油约5000公里"));
		// From the detail fragment, this button returns to the list fragment. Only the back button
		// then finishes the activity.
		activity.findViewById(R.id.btn_user_info).performClick();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TipsFragment);
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cachedTipsShowWhenTheServerCannotBeReached() throws Exception {
		Robolectric.buildActivity(TipsActivity.class).setup();
		// This first activity only fills the cache; the server must not stop until the preference
		// is non-empty.
		waitFor(() -> !new DataManager(RuntimeEnvironment.getApplication()).getDecryptedPref("tips").isEmpty());
		server.stop();
		try {
			TipsActivity activity = Robolectric.buildActivity(TipsActivity.class).setup().get();
			// The count is already three straight after setup, before the failed request reports
			// back, so the list comes from the cache. The later check shows that the failure
			// leaves the list as it was.
			assertEquals(3, tipsList(activity).getAdapter().getCount());
			waitFor(() -> ShadowToast.showedToast("网络异常"));
			assertEquals(3, tipsList(activity).getAdapter().getCount());
			assertEquals("如何延长蓄电池寿命", tipTitle(activity, 1));
		} finally {
			// The restart is in finally so that later tests still find a server on port 443 even
			// when an assertion above fails.
			server = ApiServer.start(443);
		}
	}

	@Test
	public void goodsScreenOpensWithItsList() throws Exception {
		GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class).setup().get();
		waitFor(() -> true);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GoodsFragment);
		assertEquals("我的物品", text(activity, R.id.subtitle));
		assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
		activity.findViewById(R.id.btn_user_info).performClick();
		// Unlike TipsActivity, this screen finishes on the user-info button itself.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void couponIsSharedUntilUsedUpAndOtherModesAskForAnUpgrade() throws Exception {
		// The share link checked below carries userId=10001.
		storeOwner();
		GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class).setup().get();
		waitFor(() -> true);
		// nothing in the app fills the list yet: the goods are put in as the server's goods list would give them
		GoodsFragment fragment = (GoodsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// The field is read by name, so renaming goodsList in GoodsFragment breaks this test. The
		// adapter must show this same list, or notifyDataSetChanged would add nothing.
		Field field = GoodsFragment.class.getDeclaredField("goodsList");
		field.setAccessible(true);
		List<Goods> goods = (List<Goods>) field.get(fragment);
		Gson gson = new Gson();
		goods.add(gson.fromJson("{id:2,goods_name:'保养九折券',goods_explain:'到店出示()#*限一次',goods_consume_mode:['0']}", Goods.class));
		goods.add(gson.fromJson("{id:1,goods_name:'精洗券',goods_explain:'',goods_consume_mode:['1','2']}", Goods.class));
		ListView list = (ListView) activity.findViewById(R.id.list);
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();

		// Items keep insertion order, so position 0 is the goods with id 2, whose only consume
		// mode is '0'.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Dialog detail = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("保养九折券", ((TextView) detail.findViewById(R.id.name)).getText().toString());
		// The "()#*" in the explanation is shown as a line break.
		assertEquals("到店出示\n限一次", ((TextView) detail.findViewById(R.id.explain)).getText().toString());
		Button ok = (Button) detail.findViewById(R.id.one_button);
		assertEquals("确认分享", ok.getText().toString());
		ok.performClick();
		// The share starts only after a server round trip, hence the wait rather than an immediate
		// read.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("coupon?goodsId=2&userId=10001"));
		// One share brings the second server goods entry down to count 0.
		assertEquals(0L, ((Map<String, Object>) ((List<Object>) server.state().get("goods")).get(1)).get("count"));

		// Sharing again after the count reached zero closes the detail dialog and shows a failure
		// notice instead of starting a share.
		ok.performClick();
		waitFor(() -> !detail.isShowing());
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("分享失败", ((TextView) notice.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("该物品已被用完！", ((TextView) notice.findViewById(R.id.tvInfo)).getText().toString());

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Dialog second = ShadowAlertDialog.getLatestAlertDialog();
		// With modes '1' and '2', the single confirm button is hidden and the share and use
		// buttons are used instead.
		assertFalse(second.findViewById(R.id.one_button).isShown());
		for (int button : new int[] { R.id.share_button, R.id.use_button }) {
			second.findViewById(button).performClick();
			TextView prompt = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvInfo);
			assertEquals("新功能无法使用，请升级应用到最新版本，谢谢！", prompt.getText().toString());
		}
		waitFor(() -> true);
		// Neither button started an activity or touched the first server entry, which is still 3,
		// so both stopped at the upgrade prompt.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(3L, ((Map<String, Object>) ((List<Object>) server.state().get("goods")).get(0)).get("count"));
	}
}
