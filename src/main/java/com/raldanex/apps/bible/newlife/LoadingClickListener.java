/*
 * On a tap, makes the owner's loading view unclickable, swaps the message to the loading text and
 * starts loading via main.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.TextView;

class LoadingClickListener implements View.OnClickListener {
	final ChapterPanel owner;
	final TextView messageView;
	
	LoadingClickListener(ChapterPanel owner, TextView messageView) {
		this.owner = owner;
		this.messageView = messageView;
	}
	
	@Override
	public void onClick(View v) {
		owner.loadingView.setClickable(false);
		messageView.setText(R.string.app_message_loading);
		main.startLoading();
	}
}
