/*
 * Shows one page at a time of remote search results, either as a list of cities with hit counts or
 * as a list of points of interest. onCreate reads the search parameters from the launching Intent
 * and starts GetDataTask, which picks a URL by type, fetches a page in doInBackground, and in
 * onPostExecute saves the key to search history and binds a new SearchAdapter. The isPoiFlag field
 * is shared by the task, the click handlers and the adapter. It decides the row layout and what a
 * tap does, while cityModels keeps the last city list so back or return can bring it back. Tapping
 * a point, or the map button, broadcasts MAP_MARKER with the results and finishes both this screen
 * and SearchActivity.
 */
package com.galredor.unigisandroidproject.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galredor.unigisandroidproject.R;
import com.galredor.unigisandroidproject.base.ActivityBase;
import com.galredor.unigisandroidproject.business.BusinessSearch;
import com.galredor.unigisandroidproject.controls.AsyncTask;
import com.galredor.unigisandroidproject.database.dal.SQLiteDALModelSearchHistory;
import com.galredor.unigisandroidproject.database.model.ModelSearchHistory;
import com.galredor.unigisandroidproject.model.PoiModel;
import com.galredor.unigisandroidproject.util.CommonUtil;
import com.galredor.unigisandroidproject.util.MyLog;
import com.galredor.unigisandroidproject.util.NetUtil;
import com.galredor.unigisandroidproject.util.ToastUtil;
import com.galredor.unigisandroidproject.webservice.UrlComponent;

import java.util.ArrayList;
import java.util.List;

