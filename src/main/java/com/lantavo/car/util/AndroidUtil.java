/*
 * Static helpers over Android services: package info and manifest meta-data that fall back to "",
 * the device's ANDROID_ID, dp, sp and px conversion from the display metrics, and styled text
 * spans. It also takes screenshots, joins them with a watermark image, and opens a web page with
 * the user's parameters appended. The methods keep no state of their own; exitApp works only when
 * the application object is a CommonApplication.
 */
package com.lantavo.car.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lantavo.car.CommonApplication;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.http.VolleyUtil;

/**
 * 系统相关的工具方法：版本、渠道、设备号、尺寸换算、截屏和打开网页
 */
public class AndroidUtil {

	/**
	 * 当前版本名，取不到时返回 ""
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 清单中 application 下的 meta-data 值，如 UMENG_CHANNEL；取不到时返回 ""
	 */
	public static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing metaData bundle throws here and is caught below, giving ""; a missing key
			// instead makes getString return null.
			return info.metaData.getString(name);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 关闭 CommonApplication 记下的所有界面
	 */
	public static void exitApp(Context context) {
		((CommonApplication) context.getApplicationContext()).exit();
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
		// 0.5 is 5.0, cast to 5.
		return (int) (dp * getDisplayMetrics(context).density + 0.5f);
	}

	public static float spToPx(Context context, float sp) {
		// Returns an unrounded float, unlike dpToPx.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics(context));
	}

	public static int pxToSp(Context context, float px) {
		// Divides by scaledDensity, which includes the user's font scale, and rounds the same way
		// as dpToPx.
		return (int) (px / getDisplayMetrics(context).scaledDensity + 0.5f);
	}

	/**
	 * 灰度颜色，level 0 为黑，255 为白
	 */
	public static int grayColor(int level) {
		// Red, green and blue are all set to the same level, e.g. 128 gives a mid gray.
		return Color.rgb(level, level, level);
	}

	/**
	 * 逐段设置颜色和字号（sp），三个数组一一对应
	 */
	public static void setSpanText(TextView view, String[] texts, int[] colors, int[] sizes) {
		SpannableStringBuilder style = new SpannableStringBuilder();
		// colors and sizes must be at least as long as texts; each span covers only the segment
		// appended in that pass, from the old length to the new.
		for (int i = 0; i < texts.length; i++) {
			int start = style.length();
			style.append(texts[i]);
			style.setSpan(new ForegroundColorSpan(colors[i]), start, style.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// true makes the size count in density-independent pixels, so it scales with screen
			// density.
			style.setSpan(new AbsoluteSizeSpan(sizes[i], true), start, style.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		view.setText(style);
	}

	/**
	 * 当前界面截屏
	 */
	public static Bitmap takeScreenshot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's current size, so the window must already be laid out;
		// a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 从 source 的 (srcX, srcY) 截到右下角，竖屏时把水印图 water 接在下面，横屏时接在右边，
	 * 横屏时再在 landscapeSplitLinePos 给出的横坐标处画竖分割线
	 */
	public static Bitmap composeScreenshot(Bitmap source, Bitmap water, int orientation, int srcX,
			int srcY, int[] landscapeSplitLinePos) {
		// Keeps the area to the right of and below (srcX, srcY); e.g. a 1080x1920 source with srcX
		// 0 and srcY 200 gives 1080x1720.
		Bitmap cropped = Bitmap.createBitmap(source, srcX, srcY, source.getWidth() - srcX,
				source.getHeight() - srcY);
		boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
		// Landscape puts the two side by side, so the widths add and the taller height wins;
		// portrait stacks them, so the heights add. Any area neither image covers stays white from
		// drawColor.
		int width = landscape ? cropped.getWidth() + water.getWidth()
				: Math.max(cropped.getWidth(), water.getWidth());
		int height = landscape ? Math.max(cropped.getHeight(), water.getHeight())
				: cropped.getHeight() + water.getHeight();
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(cropped, 0, 0, null);
		if (landscape) {
			canvas.drawBitmap(water, cropped.getWidth(), 0, null);
			Paint paint = new Paint();
			paint.setColor(Color.LTGRAY);
			if (landscapeSplitLinePos != null) {
				for (int x : landscapeSplitLinePos) {
					// Each line runs the full height of the result at result x coordinates, with
					// no check against the image edges.
					canvas.drawLine(x, 0, x, height, paint);
				}
			}
		} else {
			canvas.drawBitmap(water, 0, cropped.getHeight(), null);
		}
		return result;
	}

	/**
	 * 用浏览器打开网页：bundle 的 "request" 地址（或带 isRequestData 的 "url" 地址）后面拼上用户参数，
	 * 否则直接打开 "url"。finish 为 true 时关闭当前界面。
	 */
	public static void openWebPage(Context context, Bundle bundle, boolean finish) {
		String request = bundle.getString("request");
		// "request" takes precedence over "url" when both are present.
		String url = request != null ? request : bundle.getString("url");
		// A request address always gets the user parameters; a plain url gets them only when
		// isRequestData is true, which defaults to false when absent.
		if (request != null || bundle.getBoolean("isRequestData")) {
			url = VolleyUtil.getInstance().appendParams(url,
					new DataManager(context).getUserInfoMap());
		}
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		// Only an Activity context can be finished; any other context just starts the browser.
		if (finish && context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
