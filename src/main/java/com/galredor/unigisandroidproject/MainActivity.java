/*
 * Shows a tile map with the device location, search entry points, POI markers and downloadable
 * theme layers, and keeps the map view state across pauses. onCreate does the map, receiver and
 * theme setup only once fine location is granted; init builds the map, overlays and buttons, and
 * initSpecial fetches the theme groups in the background. POI lists arrive by broadcast in
 * MessageReceiver, and addIcons turns them into markers that onMarkerClick highlights and
 * describes in the bottom panel. The theme button opens PopupWindows over groundModels, and
 * picking an entry runs initSpecialDetail, which replaces every map overlay with one remote tiles
 * overlay. onPause writes tile source, scroll and overlay flags to shared preferences, and
 * onResume reads them back.
 */
package com.galredor.unigisandroidproject;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.location.galredor.bigmap.BigMapLocationListener;
import com.location.galredor.bigmap.LocationClient;
import com.location.galredor.bigmap.model.BigMapLocation;
import com.galredor.bigmap.api.IMapController;
import com.galredor.bigmap.tileprovider.MapTile;
import com.galredor.bigmap.tileprovider.MapTileProviderBasic;
import com.galredor.bigmap.tileprovider.tilesource.ITileSource;
import com.galredor.bigmap.tileprovider.tilesource.OnlineTileSourceBase;
import com.galredor.bigmap.tileprovider.tilesource.TileSourceFactory;
import com.galredor.bigmap.util.GeoPoint;
import com.galredor.bigmap.util.LocationUtils;
import com.galredor.bigmap.views.MapView;
import com.galredor.bigmap.views.overlay.ItemizedIconOverlay;
import com.galredor.bigmap.views.overlay.ItemizedOverlayWithFocus;
import com.galredor.bigmap.views.overlay.Marker;
import com.galredor.bigmap.views.overlay.MinimapOverlay;
import com.galredor.bigmap.views.overlay.OverlayItem;
import com.galredor.bigmap.views.overlay.ScaleBarOverlay;
import com.galredor.bigmap.views.overlay.TilesOverlay;
import com.galredor.bigmap.views.overlay.compass.CompassOverlay;
import com.galredor.bigmap.views.overlay.compass.InternalCompassOrientationProvider;
import com.galredor.bigmap.views.overlay.gestures.RotationGestureOverlay;
import com.galredor.bigmap.views.overlay.mylocation.GpsMyLocationProvider;
import com.galredor.bigmap.views.overlay.mylocation.MyLocationNewOverlay;
import com.galredor.unigisandroidproject.activity.MoreActivity;
import com.galredor.unigisandroidproject.activity.SearchActivity;
import com.galredor.unigisandroidproject.model.AddressModel;
import com.galredor.unigisandroidproject.model.PoiModel;
import com.galredor.unigisandroidproject.model.SpecialGroundModel;
import com.galredor.unigisandroidproject.model.SpecialModel;
import com.galredor.unigisandroidproject.util.CommonUtil;
import com.galredor.unigisandroidproject.util.MyLog;
import com.galredor.unigisandroidproject.util.NetUtil;
import com.galredor.unigisandroidproject.util.UpdateManagerUtil;
import com.galredor.unigisandroidproject.webservice.UrlComponent;
import com.galredor.unigisandroidproject.widget.ColumnHorizontalScrollView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面
 *
 */

@SuppressLint("NewApi")
public class MainActivity extends Activity implements View.OnClickListener, Marker.OnMarkerClickListener, View.OnTouchListener, GestureDetector.OnGestureListener, ZoomButtonsController.OnZoomListener {

	private Context context;
	private TextView marker_tv;
	private EditText edt_search_content;
	private ImageView img_locating, img_zoom_in, img_zoom_out, img_photo, img_voice, special_img,special_detail_img;
	private Intent intent;
	private RelativeLayout rl_search_box;
	private View map_drawable;
	

	/**
	 * Created in init from the layout; it is null whenever onCreate skipped the setup because
	 * location was not granted.
	 */
	private MapView mMapView;
	private TilesOverlay tilesOverlay;
	private IMapController mapController;
	/*
	 * 地图标注点数据
	 */
	private List<PoiModel> _Result;
	/**
	 * Visible map bounds handed to SearchActivity, in the form "minLon,minLat,maxLon,maxLat".
	 */
	private String currentExtent;
	/**
	 * Rebuilt by addIcons; nothing in this class reads it back.
	 */
	ArrayList<OverlayItem> items;
	Drawable drawable;
	private LocationClient locationClient;
	// 保存
	public static final String PREFS_NAME = "org.andnav.osm.prefs";
	public static final int NOT_SET = Integer.MIN_VALUE;
	public static final String PREFS_TILE_SOURCE = "tilesource";
	public static final String PREFS_SCROLL_X = "scrollX";
	public static final String PREFS_SCROLL_Y = "scrollY";
	public static final String PREFS_ZOOM_LEVEL = "zoomLevel";
	public static final String PREFS_SHOW_LOCATION = "showLocation";
	public static final String PREFS_SHOW_COMPASS = "showCompass";

	private static final int MENU_SAMPLES = 2;// 菜单按钮id
	private static final int MENU_ABOUT = 3;// 菜单按钮id
	private static final int MENU_LAST_ID = 4; // 在最后

	private static final int DIALOG_ABOUT_ID = 1;

	/**
	 * Broadcast action whose intent carries a POI list under "map_marker" and an optional
	 * "position" naming the item to centre on.
	 */
	public static final String MAP_MARKER = "MAP_MARKER";
	/**
	 * Broadcast action that recentres the map at zoom 10 on a fixed point.
	 */
	public static final String SEE_MAP = "SEE_MAP";
	private MessageReceiver mMessageReceiver;

