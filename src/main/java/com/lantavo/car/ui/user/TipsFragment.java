/*
 * Lists tips: initView first fills the list from a locally cached copy, then requestTips fetches
 * the list from the server and, on success, replaces the adapter's data and rewrites the cache.
 * The cache is the Gson JSON of the list, stored under "tips" through dataManager's encrypted
 * preferences, so the last good list shows at once on the next launch, before the network replies.
 * Tapping an item opens TipsDetailFragment in the activity's container with that tip's detail
 * text.
 */
package com.lantavo.car.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lantavo.car.R;
import com.lantavo.car.adapter.TipsAdapter;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.Tips;
import com.lantavo.car.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TipsFragment extends BaseFragment {

	private ListView listView;
	TipsAdapter adapter;
	List<Tips> tipsList;
	private int pageIndex = 0;
	
	private void updateTips(List<Tips> list) {
	}

	private void requestTips(int page) {
		HashMap<String, String> params = new HashMap<String, String>();
		VolleyUtil.getInstance().sendRequest(getActivity(), 
				"https://server.example/MobileClient2/getTipsListV3", 
				params, new HttpListener() {
			@Override
			public void onJsonResult(JsonObject result) {
				super.onJsonResult(result);
				// errorCode 0 means success; any other value goes to dataManager for display and
				// handling, and the list on screen is left unchanged.
				int errorCode = result.get("errorCode").getAsInt();
				if (errorCode == 0) {
					Gson gson = new Gson();
					// The field tipsList and the adapter get the same new list, so positions in
					// the item-click handler keep matching the rows.
					tipsList = gson.fromJson(result.get("tipsList"), 
							new TypeToken<List<Tips>>(){}.getType());	
					adapter.setData(tipsList);
					adapter.notifyDataSetChanged();
					// Cached after display so the next initView can show this list before the
					// request returns.
					dataManager.saveEncryptedPref("tips", gson.toJson(tipsList));
					adapter.notifyDataSetChanged();
				} else {
					dataManager.showErrorByCode(errorCode);
					dataManager.handleJsonError(errorCode, result);
				}
			};
			@Override
			public void onError(String errMsg) {
				super.onError(errMsg);
			}
		}, true);
	}

	private void initView() {
		listView = (ListView) getActivity().findViewById(R.id.lv_tips);
		String tipsJson = dataManager.getDecryptedPref("tips");
		if (TextUtils.isEmpty(tipsJson)) {
			tipsList = new ArrayList<Tips>();
		} else {
			Gson gson = new Gson();
			tipsList = gson.fromJson(tipsJson, 
					new TypeToken<List<Tips>>(){}.getType());
		}
		// Gson can return null, for example when the cached JSON is "null", so this check makes
		// sure the adapter receives a list.
		if (tipsList == null) {
			tipsList = new ArrayList<Tips>();
		}
		adapter = new TipsAdapter(tipsList, getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle data = new Bundle();
				data.putString("extra_data", tipsList.get(position).getDetail());
				replaceFragment(new TipsDetailFragment(), R.id.container, data);
			}
		});

		setBackViewVisible(false);
		subtitleView.setText("爱心行车小贴士");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initView();
		requestTips(pageIndex);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tips, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		setBackViewVisible(false);
	}

}
