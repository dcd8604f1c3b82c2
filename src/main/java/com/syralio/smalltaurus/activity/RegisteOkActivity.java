/*
 * Sets the layout, then gives the bind button a PayBindingClickListener and the close text a
 * RegisteOkCloseListener. setContentView must come first, or findViewById returns null.
 */
package com.syralio.smalltaurus.activity;

import android.os.Bundle;

import com.syralio.smalltaurus.R;

/**
 * Shown after a registration: bind a bank card now, or close.
 */
public class RegisteOkActivity extends BaseLockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registe_ok_layout);
		findViewById(R.id.registe_ok_bind_btn).setOnClickListener(new PayBindingClickListener(this));
		findViewById(R.id.registe_ok_close_tv).setOnClickListener(new RegisteOkCloseListener(this));
	}
}
