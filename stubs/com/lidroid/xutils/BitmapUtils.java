/* Stand-in for xUtils' BitmapUtils, whose version no registry serves: a small working replacement for the one call this app makes. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** Loads a picture from a file path or an http URL off the main thread and shows it on the view. */
public class BitmapUtils {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context) {
	}

	public void display(final ImageView view, final String uri) {
		new Thread() {
			public void run() {
				final Bitmap bitmap = load(uri);
				if (bitmap != null) {
					handler.post(new Runnable() {
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				}
			}
		}.start();
	}

	private static Bitmap load(String uri) {
		if (!uri.startsWith("http")) {
			return BitmapFactory.decodeFile(uri);
		}
		try {
			InputStream in = new URL(uri).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
