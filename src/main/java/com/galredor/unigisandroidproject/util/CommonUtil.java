/*
 * Gathers small screen, dialog, geocoding and size-formatting helpers used across the app's
 * screens.
 */
package com.galredor.unigisandroidproject.util;

import android.app.Dialog;
import android.content.Context;

import com.galredor.bigmap.location.ACache;
import com.galredor.bigmap.location.GetLocationUtil;
import com.galredor.bigmap.location.model.BigMapLocation;
import com.galredor.unigisandroidproject.controls.UniGisApplication;
import com.galredor.unigisandroidproject.model.AddressModel;

/**
 * 通用工具
 */
public class CommonUtil {

	/** 屏幕宽度(像素) */
	public static int getWindowsWidth(Context context) {
		// Reads the current display metrics, so the value follows the current orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 自定义样式和布局的对话框 */
	public static Dialog getCustomeDialog(Context context, int style, int layout) {
		// The dialog is only built here and not shown; callers show and dismiss it.
		Dialog dialog = new Dialog(context, style);
		dialog.setContentView(layout);
		return dialog;
	}

	/** 经纬度解析出地址，失败返回null */
	public static AddressModel parseAddress(double lat, double lng) {
		try {
			// Uses the app-wide ACache, so a coordinate pair that once came back with status 0 is
			// answered from disk afterwards.
			BigMapLocation location = GetLocationUtil.parseAddress(
					ACache.get(UniGisApplication.getInstance()), lat, lng);
			if (location == null) {
				return null;
			}
			// Only the four address fields are copied; lat and lng are not set on the returned
			// model.
			AddressModel model = new AddressModel();
			model.setProvince(location.getProvince());
			model.setCity(location.getCity());
			model.setDistrict(location.getDistrict());
			model.setAddress(location.getAddress());
			return model;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 文件大小转换，如 1536 为 1.5KB */
	public static String convertFileSize(long size) {
		long kb = 1024;
		long mb = kb * 1024;
		long gb = mb * 1024;
		if (size >= gb) {
			// The thresholds are powers of 1024: 5242880 gives 5.0MB and 1023 stays 1023B.
			// String.format uses the default locale's decimal mark.
			return String.format("%.1fGB", (float) size / gb);
		} else if (size >= mb) {
			return String.format("%.1fMB", (float) size / mb);
		} else if (size >= kb) {
			return String.format("%.1fKB", (float) size / kb);
		}
		return size + "B";
	}
}
