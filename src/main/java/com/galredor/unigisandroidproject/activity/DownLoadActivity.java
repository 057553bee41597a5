/*
 * Screen with two tabs. The download tab lists the entries held by the shared DownloadManager, and
 * the region tab lists regions fetched in the background by GetOfflineTask. onCreate injects
 * views, takes the manager, wires the listeners, then binds the download list and starts a fetch
 * whose result only reaches the region list while isselectDown is false. Tapping a region's icon
 * queues its file and switches back to the download tab. Each download row's holder is attached to
 * its request callback through a weak reference, so DownloadRequestCallBack redraws that row on
 * every transfer event.
 */
package com.galredor.unigisandroidproject.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galredor.unigisandroidproject.R;
import com.galredor.unigisandroidproject.base.ActivityBase;
import com.galredor.unigisandroidproject.business.BusinessSearch;
import com.galredor.unigisandroidproject.controls.AsyncTask;
import com.galredor.unigisandroidproject.model.CityInfo;
import com.galredor.unigisandroidproject.util.CommonUtil;
import com.galredor.unigisandroidproject.util.DownloadConfig;
import com.galredor.unigisandroidproject.util.FileUtils;
import com.galredor.unigisandroidproject.util.MyLog;
import com.galredor.unigisandroidproject.util.ToastUtil;
import com.galredor.unigisandroidproject.util.download.DownloadInfo;
import com.galredor.unigisandroidproject.util.download.DownloadManager;
import com.galredor.unigisandroidproject.util.download.DownloadService;
import com.galredor.unigisandroidproject.webservice.UrlComponent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

