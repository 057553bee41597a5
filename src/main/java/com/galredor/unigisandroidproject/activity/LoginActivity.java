/*
 * Shows a phone and password form, sends the values to the login URL in a background task and
 * shows the server's reply as a toast. onCreate wires the three clickable views to onClick and
 * reads the device ID once. Each submit creates a new GetLoginTask, which uses the loading dialog
 * that ActivityBase creates.
 */
package com.galredor.unigisandroidproject.activity;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galredor.unigisandroidproject.R;
import com.galredor.unigisandroidproject.base.ActivityBase;
import com.galredor.unigisandroidproject.business.BusinessSearch;
import com.galredor.unigisandroidproject.controls.AsyncTask;
import com.galredor.unigisandroidproject.util.NetUtil;
import com.galredor.unigisandroidproject.util.ToastUtil;
import com.galredor.unigisandroidproject.webservice.UrlComponent;

import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends ActivityBase implements View.OnClickListener {
	private ImageView iv_back;
	private EditText edt_phone;
	private EditText edt_pwd;
	private Button btn_submit;
	private TextView tv_goto_register_page;
	private String imei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		edt_pwd = (EditText) findViewById(R.id.edt_pwd);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		tv_goto_register_page = (TextView) findViewById(R.id.tv_goto_register_page);
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Read once here and reused by every login attempt from this screen.
		imei = tm.getDeviceId();
		iv_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		tv_goto_register_page.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_submit:
			// A new task is made per click, because an AsyncTask instance can run only once.
			new GetLoginTask().execute();
			break;
		case R.id.tv_goto_register_page:
			openActivity(RegisterActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 登录，提示服务器返回的"data"
	 */
	class GetLoginTask extends AsyncTask<String, Void, String> {
		/**
		 * These initializers run when the task is constructed on the UI thread, so the form text
		 * is captured before doInBackground runs off that thread.
		 */
		private String phone = edt_phone.getText().toString();
		private String password = edt_pwd.getText().toString();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Without a network only a toast is shown and the dialog stays hidden; doInBackground
			// still runs.
			if (!NetUtil.isNetworkConnected(LoginActivity.this)) {
				ToastUtil.showShort(LoginActivity.this, "无网络");
			} else if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String response = new BusinessSearch().getLogin(UrlComponent.getLoginUrl, phone,
						password, "", imei);
				// Any failure, whether from the request, from unparsable JSON or from a missing
				// data key, becomes null, and onPostExecute then shows no toast.
				return new JSONObject(response).getString("data");
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed whether or not the request succeeded.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (result != null) {
				ToastUtil.showLong(LoginActivity.this, result);
			}
		}
	}
}
