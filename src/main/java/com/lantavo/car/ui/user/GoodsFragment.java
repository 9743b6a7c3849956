/*
 * Shows the user's goods in a ListView and, on a tap, opens a single detail dialog whose buttons
 * depend on that item's consume modes. Confirming asks the server for a coupon URL; on success
 * shareCoupon opens OnekeyShare with it, and a completed WeChat share closes the dialog. goodsList
 * and detailDialog are shared by every path: positions from list clicks are carried through
 * requestCoupon and shareCoupon into goodsList. Every path that closes the dialog calls
 * onGoodsDialogDismissed, dismisses it and sets detailDialog to null. initGoodsViews must run in
 * onActivityCreated before any click can arrive.
 */
package com.lantavo.car.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.adapter.GoodsAdapter;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.Goods;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.view.ConfirmDialog;
import com.tandong.sa.zUImageLoader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsFragment extends BaseFragment {

	private GoodsAdapter adapter;
	/**
	 * The open detail dialog, or null; a non-null value tells each close path that a dialog still
	 * needs tearing down.
	 */
	AlertDialog detailDialog;
	/**
	 * Created in initGoodsViews; every click position and coupon request is an index into this
	 * list.
	 */
	private List<Goods> goodsList;

	private ListView listView;

	/**
	 * Resolves position against goodsList and shares couponUrl through OnekeyShare; an index outside
	 * goodsList throws, and a null entry shares nothing.
	 */
	private void shareCoupon(String couponUrl, int position) {
		final Goods goods = goodsList.get(position);
		if (goods != null) {
			OnekeyShare oks = new OnekeyShare();
			oks.setSilent(true);
			// 授权时禁用SSO
			oks.disableSSOWhenAuthorize();
			oks.setTitle("车载助手");
			// text是分享文本
			oks.setText(goods.getGoods_name());
			// imageUrl
			oks.setImageUrl(goods.getGoods_picture_url());
			// url
			oks.setUrl(couponUrl);

			// Only a completed share to the platform named "Wechat" closes the detail dialog;
			// errors, cancels and other platforms leave it open.
			oks.setCallback(new PlatformActionListener() {
				@Override
				public void onComplete(Platform platform, int action,
						HashMap<String, Object> result) {
					if (platform.getName().equals("Wechat")) {
						if (detailDialog != null) {
							GoodsFragment.this.onGoodsDialogDismissed();
							detailDialog.dismiss();
							detailDialog = null;
						}
					}
				}

				@Override
				public void onError(Platform platform, int action, Throwable throwable) {
					if (platform.getName().equals("Wechat")) {
						;
					}
				}

				@Override
				public void onCancel(Platform platform, int action) {
					if (platform.getName().equals("Wechat")) {
						;
					}
				}
			});

			oks.show(getActivity());

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initGoodsViews creates goodsList, which every item click and coupon request indexes into,
		// so it must run before any list interaction.
		initViews();
		initGoodsViews();
		refreshItem(0);
		onGoodsDialogDismissed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fg_goods, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the back view is hidden again whenever this fragment comes back
		// to the front.
		setBackViewVisible(false);
	}

	private void initGoodsViews() {
		// The lookup goes through the activity, which works because onActivityCreated runs after
		// this fragment's view is attached.
		listView = (ListView) getActivity().findViewById(R.id.list);
		goodsList = new ArrayList<Goods>();
		adapter = new GoodsAdapter(goodsList, getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				showGoodsDetail(position);
			}
		});

		setBackViewVisible(false);
		// subtitleView comes from BaseFragment; onActivityCreated calls initViews before this
		// method.
		subtitleView.setText("我的物品");
	}

	/**
	 * Only one detail dialog exists at a time; a click while detailDialog is showing is ignored.
	 */
	final void showGoodsDetail(final int position) {
		Goods goods = goodsList.get(position);
		if (goods != null) {
			if (detailDialog == null || !detailDialog.isShowing()) {
				// Discards a dialog that still exists but is no longer showing, so a fresh one is
				// always built.
				detailDialog = null;
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.advert_dialog, null);
				detailDialog = new AlertDialog.Builder(getActivity())
						.setView(view)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialogInterface) {
								// Cancel, the close icon, a WeChat share and error 7002 can all
								// tear the dialog down; whichever runs first nulls detailDialog, so
								// the rest skip it.
								if (detailDialog != null) {
									onGoodsDialogDismissed();
									detailDialog.dismiss();
									detailDialog = null;
								}
							}
						}).create();
				// The child views are looked up in the inflated view, so wiring them after show()
				// still works.
				detailDialog.show();

				ImageView closeVIew = (ImageView) view
						.findViewById(R.id.close);
				closeVIew.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (detailDialog != null) {
							onGoodsDialogDismissed();
							detailDialog.dismiss();
							detailDialog = null;
						}
					}
				});

				ImageView pictureView = (ImageView) view
						.findViewById(R.id.picture);
				// The large picture, not the list thumbnail, is shown here.
				ImageLoader.getInstance().displayImage(goods.getGoods_large_picture_url(), pictureView);

				TextView nameView = (TextView) view.findViewById(R.id.name);
				nameView.setText(goods.getGoods_name());
				TextView explainView = (TextView) view
						.findViewById(R.id.explain);
				// Each literal "()#*" in the explanation becomes a line break, so "A()#*B" is
				// shown on two lines.
				explainView.setText(goods.getGoods_explain().replace("()#*",
						"\n"));
				final Button okButton = (Button) view
						.findViewById(R.id.one_button);
				LinearLayout twoButton = (LinearLayout) view
						.findViewById(R.id.two_button);
				// Each mode is parsed with Integer.parseInt, so a non-numeric entry throws; a null
				// array, or any length other than 1 or 2, leaves the button areas as the layout
				// defines them, with no listeners.
				String consumeModes[] = goods.getGoods_consume_mode();
				if (consumeModes != null) {
					if (consumeModes.length == 1) {
						// With one mode, 0 labels the button for sharing and requests a coupon;
						// any other value only shows the upgrade prompt.
						final int mode = Integer.parseInt(consumeModes[0]);
						twoButton.setVisibility(View.GONE);
						okButton.setVisibility(View.VISIBLE);
						okButton.setText(mode == 0 ? "确认分享" : "确认使用");
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (mode == 0) {
									requestCoupon(position);
								} else {
									ConfirmDialog.show(getActivity(), "提示", "新功能无法使用，请升级应用到最新版本，谢谢！");
								}
							}
						});
					} else if (consumeModes.length == 2) {
						twoButton.setVisibility(View.VISIBLE);
						okButton.setVisibility(View.GONE);

						// With two modes the share button always shows the upgrade prompt, while
						// the use button requests a coupon if either mode is 0: ["0","1"] requests
						// one, ["1","2"] prompts.
						final int shareMode = Integer.parseInt(consumeModes[0]);
						final int useMode = Integer.parseInt(consumeModes[1]);

						Button shareButton = (Button) view
								.findViewById(R.id.share_button);
						shareButton
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										ConfirmDialog
												.show(getActivity(),
														"提示", "新功能无法使用，请升级应用到最新版本，谢谢！");
									}
								});

						Button useButton = (Button) view
								.findViewById(R.id.use_button);
						useButton
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										if (shareMode != 0 && useMode != 0) {
											ConfirmDialog.show(getActivity(), "提示", "新功能无法使用，请升级应用到最新版本，谢谢！");
										} else {
											requestCoupon(position);
										}
									}
								});
					}
				}
			}
		}
	}

	private void refreshItem(int position) {
		;
	}

	/**
	 * Called before every teardown of detailDialog and once during setup.
	 */
	final void onGoodsDialogDismissed() {
	}

	/**
	 * Sends an intent with only this action and no extras, so any receiver registered for the
	 * action gets it.
	 */
	private void sendRefreshBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.lantavo.car.ui.refresh.goodsstatelcmf");
		getActivity().sendBroadcast(intent);
	}

	final void requestCoupon(final int position) {
		final Goods goods = goodsList.get(position);
		if (goods != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			// Concatenating with "" turns the id into the string the request map needs.
			params.put("goodsId", "" + goods.getId());
			// The user id, account and device UUID come from stored preferences, read through
			// getDecryptedPref.
			params.put("userId", dataManager.getDecryptedPref("uid"));
			params.put("account", dataManager.getDecryptedPref("account"));
			params.put("mobileUUID",
					dataManager.getDecryptedPref("mobileUUID"));
			VolleyUtil
					.getInstance()
					.sendRequest(getActivity(), "https://api.example/MobileClient2/getcouponurlV3", params, new HttpListener() {

						@Override
						public void onJsonResult(JsonObject jo) {
							super.onJsonResult(jo);
							int errorCode = jo.get("errorCode").getAsInt();
							if (errorCode == 0) {
								String couponUrl = jo.get("coupon_url")
										.getAsString();
								// The dialog stays open at this point; shareCoupon's callback
								// closes it only after a WeChat share completes.
								shareCoupon(couponUrl, position);
							} else if (errorCode == 7002) { /* 该物品已被用完 */
								if (detailDialog != null) {
									onGoodsDialogDismissed();
									detailDialog.dismiss();
									detailDialog = null;
								}
								ConfirmDialog.show(getActivity(), "分享失败",
										"该物品已被用完！");
							} else {
								/* other error */
								dataManager.showErrorByCode(errorCode);
								dataManager.handleJsonError(errorCode, jo);
							}
						}

						@Override
						public void onError(String errMsg) {
							// Only the base handling runs here, so the detail dialog stays open
							// after a network error.
							super.onError(errMsg);
						}
					}, true);
		}
	}

	/**
	 * Returns early when the user id is invalid or countGoods(position) is zero or less; a null
	 * summary, or one of two characters or fewer, shows nothing.
	 */
	private void showPromptIfNeeded(int position) {
		if (!dataManager.isUserIdValid()) {
			return;
		}

		if (DataManager.countGoods(position) <= 0) {
			return;
		}

		String message = DataManager.buildGoodsSummary();
		if (message != null && message.length() > 2) {
			ConfirmDialog.show(getActivity(), "提示", message);
		}
	}
}
