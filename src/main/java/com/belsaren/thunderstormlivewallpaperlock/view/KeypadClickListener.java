/*
 * Appends each tapped digit to pageCode.inputCode, reports the new length, and hands the code to
 * the checker once it is four characters long.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

import android.view.View;
import android.widget.AdapterView;

class KeypadClickListener implements AdapterView.OnItemClickListener {
	
	final ISevenPageCode pageCode;

	KeypadClickListener(ISevenPageCode code) {
		pageCode = code;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int pos, long id) {
		// the blank cells carry no digit
		if (view.getTag() == null) {
			return;
		}
		// A null code starts fresh, so tapping 1, 2, 3 and 4 gives "1234".
		pageCode.inputCode = pageCode.inputCode == null ? "" + view.getTag()
				: pageCode.inputCode + view.getTag();
		pageCode.setInputCount(pageCode.inputCode.length());
		if (pageCode.inputCode.length() == 4 && pageCode.passcodeChecker != null) {
			pageCode.passcodeChecker.checkPasscode(pageCode.inputCode);
		}
	}

}
