/*
 * Downloads a URL into a file inside a named directory on external storage. It returns true only
 * when the response was HTTP 200 and the whole body was copied.
 */
package com.fennorix.bangyang.utils;

import com.fennorix.android.util.IoUtils;
import com.fennorix.android.util.StorageUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件保存到外部存储的 dirName 目录
 */
public class FileSaver {

	public Boolean save(String url, String dirName, String fileName) {
		File dir = new File(StorageUtils2.getExternalDir(), dirName);
		// If the directory is missing and cannot be created, the call returns false before any
		// network access.
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(new File(dir, fileName));
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			IoUtils.closeQuietly(in, out);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
