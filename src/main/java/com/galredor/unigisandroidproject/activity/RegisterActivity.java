/*
 * Registers an account from a phone number, password and SMS verification code. The get-code link
 * and the submit button each start a background task. Each task posts the inputs with the device
 * ID through BusinessSearch, reads the "data" string of the JSON reply and shows it as a toast. A
 * shared dialog is shown before a request when the network is up and is hidden when the result
 * arrives. A register reply that reports success opens the login page.
 */
package com.galredor.unigisandroidproject.activity;

import android.content.Intent;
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
 * 注册页面
 * 
 */
public class RegisterActivity extends ActivityBase implements View.OnClickListener {
	private ImageView iv_back;
	private EditText edt_phone;
	private EditText edt_pwd;
	private EditText edt_code;
	private TextView tv_get_code;
	private Button btn_submit;
	private String phone;
	private String password;
	private String verifyCode;
	private Intent intent;
	private GetMsgCodeTask getMsgCodeTask;
	private GetRegisterTask getRegisterTask;
	private String imei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
		initListener();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		edt_pwd = (EditText) findViewById(R.id.edt_pwd);
		edt_code = (EditText) findViewById(R.id.edt_code);
		tv_get_code = (TextView) findViewById(R.id.tv_get_code);
		btn_submit = (Button) findViewById(R.id.btn_submit);

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		// The device ID is read once here and sent with both requests.
		imei = tm.getDeviceId();
	}

	private void initListener() {
		iv_back.setOnClickListener(this);
		tv_get_code.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_get_code:
			// A new task is created on every click, so each tap sends another request.
			getMsgCodeTask = new GetMsgCodeTask();
			getMsgCodeTask.execute();
			break;
		case R.id.btn_submit:
			getRegisterTask = new GetRegisterTask();
			getRegisterTask.execute();
			break;

		default:
			break;
		}

	}

	class GetMsgCodeTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 网络判断
			if (!NetUtil.isNetworkConnected(RegisterActivity.this)) {
				ToastUtil
						.showShort(RegisterActivity.this, "无网络");
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}

			} else {
				// 显示dialog
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog != null && dialog.isShowing()) {// 隐藏dialog
				dialog.dismiss();
			}
			// A failed request, JSON parsing or "data" field gives a failure message.
			if (result != null) {
				ToastUtil.showLong(RegisterActivity.this,
						result);
			}

		}

		@Override
		protected String doInBackground(String... params) {
			BusinessSearch bs = new BusinessSearch();
			String url = UrlComponent.getMsgCodeUrl;
			String result = null;
			phone = edt_phone.getText().toString();
			try {
				// The server reply must parse as a JSON object, and its "data" string is the
				// message the user sees.
				String response = bs.getMsgCode(url, phone, imei);
				JSONObject jsonobj = new JSONObject(response);
				result = jsonobj.getString("data");// 获取msg
			} catch (Exception e) {
				e.printStackTrace();
				result = "获取验证码失败";
			}
			return result;
		}
	}

	class GetRegisterTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 网络判断
			if (!NetUtil.isNetworkConnected(RegisterActivity.this)) {
				ToastUtil
						.showShort(RegisterActivity.this, "无网络");
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}

			} else {
				// 显示dialog
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog != null && dialog.isShowing()) {// 隐藏dialog
				dialog.dismiss();
			}
			if (result != null) {
				// Success depends only on whether the server message contains the success phrase.
				// Either way the message is shown; on success the login page opens, and this page
				// is not finished, so it stays on the back stack.
				boolean flag = result.contains("注册成功");
				if (flag) {
					ToastUtil.showLong(RegisterActivity.this,
							result);
					intent = new Intent(context,
							LoginActivity.class);
					startActivity(intent);
				} else {
					ToastUtil.showLong(RegisterActivity.this,
							result);
				}

			}
		}

		@Override
		protected String doInBackground(String... params) {
			BusinessSearch bs = new BusinessSearch();
			String url = UrlComponent.getRegisterUrl;
			String result = null;
			// All three fields are read when the request starts and are sent as typed, empty or
			// not.
			phone = edt_phone.getText().toString();
			password = edt_pwd.getText().toString();
			verifyCode = edt_code.getText().toString();
			try {
				String response = bs.getRegister(url, phone, password,
						verifyCode, imei);
				JSONObject jsonobj = new JSONObject(response);
				result = jsonobj.getString("data");// 获取msg
			} catch (Exception e) {
				e.printStackTrace();
				result = "注册失败";
			}
			return result;
		}
	}

}
