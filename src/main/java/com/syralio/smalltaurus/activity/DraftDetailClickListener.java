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
		// Opens the draft viewer with no extras.
		Intent lookDraft = new Intent(activity, ShowDraftActivity.class);
		activity.startActivity(lookDraft);
	}
}
