package com.mimetor.cyjjw.util;

import java.io.File;
import java.io.FileInputStream;

/**
 * 文件工具类
 */
public class FileUtil {
	/**
	 * 文件大小（字节）；文件不存在时抛出 FileNotFoundException
	 */
	public long getFileSizes(File f) throws Exception {
		FileInputStream fis = new FileInputStream(f);
		long size = fis.getChannel().size();
		fis.close();
		return size;
	}
}
