/*
 * Binds a list of country name strings to row_view, one name per row. Each row shows the flag
 * image from the flags assets, the name, and the capital looked up through
 * AssetHelper.readProperty. Every getView call inflates a fresh row and reads both assets again,
 * and all rows share the one click listener given to the constructor.
 */
package com.dornenor.countrybook.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenor.countrybook.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.StringTokenizer;

public class CapitalAdapter extends ArrayAdapter {

	private final Context context;
	private final AssetManager assets;
	private final List countries;
	private View.OnClickListener clickListener;

	public CapitalAdapter(Context context, List countryNames,
			AssetManager assetManager, View.OnClickListener listener) {
		super(context, R.layout.row_view, countryNames);
		this.context = context;
		this.assets = assetManager;
		this.countries = countryNames;
		this.clickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_view, parent, false);
		TextView textView = rowView.findViewById(R.id.countryname);

		// The item string is used three ways: as the label, as the flag file name ("France" opens
		// flags/France.png) and as the key in capital/capital.txt. So all three must match
		// exactly, except that the key lookup ignores case.
		String fileName = (String) countries.get(position);

		try (InputStream is = assets.open(StoragePaths.flagPath(fileName
				+ ".png"))) {
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			ImageView flag = rowView
					.findViewById(R.id.countrythumbnail);
			flag.setImageBitmap(bitmap);
		} catch (IOException e) {
			// a missing flag leaves the thumbnail empty
		}

		textView.setText(fileName);
		textView.setContentDescription(fileName);
		
		// readProperty returns "-" for a missing capital, so such rows show "-".
		String capitalInfo = AssetHelper.readProperty(assets, "capital", fileName);
		if (capitalInfo != null) {
			TextView capitalText = rowView.findViewById(R.id.capital);
			StringTokenizer tokens = new StringTokenizer(capitalInfo, ";");
			// Only the first ';'-separated part is shown, or nothing when there is none.
			capitalText.setText(tokens.hasMoreTokens() ? tokens.nextToken() : "");
		}

		rowView.setOnClickListener(clickListener);

		return rowView;
	}

}
