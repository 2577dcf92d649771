/*
 * Creates the image cache directory under external storage, together with any missing parent
 * folders, when it does not yet exist.
 */
package com.mimetor.cyjjw.util;

import android.os.Environment;

import java.io.File;

/**
 * 缓存工具类 用来缓存图片
 */
public class CacheUtil {
	/** sd 保存路径 */
	public static final String cache_file = Environment.getExternalStorageDirectory()+"/XYZB/image/";

	public static void mkCacheDir() {
		File file = new File(cache_file);
		if (!file.exists()) {
			file.mkdirs();
		}

	}
}