@SuppressLint("NewApi")
public class DownLoadActivity extends ActivityBase implements
		OnClickListener, OnItemClickListener {

	/**
	 * True while the download tab is shown and false after the region tab is chosen;
	 * GetOfflineTask reads it so a fetch that finishes after the user switched back does not fill
	 * the hidden region list.
	 */
	private boolean isselectDown = true;
	private TextView down_xiazai;
	private TextView down_city;
	private TextView down_citytv;
	private ListView down_listview;
	private ListView down_citylv;
	private LinearLayout iv_return;
	private LinearLayout hot_citylinear;
	/**
	 * Shared source of download entries and state; both adapters and every row holder read and
	 * change downloads only through it.
	 */
	private DownloadManager downloadManager;
	private CityAdapter cityAdapter;
	private GetOfflineTask getOfflineTask;
	private DownloadAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_downloadcity);
		ViewUtils.inject(this);
		// Fetched before initData, since DownloadAdapter counts and reads its rows from this
		// manager (getCount gives 0 while it is null).
		downloadManager = DownloadService.getDownloadManager(this);
		initView();
		initListener();
		// Order matters: initView finds the views that initListener and initData then use, so
		// swapping these calls would touch null views.
		initData();
	}

	private void initData() {
		adapter = new DownloadAdapter(this);
		down_listview.setAdapter(adapter);
		down_listview.setOnItemClickListener(this);
		getOfflineTask = new GetOfflineTask();
		// isselectDown is still true here, so this first result is logged but not shown; the
		// region list is filled only by the fetch started from the region tab.
		getOfflineTask.execute("");
	}

	private void initListener() {
		down_xiazai.setOnClickListener(this);
		down_city.setOnClickListener(this);
		iv_return.setOnClickListener(this);
	}

	private void initView() {
		down_xiazai = (TextView) findViewById(R.id.down_xiazai);
		down_city = (TextView) findViewById(R.id.down_city);
		down_citytv = (TextView) findViewById(R.id.down_citytv);
		down_listview = (ListView) findViewById(R.id.down_listview);
		down_citylv = (ListView) findViewById(R.id.down_citylv);
		iv_return = (LinearLayout) findViewById(R.id.iv_return);
		hot_citylinear = (LinearLayout) findViewById(R.id.hot_citylinear);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws every row on return so download states that changed while the screen was away
		// show up.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.down_xiazai:
			changeDownLoad();
			break;
		case R.id.down_city:
			// Set before the fetch below so onPostExecute accepts its result.
			isselectDown = false;
			down_xiazai.setBackground(getResources().getDrawable(
					R.drawable.download));
			down_city.setBackground(getResources().getDrawable(
					R.drawable.allcity_currtent));
			down_citytv.setTextColor(this.getResources().getColor(
					R.color.offline_normel));
			down_citytv.setText("全部地区");
			down_citylv.setVisibility(View.VISIBLE);
			down_listview.setVisibility(View.GONE);

			// A new task is built for each tap, and each tap refetches the whole region list.
			getOfflineTask = new GetOfflineTask();
			getOfflineTask.execute("");
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Switches to the download tab. It restores the tab backgrounds and banner, swaps the visible
	 * list, and installs a fresh DownloadAdapter. The new adapter shows any just-added download
	 * and resets the open-panel memory (mLastPosition back to -1).
	 */
	private void changeDownLoad() {
		isselectDown = true;
		down_xiazai.setBackground(getResources().getDrawable(
				R.drawable.download_current));
		down_city.setBackground(getResources().getDrawable(R.drawable.allcity));
		down_citytv.setTextColor(this.getResources().getColor(
				R.color.offline_city));
		down_citytv.setText("!使用离线地图,节省90%的流量");
		down_citylv.setVisibility(View.GONE);
		down_listview.setVisibility(View.VISIBLE);
		adapter = new DownloadAdapter(this);
		down_listview.setAdapter(adapter);
	}

	// 把数据添加到适配器中
	class CityAdapter extends BaseAdapter {

		/**
		 * Null until bindData runs; onPostExecute binds before attaching the adapter, because
		 * getCount and getView dereference this list.
		 */
		private List<CityInfo> cityInfos;

		public void bindData(List<CityInfo> data) {
			cityInfos = data;
		}

		@Override
		public int getCount() {
			return cityInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return cityInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles rows through CityViewHolder and rebinds name, size and a click handler for this
		 * row's url on every call, so a recycled row never keeps another region's url.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityViewHolder holder = null;
			final CityInfo cityInfo = cityInfos.get(position);
			if (convertView == null) {
				holder = new CityViewHolder();
				convertView = LayoutInflater.from(DownLoadActivity.this)
						.inflate(R.layout.allcity_item, null);
				holder.down_city_img = (ImageView) convertView
						.findViewById(R.id.down_city_img);
				holder.down_city_name = (TextView) convertView
						.findViewById(R.id.down_city_name);
				holder.down_city_size = (TextView) convertView
						.findViewById(R.id.down_city_size);
				convertView.setTag(holder);
			} else {
				holder = (CityViewHolder) convertView.getTag();
			}
			holder.down_city_name.setText(cityInfo.getName());
			holder.down_city_size.setText(cityInfo.getSize());
			final String url = cityInfo.getUrl();
			holder.down_city_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Keeps the last "/" and everything after it, e.g. url "maps/city.zip"
						// gives target DOWNLOAD_PATH + "/city.zip".
						String target = DownloadConfig.DOWNLOAD_PATH
								+ url.substring(url.lastIndexOf("/"));
						// Takes the text between the last "/" and the last ".", so "maps/city.zip"
						// gives the name "city".
						String name = url.substring(url.lastIndexOf("/") + 1,
								url.lastIndexOf("."));
						// Existence is checked by bare file name ("city.zip"); if the check itself
						// throws, the error is ignored and the download is queued anyway.
						try {
							// 判断文件是否存在
							boolean isExist = FileUtils.isFileExist(url
									.substring(url.lastIndexOf("/") + 1));
							if (isExist) {
								ToastUtil.showShort(DownLoadActivity.this,
										"已下载");
								return;
							}
						} catch (Exception e) {

						}
						// After the manager accepts the entry, changeDownLoad rebuilds the
						// download list so the new row appears at once; a DbException from the
						// manager skips the tab switch and is only printed.
						downloadManager.addNewDownload(url, name, target, true,
								false, null);
						changeDownLoad();
					} catch (DbException e) {
						e.printStackTrace();
					}

				}
			});

			return convertView;
		}
	}

	/**
	 * Caches one region row's three views so a recycled row skips findViewById.
	 */
	static class CityViewHolder {
		private ImageView down_city_img;
		private TextView down_city_name;
		private TextView down_city_size;
	}

	/**
	 * Reads rows straight from downloadManager by position and keeps no list of its own, so it
	 * always reflects the manager's current entries.
	 */
	class DownloadAdapter extends BaseAdapter {

		private Context mContext;
		/**
		 * mLastPosition is -1 until a row is tapped. After a tap it holds the row whose action
		 * panel was toggled last, mLastVisibility that panel's visibility, and mLastView the row
		 * view last seen for that position.
		 */
		private int mLastPosition;
		private int mLastVisibility;
		private View mLastView;

		public DownloadAdapter(Context context) {
			this.mContext = context;
			mLastPosition = -1;
		}

		@Override
		public int getCount() {
			return downloadManager == null ? 0 : downloadManager
					.getDownloadInfoListCount();
		}

		@Override
		public Object getItem(int position) {
			return downloadManager.getDownloadInfo(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int selectposition, View convertView,
				ViewGroup parent) {

			// Looked up by position on every call, so a recycled view is rebound to whatever entry
			// now sits at this position.
			DownloadInfo downloadInfo = downloadManager
					.getDownloadInfo(selectposition);
			DownloadItemViewHolder downloadItemViewHolder = null;
			// New row: ViewUtils.inject fills the holder's @ViewInject fields and binds its
			// @OnClick methods to the row, then refresh draws it. Recycled row: update swaps in
			// this entry and redraws.
			if (convertView == null) {
				convertView = LayoutInflater.from(DownLoadActivity.this)
						.inflate(R.layout.downcity_item, null);
				downloadItemViewHolder = new DownloadItemViewHolder(
						downloadInfo, selectposition);
				ViewUtils.inject(downloadItemViewHolder, convertView);
				convertView.setTag(downloadItemViewHolder);
				downloadItemViewHolder.refresh();
			} else {
				downloadItemViewHolder = (DownloadItemViewHolder) convertView
						.getTag();
				downloadItemViewHolder.update(downloadInfo);
			}
			// A handler is present only while the entry has a request. If the manager's callback
			// wrapper has no inner callback yet, a DownloadRequestCallBack is installed so
			// transfer events reach this screen.
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> callBack = handler.getRequestCallBack();
				if (callBack instanceof DownloadManager.ManagerCallBack) {
					DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
					if (managerCallBack.getBaseCallBack() == null) {
						managerCallBack
								.setBaseCallBack(new DownloadRequestCallBack());
					}
				}
				// Reset on every bind so events redraw whichever holder shows this entry now; the
				// weak reference does not keep a scrolled-away holder alive.
				callBack.setUserTag(new WeakReference<DownloadItemViewHolder>(
						downloadItemViewHolder));
			}

			//显示和隐藏
			final View view = convertView;
			// A recycled view shows the panel only for the row that was opened last.
			downloadItemViewHolder.downcity_hide.setVisibility(selectposition == mLastPosition ? mLastVisibility : View.GONE);
			// Tracks the view currently showing the open row, so changeImageVisable can still
			// close its panel after the list recycled the old view.
			if (selectposition == mLastPosition) {
				mLastView = view;
			}
			downloadItemViewHolder.item_lay
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							changeImageVisable(view, selectposition);

						}
					});

			return convertView;
		}

		/**
		 * Toggles the tapped row's panel and closes the previous one. Example: panel open on row 2
		 * (mLastPosition 2), tap row 5, so row 2's panel is hidden, then row 5 goes from GONE to
		 * VISIBLE and mLastPosition becomes 5. Tapping row 5 again skips the first block and sets
		 * it back to GONE.
		 */
		public void changeImageVisable(View view, int position) {
			MyLog.i(">>>>>>>>>>>>>position" + position + ">>>>>>>>>last"
					+ mLastPosition);
			if (mLastView != null) {
				// 说明item不是同一个item,把上一个item的隐藏掉
				if (mLastPosition != position) {
					DownloadItemViewHolder vh = (DownloadItemViewHolder) mLastView
							.getTag();
					int curVisibility = vh.downcity_hide.getVisibility();
					// Only a visible panel is closed; any other state of the previous row is left
					// as it is.
					switch (curVisibility) {
					case View.VISIBLE:
						vh.downcity_hide.setVisibility(View.GONE);
						mLastVisibility = View.GONE;
						break;
					}

				}
			}

			// Recorded before toggling so later getView calls restore this row's panel from
			// mLastVisibility.
			mLastPosition = position;
			mLastView = view;
			DownloadItemViewHolder vh = (DownloadItemViewHolder) view.getTag();
			int curVisibility = vh.downcity_hide.getVisibility();
			switch (curVisibility) {
			case View.GONE:
				vh.downcity_hide.setVisibility(View.VISIBLE);
				mLastVisibility = View.VISIBLE;
				break;

			case View.VISIBLE:
				vh.downcity_hide.setVisibility(View.GONE);
				mLastVisibility = View.GONE;
				break;
			}
		}

	}

	public class DownloadItemViewHolder {
		@ViewInject(R.id.down_city_img)
		ImageView down_city_img;
		@ViewInject(R.id.down_city_name)
		TextView down_city_name;
		@ViewInject(R.id.down_city_size)
		TextView down_city_size;
		@ViewInject(R.id.down_jindu)
		TextView down_jindu;
		@ViewInject(R.id.progressBar)
		ProgressBar progressBar;
		@ViewInject(R.id.down_jindulay)
		LinearLayout down_jindulay;
		@ViewInject(R.id.down_finish)
		TextView down_finish;

		//隐藏
		@ViewInject(R.id.hide_see)
		TextView hide_see;
		@ViewInject(R.id.hide_down)
		TextView hide_down;
		@ViewInject(R.id.hide_delete)
		TextView hide_delete;
		@ViewInject(R.id.item_lay)
		LinearLayout item_lay;
		@ViewInject(R.id.downcity_hide)
		LinearLayout downcity_hide;
		/**
		 * Replaced by update when the row is recycled; every click handler acts on this current
		 * entry.
		 */
		private DownloadInfo downloadInfo;
		private int position;

		/**
		 * position is stored only here and is not changed by update.
		 */
		public DownloadItemViewHolder(DownloadInfo info, int position) {
			downloadInfo = info;
			this.position = position;

		}

		//停止
		@OnClick(R.id.down_city_img)
		public void stop(View view) {
			// Running states (WAITING, STARTED, LOADING) are stopped and get the start icon.
			// FAILURE falls through to CANCELLED, and both resume with a new callback and get the
			// stop icon. SUCCESS does nothing. A DbException is logged and leaves the icon
			// unchanged.
			HttpHandler.State state = downloadInfo.getState();
			switch (state) {
			case WAITING:
			case STARTED:
			case LOADING:
				try {
					downloadManager.stopDownload(downloadInfo);

					down_city_img
							.setImageDrawable(context
									.getResources()
									.getDrawable(R.drawable.offline_begin));
				} catch (DbException e) {
					LogUtils.e(e.getMessage(), e);
				}
				break;
			case FAILURE:

			case CANCELLED:
				try {
					downloadManager.resumeDownload(downloadInfo,
							new DownloadRequestCallBack());

					down_city_img
							.setImageDrawable(context
									.getResources()
									.getDrawable(R.drawable.offline_stop));
				} catch (DbException e) {
					LogUtils.e(e.getMessage(), e);
				}
				// Rebinding makes getView attach the current holder as the resumed request's user
				// tag, so progress events redraw this row.
				adapter.notifyDataSetChanged();
				break;

			case SUCCESS:
			default:
				break;
			}
		}

		//暂停
		@OnClick(R.id.hide_down)
		public void pause(View view) {
			// Same state switch as stop, bound to the panel's pause/start text.
			HttpHandler.State state = downloadInfo.getState();
			switch (state) {
			case WAITING:
			case STARTED:
			case LOADING:
				try {
					downloadManager.stopDownload(downloadInfo);

					down_city_img
							.setImageDrawable(context
									.getResources()
									.getDrawable(R.drawable.offline_begin));
				} catch (DbException e) {
					LogUtils.e(e.getMessage(), e);
				}
				break;
			case FAILURE:

			case CANCELLED:
				try {
					downloadManager.resumeDownload(downloadInfo,
							new DownloadRequestCallBack());

					down_city_img
							.setImageDrawable(context
									.getResources()
									.getDrawable(R.drawable.offline_stop));
				} catch (DbException e) {
					LogUtils.e(e.getMessage(), e);
				}
				adapter.notifyDataSetChanged();
				break;

			case SUCCESS:
			default:
				break;
			}
		}

		//删除
		@OnClick(R.id.hide_delete)
		public void remove(View view) {
			// Drops the manager entry first, then deletes the file named by the url's last segment
			// ("maps/city.zip" gives "city.zip"); a DbException from the manager keeps the file
			// and skips the refresh.
			try {
				downloadManager.removeDownload(downloadInfo);
				String url = downloadInfo.getDownloadUrl();
				String deFile = url.substring(url.lastIndexOf("/") + 1);
				MyLog.i(">>>>>>>>>>>>deFile" + deFile);
				FileUtils.delFile(deFile);
				adapter.notifyDataSetChanged();
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}

		}

		//查看
		@OnClick(R.id.hide_see)
		public void seeMap(View view) {
			// Opens the offline map screen whatever this row's state is.
			openActivity(OfflineActivity.class);
		}

		public void update(DownloadInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
			this.refresh();
		}

		/**
		 * Draws name, formatted size, progress and state controls from downloadInfo. Percent is
		 * progress*100/length, computed before the cast, so 3000 of 12000 gives 25 and "正在下载25%".
		 */
		public void refresh() {
			down_city_name.setText(downloadInfo.getFileName());
			down_city_size.setText(CommonUtil.convertFileSize(downloadInfo
					.getFileLength()));
			// A length of 0 or less would divide by zero, so the bar is set to 0 and the progress
			// text is left as it was.
			if (downloadInfo.getFileLength() > 0) {
				progressBar.setProgress((int) (downloadInfo.getProgress() * 100 / downloadInfo
						.getFileLength()));
				down_jindu.setText("正在下载"
						+ (int) (downloadInfo.getProgress() * 100 / downloadInfo
								.getFileLength()) + "%");
			} else {
				progressBar.setProgress(0);
			}
			HttpHandler.State state = downloadInfo.getState();
			// Reset first, because a recycled holder may still show a SUCCESS row's views.
			hide_down.setVisibility(View.VISIBLE);
			down_city_img.setVisibility(View.VISIBLE);
			down_jindulay.setVisibility(View.VISIBLE);
			down_finish.setVisibility(View.GONE);
			// Running states show the stop icon and "暂停下载", and CANCELLED shows the start icon and
			// "开始下载". FAILURE only changes the progress text. SUCCESS hides the icon, progress and
			// pause action and shows the finished label.
			switch (state) {
			case WAITING:
				down_city_img
						.setImageDrawable(context.getResources().getDrawable(
								R.drawable.offline_stop));
				hide_down.setText("暂停下载");
				break;
			case STARTED:
				down_city_img
						.setImageDrawable(context.getResources().getDrawable(
								R.drawable.offline_stop));
				hide_down.setText("暂停下载");
				break;
			case LOADING:
				down_city_img
						.setImageDrawable(context.getResources().getDrawable(
								R.drawable.offline_stop));
				hide_down.setText("暂停下载");
				break;
			case FAILURE:
				down_jindu.setText("下载失败");
				break;
			case CANCELLED:
				down_city_img
						.setImageDrawable(context.getResources().getDrawable(
								R.drawable.offline_begin));
				down_jindu.setText("暂停");
				hide_down.setText("开始下载");
				break;
			case SUCCESS:
				down_city_img.setVisibility(View.GONE);
				down_jindulay.setVisibility(View.INVISIBLE);
				down_finish.setVisibility(View.VISIBLE);
				hide_down.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Passes every transfer event to the row in userTag; all five callbacks only redraw the row.
	 */
	private class DownloadRequestCallBack extends RequestCallBack<File> {

		/**
		 * Returns quietly when no holder was attached yet or the weakly held holder has been
		 * collected.
		 */
		private void refreshListItem() {
			if (userTag == null) {
				return;
			}
			// Relies on getView always storing a WeakReference to a DownloadItemViewHolder as the
			// user tag.
			WeakReference<DownloadItemViewHolder> tag = (WeakReference<DownloadItemViewHolder>) userTag;
			DownloadItemViewHolder holder = tag.get();
			if (holder != null) {
				holder.refresh();
			}
		}

		@Override
		public void onStart() {
			refreshListItem();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			refreshListItem();
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			refreshListItem();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			refreshListItem();
		}

		@Override
		public void onCancelled() {
			refreshListItem();
		}
	}

	class GetOfflineTask extends AsyncTask<String, Void, List<CityInfo>> {

		/**
		 * Runs off the main thread. Any exception is printed and null is returned, and
		 * onPostExecute then leaves the region list unchanged.
		 */
		@Override
		protected List<CityInfo> doInBackground(String... params) {
			BusinessSearch businessSearch = new BusinessSearch();
			String url = UrlComponent.offmapUrl;
			List<CityInfo> cityInfo = null;
			try {
				cityInfo = businessSearch.getOffline(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return cityInfo;
		}

		@Override
		protected void onPostExecute(List<CityInfo> cityInfo) {
			MyLog.i(">>>>>>>>>cityInfo" + cityInfo);
			super.onPostExecute(cityInfo);
			// Binds only a non-null result and only while the region tab is selected.
			if (cityInfo != null && isselectDown == false) {
				cityAdapter = new CityAdapter();
				cityAdapter.bindData(cityInfo);
				down_citylv.setAdapter(cityAdapter);
			}
		}

	}

}
