/*
 * Shows (country name, capital) pairs in row_view with a flag thumbnail, and narrows the rows
 * through CountryFilter. The constructor list stays in countries, while displayedCountries is what
 * getCount and getView read. displayedCountries starts as that same list and is replaced by the
 * filter's published result. Each getFilter call makes a new filter bound to this adapter.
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

public class CountryAdapter extends ArrayAdapter {

	private final Context context;
	private final AssetManager assets;
	private View.OnClickListener clickListener;
	final List countries;
	/**
	 * Package-private so CountryFilter can swap it. The positions passed to getView index this
	 * list, not the full one.
	 */
	List displayedCountries;

	public CountryAdapter(Context context, List countryNames,
			AssetManager assetManager, View.OnClickListener listener) {
		super(context, R.layout.row_view, countryNames);
		this.context = context;
		this.assets = assetManager;
		this.countries = countryNames;
		this.displayedCountries = this.countries;
		this.clickListener = listener;
	}

	public int getCount() {
		return displayedCountries.size();
	}

	public Filter getFilter() {
		return new CountryFilter(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call; convertView is not reused.
		View rowView = inflater.inflate(R.layout.row_view, parent, false);
		TextView textView = rowView.findViewById(R.id.countryname);

		// The name is both the label and the flag file name, so ("France", "Paris") loads
		// flags/France.png.
		String countryName = (String) ((Pair) displayedCountries.get(position))
				.first;

		try (InputStream is = assets.open(StoragePaths.flagPath(countryName
				+ ".png"))) {
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			ImageView flag = rowView
					.findViewById(R.id.countrythumbnail);
			flag.setImageBitmap(bitmap);
		} catch (IOException e) {
			// a missing flag leaves the thumbnail empty
		}

		textView.setText(countryName);
		textView.setContentDescription(countryName);

		// The capital must be non-null, because StringTokenizer throws NullPointerException on a
		// null string.
		String capital = (String) ((Pair) displayedCountries.get(position)).second;
		// Only the first ';'-separated part of the capital field is shown. An empty field, or one
		// made only of ';', shows nothing.
		StringTokenizer tokens = new StringTokenizer(capital, ";");
		capital = tokens.hasMoreTokens() ? tokens.nextToken() : "";

		TextView capitalText = rowView.findViewById(R.id.capital);
		capitalText.setText(capital);

		rowView.setOnClickListener(clickListener);

		return rowView;
	}

}
