/*
 * Lists search hits as (shown value, country name) pairs in search_row_view, with the flag, the
 * name and the value formatted by mode. displayedCountries starts as the constructor list and
 * SearchFilter replaces it; getCount and getView read only that list. The mode string fixed at
 * construction decides how the value is shown.
 */
package com.dornenor.countrybook.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenor.countrybook.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.StringTokenizer;

public class SearchAdapter extends ArrayAdapter {

	private final Context context;
	private final AssetManager assets;
	private View.OnClickListener clickListener;
	private final String mode;
	final List originalCountries;
	List displayedCountries;

	public SearchAdapter(Context context, String mode, List countries,
			AssetManager assetManager, View.OnClickListener listener) {
		super(context, R.layout.row_view, countries);
		this.context = context;
		this.mode = mode;
		this.assets = assetManager;
		this.originalCountries = countries;
		this.displayedCountries = originalCountries;
		this.clickListener = listener;
	}

	public int getCount() {
		return displayedCountries.size();
	}

	public Filter getFilter() {
		return new SearchFilter(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new row; convertView is not reused.
		View rowView = inflater
				.inflate(R.layout.search_row_view, parent, false);
		TextView nameText = rowView.findViewById(R.id.countryname);

		TextView searchText = rowView
				.findViewById(R.id.search_name);

		// The value may be null, in which case it skips both formatting branches.
		String value = (String) ((Pair) displayedCountries.get(position)).first;
		
		// The name drives both the flag file and the label, so it must match a file in flags.
		String countryName = (String) ((Pair) displayedCountries.get(position)).second;

		try (InputStream is = assets.open(StoragePaths.flagPath(countryName
				+ ".png"))) {
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			ImageView flag = rowView
					.findViewById(R.id.countrythumbnail);
			flag.setImageBitmap(bitmap);
		} catch (IOException e) {
			// a missing flag leaves the thumbnail empty
		}

		// Capital mode shows only the first ';'-separated part, or nothing when there is none.
		// Modes other than Capital and Timezone show the value unchanged.
		if ("Capital".equals(mode) && value != null) {
			StringTokenizer tokens = new StringTokenizer(value, ";");
			value = tokens.hasMoreTokens() ? tokens.nextToken() : "";
		} else if ("Timezone".equals(mode) && value != null) {
			// keep only the part of each zone before " - ", comma separated
			StringTokenizer tokens = new StringTokenizer(value, "|||");
			// The delimiter set "|||" is just the character '|', so any run of bars separates
			// zones and empty zones are dropped. Example: "UTC+01:00 - Paris|||UTC+02:00" becomes
			// "UTC+01:00,UTC+02:00".
			String result = "";
			while (tokens.hasMoreTokens()) {
				String tmp = tokens.nextToken();
				if (tmp.indexOf(" - ") != -1) {
					tmp = tmp.substring(0, tmp.indexOf(" - "));
					result += tmp;
				} else {
					result += tmp;
				}
				// The comma goes only between zones, never after the last one.
				if (tokens.hasMoreTokens())
					result += ",";
			}
			value = result;
		}

		searchText.setText(value);
		nameText.setText(countryName);
		nameText.setContentDescription(countryName);
		rowView.setOnClickListener(clickListener);

		return rowView;
	}

}
