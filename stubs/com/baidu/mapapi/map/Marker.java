/*
 * Stand-in for Baidu's com.baidu.mapapi.map.Marker (outside SDK): an icon standing on a point (the
 * icon's bottom centre on it).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	LatLng position;
	BitmapDescriptor icon;
	boolean draggable;

	public LatLng getPosition() {
		return position;
	}

	/** Where the icon is drawn on screen. */
	Rect bounds(Projection projection, Context context) {
		Point p = projection.toScreenLocation(position);
		Bitmap bitmap = icon == null ? null : icon.getBitmap(context);
		int w = bitmap == null ? 20 : bitmap.getWidth();
		int h = bitmap == null ? 20 : bitmap.getHeight();
		return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
	}

	@Override
	void draw(Canvas canvas, Projection projection, Context context) {
		Rect r = bounds(projection, context);
		Bitmap bitmap = icon == null ? null : icon.getBitmap(context);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, r.left, r.top, null);
		} else {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xffe53935);
			canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2f, paint);
		}
	}
}
