/*
 * Shows the signed-in user's account details and lets them change avatar, nickname or password, or
 * log out. Startup reads the user info, masks the account, loads the stored avatar and prepares
 * tempHeadFile. Avatar changes run through request codes. A camera (10023) or gallery (10024)
 * result is cropped under code 10025 with tempHeadFile as target. That file is then compressed,
 * sent base64-encoded and, on success, renamed to the avatar path and reloaded. Nickname and
 * password changes replace this fragment in fragment_container.
 */
package com.lantavo.car.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.common.Constants;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.ui.main.MainActivity;
import com.lantavo.car.util.CameraUtil;
import com.lantavo.car.util.FileUtil;
import com.lantavo.car.util.ImageUtil;
import com.lantavo.car.util.NetUtil;
import com.lantavo.car.view.ConfirmDialog;
import com.lantavo.car.view.ConfirmDialog.OnBtnConfirmListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AccountInfoFragment extends BaseFragment implements OnClickListener {
	
	private ImageView headImageView;
	private RelativeLayout phoneRow, nickNameRow, avatarRow, passwordRow;
	private LinearLayout bottomLayout;
	private TextView takePhotoView, pickPhotoView, cancelButton;
	
	/**
	 * Holds the circle-cropped avatar currently shown; recycled in onDestroyView.
	 */
	private Bitmap headBitmap;
	private File headDirectory;
	
	/**
	 * A shared instance, configured through chained setters before each capture, pick or crop.
	 */
	private CameraUtil cameraUtil = CameraUtil.getInstance();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_account_info, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initAccountViews();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (headBitmap != null) {
			headBitmap.recycle();
		}
	}

	private void initAccountViews() {
		// This local DataManager only reads the user info map; every other method uses the
		// inherited dataManager field.
		DataManager dataManager = new DataManager(getActivity());
		Map userInfo = dataManager.getUserInfoMap();
		// Views are looked up through the activity, which works because onActivityCreated runs
		// after this fragment's view has been created and attached.
		bottomLayout = (LinearLayout) getActivity().findViewById(R.id.bottom_layout);
		headImageView = (ImageView) getActivity().findViewById(R.id.image_view_head);
		
		phoneRow = (RelativeLayout) getActivity().findViewById(R.id.row_account);
		phoneRow.setOnClickListener(this);
		
		nickNameRow = (RelativeLayout) getActivity().findViewById(R.id.row_nick_name);
		nickNameRow.setOnClickListener(this);
		
		avatarRow = (RelativeLayout) getActivity().findViewById(R.id.row_avatar);
		avatarRow.setOnClickListener(this);
		
		passwordRow = (RelativeLayout) getActivity().findViewById(R.id.row_password);
		passwordRow.setOnClickListener(this);
		
		takePhotoView = (TextView) getActivity().findViewById(R.id.text_view_take_photo);
		takePhotoView.setOnClickListener(this);
		pickPhotoView = (TextView) getActivity().findViewById(R.id.text_view_pick_photo);
		pickPhotoView.setOnClickListener(this);
		cancelButton = (TextView) getActivity().findViewById(R.id.btn_cancel_downloading);
		cancelButton.setOnClickListener(this);
		getActivity().findViewById(R.id.btn_logout).setOnClickListener(this);
		
		TextView phoneNumberView = (TextView) getActivity().findViewById(R.id.text_view_phone_number);
		TextView nickNameView = (TextView) getActivity().findViewById(R.id.text_view_nick_name);
		
		// Show the account masked as first 3 + "****" + last 4 characters
		String phone = (String) userInfo.get("account");
		// Keeps the first 3 and last 4 characters; for example, "abcdefghijk" becomes
		// "abc****hijk", and a 5-character "abcde" overlaps to "abc****bcde". A null or empty
		// account shows as an empty string.
		phone = TextUtils.isEmpty(phone) ? "" : new StringBuffer(phone.substring(0, 3)).
		append("****").append(phone.substring(phone.length() - 4)).toString();
		phoneNumberView.setText(phone);
		String nickName = dataManager.getDecryptedPref("nickName");
		nickNameView.setText(nickName);
		loadHeadImage();
		
		prepareHeadStorage();
		
		subtitleView.setText("个人信息");
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}
	
	/**
	 * Looks for the avatar at the path derived from the decrypted uid. If found and decodable it
	 * is circle-cropped and shown; otherwise the default icon is shown.
	 */
	final void loadHeadImage() {
		String uid = dataManager.getDecryptedPref("uid");
		String path = ImageUtil.getAvatarPath(uid, false);
		File file = new File(path);
		if (file.exists()) {
			headBitmap = ImageUtil.loadBitmap(getActivity(), path);
			// A file that exists but fails to decode also falls back to the default icon.
			if (headBitmap == null) {
				headImageView.setImageResource(R.drawable.icon_default);
			} else {
				headBitmap = ImageUtil.toCircleBitmap(headBitmap);
				headImageView.setImageBitmap(headBitmap);
			}
		} else {
			headImageView.setImageResource(R.drawable.icon_default);
		}
	}

	private void prepareHeadStorage(){
		createHeadDirectory();
	}
	
	private void createHeadDirectory() {
		headDirectory = new File(Constants.IMAGE_DIR);
		// The directory is created only when external storage is mounted; otherwise the user just
		// gets a toast.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			if(!(headDirectory.exists())){
				headDirectory.mkdirs();
			}
		}else{
			dataManager.showShortToast("请检查SD卡是否正常");
		}
		// tempHeadFile is assigned even when storage is not mounted, with a freshly generated name
		// each time. Every later step of the avatar flow reads or writes this one file.
		tempHeadFile = new File(Constants.IMAGE_DIR + ImageUtil.generateFileName());
    }
	
	File tempHeadFile;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, leaving tempHeadFile untouched.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 10023:
				cameraUtil.setRequestCode(10025).setCrop(false).
				startCrop(this,Uri.fromFile(tempHeadFile));
				break;

			case 10024:
				// The gallery returns a content URI, which is resolved to a file path so the crop
				// can take it as a file URI. The crop writes its output to tempHeadFile.
				Uri uri = data.getData();
				String inputPath = CameraUtil.getPathFromUri(getActivity(), uri);
				cameraUtil.setRequestCode(10025).
				setOutputUri(Uri.fromFile(tempHeadFile)).setCrop(false).startCrop(this, Uri.fromFile(new File(inputPath)));
				break;
			case 10025:
				uploadHeadImage();
				break;
			default:
				break;
			}
		}
	}
	
	private void uploadHeadImage() {
		// Compresses in place, reading and writing the same path. An empty return means failure,
		// which shows a dialog and deletes the temp file.
		String path = ImageUtil.compressImageFile(tempHeadFile.getAbsolutePath(), tempHeadFile.getAbsolutePath());
		if(TextUtils.isEmpty(path)){
			ConfirmDialog.show(getActivity(), "照片处理失败，请重试");
			tempHeadFile.delete();
		}else if(!NetUtil.isNetworkAvailable(getActivity())) {
			dataManager.showStringRes(R.string.no_network_tip1);
		} else {
			HashMap<String, String> params = dataManager.getUserInfoMap();
			// Decodes the image down to about 80 by 80 for upload; a failed decode aborts with a
			// toast.
			final Bitmap bitmap = ImageUtil.decodeSampledBitmap(tempHeadFile.getAbsolutePath(),
					80, 80, true);
			if(bitmap==null) {
				dataManager.showShortToast("上传头像失败");
				return;
			}
			String head80 = FileUtil.bitmapToBase64(bitmap, 80);
			String head60 = FileUtil.bitmapToBase64(bitmap, 60);
			// Only the first encoding is checked. Both encodings go into the request as headImage1
			// and headImage2, alongside the user info entries.
			if(TextUtils.isEmpty(head80)) {
				dataManager.showShortToast("上传头像失败");
			} else {
				params.put("headImage1", head80);
				params.put("headImage2", head60);
				VolleyUtil.getInstance().sendRequest(getActivity(), "https://www.carservice.example/MobileClient2/modifyUserHeadImageV3", params, new HttpListener() {
					@Override
					public void onJsonResult(JsonObject json) {
						super.onJsonResult(json);
						// errorCode 0 means success: the temp file becomes the avatar at the uid's
						// path, the view reloads from it and the upload bitmap is recycled. Any
						// other code is reported, passed to handleJsonError, and the temp file is
						// deleted.
						int errorCode = json.get("errorCode").getAsInt();
						if(errorCode == 0){
							dataManager.showShortToast("上传头像成功");
							String uid = dataManager.getDecryptedPref("uid");
							String path = ImageUtil.getAvatarPath(uid, false);
							tempHeadFile.renameTo(new File(path));
							loadHeadImage();
							bitmap.recycle();
						}else{
							dataManager.showErrorByCode(errorCode);
							dataManager.handleJsonError(errorCode, json);
							tempHeadFile.delete();
						}
					}
				}, true);
				
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_view_take_photo:
			// Camera output goes to tempHeadFile, and the result comes back to onActivityResult
			// under 10023.
			cameraUtil.setRequestCode(10023).setOutputUri(Uri.fromFile(tempHeadFile)).capturePhoto(this);
			break;
		case R.id.text_view_pick_photo:
			cameraUtil.setCrop(false).setRequestCode(10024).
			setOutputUri(Uri.fromFile(tempHeadFile)).pickPhoto(this);
			break;
		case R.id.btn_cancel_downloading:
			// Cancel and the avatar row toggle the same three views: cancel hides the take and
			// pick options and the bottom layout, while the avatar row shows them again.
			takePhotoView.setVisibility(View.INVISIBLE);
			pickPhotoView.setVisibility(View.INVISIBLE);
			bottomLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.row_avatar:
			takePhotoView.setVisibility(View.VISIBLE);
			pickPhotoView.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.row_nick_name:
			// Swaps this fragment out of the activity's fragment_container.
			replaceFragment(new ChangeNickNameFragment(), R.id.fragment_container);
			break;
		case R.id.row_password:
			replaceFragment(new ChangePasswordFragmentNew(), R.id.fragment_container);
			break;
		case R.id.btn_logout:
			ConfirmDialog.show(getActivity(), "是否退出当前账户？", new OnBtnConfirmListener() {
				
				@Override
				public void onConfirm() {
					dataManager.logout();
					Intent intent = new Intent(getActivity(), MainActivity.class);
					// CLEAR_TOP brings an existing MainActivity forward and finishes activities
					// above it; this activity is then finished as well.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finishActivity();
				}
				
				@Override
				public void onCancel() {
				}
			});
			break;
		default:
			break;
		}
	}
}
