/*
 * Shows the vehicle remote-control panel: nine command icons, a status overlay, a settings entry
 * and, for non-visitor users, a nine-point password screen. onViewCreated binds the views and puts
 * up the password set-up or confirm fragment. loadControlTypes then greys every icon and asks the
 * server which command codes this user may send, storing them in allowedControlTypes and
 * re-enabling the matching icons. A tap must pass the login, car and box redirects, the permission
 * list and the cooldown check before a confirm dialog opens. Confirming calls sendControlCommand,
 * which starts the 15-second cooldown and, on server success, updates the overlay through
 * applyControlState.
 */
package com.lantavo.car.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lantavo.car.R;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.UserType;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.ui.control.ControlSettingListActivity;
import com.lantavo.car.ui.control.NinePassWordConfirmFragment;
import com.lantavo.car.ui.control.NinePassWordFragment;
import com.lantavo.car.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ControlFragment extends BaseFragment implements View.OnClickListener {

	/*****控制业务******/
	private FrameLayout ninePassWordContainer;
	private FrameLayout ninePassWordConfirmContainer;
	private ImageView controlIconType8;
	private ImageView controlIconType15;
	private ImageView controlIconType9;
	private ImageView controlIconType2;
	private ImageView controlIconType1;
	private ImageView controlIconType5;
	private ImageView controlIconType4;
	private ImageView controlIconType6;
	private ImageView controlIconType7;
	private ImageView primaryStateOverlay;
	private ImageView stateIndicator;
	private ImageView stateBadgeOnFifteen;
	private ImageView stateBadgeOnEight;
	private ImageView extraControlIcon;
	private LinearLayout settingsButton;
	private TextView statusText;

	/**
	 * Set in onAttach, which runs before onViewCreated, so bindViews can reach the host's title
	 * bar through it.
	 */
	private Activity hostActivity;

    /**
     * Milliseconds left in the command cooldown, read by onClick to build the wait message. It starts
     * at 1 and is set back to controlTimeoutMillis each time the cooldown finishes.
     */
    long remainingMillis = 1;
    /**
     * True from the moment a command is sent until the cooldown finishes, a server error resets
     * it, or the request fails; onClick refuses new commands while it is set.
     */
    boolean commandPending;

    /**
     * Command codes this user may send, replaced wholesale by each successful loadControlTypes; it
     * is empty until then, so every command tap shows the permission error.
     */
    List<Integer> allowedControlTypes = new ArrayList<>();

    /**
     * Length of the command cooldown, and also the value remainingMillis returns to when the
     * cooldown ends.
     */
    private static final int controlTimeoutMillis = 15000;

	/**
	 * Runs for 180000 ms with one-second ticks that do nothing; it is started in onStart and
	 * cancelled in onStop, so onIdleTimeout fires only after three minutes with the fragment
	 * continuously started.
	 */
	private CountDownTimer idleTimer = new CountDownTimer(180000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
		}
		@Override
		public void onFinish() {
			onIdleTimeout();
		}
	};

	/**
     * 限制用户多次点击
     */
    CountDownTimer commandCooldownTimer = new CountDownTimer(controlTimeoutMillis, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the latest remaining time so a tap blocked by commandPending can tell the user
            // how long to wait.
            remainingMillis = millisUntilFinished;
        }
        @Override
        public void onFinish() {
			// Clearing the flag here is what re-enables commands; sendControlCommand also calls
			// this directly after cancel to end the cooldown early on a server error.
			commandPending = false;
            remainingMillis = controlTimeoutMillis;
        }
    };

    private void bindViews(View view) {
		ninePassWordContainer = (FrameLayout) view.findViewById(R.id.fl_nine_password);
		ninePassWordConfirmContainer = (FrameLayout) view.findViewById(R.id.fl_nine_password_confirm);
        // Hides the host's title text, which lives in the activity layout rather than in this
        // fragment's view.
        hostActivity.findViewById(R.id.titlebar_titleTv).setVisibility(View.INVISIBLE);
		controlIconType8 = (ImageView) view.findViewById(R.id.iv_control_type_8);
		controlIconType15 = (ImageView) view.findViewById(R.id.iv_control_type_15);
		controlIconType9 = (ImageView) view.findViewById(R.id.iv_control_type_9);
		controlIconType2 = (ImageView) view.findViewById(R.id.iv_control_type_2);
		controlIconType1 = (ImageView) view.findViewById(R.id.iv_control_type_1);
		controlIconType5 = (ImageView) view.findViewById(R.id.iv_control_type_5);
		controlIconType4 = (ImageView) view.findViewById(R.id.iv_control_type_4);
		controlIconType7 = (ImageView) view.findViewById(R.id.iv_control_type_7);
		controlIconType6 = (ImageView) view.findViewById(R.id.iv_control_type_6);
		primaryStateOverlay = (ImageView) view.findViewById(R.id.iv_control_state);
		stateIndicator = (ImageView) view.findViewById(R.id.iv_control_type_state);
		stateBadgeOnFifteen = (ImageView) view.findViewById(R.id.iv_control_type_state_on_15);
		stateBadgeOnEight = (ImageView) view.findViewById(R.id.iv_control_type_state_on_8);
		statusText = (TextView) view.findViewById(R.id.tv_control_type_text);
		// The discharge icon gets its listener here and again in updateControlIcons; the other
		// eight command icons are wired only there.
		controlIconType9.setOnClickListener(this);
		extraControlIcon = (ImageView) view.findViewById(R.id.iv_control_type_setting);
		settingsButton = (LinearLayout) view.findViewById(R.id.ll_control_type_setting);
		settingsButton.setOnClickListener(this);

		// Passing true makes the password confirm screen appear every time the view is created,
		// provided a password is already stored.
		showPasswordFragment(true);
	}

    /**
     * 根据设置是否显示控制图标
     */
    private void updateControlIcons(List<Integer> types) {
        // A null or empty list leaves the icons untouched. Otherwise each icon keeps its click
        // listener either way and only its image switches between the enabled and the _disable
        // drawable, so a tap on a greyed icon still reaches onClick, which rejects it against
        // allowedControlTypes. For example, loadControlTypes passes [0], which matches none of the
        // codes and greys all nine icons.
        if (types != null && types.size() > 0) {

            if (types.contains(8)) {
                controlIconType8.setOnClickListener(this);
                controlIconType8.setImageResource(R.drawable.icon_control_fortify);
            } else {
                controlIconType8.setOnClickListener(this);
                controlIconType8.setImageResource(R.drawable.icon_control_fortify_disable);
            }

            if (types.contains(9)) {
                controlIconType9.setOnClickListener(this);
                controlIconType9.setImageResource(R.drawable.icon_control_discharge);
            } else {
                controlIconType9.setOnClickListener(this);
                controlIconType9.setImageResource(R.drawable.icon_control_discharge_disable);
            }

            if (types.contains(15)) {
                controlIconType15.setOnClickListener(this);
                controlIconType15.setImageResource(R.drawable.icon_control_disarm);
            } else {
                controlIconType15.setOnClickListener(this);
                controlIconType15.setImageResource(R.drawable.icon_control_disarm_disable);
            }

            if (types.contains(2)) {
                controlIconType2.setOnClickListener(this);
                controlIconType2.setImageResource(R.drawable.icon_control_window_down);
            } else {
                controlIconType2.setOnClickListener(this);
                controlIconType2.setImageResource(R.drawable.icon_control_window_down_disable);
            }

            if (types.contains(1)) {
                controlIconType1.setOnClickListener(this);
                controlIconType1.setImageResource(R.drawable.icon_control_window_up);
            } else {
                controlIconType1.setOnClickListener(this);
                controlIconType1.setImageResource(R.drawable.icon_control_window_up_disable);
            }

            if (types.contains(5)) {
                controlIconType5.setOnClickListener(this);
                controlIconType5.setImageResource(R.drawable.icon_control_tank_cover_open);
            } else {
                controlIconType5.setOnClickListener(this);
                controlIconType5.setImageResource(R.drawable.icon_control_tank_cover_open_disable);
            }

            if (types.contains(4)) {
                controlIconType4.setOnClickListener(this);
                controlIconType4.setImageResource(R.drawable.icon_control_trunk_open);
            } else {
                controlIconType4.setOnClickListener(this);
                controlIconType4.setImageResource(R.drawable.icon_control_trunk_open_disable);
            }

            if (types.contains(7)) {
                controlIconType7.setOnClickListener(this);
                controlIconType7.setImageResource(R.drawable.icon_control_start_car);
            } else {
                controlIconType7.setOnClickListener(this);
                controlIconType7.setImageResource(R.drawable.icon_control_start_car_disable);
            }

            if (types.contains(6)) {
                controlIconType6.setOnClickListener(this);
                controlIconType6.setImageResource(R.drawable.icon_control_stop_car);
            } else {
                controlIconType6.setOnClickListener(this);
                controlIconType6.setImageResource(R.drawable.icon_control_stop_car_disable);
            }
        }
    }

    /**
     * Maps a command icon's view id to the text of its confirm dialog; any other id yields the
     * empty string.
     */
    private String getConfirmMessage(int controlID) {
        String confirmMessage = "";
        switch (controlID) {
            case R.id.iv_control_type_8:
                confirmMessage = getString(R.string.host_confirm_fortify);
                break;
            case R.id.iv_control_type_15:
                confirmMessage = getString(R.string.host_confirm_disarm);
                break;
            case R.id.iv_control_type_9:
                confirmMessage = getString(R.string.host_confirm_discharge);
                break;
            case R.id.iv_control_type_1:
                confirmMessage = getString(R.string.host_confirm_window_up);
                break;
            case R.id.iv_control_type_2:
                confirmMessage = getString(R.string.host_confirm_window_down);
                break;
            case R.id.iv_control_type_7:
                confirmMessage = getString(R.string.host_confirm_start_car);
                break;
            case R.id.iv_control_type_6:
                confirmMessage = getString(R.string.host_confirm_stop_car);
                break;
            case R.id.iv_control_type_4:
                confirmMessage = getString(R.string.host_confirm_trunk_open);
                break;
            case R.id.iv_control_type_5:
                confirmMessage = getString(R.string.host_confirm_tank_cover_open);
                break;
        }

        return confirmMessage;
    }

    /**
     * 服务器控制订单类型
     */
    private int controlTypeForView(int viewId) {
        // Maps an icon view id to the command code that is sent as the flag parameter and checked
        // against allowedControlTypes, e.g. the window-up icon gives 1; any other id, including
        // the settings icons, gives -1.
        int orderCode = -1;
        switch (viewId) {
            case R.id.iv_control_type_15:
                orderCode = 15;
                break;
            case R.id.iv_control_type_8:
                orderCode = 8;
                break;
            case R.id.iv_control_type_9:
                orderCode = 9;
                break;
            case R.id.iv_control_type_2:
                orderCode = 2;
                break;
            case R.id.iv_control_type_1:
                orderCode = 1;
                break;
            case R.id.iv_control_type_5:
                orderCode = 5;
                break;
            case R.id.iv_control_type_4:
                orderCode = 4;
                break;
            case R.id.iv_control_type_7:
                orderCode = 7;
                break;
            case R.id.iv_control_type_6:
                orderCode = 6;
                break;
        }
        return orderCode;
    }

    /**
     * 控制生效
     */
    final void applyControlState(int viewId) {
		// First restores the default overlay (main overlay and indicator visible, both badges
		// gone) so the previous command's look is cleared, then adjusts per command: codes 15 and
		// 8 swap the overlay for their own badge, 9 hides only the indicator, and the rest set the
		// indicator image. Ids outside the switch keep the default look.
		primaryStateOverlay.setVisibility(View.VISIBLE);
		stateIndicator.setVisibility(View.VISIBLE);
		stateBadgeOnFifteen.setVisibility(View.GONE);
		stateBadgeOnEight.setVisibility(View.GONE);
        switch (viewId) {
            case R.id.iv_control_type_15:
				stateIndicator.setVisibility(View.INVISIBLE);
				primaryStateOverlay.setVisibility(View.GONE);
				stateBadgeOnFifteen.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_control_type_8:
				stateIndicator.setVisibility(View.INVISIBLE);
				primaryStateOverlay.setVisibility(View.GONE);
				stateBadgeOnEight.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_control_type_9:
				stateIndicator.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_control_type_1:
				stateIndicator.setImageResource(R.drawable.icon_control_state_window_up);
                break;
            case R.id.iv_control_type_2:
				stateIndicator.setImageResource(R.drawable.icon_control_state_window_down);
                break;
            case R.id.iv_control_type_7:
				stateIndicator.setImageResource(R.drawable.icon_control_state_start_car);
                break;
            case R.id.iv_control_type_6:
				stateIndicator.setImageResource(R.drawable.icon_control_state_stop_car);
                break;
            case R.id.iv_control_type_4:
				stateIndicator.setImageResource(R.drawable.icon_control_state_trunk_open);
                break;
            case R.id.iv_control_type_5:
				stateIndicator.setImageResource(R.drawable.icon_control_state_tank_cover_open);
                break;
        }
    }

    /**
     * 发送控制命令
     */
    final void sendControlCommand(final int viewId) {
        // Starts from the user parameter map and adds the command code as flag; e.g. tapping the
        // trunk icon sends flag=4.
        final Map<String, String> params = dataManager.getUserInfoMap();
        params.put("flag", controlTypeForView(viewId) + "");
        /******限制2次点击时间****/
        commandPending = true;
        // The cooldown starts before the response arrives, so a second tap during the request is
        // already blocked.
        commandCooldownTimer.start();
        VolleyUtil.getInstance().sendRequest(getActivity(), "https://www.vehicle-service.example/MobileClient/sendControllorderOrderV3", params, new HttpListener() {
            @Override
            public void onJsonResult(JsonObject jsonObject) {
                // errorCode 0 means the command was accepted, and only then does the overlay
                // change.
                int errorCode = jsonObject.get("errorCode").getAsInt();
                if (errorCode == 0) {
                    applyControlState(viewId);
                    dataManager.showShortToast("指令发送成功");
                } else {
                    dataManager.showErrorByCode(errorCode);
                    dataManager.handleJsonError(errorCode, jsonObject);
                    // Cancelling and then calling onFinish ends the cooldown at once, so the user
                    // can retry a rejected command immediately.
                    commandCooldownTimer.cancel();
                    commandCooldownTimer.onFinish();
                }
            }
            @Override
            public void onError(String msg) {
                super.onError(msg);
                // A transport failure clears the pending flag so taps work again, while the
                // cooldown timer keeps counting down.
                commandPending = false;
            }
        }, true);
    }

    /**
     * 页面闲置超过3分钟时回调
     */
    final void onIdleTimeout() {
    }

	/**
	 * 显示密码
	 */
	public void showPasswordFragment(boolean forceConfirm) {
		// Visitors never see a password screen. For others the DataManager is rebuilt from the
		// current activity before the stored password is read: with none stored the set-up
		// fragment is shown, otherwise the confirm fragment appears when forceConfirm is true or
		// the resume flag is set. Both paths clear the resume flag, so one resume triggers at most
		// one confirm.
		if(dataManager.getUserGroupId()!= UserType.user_visitor.getValue()){
			dataManager = new DataManager(getActivity());
			if (TextUtils.isEmpty(dataManager.getDecryptedPref("nine_password"))) {
				dataManager.setResumeState(false);
				replaceFragment(new NinePassWordFragment(), R.id.fl_nine_password, null, false);
				ninePassWordContainer.setVisibility(View.VISIBLE);
			} else if(forceConfirm ||dataManager.isResume()){
				dataManager.setResumeState(false);
				replaceFragment(new NinePassWordConfirmFragment(), R.id.fl_nine_password_confirm, null, false);
				ninePassWordConfirmContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	public void resetControlState() {
		// Returns the overlay to its idle look: main overlay shown, indicator hidden, both badges
		// gone.
		primaryStateOverlay.setVisibility(View.VISIBLE);
		stateIndicator.setVisibility(View.INVISIBLE);
		stateBadgeOnFifteen.setVisibility(View.GONE);
		stateBadgeOnEight.setVisibility(View.GONE);
	}

    public void loadControlTypes() {
        Map<String, String> params = dataManager.getUserInfoMap();
        // With no stored uid or a visitor account, userId is forced to -1.
        if (TextUtils.isEmpty(dataManager.getDecryptedPref("uid")) || dataManager.isVisitor()) {
            params.put("userId", "-1");
        }
        //禁用所有图标
        List<Integer> defaultControlType = new ArrayList<>();
        // 0 matches no command code, so every icon is greyed while the request is in flight and
        // stays greyed if it fails.
        defaultControlType.add(0);
        updateControlIcons(defaultControlType);
        VolleyUtil.getInstance().sendRequest(getActivity(), "https://www.vehicle-service.example/MobileClient/getVehicleControlTypeListV3", params, new HttpListener() {
            @Override
            public void onJsonResult(JsonObject jsonObject) {
                int errorCode = jsonObject.get("errorCode").getAsInt();
                if (errorCode == 0) {
                    try {
                        Gson mGson = new Gson();
                        Integer typeListArray[] = new Integer[15];
                        // controllType is a JSON array of command codes, e.g. [1,2,8] enables
                        // window up, window down and fortify.
                        List<Integer> types = mGson.fromJson(jsonObject.get("controllType"), new TypeToken<List<Integer>>() {
                        }.getType());
                        types.toArray(typeListArray);
                        // The old list is cleared only after parsing succeeds, so a malformed
                        // reply leaves the previous permissions in place while the icons stay
                        // greyed.
                        allowedControlTypes.clear();
                        allowedControlTypes.addAll(types);
                        updateControlIcons(allowedControlTypes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dataManager.showErrorByCode(errorCode);
                    dataManager.handleJsonError(errorCode, jsonObject);
                }
            }
        }, false);
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = activity;
	}

	@Override
	public void onClick(View view) {
		// If any of the redirect checks reports true, the tap is dropped before any permission or
		// cooldown check.
		if (redirectToLoginIfNeeded() || redirectToAddCarIfNeeded() || redirectToAddBoxIfNeeded()) {
			return;
		}
		final int id = view.getId();
		if (id == R.id.ll_control_type_setting) {/** 控制设置列表*/
			openActivity(ControlSettingListActivity.class);
		} else {
			//是否有相对应控制的权限
			if (allowedControlTypes == null || !(allowedControlTypes.size() > 0) || !allowedControlTypes.contains(controlTypeForView(id))) {
				ConfirmDialog.show(getActivity(), getString(R.string.host_control_type_errorhint));
				return;
			}
			// This icon maps to -1 in controlTypeForView, so it only gets this far when
			// allowedControlTypes contains -1.
			if (id == R.id.iv_control_type_setting) {/** 该图标不做任何响应*/
				return;
			}
			/** 1、防抖处理 */
			if (commandPending) {
                // Rounds the remaining time down to whole seconds with a floor of 1, e.g. 14200 ms
                // shows 14 and 800 ms shows 1 rather than 0.
                long timeout = remainingMillis / 1000;
                if (timeout == 0) {
                    timeout = 1;
                }
                dataManager.showShortToast(getString(R.string.control_error, timeout + ""));
                return;
			}
			/****2、start request****/
			switch (id) {
				case R.id.iv_control_type_15:
				case R.id.iv_control_type_8:
				case R.id.iv_control_type_9:
				case R.id.iv_control_type_1:
				case R.id.iv_control_type_2:
				case R.id.iv_control_type_7:
				case R.id.iv_control_type_6:
				case R.id.iv_control_type_4:
				case R.id.iv_control_type_5:
					// The command is sent only from the dialog's confirm button; commandPending is
					// not set until then, so cancelling leaves the icon free to be tapped again.
					ConfirmDialog.show(getActivity(), getConfirmMessage(id), new ConfirmDialog.OnBtnConfirmListener() {
						@Override
						public void onConfirm() {
							sendControlCommand(id);
						}

						@Override
						public void onCancel() {

						}
					});
					break;
			}
			// Marks the tapped view selected once it has passed every check, whether or not the
			// dialog is later confirmed.
			view.setSelected(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_control, container, false);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		idleTimer.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		idleTimer.cancel();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// bindViews must run before loadControlTypes, which greys the icons through the fields it
		// fills.
		bindViews(view);
		loadControlTypes();
	}
}
