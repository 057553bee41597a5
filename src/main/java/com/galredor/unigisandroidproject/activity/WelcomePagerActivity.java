/*
 * Shows a two-page intro in a ViewPager with one dot per page. The button on the last page records
 * that the intro was seen and opens MainActivity. Both page views are inflated once into views,
 * and the adapter adds and removes those same instances, using each view as its own page key.
 */
package com.galredor.unigisandroidproject.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galredor.unigisandroidproject.MainActivity;
import com.galredor.unigisandroidproject.R;
import com.galredor.unigisandroidproject.base.ActivityBase;
import com.galredor.unigisandroidproject.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次使用时的引导页，最后一页的按钮进入主页面
 */
public class WelcomePagerActivity extends ActivityBase {
	private ViewPager whatsnew_viewpager;
	private ImageView page0;
	private ImageView page1;
	private List<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_pager_activity);
		whatsnew_viewpager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		page0 = (ImageView) findViewById(R.id.page0);
		page1 = (ImageView) findViewById(R.id.page1);
		LayoutInflater inflater = LayoutInflater.from(this);
		// The list order fixes the page order: index 0 is the first intro page and index 1 is the
		// page with the enter button.
		views.add(inflater.inflate(R.layout.welcome_pager_item1, null));
		View lastPage = inflater.inflate(R.layout.welcome_pager_item2, null);
		views.add(lastPage);
		lastPage.findViewById(R.id.dianjijingru).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is committed before MainActivity starts, and finish removes the intro
				// from the back stack.
				SharedPreferencesUtil.getInstance(context).setIsFirstUse(false);
				openActivity(MainActivity.class);
				finish();
			}
		});
		whatsnew_viewpager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Comparing by identity works because instantiateItem returns the view itself as
				// the page key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(views.get(position));
			}
		});
		whatsnew_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Only two dots exist, so each one is lit exactly when its position is selected; a
				// third page would need a third dot here.
				page0.setImageResource(position == 0 ? R.drawable.page_now : R.drawable.page);
				page1.setImageResource(position == 1 ? R.drawable.page_now : R.drawable.page);
			}
		});
	}
}
