/*
 * Gives every screen a context reference, a loading dialog and a helper that starts another
 * activity by its class.
 */
package com.galredor.unigisandroidproject.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galredor.unigisandroidproject.R;
import com.galredor.unigisandroidproject.util.CommonUtil;

/**
 * Activity基类
 */
public class ActivityBase extends Activity {

	protected Context context;
	/** 加载框 */
	protected Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields are set here, so subclasses must call super.onCreate before they use context
		// or dialog.
		context = this;
		dialog = CommonUtil.getCustomeDialog(this, R.style.load_dialog,
				R.layout.custom_progress_dialog);
	}

	/**
	 * 打开页面
	 */
	protected void openActivity(Class<?> pClass) {
		startActivity(new Intent(this, pClass));
	}
}
