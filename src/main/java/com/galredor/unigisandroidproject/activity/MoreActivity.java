/*
 * Shows the More menu and opens a different screen for each entry: ranging, offline maps, the
 * scanner, feedback or login.
 */
package com.galredor.unigisandroidproject.activity;

import android.os.Bundle;
import android.view.View;

import com.galredor.unigisandroidproject.R;
import com.galredor.unigisandroidproject.base.ActivityBase;

/**
 * 更多：测距、离线地图、扫一扫、意见反馈、登录
 */
public class MoreActivity extends ActivityBase implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		int[] ids = { R.id.iv_return, R.id.rang_relay, R.id.offline_relay, R.id.img_scan_relay,
				R.id.feed_lay, R.id.tv_goto_login_page, R.id.img_goto_login_page };
		// Every entry shares this activity as its listener, so onClick tells the entries apart by
		// view ID. An ID missing from the layout would make findViewById return null here.
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.rang_relay:
			openActivity(RangingActivity.class);
			break;
		case R.id.offline_relay:
			openActivity(DownLoadActivity.class);
			break;
		case R.id.img_scan_relay:
			openActivity(CaptureActivity.class);
			break;
		case R.id.feed_lay:
			openActivity(FeedBackActivity.class);
			break;
		// The text and the icon of the login entry fall through to the same case, and both open
		// LoginActivity.
		case R.id.tv_goto_login_page:
		case R.id.img_goto_login_page:
			openActivity(LoginActivity.class);
			break;
		default:
			break;
		}
	}
}
