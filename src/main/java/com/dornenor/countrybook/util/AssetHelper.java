/*
 * Scales flag bitmaps to fit one column of the screen and reads small text assets. fitScale works
 * out a factor that scaleBitmap then applies. readProperty looks up one key in a per-property text
 * file, and listFlags returns the sorted names in the flags asset folder, cached in a static field
 * after its first successful call.
 */
package com.dornenor.countrybook.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AssetHelper {

	private static List flagNames = null;

	public static float fitScale(ImageView v, WindowManager m, Bitmap b,
			int spanCount) {
		int screenWidth = m.getDefaultDisplay().getWidth();
		// Example: a 1080-pixel screen with spanCount 2 gives 540 per column. Margins of 10 and 10
		// leave 520, so a 260-pixel-wide bitmap gets scale 2.0. A spanCount of zero throws
		// ArithmeticException.
		int dispWidth = screenWidth / spanCount;
		// The view must sit in a LinearLayout, or this cast throws ClassCastException.
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) v
				.getLayoutParams();
		int availableViewWidth = dispWidth - (p.leftMargin + p.rightMargin);
		if (availableViewWidth > 600)
			availableViewWidth = 600;
		return ((float) availableViewWidth) / b.getWidth();
	}

	public static Bitmap scaleBitmap(Bitmap b, float scale) {
		int height = (int) (b.getHeight() * scale);
		int width = (int) (b.getWidth() * scale);

		return Bitmap.createScaledBitmap(b, width, height, true);
	}

	/**
	 * Reads "<property>/<property>.txt" as key=value lines, and the first key equal to the given
	 * key, ignoring case, wins. Returns "-" when the key is missing, its value is empty, or the file
	 * can't be read; never null.
	 */
	public static String readProperty(AssetManager m, String property,
			String key) {
		BufferedReader br = null;
		String propValue = null;
		try {
			br = new BufferedReader(new InputStreamReader(m.open(property
					+ File.separator + property + ".txt"), "ISO-8859-1"));
			String sCurrentLine = null;

			while ((sCurrentLine = br.readLine()) != null) {
				if (sCurrentLine.indexOf("=") == -1)
					continue;
				// A value that holds its own '=' keeps only the text up to it, so "a=b=c" gives
				// "b".
				String[] parts = sCurrentLine.split("=");
				if (key.equalsIgnoreCase(parts[0])) {
					if (parts.length > 1) {
						propValue = parts[1];
						break;
					}
					break;
				}
			}
			if (br != null)
				br.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return propValue == null ? "-" : propValue;
	}

	public static List listFlags(AssetManager assetManager) throws IOException {
		if (flagNames != null)
			return flagNames;
		// Later calls return this same list, whatever AssetManager they pass.
		flagNames = Arrays.asList(assetManager.list("flags"));
		Collections.sort(flagNames);
		return flagNames;
	}

}
