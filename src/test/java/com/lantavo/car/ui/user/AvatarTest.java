/*
 * Covers changing the avatar from the account screen by camera and by gallery. The tests play the
 * camera, gallery and crop screens themselves by answering each started-for-result intent.
 * MediaStoreProvider is registered under the media store authority, so paths the app files and
 * looks up there resolve to real files. A taken photo is written where the camera intent points,
 * cropped to 240 px, uploaded and shown on the account and main screens. A picked photo is cropped
 * from the path its content URI resolves to. An upload refused after the account moves to another
 * phone keeps the old avatar and removes the cropped file.
 */
package com.lantavo.car.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.ui.main.MainActivity;
import com.lantavo.car.util.ImageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AvatarTest extends ServerTest {

	/**
	 * The host's media store: scan_file (which Android calls when a camera intent names a file) files a
	 * path under a new picture id; a query answers that picture's path (DATA column).
	 */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Picture ids are 1-based positions in this list: the first filed path gets id 1, hence
		 * the minus 1 in query. The list is static, so tests can add and look up paths directly.
		 */
		static final List<String> files = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			// Emptying the shared list here restarts ids at 1 each time the provider is set up,
			// which openAccount does for every test.
			files.clear();
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			files.add(arg);
			Bundle out = new Bundle();
			// The id in the returned URI is the new list size, so the first path filed comes back
			// as the external images URI with id 1.
			out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size()));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The row holds a single value, so it fits a projection of one column such as DATA.
			MatrixCursor cursor = new MatrixCursor(projection);
			// An id that was never filed, such as 0 or one past the list, throws
			// IndexOutOfBoundsException rather than returning an empty cursor.
			cursor.addRow(new Object[] { files.get((int) ContentUris.parseId(uri) - 1) });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports JPEG, whatever it names.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static void writeJpeg(String path, int width, int height) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// The pixels are all transparent. Only the decoded width and height matter to the crop
			// step.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** The photo the crop screen made (a 240 px square) rather than a default icon. */
	private static boolean showsCroppedPhoto(ImageView view) {
		Drawable drawable = view.getDrawable();
		// Width 240 matches answerCrop's square. A created-from resource id of -1 means the
		// drawable came from a bitmap, not from a resource such as the default icon.
		return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 240
				&& shadowOf(drawable).getCreatedFromResId() == -1;
	}

	private static IntentForResult nextForResult(Activity activity, String action) {
		// Takes the oldest pending for-result request and checks its action, so each call consumes
		// one request in the order they were started.
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(action, request.intent.getAction());
		return request;
	}

	/** The crop screen: a centred 240 px square of its input, written to EXTRA_OUTPUT. */
	private static void answerCrop(Activity activity, IntentForResult crop) throws Exception {
		Bitmap input = BitmapFactory.decodeFile(crop.intent.getData().getPath());
		// The offsets centre the square. For the 300×400 camera photo they are (300-240)/2 = 30
		// and (400-240)/2 = 80. An input under 240 px on a side gives a negative offset, and
		// createBitmap throws.
		Bitmap square = Bitmap.createBitmap(input, (input.getWidth() - 240) / 2, (input.getHeight() - 240) / 2, 240, 240);
		Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			square.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// RESULT_OK goes back under the crop request's code with an empty intent, so the cropped
		// image reaches the screen only through the file named in EXTRA_OUTPUT.
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
	}

	private AccountInfoActivity openAccount() throws Exception {
		// The provider is installed before any screen starts, so every media store call made
		// during the test reaches it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		AccountInfoTest.storeOwner();
		return AccountInfoTest.openFromMenu(startMain(), R.id.ll_account, AccountInfoActivity.class);
	}

	@Test
	public void takenPhotoIsCroppedUploadedAndShownEverywhere() throws Exception {
		AccountInfoActivity activity = openAccount();
		View sheet = activity.findViewById(R.id.bottom_layout);
		// The choice sheet stays hidden until the avatar row is tapped.
		assertFalse(sheet.isShown());
		activity.findViewById(R.id.row_avatar).performClick();
		assertTrue(sheet.isShown());
		assertTrue(activity.findViewById(R.id.text_view_take_photo).isShown());
		assertTrue(activity.findViewById(R.id.text_view_pick_photo).isShown());

		// the gallery is opened and left first: the camera must still answer under its own code
		activity.findViewById(R.id.text_view_pick_photo).performClick();
		shadowOf(activity).receiveResult(nextForResult(activity, Intent.ACTION_PICK).intent, Activity.RESULT_CANCELED, null);
		activity.findViewById(R.id.text_view_take_photo).performClick();
		IntentForResult camera = nextForResult(activity, MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT holds the id URI the provider returned when the app filed the photo path.
		// The test maps that id back to the path, writes a 300×400 JPEG there and returns OK with
		// null data.
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		String photoPath = MediaStoreProvider.files.get((int) ContentUris.parseId(photo) - 1);
		writeJpeg(photoPath, 300, 400);
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

		IntentForResult crop = nextForResult(activity, "com.android.camera.action.CROP");
		// The crop request names the camera file by its path, not by the content URI.
		assertEquals(photoPath, crop.intent.getData().getPath());
		answerCrop(activity, crop);
		waitFor(() -> ShadowToast.showedToast("上传头像成功"));

		Map<String, Object> account = serverAccount("10001");
		// The server receives two images: headImage1 decodes to an 80 px wide picture, smaller
		// than the 240 px crop, and headImage2 is non-empty. The avatar is also saved at the local
		// avatar path.
		byte[] sent = Base64.decode((String) account.get("headImage1"), Base64.DEFAULT);
		assertEquals(80, BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());
		assertFalse(((String) account.get("headImage2")).isEmpty());
		assertTrue(new File(ImageUtil.getAvatarPath("10001", false)).exists());
		assertTrue(showsCroppedPhoto((ImageView) activity.findViewById(R.id.image_view_head)));

		// A newly started main screen shows the cropped photo, not the default icon, in both of
		// its avatar views.
		MainActivity main = startMain();
		assertTrue(showsCroppedPhoto((ImageView) main.findViewById(R.id.iv_avatar)));
		assertTrue(showsCroppedPhoto((ImageView) main.findViewById(R.id.iv_slidingmenu_avater)));
	}

	@Test
	public void pickedPhotoIsCroppedFromItsPathAndARefusedUploadIsDropped() throws Exception {
		AccountInfoActivity activity = openAccount();
		// The 320×320 picture is filed by hand as id 1, since the provider list starts empty, and
		// the gallery result returns that content URI.
		File picture = new File(activity.getCacheDir(), "DCIM_0001.jpg");
		writeJpeg(picture.getPath(), 320, 320);
		MediaStoreProvider.files.add(picture.getPath());
		Intent picked = new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));

		activity.findViewById(R.id.row_avatar).performClick();
		activity.findViewById(R.id.text_view_pick_photo).performClick();
		IntentForResult gallery = nextForResult(activity, Intent.ACTION_PICK);
		// The gallery is asked to pick from external images.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
		IntentForResult crop = nextForResult(activity, "com.android.camera.action.CROP");
		// The content URI is resolved through the provider's query to the file path before
		// cropping. For 320 px, both crop offsets are (320-240)/2 = 40.
		assertEquals(picture.getPath(), crop.intent.getData().getPath());
		answerCrop(activity, crop);
		waitFor(() -> ShadowToast.showedToast("上传头像成功"));
		String sent = (String) serverAccount("10001").get("headImage1");
		assertFalse(sent.isEmpty());

		// the account has since logged in on another phone: the server refuses, the cropped file is dropped
		serverAccount("10001").put("mobileUUID", "uuid-another-phone");
		// The same picked URI and file go through the flow again.
		activity.findViewById(R.id.text_view_pick_photo).performClick();
		shadowOf(activity).receiveResult(nextForResult(activity, Intent.ACTION_PICK).intent, Activity.RESULT_OK, picked);
		crop = nextForResult(activity, "com.android.camera.action.CROP");
		// The output path is captured before answerCrop writes it, so its later removal can be
		// watched.
		File output = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		answerCrop(activity, crop);
		// The output file disappearing is the only sign of the refused upload. Afterwards the
		// server still holds the first image, and the local avatar and head view keep the first
		// crop.
		waitFor(() -> !output.exists());
		assertEquals(sent, serverAccount("10001").get("headImage1"));
		assertTrue(new File(ImageUtil.getAvatarPath("10001", false)).exists());
		assertTrue(showsCroppedPhoto((ImageView) activity.findViewById(R.id.image_view_head)));
	}
}
