package com.selnovel.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** A developer's test screen (langquat.HomeOption opens it); it shows one line, as Main prints one. */
public class TestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is built in code; this screen uses no layout resource.
		TextView text = new TextView(this);
		text.setText("Chao ban.");
		setContentView(text);
	}
}