//搜索结果展示页面
public class SearchResultActivity extends ActivityBase implements
		View.OnClickListener {

	// 地名 地址 电话 村名
	private ListView result_listview;// 地图查询返回的地名,地址，电话，村名
	/**
	 * Footer with page label and previous/next buttons, inflated once and attached only when a
	 * full page of ten points arrives.
	 */
	private View footView;
	private TextView footer_page; // 翻页
	private Button footer_last;
	private Button footer_next;
	private TextView result_title;
	private LinearLayout iv_return;
	private TextView search_map;
	private Context context;
	Dialog dialog;
	private Intent intent;// 页面传值
	/**
	 * Latest page of results, assigned in doInBackground and read by onPostExecute, the item click
	 * and the map button.
	 */
	private List<PoiModel> _Result;
	private String searchKey = "";// 查询条件
	private String searchCategory = "";
	private String currentExtent = "";
	/**
	 * 1-based page number sent to the search service; the footer buttons move it by one.
	 */
	private int curPage = 1;// 当前页
	private TextView result_nodata;// 无数据显示
	private String title = "";
	/**
	 * Chooses the URL and search call: "leibie" is a category search, "content" and "cityclick"
	 * use getSearchContent; replaced by the Intent extra in initData.
	 */
	private String type = "leibie";
	/**
	 * Ten marker icons, indexed by row position in point mode, so row 0 shows marker1.
	 */
	private List<Drawable> subs = new ArrayList<Drawable>();
	/**
	 * True while rows are points of interest, false while they are cities.
	 */
	private boolean isPoiFlag = true;
	/**
	 * Name of the tapped city, sent with "cityclick" searches.
	 */
	private String cityName = "";
	/**
	 * Copy of the last city list, kept so a later point list can return to it.
	 */
	private List<PoiModel> cityModels = new ArrayList<PoiModel>();
	// 历史搜索
	private SQLiteDALModelSearchHistory mSQLiteDALModelSearchHistory;
	private ModelSearchHistory modelSearchHistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		context = this;
		// Progress dialog shown by onPreExecute and dismissed by onPostExecute; touching outside
		// cancels it.
		dialog = CommonUtil.getCustomeDialog(this, R.style.load_dialog,
				R.layout.custom_progress_dialog);
		dialog.setCanceledOnTouchOutside(true);
		// initData must run first, since initView shows the title field and the task reads type
		// and searchKey.
		initData();
		initView();
		getDataTask = new GetDataTask();
		getDataTask.execute("");// 获取数据
	}

	/**
	 * 初始方法initData
	 */
	private void initData() {

		intent = getIntent();
		// getStringExtra yields null for a missing extra; type must be present because
		// doInBackground calls type.equals on it.
		searchKey = intent.getStringExtra("searchKey");
		searchCategory = intent.getStringExtra("searchCategory");
		currentExtent = intent.getStringExtra("currentExtent");
		title = intent.getStringExtra("title");
		type = intent.getStringExtra("type");
		MyLog.i(">>>>>>>>>>ghhssghsg" + type);
		// 历史搜索缓存
		mSQLiteDALModelSearchHistory = new SQLiteDALModelSearchHistory(
				ModelSearchHistory.class);
		// 加载小图标
		subs.add(getResources().getDrawable(R.drawable.marker1));
		subs.add(getResources().getDrawable(R.drawable.marker2));
		subs.add(getResources().getDrawable(R.drawable.marker3));
		subs.add(getResources().getDrawable(R.drawable.marker4));
		subs.add(getResources().getDrawable(R.drawable.marker5));
		subs.add(getResources().getDrawable(R.drawable.marker6));
		subs.add(getResources().getDrawable(R.drawable.marker7));
		subs.add(getResources().getDrawable(R.drawable.marker8));
		subs.add(getResources().getDrawable(R.drawable.marker9));
		subs.add(getResources().getDrawable(R.drawable.marker10));

	}

	/**
	 * 初始方法initView
	 */
	@SuppressLint("NewApi")
	private void initView() {

		iv_return = (LinearLayout) findViewById(R.id.iv_return);
		search_map = (TextView) findViewById(R.id.search_map);
		result_nodata = (TextView) findViewById(R.id.result_nodata);
		footView = LayoutInflater.from(this).inflate(R.layout.search_footer,
				null);
		result_title = (TextView) findViewById(R.id.result_title);
		footer_page = (TextView) footView.findViewById(R.id.footer_page);
		footer_last = (Button) footView.findViewById(R.id.footer_last);
		footer_next = (Button) footView.findViewById(R.id.footer_next);
		// Start state for page 1: previous is greyed (bt_nselect, btn_page) and next is
		// highlighted.
		footer_last.setTextColor(getResources().getColor(R.color.bt_nselect));
		footer_last.setBackground(getResources().getDrawable(
				R.drawable.btn_page));
		footer_next.setTextColor(getResources().getColor(R.color.bt_select));
		footer_next.setBackground(getResources().getDrawable(
				R.drawable.btn_page_sel));
		iv_return.setOnClickListener(this);
		footer_last.setOnClickListener(this);
		footer_next.setOnClickListener(this);
		search_map.setOnClickListener(this);

		// 第一页第一个按钮不能点击
		if (curPage == 1) {
			footer_last.setClickable(false);
		}
		result_title.setText(title);

		result_listview = (ListView) findViewById(R.id.result_listview);
		result_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// In city mode a tap re-runs the search inside that city by switching type to
				// "cityclick" and remembering its name.
				if (!isPoiFlag) {
					PoiModel city = (PoiModel) searchAdapter.getItem(position);
					cityName = city.getName();
					type = "cityclick";
					getDataTask = new GetDataTask();
					getDataTask.execute("");// 获取数据
				} else {
					// In point mode the tap hands the whole result list and the tapped row to the
					// map through a broadcast.
					Intent moreIntent = new Intent();
					searchKey = moreIntent.getStringExtra("searchKey");
					moreIntent.setAction("MAP_MARKER");
					// The position sent with the broadcast is the 0-based row, as addIcons indexes it.
					moreIntent.putExtra("position", position);
					moreIntent.putParcelableArrayListExtra("map_marker",
							(ArrayList<PoiModel>) _Result);
					sendBroadcast(moreIntent);
					// Closes the search screen through its static reference, then this one, so
					// both leave the back stack.
					SearchActivity.searchActivity.finish();
					SearchResultActivity.this.finish();
				}

			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		MyLog.i(">>>>>>>>>>>>>>>>>>>>>>keyback" + isPoiFlag + ">>>>>>>"
				+ cityModels.size());
		// Back pressed while points are shown and a city list is cached: the city list is rebound
		// on page 1 and the key is consumed instead of leaving.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN && isPoiFlag
				&& cityModels.size() > 0) {
			searchAdapter = new SearchAdapter();
			searchAdapter.bindData(cityModels);
			result_listview.setVisibility(View.VISIBLE);
			result_nodata.setVisibility(View.GONE);
			search_map.setVisibility(View.GONE);
			isPoiFlag = false;
			curPage = 1;
			footer_last.setClickable(false);
			result_listview.setAdapter(searchAdapter);
			// City lists are shown without the paging footer.
			result_listview.removeFooterView(footView);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_return:
			// Same restore as the back key: from a point list return to the cached cities,
			// otherwise close.
			if (isPoiFlag && cityModels.size() > 0) {
				curPage = 1;
				footer_last.setClickable(false);
				searchAdapter = new SearchAdapter();
				searchAdapter.bindData(cityModels);
				result_listview.setVisibility(View.VISIBLE);
				result_nodata.setVisibility(View.GONE);
				search_map.setVisibility(View.GONE);
				isPoiFlag = false;
				result_listview.setAdapter(searchAdapter);
				result_listview.removeFooterView(footView);
			} else
				this.finish();
			break;
		case R.id.search_map:
			// Broadcasts every result without a position, unlike the row tap.
			Intent mapIntent = new Intent();
			mapIntent.setAction("MAP_MARKER");
			mapIntent.putParcelableArrayListExtra("map_marker",
					(ArrayList<PoiModel>) _Result);
			sendBroadcast(mapIntent);
			SearchActivity.searchActivity.finish();
			this.finish();
			break;
		case R.id.footer_last:
			// Previous is disabled on page 1, so this path keeps curPage at 1 or more; e.g. page 3
			// to 2 leaves both buttons active, page 2 to 1 greys and disables previous.
			curPage--;
			if (curPage == 1) {
				footer_last.setTextColor(getResources().getColor(
						R.color.bt_nselect));
				footer_last.setBackground(getResources().getDrawable(
						R.drawable.btn_page));
				footer_next.setTextColor(getResources().getColor(
						R.color.bt_select));
				footer_next.setBackground(getResources().getDrawable(
						R.drawable.btn_page_sel));
				footer_last.setClickable(false);
			} else {
				footer_last.setTextColor(getResources().getColor(
						R.color.bt_select));
				footer_last.setBackground(getResources().getDrawable(
						R.drawable.btn_page_sel));
				footer_next.setTextColor(getResources().getColor(
						R.color.bt_select));
				footer_next.setBackground(getResources().getDrawable(
						R.drawable.btn_page_sel));
				footer_last.setClickable(true);
			}

			getDataTask = new GetDataTask();
			getDataTask.execute("");// 获取数据

			break;
		case R.id.footer_next:
			// Next has no upper bound here; moving forward always re-enables previous.
			curPage++;
			footer_last.setTextColor(getResources().getColor(R.color.bt_select));
			footer_last.setBackground(getResources().getDrawable(
					R.drawable.btn_page_sel));
			footer_next.setTextColor(getResources().getColor(R.color.bt_select));
			footer_next.setBackground(getResources().getDrawable(
					R.drawable.btn_page_sel));
			footer_last.setClickable(true);
			getDataTask = new GetDataTask();
			getDataTask.execute("");// 获取数据
			break;

		}

	}

	private GetDataTask getDataTask;
	private SearchAdapter searchAdapter;

	/**
	 * Each load creates a new task instance; it reads curPage, type, searchKey and cityName at the
	 * time it runs.
	 */
	class GetDataTask extends AsyncTask<String, Void, List<PoiModel>> {

		// 后台处理部分
		@Override
		protected List<PoiModel> doInBackground(String... params) {

			BusinessSearch search = new BusinessSearch();
			// Any type other than "content" or "cityclick", including "leibie", keeps the default
			// search URL.
			String url = UrlComponent.getSearchUrl;
			if (type.equals("content"))
				url = UrlComponent.getSearchContentUrl;
			else if (type.equals("cityclick"))
				url = UrlComponent.getSearchCityUrl;
			try {

				// A new list leaves the one the adapter holds, and the rows on screen, as they are
				// until onPostExecute sets a new adapter.
				if (_Result != null) {
					_Result = new ArrayList<PoiModel>();
				}
				// 类别搜索
				if (type.equals("leibie"))
					_Result = search.getSearch(url, searchKey, searchCategory,
							currentExtent, curPage);
				else
					_Result = search.getSearchContent(url, searchKey, curPage,
							currentExtent, cityName, type);

			} catch (Exception ex) {
				// Returning null lets onPostExecute tell a failed fetch apart from an empty page.
				ex.printStackTrace();
				return null;
			}
			return _Result;
		}

		// 检查网络并显示加载框
		protected void onPreExecute() {
			super.onPreExecute();

			// Without a network only a toast is shown and no dialog; the fetch still runs.
			if (!NetUtil.isNetworkConnected(SearchResultActivity.this)) {
				ToastUtil.showShort(SearchResultActivity.this, "无网络");
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			} else {
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
			}
		}

		// 这个方法显示指定结果
		protected void onPostExecute(List<PoiModel> result) {
			super.onPostExecute(result);
			if (null != dialog && dialog.isShowing()) {
				dialog.dismiss();
			}

			try {
				// result.get(0) throws on a null or empty result, and the catch then skips the
				// mode switch and history save while the code below still runs. A first item with
				// getIsLiebiao() == 1 marks a city list, which is cached and hides the map button.
				if (result.get(0).getIsLiebiao() == 1) {
					search_map.setVisibility(View.GONE);
					isPoiFlag = false;
					cityModels.clear();
					cityModels.addAll(result);
				} else {
					isPoiFlag = true;
					search_map.setVisibility(View.VISIBLE);
				}

				modelSearchHistory = new ModelSearchHistory();
				MyLog.i("searchKey" + searchKey);
				MyLog.i("System.currentTimeMillis()" + System.currentTimeMillis());
				// Only a non-empty key is saved, stamped with the current time through
				// insertOrUpdateModel.
				if (searchKey != null && !"".equals(searchKey)) {
					modelSearchHistory.setName(searchKey);
					modelSearchHistory.setTime(System.currentTimeMillis());
					mSQLiteDALModelSearchHistory.insertOrUpdateModel(modelSearchHistory);
				}
				// The history read back is only written to the log.
				List<ModelSearchHistory> listModelSearchHistory = mSQLiteDALModelSearchHistory
						.selectAllHistoryMuch();

				for (int i = 0; listModelSearchHistory != null
						&& i < listModelSearchHistory.size(); i++) {
					MyLog.i("listModelSearchHistory2"
							+ listModelSearchHistory.get(i).toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (_Result == null || _Result.size() == 0) {
				// A failed fetch (null) is told apart from an empty result.
				if (result == null) {
					ToastUtil.showShort(SearchResultActivity.this, "搜索失败");
				}
				// Back to point mode, so back or return can still restore a cached city list.
				isPoiFlag = true;
				search_map.setVisibility(View.GONE);
				result_nodata.setVisibility(View.VISIBLE);
				result_listview.setVisibility(View.GONE);
				search_map.setVisibility(View.GONE);
			} else {
				result_nodata.setVisibility(View.GONE);
				result_listview.setVisibility(View.VISIBLE);
				searchAdapter = new SearchAdapter();
				searchAdapter.bindData(_Result);
				// The footer appears only for exactly ten points; e.g. ten rows on page 2 show
				// "第2页". It is removed first so a second full page does not add it twice.
				if (_Result.size() == 10) {
					if (isPoiFlag) {
						SearchResultActivity.this.result_listview
								.removeFooterView(footView);
						SearchResultActivity.this.result_listview
								.addFooterView(footView);
						footer_page.setText("第" + curPage + "页");
					}
				}
				// The adapter is set after the footer is added, so the list shows both together.
				result_listview.setAdapter(searchAdapter);
			}
		}

	}

	/**
	 * Adapter over the list reference given to bindData; bindData must be called before the list
	 * asks for its count.
	 */
	class SearchAdapter extends BaseAdapter {
		private List<PoiModel> poiModels;

		public void bindData(List<PoiModel> _result) {
			poiModels = _result;
		}

		@Override
		public int getCount() {
			return poiModels.size();
		}

		@Override
		public Object getItem(int position) {
			return poiModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row position doubles as the id; PoiModel ids are not used.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PoiModel entity = poiModels.get(position);
			ViewHolder viewHolder;
			// The layout is chosen when a row is inflated, by the mode at that moment; a recycled
			// row keeps the holder stored in its tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				if (!isPoiFlag) {
					convertView = LayoutInflater.from(
							SearchResultActivity.this).inflate(
							R.layout.search_history_item, null);
					viewHolder.gid_tv = (ImageView) convertView
							.findViewById(R.id.img_history_icon);
					viewHolder.result_name = (TextView) convertView
							.findViewById(R.id.tv_name);
					convertView.setTag(viewHolder);
				} else {
					convertView = LayoutInflater.from(
							SearchResultActivity.this).inflate(
							R.layout.search_result_item, null);
					viewHolder.gid_tv = (ImageView) convertView
							.findViewById(R.id.gid_tv);
					viewHolder.result_name = (TextView) convertView
							.findViewById(R.id.result_name);
					viewHolder.result_address = (TextView) convertView
							.findViewById(R.id.result_address);
					convertView.setTag(viewHolder);
				}
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			try {
				if (!isPoiFlag) {
					viewHolder.gid_tv.setVisibility(View.GONE);
					// City rows hide the icon and append the count, e.g. name "X" with count 5
					// shows "X(5)".
					viewHolder.result_name.setText((entity.getName()) + "("
							+ entity.getCityNum() + ")");
				} else {
					viewHolder.gid_tv.setImageDrawable(subs.get(position));
					viewHolder.result_name.setText(entity.getName());
					// Address is province, city, district and street joined with no separator.
					String address = entity.getProvince() + entity.getCity()
							+ entity.getDistrict() + entity.getAddress();
					// Null address parts concatenate as the text "null", and every occurrence is
					// removed, e.g. "PCnullnull" becomes "PC" and "nullPCDA" becomes "PCDA".
					if (address.contains("null")) {
						address = address.replace("null", "");
					}
					viewHolder.result_address.setText(address);
				}
			} catch (Exception e) {
			}
			return convertView;
		}

	}

	/**
	 * Caches the row's views in the row tag so findViewById runs only on inflation; result_address
	 * is set only for point rows.
	 */
	static class ViewHolder {
		private TextView result_name;
		private TextView result_address;
		private ImageView gid_tv;
	}
}
