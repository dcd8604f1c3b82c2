package com.syralio.smalltaurus.activity;

import android.view.View;

/**
 * Click handler that simply finishes MyMatrialActivity and changes no session or login state.
 */
class MyMatrialFinishListener implements View.OnClickListener {
	final MyMatrialActivity activity;

	MyMatrialFinishListener(MyMatrialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
