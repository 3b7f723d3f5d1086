/*
 * Builds paths of two kinds: asset-relative names under flags and coats, and files in a
 * countrypedia folder on external storage. screenshotFile uses that folder to pick a screenshot
 * name not yet taken.
 */
package com.dornenor.countrybook.util;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

	public static File appDirectory() {
		return new File(Environment.getExternalStorageDirectory(),
				"countrypedia");
	}

	private static File uniqueFile(File appDirectory, String fileName) {
		File file = new File(appDirectory, fileName);
		int n = 0;
		// Each clash tries the next number before the extension, so with the base name and (1)
		// both present the result is Countrypedia-screenshot(2).jpg. The name must contain '.', or
		// substring throws.
		while (file.exists()) {
			String nameWithoutExt = fileName.substring(0,
					fileName.lastIndexOf("."));
			String ext = fileName.substring(fileName.lastIndexOf("."));
			String newName = nameWithoutExt + "(" + (++n) + ")" + ext;
			file = new File(appDirectory, newName);
		}
		return file;
	}

	public static String flagPath(String name) {
		return "flags" + File.separator + name;
	}

	public static String coatPath(String name) {
		return "coats" + File.separator + name;
	}

	public static File screenshotFile() {
		File appDirectory = appDirectory();
		if (!appDirectory.exists())
			appDirectory.mkdirs();
		return uniqueFile(appDirectory, "Countrypedia-screenshot.jpg");
	}

}
