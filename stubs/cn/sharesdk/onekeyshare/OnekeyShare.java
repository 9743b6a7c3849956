/*
 * Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (outside SDK): keeps the share
 * fields and hands them to the system as an ACTION_SEND (title, text with its link, image file or
 * address), straight to the send when silent and through the chooser otherwise, then tells the
 * callback whether the send could start. The platform is the one set, else the app the send
 * resolves to.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.io.File;
import java.util.HashMap;

public class OnekeyShare {

	/** The action code ShareSDK reports for a share. */
	private static final int ACTION_SHARE = 9;

	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private PlatformActionListener callback;

	public void setSilent(boolean silent) {
		params.put("silent", silent);
	}

	public void setPlatform(String platform) {
		params.put("platform", platform);
	}

	public void disableSSOWhenAuthorize() {
		params.put("disableSSO", true);
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		params.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		params.put("venueDescription", venueDescription);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, (String) params.get("title"));
		String text = params.get("text") == null ? "" : (String) params.get("text");
		Object link = params.get("url") != null ? params.get("url") : params.get("titleUrl");
		send.putExtra(Intent.EXTRA_TEXT, link == null ? text : text + " " + link);
		if (params.get("imagePath") != null) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File((String) params.get("imagePath"))));
		} else if (params.get("imageUrl") != null) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.parse((String) params.get("imageUrl")));
		}
		String name = (String) params.get("platform");
		if (name == null) {
			ResolveInfo info = context.getPackageManager().resolveActivity(send, 0);
			name = info == null ? "" : info.activityInfo.packageName;
		}
		Platform platform = new Platform(name);
		boolean silent = Boolean.TRUE.equals(params.get("silent"));
		Intent intent = silent ? send : Intent.createChooser(send, (String) params.get("title"));
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			if (callback != null) {
				callback.onError(platform, ACTION_SHARE, e);
			}
			return;
		}
		if (callback != null) {
			callback.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>(params));
		}
	}
}
