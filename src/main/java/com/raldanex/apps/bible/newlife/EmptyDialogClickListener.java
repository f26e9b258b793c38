package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;

/**
 * Dialog button (and cancel) listener that does nothing, so the button only has the dialog's own
 * default effect.
 */
final class EmptyDialogClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	EmptyDialogClickListener() {}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