	private CompassOverlay mCompassOverlay = null;
	private SharedPreferences mPrefs;
	private MinimapOverlay mMinimapOverlay;
	private ScaleBarOverlay mScaleBarOverlay;
	private RotationGestureOverlay mRotationGestureOverlay;
	private MyLocationNewOverlay mLocationOverlay;
	/**
	 * Controller of mMapView used by the zoom buttons, the location listener and the initial zoom.
	 */
	private IMapController mOsmvController;

	private ItemizedOverlayWithFocus<OverlayItem> mMyLocationOverlay;

	private LinearLayout poi_linlay, change_map_layout;
	private TextView address_name, address_position;
	private ImageView change_map, change_map_normol, change_map_weixing;

	private long exitTime = 0;
	public static final boolean DEBUGMODE = false;
	public static final String DEBUGTAG = "OPENSTREETMAP";

	private MyTask parseMyTask;
	/**
	 * Last known fix taken once in init; MyTask reads it, so MyTask is started only when it is
	 * non-null.
	 */
	private Location currentLocation = null;
	private LocationManager lm;
	private OverlayItem overlayItem;
	/**
	 * markesList, marker_drawable and marker_dianjidrawable are parallel by index: marker i is
	 * built from _Result item i and uses normal icon i or tapped icon i.
	 */
	private List<Marker> markesList = new ArrayList<Marker>();
	private List<Drawable> marker_drawable = new ArrayList<Drawable>();
	private List<Drawable> marker_dianjidrawable = new ArrayList<Drawable>();
	private boolean isMarkClick = false;
	private GestureDetector detector;
	private BigMapLocationListener locationListener = new MyLocationListener();
	// 专题
	private DownLoadImage downLoadImage;
	private LinearLayout mRadioGroup_content;
	private List<SpecialGroundModel> groundModels;
	HttpUtils httpUtils = new HttpUtils();
	private ColumnHorizontalScrollView special_scroll;
	public ImageView shade_left;
	public ImageView shade_right;
	private LinearLayout special_lay;
	/**
	 * Screen width in pixels, read once in onCreate; each theme tab gets a quarter of it through
	 * mItemWidth.
	 */
	private int mScreenWidth = 0;
	private int mItemWidth = 0;
	/**
	 * Index of the selected theme tab, set in selectTab and read when the tabs are rebuilt.
	 */
	private int columnSelectIndex = 0;
	private PopupWindows popupWindows;
	private LinearLayout ll_popup,ll_more_columns;
	private ListView special_list;
	/**
	 * Index into groundModels of the selected theme group; being static, it keeps the choice
	 * between popups and across activity instances in the same process.
	 */
	public static int yinziposition=0;
	private SpecialAdapter specialAdapter;
	//专题详情页面展示
	private String TileSource_name="";
	private String tileUrl ="";
	private String imgUrl = ""; 
	
