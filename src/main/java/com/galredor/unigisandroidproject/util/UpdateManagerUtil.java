/*
 * Checks for a newer app build and offers it to the user, either through a dialog or through a
 * status-bar notification. Both public entry points go through check, which fetches the version
 * JSON from UrlComponent.getVersionUrl asynchronously. It compares the JSON's versionCode with the
 * installed package's versionCode. Only when the server's code is higher does it build the dialog
 * or notification from the keys apkUrl, versionName and notes. Either way the user is sent to
 * apkUrl with an ACTION_VIEW intent. The single instance holds no per-check state, so repeated
 * checks are independent.
 */
package com.galredor.unigisandroidproject.util;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galredor.unigisandroidproject.R;
import com.galredor.unigisandroidproject.webservice.UrlComponent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新检查(单例)：后台向服务器取最新版本，与安装的versionCode比较
 */
public class UpdateManagerUtil {
	/**
	 * A fixed id, so a later update notification replaces an earlier one instead of stacking a
	 * second entry.
	 */
	private static final int NOTIFY_ID = 1;
	private static UpdateManagerUtil updateManager;

	private UpdateManagerUtil() {
	}

	/**
	 * Lazily creates the single instance; synchronized so two threads calling at once cannot each
	 * create one.
	 */
	public static synchronized UpdateManagerUtil getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManagerUtil();
		}
		return updateManager;
	}

	/** 有新版本时弹出对话框，确认后打开安装包地址 */
	public void checkAppUpdate(Context context, boolean isShowMsg) {
		check(context, isShowMsg, false);
	}

	/** 有新版本时发通知栏通知，点击后打开安装包地址 */
	public void checkAppNot(Context context, boolean isShowMsg) {
		check(context, isShowMsg, true);
	}

	/**
	 * isShowMsg only controls whether the up-to-date toast appears; notify chooses a notification
	 * (true) or a dialog (false) when a newer build exists.
	 */
	private void check(final Context context, final boolean isShowMsg, final boolean notify) {
		new HttpUtils().send(HttpRequest.HttpMethod.GET, UrlComponent.getVersionUrl,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject version = new JSONObject(responseInfo.result);
							// Passing 0 requests no extra package flags; only versionCode is read
							// from the result.
							int installed = context.getPackageManager().getPackageInfo(
									context.getPackageName(), 0).versionCode;
							// Equal codes count as current. For example, server 12 and installed
							// 12 gives the toast path, while server 13 and installed 12 offers the
							// update.
							if (version.getInt("versionCode") <= installed) {
								if (isShowMsg) {
									ToastUtil.showShort(context, "当前已是最新版本");
								}
							} else if (notify) {
								showNotification(context, version);
							} else {
								showDialog(context, version);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Network failures are only logged, even when isShowMsg is true.
						MyLog.i("update check failed " + msg);
					}
				});
	}

	private void showDialog(final Context context, JSONObject version) throws JSONException {
		// Read before building the dialog so a missing apkUrl throws JSONException to check before
		// anything is shown.
		final String apkUrl = version.getString("apkUrl");
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + version.getString("versionName"))
				.setMessage(version.getString("notes"))
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the package URL with whatever activity handles ACTION_VIEW for it;
						// the negative button just dismisses.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void showNotification(Context context, JSONObject version) throws JSONException {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getString("apkUrl")));
		// Request code 0 and no flags; tapping the notification fires this intent, and
		// setAutoCancel removes the notification then.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle("发现新版本 " + version.getString("versionName"))
				.setContentText(version.getString("notes"))
				.setContentIntent(pendingIntent).setAutoCancel(true).build();
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reusing NOTIFY_ID updates an existing update notification in place.
		manager.notify(NOTIFY_ID, notification);
	}
}
