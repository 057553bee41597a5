/*
 * Search screen for the map app: typed text, a category icon, a stored history entry or a voice
 * dictation each open SearchResultActivity with a search key, a category code, the caller's
 * currentExtent, page 1, a title and a type. imgtiaozhuan builds that intent for the icons and for
 * free text, while the history list builds its own. History rows are read from a SQLite table into
 * listModelSearchHistory and shown through SearchHistoryAdapter, with a footer that clears the
 * table. Voice input runs the iFlytek RecognizerDialog configured by setParam, and printResult
 * merges its segments into the field before searching.
 */
package com.galredor.unigisandroidproject.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.galredor.bigmap.util.GeoPoint;
import com.galredor.unigisandroidproject.R;
import com.galredor.unigisandroidproject.adapter.SearchHistoryAdapter;
import com.galredor.unigisandroidproject.base.ActivityBase;
import com.galredor.unigisandroidproject.database.dal.SQLiteDALModelSearchHistory;
import com.galredor.unigisandroidproject.database.model.ModelSearchHistory;
import com.galredor.unigisandroidproject.util.JsonUtils;
import com.galredor.unigisandroidproject.util.MyLog;
import com.galredor.unigisandroidproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends ActivityBase implements View.OnClickListener {
    private ImageView iv_return;
    private ImageView img_food;
    private ImageView img_hotel;
    private ImageView img_bus;
    private ImageView img_subway;
    private ImageView img_gasstation;
    private ImageView img_bank;
    private ImageView img_view;
    private ImageView img_more;
    private EditText edt_search_content;
    /**
     * Shared by every launcher method; each search path overwrites it with a fresh
     * SearchResultActivity intent before starting it.
     */
    private Intent intent;
    private Context context;
    private String currentExtent;
    private TextView search_help_text;
    private String search_help_text_value;
    private int num;
    private GeoPoint maxpoint;
    private GeoPoint minpoint;
    private ListView lv_history;
    private SearchHistoryAdapter searchHistoryAdapter;
    private View footerView;
    private TextView tv_clear_history;
    private SQLiteDALModelSearchHistory mSQLiteDALModelSearchHistory;
    /**
     * Starts empty so the visibility check in onCreate works even if initView's load throws; it is
     * replaced by each read of the history table.
     */
    private List<ModelSearchHistory> listModelSearchHistory = new ArrayList<ModelSearchHistory>();
    private ImageView img_voice;
    private String str;
    private Bundle bundle;
    private ImageView search_sure;


    // 语音识别
    private SpeechRecognizer mIat;
    // 语音识别UI
    private RecognizerDialog mIatDialog;

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    /**
     * Passed as the engine_type parameter in setParam on every dictation start.
     */
    private String mEngineType = "cloud";

    /**
     * Default is overwritten in onCreate by the launching intent's "type" extra, which may leave
     * it null if that extra is absent.
     */
    private String type = "content";
    /**
     * Holds the most recently created instance; it is assigned in onCreate and never cleared in
     * this class.
     */
    public static SearchActivity searchActivity;

    /**
     * Category codes indexed 0 to 6 by the icon handlers; index 7 (free text) never reads this
     * array, so it needs only seven entries.
     */
    private String[] typeArrays = new String[]{"4-1", "4-2", "5-1", "5-2", "5-4", "4-3", "4-4"};
    /**
     * Titles share indexes with typeArrays for categories 0 to 6; entry 7 is never read here
     * because the free-text path uses the typed text as its title.
     */
    private String[] titleArrays = new String[]{"美食", "酒店", "公交", "地铁", "加油站", "银行", "景点", "更多"};

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
        // Set before initView so any code reaching the static field during setup already sees this
        // instance.
        searchActivity = this;

        intent = getIntent();
        currentExtent = intent.getStringExtra("currentExtent");
        // "yuyin".equals(type) below is written constant-first, so a missing extra (null) falls
        // through without an exception.
        type = getIntent().getStringExtra("type");
        initView();

        // Runs after initView has loaded the table; with no stored rows the help text replaces the
        // list, e.g. a fresh install with 0 rows shows only search_help_text.
        if(listModelSearchHistory!=null && listModelSearchHistory.size()>0){
            lv_history.setVisibility(View.VISIBLE);
            search_help_text.setVisibility(View.GONE);
        }else{
            search_help_text.setVisibility(View.VISIBLE);
            lv_history.setVisibility(View.GONE);
        }

        // A caller can ask for dictation right away; this repeats the img_voice click path so the
        // field and earlier segments are cleared before the dialog opens.
        if("yuyin".equals(type)){
            edt_search_content.setText(null);
            mIatResults.clear();
            img_voice.setBackground(getResources().getDrawable(R.drawable.yuyin_dianji));
            setParam();
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
        }
    }

    /**
     * Order matters: views are found first, then the history adapter is built (needing lv_history
     * and footerView), and the recognizer objects are created last, before onCreate may call
     * setParam and show the dialog.
     */
    private void initView() {
        iv_return = (ImageView) findViewById(R.id.iv_return);
        iv_return.setOnClickListener(this);
        img_food = (ImageView) findViewById(R.id.img_food);
        img_food.setOnClickListener(this);
        img_hotel = (ImageView) findViewById(R.id.img_hotel);
        img_hotel.setOnClickListener(this);
        img_bus = (ImageView) findViewById(R.id.img_bus);
        img_bus.setOnClickListener(this);
        img_subway = (ImageView) findViewById(R.id.img_subway);
        img_subway.setOnClickListener(this);
        img_gasstation = (ImageView) findViewById(R.id.img_gasstation);
        img_gasstation.setOnClickListener(this);
        img_bank = (ImageView) findViewById(R.id.img_bank);
        img_bank.setOnClickListener(this);
        img_view = (ImageView) findViewById(R.id.img_view);
        img_view.setOnClickListener(this);
        img_more = (ImageView) findViewById(R.id.img_more);
        img_more.setOnClickListener(this);
        edt_search_content = (EditText) findViewById(R.id.edt_search_content);
        lv_history = (ListView) findViewById(R.id.lv_history);
        search_help_text = (TextView) findViewById(R.id.search_help_text);
        img_voice = (ImageView)findViewById(R.id.img_voice);
        search_sure = (ImageView)findViewById(R.id.search_sure);

        search_sure.setOnClickListener(this);
        img_voice.setOnClickListener(this);
        // The footer is inflated without a parent and added to the list later, so its
        // clear-history text is only reachable once addFooterView runs.
        footerView = LayoutInflater.from(context).inflate(
            R.layout.search_history_footer, null);
        tv_clear_history = (TextView) footerView
            .findViewById(R.id.tv_clear_history);
        tv_clear_history.setOnClickListener(this);
        // Swaps the microphone for the confirm button whenever the field holds any text; onResume
        // repeats this rule because it can be reached without an edit.
        edt_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Appending "" turns the Editable into a non-null String, so only the empty-string
                // test decides, e.g. "a" shows search_sure and "" shows img_voice.
                search_help_text_value = edt_search_content.getText() + "";
                if(search_help_text_value!=null && !search_help_text_value.equals("")){
                    img_voice.setVisibility(View.GONE);
                    search_sure.setVisibility(View.VISIBLE);
                }else{
                    img_voice.setVisibility(View.VISIBLE);
                    search_sure.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                search_help_text_value = edt_search_content.getText() + "";
                if(search_help_text_value!=null && !search_help_text_value.equals("")){
                    img_voice.setVisibility(View.GONE);
                    search_sure.setVisibility(View.VISIBLE);
                }else{
                    img_voice.setVisibility(View.VISIBLE);
                    search_sure.setVisibility(View.GONE);
                }
            }
        });

        // A failure anywhere in the history load is only printed, leaving the list without an
        // adapter while the recognizer below is still created.
        try {
            searchHistoryAdapter = new SearchHistoryAdapter(context);
            mSQLiteDALModelSearchHistory = new SQLiteDALModelSearchHistory(
                ModelSearchHistory.class);
            // This list object is what the item listener indexes, so it must be the same list
            // bound to the adapter.
            listModelSearchHistory = mSQLiteDALModelSearchHistory
                .selectAllHistoryMuch();
            for(int i=0; listModelSearchHistory!=null&&i<listModelSearchHistory.size();i++){
                MyLog.i("listModelSearchHistory"+listModelSearchHistory.get(i).toString());
            }
            if (mSQLiteDALModelSearchHistory == null) {
                listModelSearchHistory = new ArrayList<ModelSearchHistory>();
            }
            searchHistoryAdapter.bindData(listModelSearchHistory);
            // The footer is added before setAdapter; the clear handler later removes it once the
            // table is emptied.
            lv_history.addFooterView(footerView);
            lv_history.setAdapter(searchHistoryAdapter);
            // A tapped row re-runs its stored name as a free-text search with type "content" and
            // no category, the same extras imgtiaozhuan(7) sends.
            lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        intent = new Intent(SearchActivity.this,
                            SearchResultActivity.class);
                        // Key and title are read from the list and from the adapter at the same
                        // position; both reflect the list bound in initView.
                        intent.putExtra("searchKey", listModelSearchHistory
                            .get(position).getName());
                        intent.putExtra("searchCategory", "");
                        intent.putExtra("currentExtent", currentExtent);
                        intent.putExtra("curPage", 1);
                        intent.putExtra("title", ((ModelSearchHistory) searchHistoryAdapter
                            .getItem(position)).getName());
                        intent.putExtra("type", "content");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both recognizer objects report readiness to mInitListener, so an initialisation failure
        // of either shows the error toast with its code.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mIatDialog = new RecognizerDialog(this, mInitListener);
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        // Zero means success; any other code is shown to the user as is.
        @Override
        public void onInit(int code) {
            if (code != 0) {
                ToastUtil.showShort(SearchActivity.this, "初始化失败，错误码：" + code);
            }
        }
    };


    /**
     * 识别监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {

        }

        // Closes the dialog and shows the SDK's plain-text description of the failure.
        @Override
        public void onError(SpeechError error) {
            mIatDialog.dismiss();
            ToastUtil.showShort(context, error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * 听写UI监听器
     */
    @SuppressLint("NewApi")
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Every segment, partial or final, goes through printResult; isLast tells it when to
        // launch the search.
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results, isLast);
        }

        /**
         * 识别回调错误.
         */
        @SuppressLint("NewApi")
        public void onError(SpeechError error) {
            // The Handler is bound to the thread that ran onError; after 600 ms the dialog is
            // closed and the microphone drawable restored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mIatDialog!=null){
                        mIatDialog.dismiss();
                        img_voice.setBackground(getResources().getDrawable(R.drawable.yuyin));
                    }
                }
            }, 600);
        }

    };

    /**
     * Index 7 means free text from the field with an empty category and type "content"; indexes 0
     * to 6 send typeArrays[i] and titleArrays[i] with type "leibie", e.g. imgtiaozhuan(1) sends
     * "4-2". Both paths send the current field text as searchKey.
     */
    private void imgtiaozhuan(int i) {
        intent = new Intent(SearchActivity.this,
            SearchResultActivity.class);
        search_help_text_value = edt_search_content.getText() + "";
        if(i==7){
            intent.putExtra("searchKey",
                search_help_text_value);
            intent.putExtra("searchCategory", "");
            intent.putExtra("currentExtent",
                currentExtent);
            intent.putExtra("curPage", 1);
            intent.putExtra("title",
                search_help_text_value);
            intent.putExtra("type", "content");
            startActivity(intent);
        }else{
            intent.putExtra("searchKey",
                search_help_text_value);
            intent.putExtra("searchCategory", typeArrays[i]);
            intent.putExtra("currentExtent",
                currentExtent);
            intent.putExtra("curPage", 1);
            intent.putExtra("type", "leibie");
            intent.putExtra("title", titleArrays[i]);
            startActivity(intent);
        }

    }

    /**
     * Merges a dictation result into the field. After the last segment it starts a free-text
     * search with the whole text.
     */
    @SuppressLint("NewApi")
    private void printResult(RecognizerResult results, boolean isLast) {
        // The readable text comes from JsonUtils, while the sn segment number is parsed separately
        // from the same JSON string.
        String text = JsonUtils.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString yields "" when sn is missing; if parsing throws, sn stays null, which
            // LinkedHashMap still accepts as a key.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Keying by sn means a repeated segment number replaces its earlier text in place, while a
        // new one is appended in arrival order.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // The field is rebuilt from all segments each time, e.g. segments 1 "ab" and 2 "cd" give
        // "abcd".
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        String data = resultBuffer.toString();
        edt_search_content.setText(data);
        img_voice.setBackground(getResources().getDrawable(R.drawable.yuyin));
        // Only the final segment starts the search, so the full merged text becomes the searchKey.
        if (isLast) {
            imgtiaozhuan(7);
        }

    }

    /**
     * Clearing "params" first resets earlier settings, so each dictation starts from the values
     * set here.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "zh_cn");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "8000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter("vad_eos", "1000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "0");

        // 设置音频保存格式和路径
        mIat.setParameter("audio_format", "wav");
        // The recording path is built from the external storage directory on each call.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");

    }

    @Override
    protected void onDestroy() {
        // The recognizer engine created in initView is released together with this screen.
        super.onDestroy();
        // The recognizer engine is released with the screen that created it.
        mIat.destroy();
    }

    /**
     * Recomputes the button swap because the field may keep text from an earlier search when the
     * user comes back; with an empty field it also restores the idle microphone drawable left over
     * from dictation.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        img_voice.setVisibility(View.VISIBLE);
        search_sure.setVisibility(View.GONE);
        if (edt_search_content.getText().toString().length() > 0) {
            img_voice.setVisibility(View.GONE);
            search_sure.setVisibility(View.VISIBLE);
        } else {
            img_voice.setVisibility(View.VISIBLE);
            img_voice.setBackground(getResources().getDrawable(R.drawable.yuyin));
            search_sure.setVisibility(View.GONE);
        }
    }

    /**
     * One listener serves the back arrow, microphone, confirm button, category icons and the
     * footer's clear-history text.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            // Clearing the field and mIatResults first keeps old segments out of the merged text
            // for this dictation.
            case R.id.img_voice:
                edt_search_content.setText(null);
                mIatResults.clear();
                img_voice.setBackground(getResources().getDrawable(R.drawable.yuyin_dianji));
                setParam();
                mIatDialog.setListener(mRecognizerDialogListener);
                mIatDialog.show();
                break;
            // The confirm button uses the free-text path, sending the field contents as both key
            // and title.
            case R.id.search_sure:
                imgtiaozhuan(7);
                break;
            case R.id.img_food:
                imgtiaozhuan(0);
                break;
            case R.id.img_hotel:
                imgtiaozhuan(1);
                break;
            case R.id.img_bus:
                imgtiaozhuan(2);
                break;
            case R.id.img_subway:
                imgtiaozhuan(3);
                break;
            case R.id.img_gasstation:
                imgtiaozhuan(4);
                break;
            case R.id.img_bank:
                imgtiaozhuan(5);
                break;
            case R.id.img_view:
                imgtiaozhuan(6);
                break;
            // After clearTable the list is re-read from the now empty table and rebound, so the
            // adapter and item listener see the same, empty list.
            case R.id.tv_clear_history:
                mSQLiteDALModelSearchHistory.clearTable();

                searchHistoryAdapter = new SearchHistoryAdapter(context);
                mSQLiteDALModelSearchHistory = new SQLiteDALModelSearchHistory(
                    ModelSearchHistory.class);
                listModelSearchHistory = mSQLiteDALModelSearchHistory
                    .selectAllHistoryMuch();
                searchHistoryAdapter.bindData(listModelSearchHistory);
                lv_history.setAdapter(searchHistoryAdapter);
                // fillData reads the table again and binds one more new adapter, which becomes the
                // one the list keeps.
                fillData();
                // With no rows left the clear footer is taken off the list.
                lv_history.removeFooterView(footerView);
                lv_history.deferNotifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * The history is re-read whenever the activity returns from the stopped state, without
     * recomputing the list and help-text visibility chosen in onCreate.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        fillData();
    }

    /**
     * Replaces the adapter, the DAL and listModelSearchHistory together so the item listener's
     * index lookups stay aligned with what the list shows.
     */
    private void fillData() {
        searchHistoryAdapter = new SearchHistoryAdapter(context);
        mSQLiteDALModelSearchHistory = new SQLiteDALModelSearchHistory(
            ModelSearchHistory.class);
        listModelSearchHistory = mSQLiteDALModelSearchHistory
            .selectAllHistoryMuch();
        searchHistoryAdapter.bindData(listModelSearchHistory);
        lv_history.setAdapter(searchHistoryAdapter);
    }
}