	/**
	 * Request code for the single location request in onCreate; the request code for
	 * checkPermissions is in REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS.
	 */
	private static int CODE_FOR_ACCESS_FINE_LOCATION = 101;
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		//判断6.0及以上权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This request uses code 124, while the one below uses 101. Only 124 has its own branch
            // in onRequestPermissionsResult; 101 goes to the default branch.
            checkPermissions();
        }
		//判断定位权限
		int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
		 // Map setup, the receiver and the theme download only run when fine location is already
		 // granted. Otherwise the fields stay null until the grant arrives and
		 // onRequestPermissionsResult recreates the activity; onResume returns early while mPrefs
		 // is null.
		 if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			 ActivityCompat.requestPermissions(this,
					 new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
					 CODE_FOR_ACCESS_FINE_LOCATION);
	     } else {
	    	 // 有定位权限
	    	 // 版本更新
				if (NetUtil.getNetworkState(this) != 0) {
					UpdateManagerUtil.getUpdateManager().checkAppNot(this, false);
					UpdateManagerUtil.getUpdateManager().checkAppUpdate(this, false);
				}
				mScreenWidth = CommonUtil.getWindowsWidth(this);
				// For example, a 1080-pixel-wide screen gives theme tabs 270 pixels wide.
				mItemWidth = mScreenWidth / 4;
				// initData has to fill the marker icon lists before any MAP_MARKER broadcast
				// reaches addIcons, which indexes into them.
				initData();
				registerMessageReceiver();
				init();
				initSpecial();
		 }
	}
	/*
	 *获取专题数据 
	 */
	private void initSpecial(){
		// The client caches GET responses for 5 * 60 * 1000 = 300000 ms, so reopening within five
		// minutes can reuse the last response.
		httpUtils.configCurrentHttpCacheExpiry(5 * 60 * 1000); // 设置缓存时间
		httpUtils.send(HttpRequest.HttpMethod.GET, UrlComponent.getSpecialUrl, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				try {
					MyLog.i(">>>>>>>>>>>>>>>>>>>>>response" + responseInfo.result);
					// The body must be a JSON array of groups, each with "id", "name" and a
					// "children" array; any missing key throws JSONException and ends parsing.
					JSONArray array = new JSONArray(responseInfo.result);
					// groundModels is assigned before the loop, so a JSONException partway through
					// leaves it holding the groups parsed so far.
					groundModels = new ArrayList<SpecialGroundModel>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						SpecialGroundModel model =new SpecialGroundModel();
						model.setId(object.getInt("id"));
						model.setName(object.getString("name"));
						JSONArray array2=object.getJSONArray("children");
						List<SpecialModel> specialModels = new ArrayList<SpecialModel>();
						for(int j=0;j<array2.length();j++){
							JSONObject spObject=array2.getJSONObject(j);
							String tileUrl=spObject.getString("tileUrl");
							String imgUrl=spObject.getString("imgUrl");
							// Children with an empty tile URL or the placeholder value are
							// dropped, so a group can end up with an empty list.
							if(tileUrl==null||tileUrl.equals("")||tileUrl.equals("zhuanti"))
							{
								continue;
							}
							// The same host substitution is applied to the tile URL and to the
							// thumbnail URL before they are stored.
							if(tileUrl.contains("203.0.113.10")){
								tileUrl=tileUrl.replace("203.0.113.10", "192.168.4.106");
							}
							if(imgUrl.contains("203.0.113.10")){
								imgUrl=imgUrl.replace("203.0.113.10", "192.168.4.106");
							}
							SpecialModel smodel=new SpecialModel();
							smodel.setId(spObject.getInt("id"));
							smodel.setName(spObject.getString("name"));
							smodel.setTileUrl(tileUrl);
							smodel.setImgUrl(imgUrl);
							specialModels.add(smodel);
						}
						model.setSpecialModels(specialModels);
						groundModels.add(model);
					}
					MyLog.i(">>>>>>>>>>>>>>statck"+groundModels);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				    
				
			}
		});
	}
	/**
	 * Loads ten normal and ten tapped marker icons in the same order; addIcons and onMarkerClick
	 * rely on index i meaning the same marker in both lists.
	 */
	private void initData() {
		// marker默认显示内容
		marker_drawable.add(getResources().getDrawable(R.drawable.marker1));
		marker_drawable.add(getResources().getDrawable(R.drawable.marker2));
		marker_drawable.add(getResources().getDrawable(R.drawable.marker3));
		marker_drawable.add(getResources().getDrawable(R.drawable.marker4));
		marker_drawable.add(getResources().getDrawable(R.drawable.marker5));
		marker_drawable.add(getResources().getDrawable(R.drawable.marker6));
		marker_drawable.add(getResources().getDrawable(R.drawable.marker7));
		marker_drawable.add(getResources().getDrawable(R.drawable.marker8));
		marker_drawable.add(getResources().getDrawable(R.drawable.marker9));
		marker_drawable.add(getResources().getDrawable(R.drawable.marker10));
		// 点击有信息时显示内容
		marker_dianjidrawable.add(getResources().getDrawable(R.drawable.marker1_dianji));
		marker_dianjidrawable.add(getResources().getDrawable(R.drawable.marker2_dianji));
		marker_dianjidrawable.add(getResources().getDrawable(R.drawable.marker3_dianji));
		marker_dianjidrawable.add(getResources().getDrawable(R.drawable.marker4_dianji));
		marker_dianjidrawable.add(getResources().getDrawable(R.drawable.marker5_dianji));
		marker_dianjidrawable.add(getResources().getDrawable(R.drawable.marker6_dianji));
		marker_dianjidrawable.add(getResources().getDrawable(R.drawable.marker7_dianji));
		marker_dianjidrawable.add(getResources().getDrawable(R.drawable.marker8_dianji));
		marker_dianjidrawable.add(getResources().getDrawable(R.drawable.marker9_dianji));
		marker_dianjidrawable.add(getResources().getDrawable(R.drawable.marker10_dianji));

	}

	/**
	 * 初始化方法，初始化相关控件
	 */

	private void init() {
		
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		currentLocation = LocationUtils.getLastKnownLocation(lm);
		mMapView = (MapView) findViewById(R.id.mMapview);
		//专题
		special_img = (ImageView) findViewById(R.id.special_img);
		//专题详情
		special_detail_img = (ImageView) findViewById(R.id.special_detail_img);
		poi_linlay = (LinearLayout) findViewById(R.id.poi_linlay);
		address_name = (TextView) findViewById(R.id.address_name);
		address_position = (TextView) findViewById(R.id.address_position);
		edt_search_content = (EditText) findViewById(R.id.edt_search_content);
		img_locating = (ImageView) findViewById(R.id.img_locating);
		img_zoom_in = (ImageView) findViewById(R.id.img_zoom_in);
		img_zoom_out = (ImageView) findViewById(R.id.img_zoom_out);
		img_voice = (ImageView) findViewById(R.id.img_voice);
		rl_search_box = (RelativeLayout) findViewById(R.id.rl_search_box);
		map_drawable = LayoutInflater.from(context).inflate(R.layout.map_drawable, null);
		marker_tv = (TextView) map_drawable.findViewById(R.id.marker_tv);

		// An inflated view has no size until it is measured and laid out, so UNSPECIFIED specs let
		// it take its natural size before its drawing cache is captured.
		map_drawable.measure(View.MeasureSpec.makeMeasureSpec(0, // mWidthMeasureSpec
				View.MeasureSpec.UNSPECIFIED), // mWidthMeasureSpec
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); // mHeightMeasureSpec
		map_drawable.layout(0, 0, map_drawable.getMeasuredWidth(), map_drawable.getMeasuredHeight());

		map_drawable.setDrawingCacheEnabled(true);
		// Copies the cached bitmap into a new one because destroyDrawingCache on the next lines
		// recycles the cache.
		Bitmap bitmap = Bitmap.createBitmap(map_drawable.getDrawingCache(true));
		drawable = new BitmapDrawable(null, bitmap);
		map_drawable.destroyDrawingCache();
		map_drawable.setDrawingCacheEnabled(false);
		map_drawable.setBackground(drawable);

		img_locating.setOnClickListener(this);
		img_zoom_in.setOnClickListener(this);
		img_zoom_out.setOnClickListener(this);
		rl_search_box.setOnClickListener(this);
		edt_search_content.setOnClickListener(this);
		img_voice.setOnClickListener(this);
		// Map touches reach this detector through onTouch, and its onDown hides the POI panel.
		detector = new GestureDetector(this);
		img_photo = (ImageView) findViewById(R.id.img_photo);
		img_photo.setOnClickListener(this);
		special_img.setOnClickListener(this);
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		// Assigning mPrefs here is what onResume and onRequestPermissionsResult test to tell
		// whether setup has run.
		mPrefs = this.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		mLocationOverlay = new MyLocationNewOverlay(new GpsMyLocationProvider(this), mMapView);
		mOsmvController = mMapView.getController();

		mMinimapOverlay = new MinimapOverlay(this, mMapView.getTileRequestCompleteHandler());
		// The minimap is a fifth of the screen in each direction, for example 216 by 384 pixels on
		// a 1080 by 1920 display.
		mMinimapOverlay.setWidth(dm.widthPixels / 5);
		mMinimapOverlay.setHeight(dm.heightPixels / 5);

		mScaleBarOverlay = new ScaleBarOverlay(mMapView);
		mScaleBarOverlay.setCentred(true);
		mScaleBarOverlay.setScaleBarOffset(dm.widthPixels / 2, 10);

		mRotationGestureOverlay = new RotationGestureOverlay(this, mMapView);
		mRotationGestureOverlay.setEnabled(true);
		mMapView.setMultiTouchControls(true);
		mMapView.setBuiltInZoomControls(false);// 隐藏内置放大缩小按钮
		mMapView.setUseDataConnection(true);
		// Restores the last saved scroll offset, defaulting to 0,0; the animateTo below replaces
		// it when a last known fix exists.
		mMapView.scrollTo(mPrefs.getInt(PREFS_SCROLL_X, 0), mPrefs.getInt(PREFS_SCROLL_Y, 0));
		
		mLocationOverlay.enableMyLocation();
		// The compass overlay exists only above API 8; onPause and onResume check it for null.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			mCompassOverlay = new CompassOverlay(this, new InternalCompassOrientationProvider(this), mMapView);
			mCompassOverlay.enableCompass();
		}
		
		
		// With a fix, the reverse geocode starts, the fix becomes a focusable item overlay and the
		// map animates there at zoom 10.
		if(currentLocation!=null){
			parseMyTask = new MyTask();
			parseMyTask.execute("");

			ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
			items.add(
					new OverlayItem("Hannover", "Tiny SampleDescription", new GeoPoint(
							currentLocation.getLatitude(), currentLocation.getLongitude())));

			mMyLocationOverlay = new ItemizedOverlayWithFocus<OverlayItem>(items,
					new ItemizedIconOverlay.OnItemGestureListener<OverlayItem>() {
						@Override
						public boolean onItemSingleTapUp(int index, OverlayItem item) {
							return true;
						}

						@Override
						public boolean onItemLongPress(int index, OverlayItem item) {
							return false;
						}
					}, context);

			mOsmvController.setZoom(10);
			mMapView.getOverlays().add(mMyLocationOverlay);
			
			GeoPoint myPosition = new GeoPoint(currentLocation.getLatitude(),currentLocation.getLongitude());
			mMapView.getController().animateTo(myPosition);
		}else{
			// With no fix, the map opens at zoom 5 on a fixed point.
			mapController = mMapView.getController();
			mapController.setZoom(5);
			GeoPoint startPoint = new GeoPoint(34.7568711, 113.663221);
			mapController.setCenter(startPoint);
		}
		mMapView.setOnTouchListener(this);

		change_map = (ImageView) findViewById(R.id.change_map);
		change_map_layout = (LinearLayout) findViewById(R.id.change_map_layout);
		change_map_normol = (ImageView) findViewById(R.id.change_map_normol);
		change_map_weixing = (ImageView) findViewById(R.id.change_map_weixing);

		// Toggles the panel that holds the two base map choices.
		change_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (change_map_layout.getVisibility() == View.VISIBLE) {
					change_map_layout.setVisibility(View.GONE);
				} else {
					change_map_layout.setVisibility(View.VISIBLE);
				}
			}
		});

		// Each base map choice sets the tile source, closes the panel and swaps the checked image
		// between the two buttons; onPause saves the chosen source by name.
		change_map_normol.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mMapView.setTileSource(TileSourceFactory.BIGMAP);
				change_map_layout.setVisibility(View.GONE);
				change_map_normol.setImageResource(R.drawable.map_img1_checked);
				change_map_weixing.setImageResource(R.drawable.map_img2);

			}
		});
		change_map_weixing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mMapView.setTileSource(TileSourceFactory.BIGMAP_WEIXING_QUANGUO);
				change_map_layout.setVisibility(View.GONE);
				change_map_normol.setImageResource(R.drawable.map_img1);
				change_map_weixing.setImageResource(R.drawable.map_img2_checked);

			}
		});
	}
	
	/**
	 * Shows one theme layer: it starts the thumbnail download, builds a tile source from tileUrl
	 * and TileSource_name, and replaces every overlay with that layer.
	 */
	private void initSpecialDetail(){
		downLoadImage=new DownLoadImage(special_detail_img);
		if(imgUrl!=null&&!imgUrl.equals("")){
			downLoadImage.execute(imgUrl);
		}
		MapTileProviderBasic tileProvider = new MapTileProviderBasic(getApplicationContext());
		// Tiles are 256 pixels and PNG, with zoom limited to 3 through 18.
		OnlineTileSourceBase specialTileSource = new OnlineTileSourceBase(TileSource_name, 3, 18, 256, ".png", new String[] { tileUrl }) {

			@Override
			public String getTileURLString(MapTile aTile) {
				String baseUrl = getAGSCacheUrl(getBaseUrl(), aTile);
				Log.i("bai", "url" + baseUrl);
				return baseUrl;
			}

			// Builds a cache-tile path with a decimal zoom level and hex row and column; zoom 5, y
			// 26 and x 300 give base/L05/R0000001a/C0000012c.png.
			private String getAGSCacheUrl(String baseUrl, MapTile aTile) {
				String z = 'L' + zeroPad(aTile.getZoomLevel(), 2, 0x0A);
				String y = 'R' + zeroPad(aTile.getY(), 8, 0x10);
				String x = 'C' + zeroPad(aTile.getX(), 8, 0x10);
				return baseUrl + "/" + z + "/" + y + "/" + x + ".png";
			}
		};
		tileProvider.setTileSource(specialTileSource);
		tilesOverlay = new TilesOverlay(tileProvider, this.getBaseContext());
		tilesOverlay.setLoadingBackgroundColor(Color.TRANSPARENT);

		mapController = mMapView.getController();
		mapController.setZoom(6);
		GeoPoint startPoint = new GeoPoint(36.031331, 106.875);
		mapController.setCenter(startPoint);

		mMapView.setMultiTouchControls(true);
		mMapView.setBuiltInZoomControls(false);
		// Clearing the overlays also removes the POI markers and the location item, so markesList
		// no longer matches what is drawn until addIcons runs again.
		mMapView.getOverlays().clear();
		mMapView.removeAllViews();
		mMapView.getOverlays().add(tilesOverlay);
		mMapView.setBuiltInZoomControls(false);
		// Closing the popup fires its dismiss listener, which restores the theme button icon.
		if (popupWindows!=null&&popupWindows.isShowing()) {
			popupWindows.dismiss();
		}
		
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setHardwareAccelerationOff() {
		// Turn off hardware acceleration here, or in manifest

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			mMapView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	public void onPause() {
		try {
			final SharedPreferences.Editor edit = mPrefs.edit();
			// Stores the tile source by name; onResume looks it up again through
			// TileSourceFactory.
			edit.putString(PREFS_TILE_SOURCE, mMapView.getTileProvider().getTileSource().name());
			edit.putInt(PREFS_SCROLL_X, mMapView.getScrollX());
			edit.putInt(PREFS_SCROLL_Y, mMapView.getScrollY());
			edit.putInt(PREFS_ZOOM_LEVEL, mMapView.getZoomLevel());
			edit.putBoolean(PREFS_SHOW_LOCATION, mLocationOverlay.isMyLocationEnabled());
			if (mCompassOverlay != null) {
				edit.putBoolean(PREFS_SHOW_COMPASS, mCompassOverlay.isCompassEnabled());
				mCompassOverlay.disableCompass();
			}

			// commit writes synchronously, so the values are on disk before the activity can be
			// killed.
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mLocationOverlay.disableMyLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (locationClient != null) {
				locationClient.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 未授权定位时地图未初始化
		if (mPrefs == null)
			return;
		// A name that TileSourceFactory does not know throws IllegalArgumentException and the
		// default source is used.
		final String tileSourceName = mPrefs.getString(PREFS_TILE_SOURCE, TileSourceFactory.DEFAULT_TILE_SOURCE.name());
		try {
			final ITileSource tileSource = TileSourceFactory.getTileSource(tileSourceName);
			mMapView.setTileSource(tileSource);
		} catch (final IllegalArgumentException e) {
			mMapView.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);
		}
		// Both flags default to false, so the location and compass overlays are turned back on
		// only if onPause saved them as enabled.
		if (mPrefs.getBoolean(PREFS_SHOW_LOCATION, false))
			mLocationOverlay.enableMyLocation();
		if (mPrefs.getBoolean(PREFS_SHOW_COMPASS, false) && mCompassOverlay != null)
			mCompassOverlay.enableCompass();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// exitTime starts at 0, so the first back press always takes the toast branch.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Handles both custom broadcasts on the main thread; it uses mMapView, so it is registered
	 * only after setup.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MAP_MARKER.equals(intent.getAction())) {
				// Clears every overlay, not just earlier markers, before drawing the new list.
				mMapView.getOverlays().clear();
				_Result = intent.getParcelableArrayListExtra("map_marker");
				MyLog.i(">>>>>>>receiver" + _Result);
				int position =-1;
				try {
					position = intent.getIntExtra("position", -1);
				} catch (Exception e) {
					
				}
				// A missing "position" extra leaves -1, which addIcons treats as the first item.
				addIcons(_Result,position);
			}else if(SEE_MAP.equals(intent.getAction())){
				mapController=mMapView.getController();
				mapController.setZoom(10);	
				GeoPoint startPoint = new GeoPoint(34.7568711, 113.663221);
				mapController.setCenter(startPoint);
			}
		}
	}

	private void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Registered dynamically with the highest priority the filter allows, for both actions.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MAP_MARKER);
		filter.addAction(SEE_MAP);
		registerReceiver(mMessageReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver exists only when onCreate ran setup, so the null check prevents
		// unregistering one that was never registered.
		if (mMessageReceiver != null) {
			unregisterReceiver(mMessageReceiver);
		}
	}

	//通过返回值显示地图上点范围
	// 在地图上添加拿到的经纬度点
	private void addIcons(List<PoiModel> _Result,int position) {
		items = new ArrayList<OverlayItem>();
		if (_Result == null || _Result.isEmpty()) {
			return;
		}

		PoiModel centerModel=null;
		// An out-of-range position falls back to the first item; for example position 7 in a list
		// of 5 centres on item 0.
		if (position < 0 || position >= _Result.size()) {
		    centerModel=_Result.get(0);	
		}else{
			centerModel=_Result.get(position);
		}
		GeoPoint startPoint = new GeoPoint(centerModel.getLat(),centerModel.getLng());
		mapController=mMapView.getController();
		mapController.setZoom(10);	
		mapController.setCenter(startPoint);
		
		// Markers from an earlier list are dropped from markesList here; the overlays themselves
		// were cleared by the receiver.
		markesList.clear();
		List<GeoPoint> geoList = new ArrayList<GeoPoint>();
		// Capped by the ten icons, so a list of 15 POIs shows markers for items 0 through 9 only.
		int markerCount = Math.min(_Result.size(), marker_drawable.size());
		for (int i = 0; i < markerCount; i++) {
			final PoiModel model = _Result.get(i);
			Marker marker = new Marker(mMapView);
			marker.setDraggable(false);
			
			marker.setPosition(new GeoPoint(model.getLat(), model.getLng()));
			marker.setIcon(marker_drawable.get(i));
			// With no info window the tap is handled entirely by onMarkerClick, which fills the
			// bottom panel.
			marker.setInfoWindow(null);
			marker.setOnMarkerClickListener(this);
			markesList.add(marker);
		}
		mMapView.getOverlays().addAll(markesList);
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_photo:
			intent = new Intent(context, MoreActivity.class);
			startActivity(intent);
			break;
		case R.id.edt_search_content:
			intent = new Intent(this, SearchActivity.class);
			GeoPoint minpoint = (GeoPoint) mMapView.getMapMinPoint();
			GeoPoint maxpoint = (GeoPoint) mMapView.getMapMaxPoint();
			// For example bounds from 113.5,34.6 to 113.8,34.9 are sent as
			// "113.5,34.6,113.8,34.9".
			currentExtent = minpoint.getLongitude() + "," + minpoint.getLatitude() + "," + maxpoint.getLongitude() + "," + maxpoint.getLatitude();

			intent.putExtra("currentExtent", currentExtent);
			intent.putExtra("type", "content");
			startActivity(intent);
			break;
		case R.id.img_voice:
			intent = new Intent(this, SearchActivity.class);
			GeoPoint minpoint2 = (GeoPoint) mMapView.getMapMinPoint();
			GeoPoint maxpoint2 = (GeoPoint) mMapView.getMapMaxPoint();
			currentExtent = minpoint2.getLongitude() + "," + minpoint2.getLatitude() + "," + maxpoint2.getLongitude() + "," + maxpoint2.getLatitude();
			intent.putExtra("currentExtent", currentExtent);
			intent.putExtra("type", "yuyin");
			startActivity(intent);
			break;
		case R.id.img_locating:
			// A new client is built on every tap, after the previous one is stopped, so onPause
			// stops the only one running.
			if (locationClient != null) {
				locationClient.stop();
			}
			locationClient = new LocationClient(context);
			locationClient.registerLocationListener(locationListener);
			// MyLocationListener stops this client after the first fix, so each tap recentres
			// once.
			locationClient.start();
			break;
		case R.id.img_zoom_in:
			mOsmvController.zoomIn();
			MyLog.i(">>>>>>>>>>>>>>zoomin"+mMapView.getZoomLevel());
			
			GeoPoint center = (GeoPoint) mMapView.getMapCenter();
			MyLog.i(">>>>>>>>>>>>>>zoomicenter"+center.getLatitude()+">>>>"+center.getLongitude());
			GeoPoint minpoint3 = (GeoPoint) mMapView.getMapMinPoint();
			GeoPoint maxpoint3 = (GeoPoint) mMapView.getMapMaxPoint();
			Log.i("bai", "minpoint" + minpoint3.toString());
			Log.i("bai", "maxpoint" + maxpoint3.toString());
			break;
		case R.id.img_zoom_out:
			mOsmvController.zoomOut();
			GeoPoint minpoint2z = (GeoPoint) mMapView.getMapMinPoint();
			GeoPoint maxpoint2z = (GeoPoint) mMapView.getMapMaxPoint();
			Log.i("bai", "minpoint2" + minpoint2z.toString());
			Log.i("bai", "maxpoint2" + maxpoint2z.toString());
			break;
			//专题页面
		case R.id.special_img:
			special_img.setImageDrawable(getResources().getDrawable(R.drawable.zhuanti_dianji));
			if (groundModels!=null&&groundModels.size()>0) {
				popupWindows=new PopupWindows(this, special_img);
				popupWindows.showAsDropDown(special_img);
				popupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						special_img.setImageDrawable(getResources().getDrawable(R.drawable.zhuanti));
					}
				});
			}
		default:
			break;
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker, MapView mapView) {
		isMarkClick = true;
		for(int i = 0;i<markesList.size();i++){
			final Marker model = markesList.get(i);
			//判断是不是点击的marker，如果是实现click事件
			if(model==marker){
				model.setIcon(marker_dianjidrawable.get(i));
				poi_linlay.setVisibility(View.VISIBLE);
				address_name.setText(_Result.get(i).getName());
				String addressString = _Result.get(i).getProvince() + _Result.get(i).getCity()
						+_Result.get(i).getDistrict()+_Result.get(i).getAddress();
				// String concatenation turns a null field into "null"; when the text ends with it,
				// every "null" is removed, so "ABCnull" becomes "ABC".
				if(addressString.endsWith("null")){
					addressString = addressString.replace("null", "");
				}
				address_position.setText(addressString);
			}else{
				model.setIcon(marker_drawable.get(i));
				
			}
		}
		return false;
	}

	// 点击地图弹出窗口消失
		@Override
		public boolean onDown(MotionEvent e) {
			if (mMapView.getOverlayManager().onDown(e, mMapView)) {
				return true;
			} else {
				if(poi_linlay.getVisibility()==View.VISIBLE){
					poi_linlay.setVisibility(View.INVISIBLE);
				}
				return false;
			}
		}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// detector is null when onCreate skipped init, hence the check here but not in onTouch,
		// which is only registered by init.
		return detector != null && detector.onTouchEvent(event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	/*
	 * 按进制转换数字，并在左侧补零到指定长度
	 */
	public static String zeroPad(int num, int len, int radix) {
		String str = "";
		if (radix == 10) {
			str = String.valueOf(num);
		} else if (radix == 16) {
			str = Integer.toHexString(num);
		}
		while (str.length() < len) {
			str = "0" + str;
		}

		return str;
	}
	
	/**
	 *初始化专题标签 
	 * @param position
	 */
	@SuppressLint("NewApi")
	private void initTabColumn(int position) {
		special_lay.removeAllViews();
		// The scroll view gets the tab row, edge shades and popup views here; these fields are
		// only set in the PopupWindows constructor, which must run first.
		special_scroll.setParam(this, mScreenWidth, special_lay, shade_left, shade_right,ll_more_columns, ll_popup);
		for (int i = 0; i < groundModels.size(); i++) {
			LinearLayout.LayoutParams params = new LayoutParams(mItemWidth,LayoutParams.MATCH_PARENT);
			TextView columnTextView = new TextView(this);
			columnTextView.setTextAppearance(this,R.style.top_category_scroll_view_item_text);
			if(i==position){
				columnTextView.setBackground(getResources().getDrawable(R.drawable.current_bg));
				columnTextView.setTextColor(getResources().getColor(R.color.white));
			}else{
				columnTextView.setBackgroundColor(getResources().getColor(R.color.special_color));
				columnTextView.setTextColor(getResources().getColor(R.color.special_textcolor));
			}
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setId(i);
			String text = groundModels.get(i).getName();
			columnTextView.setText(text);
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);
			}
			// The inner loop finds the clicked tab among the row's children: it restyles the
			// others, records the index in yinziposition, scrolls to it and rebinds the list to
			// that group.
			columnTextView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					for(int i=0;i<special_lay.getChildCount();i++){
						View localView = special_lay.getChildAt(i);
						if (localView != v){
							localView.setSelected(false);
							localView.setBackground(null);
							localView.setBackgroundColor(getResources().getColor(R.color.special_color));
							((TextView)localView).setTextColor(getResources().getColor(R.color.special_textcolor));
						}else{
							localView.setSelected(true);
							yinziposition=i;
							selectTab(i);
							localView.setBackground(getResources().getDrawable(R.drawable.current_bg));
							((TextView)localView).setTextColor(getResources().getColor(R.color.white));
							specialAdapter=new SpecialAdapter();
							specialAdapter.bindData(groundModels.get(yinziposition).getSpecialModels());
							special_list.setAdapter(specialAdapter);
						}
						
					}
				}
			});
			special_lay.addView(columnTextView, i, params);
		}
	}
	/**
	 *选择标签 
	 * @param tab_postion
	 */
	private void selectTab(int tab_postion) {
		columnSelectIndex=tab_postion;
		for (int i = 0; i < special_lay.getChildCount(); i++) {
			View checkView = special_lay.getChildAt(tab_postion);
			int itemWidth = checkView.getMeasuredWidth();
			int itemLeft = checkView.getLeft();
			// For example a tab at left 540 and 270 pixels wide on a 1080-pixel screen gives 540 +
			// 135 - 540 = 135.
			int scrollPos = itemLeft + itemWidth / 2 - mScreenWidth / 2;
			special_scroll.smoothScrollTo(scrollPos, 0);
			
		}
		for (int j = 0; j < special_lay.getChildCount(); j++) {
			View checkView1 = special_lay.getChildAt(j);
			checkView1.setSelected(j == tab_postion);
		}
	}
	/**
	 * 专题列表弹窗
	 */
	public class PopupWindows extends PopupWindow implements
			  PopupWindow.OnDismissListener{

		public PopupWindows(final Context mContext, View parent) {
			
			View view = View
					.inflate(mContext, R.layout.special_popwindown, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));

			// These assignments write activity fields that initTabColumn and the tab click handler
			// read later, so they must come before initTabColumn below.
			ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in));

			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			// PopupWindow routes outside touches and the back key through its background, so an
			// empty drawable is set together with the focusable and outside-touchable flags.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			special_scroll=(ColumnHorizontalScrollView) view.findViewById(R.id.special_scroll);
			special_lay=(LinearLayout) view.findViewById(R.id.special_lay);
			ll_more_columns=(LinearLayout) view.findViewById(R.id.ll_more_columns);
			special_list=(ListView) view.findViewById(R.id.special_list);
			shade_left=(ImageView) view.findViewById(R.id.shade_left);
			shade_right=(ImageView) view.findViewById(R.id.shade_right);
			specialAdapter=new SpecialAdapter();
			// Indexes groundModels with yinziposition; the caller opens the popup only when
			// groundModels is non-empty.
			specialAdapter.bindData(groundModels.get(yinziposition).getSpecialModels());
			special_list.setAdapter(specialAdapter);
			initTabColumn(yinziposition);
			special_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					SpecialModel model = (SpecialModel) specialAdapter.getItem(position);
					tileUrl=model.getTileUrl();
					imgUrl = model.getImgUrl();
					MyLog.i(">>>>>>>>>>>>>>>>tileUrl"+imgUrl);
					// The layer name is the text between "/zhuanti/" and "/Layers", 9 being the
					// length of "/zhuanti/"; for ".../zhuanti/abc/Layers/..." it is "abc".
					// Otherwise the previous name is kept.
					if (tileUrl.contains("/zhuanti/")&&tileUrl.contains("/Layers")) {
						 TileSource_name=tileUrl.substring(tileUrl.indexOf("/zhuanti/")+9, tileUrl.indexOf("/Layers"));
					}
					initSpecialDetail();
				}
			});
		}

		@Override
		public void onDismiss() {
			special_img.setImageDrawable(getResources().getDrawable(R.drawable.zhuanti));
		}
	}
	/**
	 * List adapter over one group's theme entries; getCount is 0 until bindData is called.
	 */
	class SpecialAdapter extends BaseAdapter {
		private List<SpecialModel> specialmodels;

		public void bindData(List<SpecialModel> list) {
			this.specialmodels = list;
		}

		public SpecialAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return specialmodels == null ? 0 : specialmodels.size();
		}

		@Override
		public Object getItem(int position) {
			return specialmodels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final SpecialModel model = specialmodels.get(position);
			ViewHolder holder;
			// Rows are reused through the holder kept in the view tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.special_item, null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_name.setText(model.getName());
			return convertView;
		}
	}
	static class ViewHolder {
		private TextView tv_name;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Location granted after onCreate skipped the map setup: run onCreate again.
		if (mPrefs == null && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			recreate();
		}
		switch (requestCode) {
			case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
				Map<String, Integer> perms = new HashMap<String, Integer>();
				perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
				// Results overwrite the granted defaults; for example if only storage was
				// requested and denied, location stays granted and the location-only toast shows.
				for (int i = 0; i < permissions.length; i++)
					perms.put(permissions[i], grantResults[i]);
				Boolean location = perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
				Boolean storage = perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
				if (location && storage) {
					Toast.makeText(this, "定位已授权", Toast.LENGTH_SHORT).show();
				} else if (location) {
					Toast.makeText(this, "未获取到授权", Toast.LENGTH_LONG).show();
				} else if (storage) {
					Toast.makeText(this, "未获取到授权", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "离线地图需要文档授权\n定位需要位置获取授权.", Toast.LENGTH_SHORT).show();
				}
			}
			break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@SuppressLint("NewApi")
	private void checkPermissions(){
		List<String> permissions = new ArrayList<String>();
		String message = "osmdroid permissions:";
		// check for permissions
		if (ContextCompat.checkSelfPermission( this, Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
			permissions.add( Manifest.permission.ACCESS_FINE_LOCATION);
			message += "\nLocation to show user location.";
		}
		if( ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED) {
			permissions.add( Manifest.permission.WRITE_EXTERNAL_STORAGE);
			message += "\nStorage access to store map tiles.";
		}
		if (!permissions.isEmpty()) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			String[] params = permissions.toArray(new String[permissions.size()]);
			requestPermissions(params, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

			// we need to wait for the results of requestPermissions
		}
	}
		@Override
		public void onZoom(boolean zoomIn) {
		}
		@Override
		public void onVisibilityChanged(boolean visible) {
			
		}
		
		//根据定位更改地图中心点
		private class MyLocationListener extends BigMapLocationListener {
			/**
			 * Handles one fix: the map moves to zoom 10 at that point and the client is stopped,
			 * so later fixes from the same client are not used.
			 */
			@Override
			public void onLocationChanged(BigMapLocation location) {
				if (location == null) {
					return;
				}
				MyLog.i(location.toString());
				{
					mOsmvController.setZoom(10);
					GeoPoint myPosition = new GeoPoint(location.getLat(),location.getLng());
					mMapView.getController().animateTo(myPosition);
					locationClient.stop();
				}

			}
		}
		/**
		 * Reverse-geocodes currentLocation off the main thread; it runs only when init found a
		 * fix, and the result is passed to the base onPostExecute and nowhere else.
		 */
		class MyTask extends AsyncTask<String, Void, AddressModel> {
			@Override
			protected AddressModel doInBackground(String... params) {
				return CommonUtil.parseAddress(currentLocation.getLatitude(),currentLocation.getLongitude());
			}

			@Override
			protected void onPostExecute(AddressModel result) {
				super.onPostExecute(result);
			}
		}
		//专题缩略图下载
		 public class DownLoadImage extends AsyncTask<String, Void, Bitmap>{

			ImageView imageView;
			public DownLoadImage(ImageView imageView ) {
				this.imageView =imageView;
			}
			@Override
			protected Bitmap doInBackground(String... params) {
				String url=params[0];
				Bitmap bitmap=null;
				HttpGet httpRequest=new HttpGet(url);
				HttpClient httpclient=new DefaultHttpClient();
				try 
				{
					//取得HttpResponse
					HttpResponse httpResponse=httpclient.execute(httpRequest);
					//若状态码为200，则说明请求数据成功
					if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
					{
						//获取整个HttpEntity
						HttpEntity httpEntity=httpResponse.getEntity();
						//获取其中的输入流
						InputStream is=httpEntity.getContent();
						//将得到的输入流转换为Bitmap对象
						bitmap=BitmapFactory.decodeStream(is);
						is.close();
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Runs on success and failure alike and releases the client's connections,
					// since each download creates its own client.
					httpclient.getConnectionManager().shutdown();
				}
				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				try {
					// A decoded thumbnail shows the detail image and hides both zoom buttons; a
					// null result leaves their visibility unchanged but still clears the image
					// below.
					if (result!=null) {
						//当缩略图出来时，显示专题缩略图，隐藏左右加减号按钮
						special_detail_img.setVisibility(View.VISIBLE);
						img_zoom_in.setVisibility(View.GONE);
						img_zoom_out.setVisibility(View.GONE);
					}
					imageView.setImageBitmap(result);
				} catch (Exception e) {
					
				}
			}
		}
}
