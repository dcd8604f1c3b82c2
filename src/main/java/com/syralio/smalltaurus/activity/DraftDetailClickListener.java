/*
 * Click handler for DetailDraftAcitivty that opens ShowDraftActivity and passes the activity's
 * current imageUrl as the "image_url" extra, read at the moment of the click.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;

class DraftDetailClickListener implements View.OnClickListener {
	final DetailDraftAcitivty activity;
	DraftDetailClickListener(DetailDraftAcitivty detailDraftAcitivty) {
		this.activity = detailDraftAcitivty;
	}
	@Override
	public void onClick(View v) {
		// Opens the draft viewer on the draft's picture.
		Intent lookDraft = new Intent(activity, ShowDraftActivity.class);
		lookDraft.putExtra("image_url", activity.imageUrl);
		activity.startActivity(lookDraft);
	}
}
