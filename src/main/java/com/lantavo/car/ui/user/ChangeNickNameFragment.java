/*
 * Lets the user change the stored nickname. After the base views are set up, the input is
 * pre-filled from the decrypted "nickName" pref, and the shared action view becomes a save button;
 * its clicks and the clear icon's clicks both go to onClick. A non-empty name is posted together
 * with the user info map. On errorCode 0 the new name is saved encrypted, the editedKey flag is
 * set and the fragment pops back.
 */
package com.lantavo.car.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.ui.base.BaseFragment;

import java.util.HashMap;

public class ChangeNickNameFragment extends BaseFragment implements View.OnClickListener {
	
	EditText nickNameInput;
	
	private ImageView clearButton;
	
	/**
	 * Pref key that is set to true both on success and on errorCode 10014, so either answer marks
	 * the nickname as edited.
	 */
	private static final String editedKey = "is_Edited";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		super.onActivityCreated(savedInstanceState);
		TextView subTitle = (TextView) getActivity().findViewById(R.id.subtitle);
		subTitle.setText("修改昵称");
		initViews();
		// Called after initViews; it then replaces the click listeners of the inherited backButton
		// and actionView.
		initNickNameViews();
	}
	
	private void initNickNameViews(){
		// A separate DataManager is built here only to read the old nickname; the rest of the
		// class uses the inherited dataManager.
		DataManager dm = new DataManager(getActivity());
		nickNameInput = (EditText) getActivity().findViewById(R.id.nick_name);
		clearButton = (ImageView) getActivity().findViewById(R.id.clear_edit_btn);
		clearButton.setOnClickListener(this);
		String oldNickName = dm.getDecryptedPref("nickName");
		nickNameInput.setText(oldNickName);
		// Back hides the action view before popping, as the success path in updateNickName also
		// does.
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (actionView!=null){
					actionView.setVisibility(View.INVISIBLE);
				}
				popBackStack();
			}
			
		});
		// Turns the action view into a blue, text-only save label; clearing the compound drawables
		// removes any icon left on it.
		actionView.setText("保存");
		actionView.setVisibility(View.VISIBLE);
		actionView.setCompoundDrawables(null, null, null, null);
		actionView.setTextColor(getResources().getColor(R.color.font_color_blue));
		actionView.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.change_nick_name_view, container, false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightTextView:{
			// An empty name shows a toast and breaks out, so no request is sent. For example, ""
			// has length 0 and stops here, while "a" goes on to updateNickName.
			if(nickNameInput.getText().toString().length()==0){
				dataManager.showShortToast("昵称不能为空");
				break;
			}
			updateNickName(nickNameInput.getText().toString());
			// falls through: the input is cleared once the request is sent
		}
		case R.id.clear_edit_btn:{
			nickNameInput.setText("");
			break;
		}
		}
	}
	
	private void updateNickName(final String nickName){
		// The request body is the shared user info map with nickName added; the final parameter
		// lets the callback save the same value.
		HashMap<String, String> params = dataManager.getUserInfoMap();
		params.put("nickName", nickName);
		VolleyUtil.getInstance().sendRequest(getActivity(), "https://www.carservice.example/MobileClient2/modifyUserNickNameV3", params, new HttpListener() {
			
			@Override
			public void onJsonResult(JsonObject json) {
				super.onJsonResult(json);
				int errorCode = json.get("errorCode").getAsInt();
				if(errorCode == 0){
					dataManager.showShortToast("修改昵称成功");
					dataManager.saveEncryptedPref("nickName", nickName);
					dataManager.saveBoolPref(editedKey, true);
					if (actionView!=null){
						actionView.setVisibility(View.INVISIBLE);
					}
					popBackStack();
				} else if(errorCode == 10014){
					dataManager.showShortToast("已修改过昵称");
					// On 10014 the input is hidden and the flag is saved, but the fragment stays
					// open, unlike on the success path.
					nickNameInput.setVisibility(View.INVISIBLE);
					dataManager.saveBoolPref(editedKey, true);
				} else{
					dataManager.showErrorByCode(errorCode);
					dataManager.handleJsonError(errorCode,json);
				}
			}
		}, true);
	}
}
