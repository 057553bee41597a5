/*
 * Horizontal scroll strip for topic tabs that shows a shade image on a side only while more
 * content lies in that direction. setParam supplies the content view and the two images. The check
 * runs again after every layout and scroll, so the shades follow both content width changes and
 * user scrolling. Before setParam the check does nothing.
 */
package com.galredor.unigisandroidproject.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 专题标签栏：左右还有可滚动的内容时显示该侧的阴影
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	/** 标签所在的布局 */
	private View ll_content;
	/**
	 * Shown while the strip is scrolled away from its left edge.
	 */
	private ImageView leftImage;
	/**
	 * Shown while there is still content past the right edge.
	 */
	private ImageView rightImage;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * ll_more_columns 和 rl_column 在此不用
	 */
	public void setParam(Activity activity, int screenWidth, View ll_content,
			ImageView leftImage, ImageView rightImage, View ll_more_columns, View rl_column) {
		this.ll_content = ll_content;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		// Runs once immediately so the shades are right before the first scroll event.
		showShades();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Widths are only final after layout, so the shades are recomputed here.
		super.onLayout(changed, l, t, r, b);
		showShades();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		showShades();
	}

	private void showShades() {
		if (ll_content == null) {
			return;
		}
		// Largest useful scroll offset. For example, content 800 wide in a 480-wide view gives
		// 320: at scrollX 0 only the right shade shows, and at 320 only the left one. Content
		// narrower than the view gives a negative value, so neither shade shows.
		int maxScroll = ll_content.getWidth() - getWidth();
		leftImage.setVisibility(getScrollX() > 0 ? View.VISIBLE : View.GONE);
		rightImage.setVisibility(getScrollX() < maxScroll ? View.VISIBLE : View.GONE);
	}
}
