/*
 * Turns the buy dialog's radio choice into a purchase. The checked button in radioGroupBuy picks
 * one of three product ids for BillingHelper.purchase. With any other choice, or none, it opens a
 * store page through an ACTION_VIEW intent instead.
 */
package com.raldanex.apps.bible.newlife;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;

final class BuyDialogClickListener implements DialogInterface.OnClickListener {
	final View rootView;
	final Activity activity;
	
	BuyDialogClickListener(View rootView, Activity activity) {
		this.rootView = rootView;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String sku = null;
		
		RadioGroup group = (RadioGroup)rootView.findViewById(R.id.radioGroupBuy);
		
		if (group.getCheckedRadioButtonId() == R.id.disable_forever) {
			sku = "bnf_full";
		} else if (group.getCheckedRadioButtonId() == R.id.disable_year) {
			sku = "bnf_year";
		} else if (group.getCheckedRadioButtonId() == R.id.disable_month) {
			sku = "bnf_month";
		} else {
			// This branch returns right after starting the activity, so purchase is only reached
			// with a non-null sku.
			Intent myIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.raldanex.apps.bible.newlife.full"));
			activity.startActivity(myIntent);
			return;
		}
		
		BillingHelper.purchase(sku);
	}
}
