/*
 * Feedback screen without a title bar whose one wired control is the return bar. onCreate loads
 * the layout, finds that bar and makes the activity its click listener. onClick closes the screen
 * for the bar's id and ignores every other id.
 */
package com.galredor.unigisandroidproject.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

import com.galredor.unigisandroidproject.R;
import com.galredor.unigisandroidproject.base.ActivityBase;

public class FeedBackActivity extends ActivityBase implements OnClickListener{

	private LinearLayout iv_return;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		initView();
		initListener();
	}

	private void initListener() {
		iv_return.setOnClickListener(this);
	}

	private void initView() {
		iv_return = (LinearLayout) findViewById(R.id.iv_return);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;

		default:
			break;
		}
	}
}
