/*
 * Supplies a 12-cell phone-style keypad. Positions 0–8 show digits 1–9, position 10 shows 0, and
 * positions 9 and 11 are blank. Each digit cell carries its digit as an Integer view tag, which
 * KeypadClickListener reads to build the code.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.thunderstormlivewallpaperlock.R;

class KeypadAdapter extends BaseAdapter {
	
	final ISevenPageCode pageCode;
	int keySize;

	public KeypadAdapter(ISevenPageCode code, int size) {
		pageCode = code;
		keySize = size;
	}

	@Override
	public int getCount() {
		return 12;
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * A new cell is inflated as a keySize-pixel square only when nothing is recycled. Blank
	 * positions always return a new empty RelativeLayout with no tag, so taps on them are ignored.
	 */
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(pageCode.getContext()).inflate(
					R.layout.ui_layout_keyboard_item, null);
			view.setLayoutParams(new AbsListView.LayoutParams(keySize, keySize));
		}
		TextView textView = (TextView) view
				.findViewById(R.id.keyboard_item_tv);
		if (pos < 9) {
			textView.setText(String.valueOf(pos + 1));
			view.setTag(pos + 1);
		} else if (pos == 9 || pos == 11) {
			view = new RelativeLayout(pageCode.getContext());
		} else {
			textView.setText(String.valueOf(0));
			view.setTag(0);
		}
		return view;
	}

}
