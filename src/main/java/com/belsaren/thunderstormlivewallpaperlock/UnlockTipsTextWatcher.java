/*
 * Checks the length of the unlock tips being typed in a dialog: cuts input back to 20 characters,
 * warns when it is under 4, and shows the current count in the dialog title.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

class UnlockTipsTextWatcher implements TextWatcher {
	final SettingActivity owner;

	private final AlertDialog dialog;
	private final EditText passcodeInput;
	
	UnlockTipsTextWatcher(SettingActivity activity, EditText passcodeInput, AlertDialog dialog) {
		this.owner = activity;

		this.passcodeInput = passcodeInput;
		this.dialog = dialog;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		int len = editable.toString().length();
		if(len > 20)
		{
			// Trims and keeps the first 20 characters, e.g. 25 typed characters become 20 with the
			// cursor placed at the end; setText calls this watcher again with the shorter text.
			String str = passcodeInput.getText().toString().trim();
			str = str.substring(0, Math.min(str.length(), 20));
			passcodeInput.setText(str);
			passcodeInput.setSelection(str.length());
			Toast.makeText(owner.getApplicationContext(),
					"Must less than 20 characters!", Toast.LENGTH_SHORT)
					.show();
		}
		else if (len < 4)
		{
			// Below 4 the count is drawn in red in the title.
			Spanned title = Html.fromHtml("Unlock Tips （<font color=red>"
					+ len + "</font>）");
			Toast.makeText(owner.getApplicationContext(),
					"Must More than 4 character!", Toast.LENGTH_SHORT)
					.show();
			dialog.setTitle(title);
		}
		else
		{
			dialog.setTitle("Unlock Tips ("+editable.toString().length()+")");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
