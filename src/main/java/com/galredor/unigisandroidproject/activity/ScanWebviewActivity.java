package com.galredor.unigisandroidproject.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galredor.unigisandroidproject.R;
import com.galredor.unigisandroidproject.base.ActivityBase;

/**
 * 扫描二维码后跳转到的webview页面
 * 
 * 
 */
public class ScanWebviewActivity extends ActivityBase implements
		View.OnClickListener {

	private RelativeLayout login_title_bar;
	private ImageView iv_return;
	private WebView scan_web;
	private TextView scan_title;
	/**
	 * Overwritten by the "path" extra in onCreate before initData reads it.
	 */
	private String path = "http://www.baidu.com";
	private WebChromeClientImpl webChromeClientImpl;
	private ProgressBar pb;
	private TextView scan_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scan_webview);
		path = getIntent().getStringExtra("path");
		initView();
		initListener();
		initData();

	}

	private void initListener() {
		iv_return.setOnClickListener(this);
	}

	private void initView() {
		iv_return = (ImageView) findViewById(R.id.iv_return);
		scan_web = (WebView) findViewById(R.id.scan_web);
		scan_title = (TextView) findViewById(R.id.scan_title);
		scan_data = (TextView) findViewById(R.id.scan_data);
		pb = (ProgressBar) findViewById(R.id.pb);
		// Matches the 0 to 100 range that WebChromeClient reports.
		pb.setMax(100);
		login_title_bar = (RelativeLayout) findViewById(R.id.login_title_bar);
	}

	private void initData() {
		// 判断是否为网址
		if (!path.startsWith("http://") && !path.startsWith("https://")) {
			scan_web.setVisibility(View.GONE);
			scan_data.setVisibility(View.VISIBLE);
			login_title_bar.setVisibility(View.GONE);
			scan_data.setText(path);
		} else {
			scan_web.setVisibility(View.VISIBLE);
			scan_data.setVisibility(View.GONE);
			login_title_bar.setVisibility(View.VISIBLE);

			// Setting a WebViewClient keeps link navigation inside this WebView. Both overrides
			// only call super, and the default SSL error handling cancels the load.
			scan_web.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}

				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {

					super.onReceivedSslError(view, handler, error);
				}
			});
			WebSettings settings = scan_web.getSettings();
			settings.setSupportZoom(false);
			settings.setBuiltInZoomControls(false);
			settings.setUseWideViewPort(false);
			// JavaScript and DOM storage are turned on before loadUrl, so the first page already
			// runs with them.
			settings.setDomStorageEnabled(true);
			webChromeClientImpl = new WebChromeClientImpl();
			scan_web.setWebChromeClient(webChromeClientImpl);
			settings.setJavaScriptEnabled(true);
			scan_web.loadUrl(path);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back first steps through the page history. Otherwise back finishes the activity. False is
		// returned then and for every other key, which goes on to its default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && scan_web.canGoBack()) { // 表示按返回键
			scan_web.goBack(); // 后退
			flag = true; // 已处理
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return flag;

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

	private class WebChromeClientImpl extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Each received page title replaces the text in the title bar.
			scan_title.setText(title);
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			pb.setProgress(newProgress);
			// The bar is hidden once a load reaches 100 and is not made visible again here.
			if (newProgress == 100) {
				pb.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
}
