/*
 * Lets the user pick a city from a bundled JSON list, a keyword search or a one-shot AMap location
 * fix, and returns the choice to the caller as the "city" result extra. onCreate reads the
 * starting city from the launching intent, then initView, initData and setListeners find the
 * views, load the lists and attach listeners, in that order. The field city holds the current
 * choice. List clicks, search clicks and the located-city row all write it, and the save button
 * finishes with whatever the current-city view shows. Location runs only with permission, asking
 * for it or pointing to app settings otherwise, and the client is torn down in onStop.
 */
package com.dalrira.parent.lock.parent.profiles.ui.city;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.dalrira.android.app.QKAlertDialog;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;
import com.dalrira.parent.lock.parent.profiles.ui.city.view.LetterListView;

import com.dalrira.parent.lock.parent.util.ToastUtil;
import com.dalrira.parent.lock.parent.profiles.ui.city.adapter.CityAdapter;
import com.dalrira.parent.lock.parent.profiles.ui.city.adapter.SearchCityAdapter;
import com.dalrira.parent.lock.parent.profiles.ui.city.model.CityInfo;
import com.dalrira.parent.lock.parent.util.DisplayUtils;
import com.dalrira.parent.lock.parent.util.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市选择页面
 **/
public class SelectCityActivity extends BaseActivity implements AbsListView.OnScrollListener, AMapLocationListener {

    public CityAdapter cityAdapter;
    public ListView totalCityList;
    /**
     * True while the full list is being dragged or flung; the letter bar resets it to false before
     * jumping.
     */
    public boolean scrolling = false;
    public LetterListView letterListView;
    /**
     * Maps an index-bar key to the first index in allCities that has that key; rebuilt on every
     * loadCities call.
     */
    public HashMap<String, Integer> letterPositions;
    /**
     * hotCities holds entries keyed 热门, which never enter allCities. searchableCities is allCities
     * minus keys 0 and 1. searchResults is refilled in place by filterCities and is the same list
     * searchAdapter was built on.
     */
    public List<CityInfo> hotCities = new ArrayList<>();
    public List<CityInfo> allCities = new ArrayList<>();
    public List<CityInfo> searchableCities = new ArrayList<>();
    public List<CityInfo> searchResults = new ArrayList<>();
    public EditText searchEdit;
    public ImageView searchDeleteView;
    public ListView searchResultList;
    public SearchCityAdapter searchAdapter;
    public TextView noResultView;
    /**
     * Current selection; replaced from the intent in onCreate, where it becomes null if the extra
     * is absent, and overwritten by every selection path.
     */
    public String city = "";
    public Button saveButton;
    public TextView locationCityView;
    public ImageView locationIconView;
    public ViewGroup locationLayout;
    public TextView currentCityView;
    public ImageView selectedIconView;
    /**
     * Created lazily by startLocation, then destroyed and nulled in onStop, so a later start
     * builds a new client.
     */
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.select_city_activity);

        // city must be read before initView and initData, because both adapters and setCurrentCity
        // take its value.
        Intent intent = getIntent();
        city = intent.getStringExtra("city");

        // initView must run first: initData uses the list and letter views it finds, and
        // setListeners uses searchEdit and searchResultList.
        initView();
        initData();
        setListeners();
    }

    /**
     * 设置页面的listener
     */
    public final void setListeners() {
        // Search rows index searchResults directly, the same list searchAdapter shows, so the
        // position maps straight to a city; the keyboard is hidden afterwards.
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((SearchCityAdapter) parent.getAdapter()).setSelectedPosition(position);
                CityInfo model = searchResults.get(position);
                setCurrentCity(model.getName());
                refreshAdapters(SelectCityActivity.this);
                hideKeyboard(getSearchEdit(SelectCityActivity.this).getWindowToken());
            }
        });

        // 监听搜索框内容改变事件
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon becomes INVISIBLE rather than GONE when the box is empty, so it
                // keeps its space in the layout.
                if (getSearchEdit(SelectCityActivity.this).getText().toString().length() > 0) {
                    getSearchDeleteView(SelectCityActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getSearchDeleteView(SelectCityActivity.this).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs the search on every edit with trimmed, lowercased text, so " Bei " searches
                // for "bei"; text that trims to empty restores the full list.
                String keyWord = getSearchEdit(SelectCityActivity.this).getText().toString().trim().toLowerCase();
                searchCity(SelectCityActivity.this, keyWord);
            }
        });

        // 监听软键盘按下事件
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other IME actions return false so their
                // default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(getSearchEdit(SelectCityActivity.this).getWindowToken());
                    String keyWord = getSearchEdit(SelectCityActivity.this).getText().toString().trim().toLowerCase();
                    searchCity(SelectCityActivity.this, keyWord);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns the raw map type, so LetterTouchListener casts each value back to Integer.
     */
    public static HashMap getLetterPositions(SelectCityActivity selectCityActivity) {
        return selectCityActivity.letterPositions;
    }

    public static ListView getCityListView(SelectCityActivity selectCityActivity) {
        return selectCityActivity.totalCityList;
    }

    @Override
    public void onStop() {
        super.onStop();

        // 停止并销毁定位客户端
        if (null != locationClient) {
            // Stops, destroys and nulls the client, so the next startLocation builds a fresh one
            // instead of reusing a destroyed client.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    public final void startLocation() {
        // The privacy calls come before the client is built. Creation, setup and start all sit in
        // the try, so any exception is only logged and the location row keeps its placeholder
        // text.
        try {
            //高德地图隐私合规
            MapsInitializer.updatePrivacyShow(getApplicationContext(), true, true);
            MapsInitializer.updatePrivacyAgree(getApplicationContext(), true);
            //初始化client
            if (null == locationClient) {
                locationClient = new AMapLocationClient(this.getApplicationContext());
                //设置定位监听
                locationClient.setLocationListener(this);
                //设置定位参数
                locationOption = new AMapLocationClientOption();
                // 设置定位模式为低功耗模式
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
                //设置返回地址信息
                locationOption.setNeedAddress(true);
                //设置只定位一次
                locationOption.setOnceLocation(true);
                locationOption.setInterval(2000);
                //给定位客户端对象设置定位参数
                locationClient.setLocationOption(locationOption);
            }
            // 启动定位
            locationClient.startLocation();

            Log.e("SelectCityActivity", "initLoc: start");
        } catch (Exception e) {
            Log.e("SelectCityActivity", "initLoc: ", e);
        }
    }


    public final void initData() {
        loadCities();
        initLocationViews();

        // Both adapters receive city when created; later changes reach them only through
        // notifyAdapters.
        cityAdapter = new CityAdapter(this, allCities, hotCities, city);
        totalCityList.setAdapter(cityAdapter);

        // 监听总城市列表的滚动状态
        totalCityList.setOnScrollListener(this);

        totalCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is never selected from here. Any other position indexes allCities
                // directly, e.g. position 5 selects allCities.get(5).
                if (position >= 1) {
                    ((CityAdapter) parent.getAdapter()).setSelectedPosition(position);
                    CityInfo model = allCities.get(position);
                    setCurrentCity(model.getName());
                }
            }
        });

        // 绑定字母表触摸监听事件
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
    }

    public final void initLocationViews() {
        TextView startLocationCityView = findViewById(R.id.start_location_city_tv);
        currentCityView = findViewById(R.id.tv_current_content);
        selectedIconView = findViewById(R.id.img_location_selected);

        locationLayout = findViewById(R.id.layout_city_location);
        locationCityView = findViewById(R.id.location_city_name_tv);
        locationIconView = findViewById(R.id.img_location);

        // setCurrentCity writes to currentCityView and selectedIconView, so it must follow their
        // lookups above; an empty city shows the not-selected hint.
        setCurrentCity(city);

        saveButton = findViewById(R.id.btn_save);


        startLocationCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the prompt re-checks permission, which either asks for it or starts a
                // location fix.
                requestLocation(SelectCityActivity.this);
            }
        });

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = getLocationCityView(SelectCityActivity.this).getText().toString();
                // Ignores the row until it holds a real located name: empty text and both
                // placeholder strings set by updateLocationViews are rejected.
                if (TextUtils.isEmpty(text)) return;
                String locating = getString(R.string.devices_loaction_tip);
                String failed = getString(R.string.devices_loaction_tip_no_per);
                if (TextUtils.equals(text, locating) || TextUtils.equals(text, failed)) return;
                // Writes the view, the icon and the field directly instead of going through
                // setCurrentCity, then passes the new city to both adapters.
                getCurrentCityView(SelectCityActivity.this).setText(text);
                selectedIconView.setVisibility(View.VISIBLE);
                setCity(SelectCityActivity.this, text);
                //在list中设置选择城市
                refreshAdapters(SelectCityActivity.this);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves what the current-city view shows, not the city field; an empty view does
                // nothing and the page stays open.
                String text = getCurrentCityView(SelectCityActivity.this).getText().toString();
                if (TextUtils.isEmpty(text)) return;
                SelectCityActivity.this.setCurrentCity(text);
                finishWithCity(text);
                Log.d("SelectCityActivity", "当前定位城市" + text);
            }
        });

        // Without permission the row only shows the no-permission look, and nothing is requested
        // until the user taps the prompt. With permission, checkLocationPermission repaints the
        // row and starts locating.
        boolean permission = PermissionUtils.hasPermissions(this, PermissionUtils.LOCATION_PERMISSIONS);
        updateLocationViews(permission);
        if (permission) {
            checkLocationPermission();
        }
    }

    public static TextView getCurrentCityView(SelectCityActivity activity) {
        return activity.currentCityView;
    }

    public static TextView getLocationCityView(SelectCityActivity selectCityActivity) {
        return selectCityActivity.locationCityView;
    }

    public void loadCities() {
        // Clears all three lists first, so calling loadCities again rebuilds them rather than
        // appending.
        hotCities.clear();
        allCities.clear();
        searchableCities.clear();

        //获取所有城市并加入总列表中
        String json = DisplayUtils.readAssetFile(this, "allcity.json");
        // Each entry needs name, key, full, first and code. A missing field or bad JSON throws;
        // the catch keeps the entries parsed before it, and the letter index is still built from
        // them.
        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = root.getJSONArray("City");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String name = item.getString("name");
                String key = item.getString("key");
                String fullName = item.getString("full");
                String firstLetter = item.getString("first");
                String code = item.getString("code");

                CityInfo city = new CityInfo();
                city.setName(name);
                city.setKey(key);
                city.setFullName(fullName);
                city.setFirstLetter(firstLetter);
                city.setCode(code);
                // 热门城市单独出来显示
                if (key.equals("热门")) {
                    hotCities.add(city);
                } else {
                    // key为"0"和"1"的城市不参与搜索
                    if (!city.getKey().equals("0") && !city.getKey().equals("1")) {
                        searchableCities.add(city);
                    }
                    allCities.add(city);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //根据allCity中的key值来确定拼音字母列表中字母对应的位置
        letterPositions = new HashMap<>();
        // Records the first index of each run of equal keys. Example: keys 0,0,A,A,B give 热门→0,
        // A→2, B→4. The preKey " " makes index 0 always recorded, and a key that reappears after
        // other keys overwrites its earlier index.
        for (int i = 0; i < allCities.size(); i++) {
            String key = allCities.get(i).getKey();
            String preKey = (i - 1 >= 0) ? allCities.get(i - 1).getKey() : " ";
            if (!preKey.equals(key)) {
                key = formatLetterKey(key);
                letterPositions.put(key, i);
            }
        }
    }

    /**
     * Maps key 0 to the 热门 label used by the letter bar; every other key, including 1, is returned
     * unchanged.
     */
    public String formatLetterKey(String key) {
        if(key.equals("0")){
            key = "热门";
        }
        return key;
    }

    public void setCurrentCity(String city) {
        // A null or empty city leaves the field as it was; only the not-selected hint shows and
        // the check icon is hidden.
        if (!TextUtils.isEmpty(city)) {
            this.city = city;
            currentCityView.setText(city);
            currentCityView.setHint("");
            selectedIconView.setVisibility(View.VISIBLE);
        } else {
            currentCityView.setHint(R.string.devices_city_not_selected);
            selectedIconView.setVisibility(View.GONE);
        }
    }

    public void finishWithCity(String city) {
        // Returns the city under the same "city" extra that onCreate reads, with RESULT_OK, and
        // closes the page.
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void filterCities(String keyword) {
        // Results are cleared before every search, so an empty keyword or no match leaves nothing
        // stale in the list searchAdapter shows.
        searchResults.clear();
        // 关键词变化的时候，如果关键词是空的，显示按拼音排序的列表，否则显示搜索结果
        if (TextUtils.isEmpty(keyword)) {
            totalCityList.setVisibility(View.VISIBLE);
            letterListView.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
        } else {
            totalCityList.setVisibility(View.GONE);
            letterListView.setVisibility(View.GONE);
            // Matching is a case-sensitive substring test on name, full spelling and code. The
            // keyword arrives lowercased, so "bei" matches a full value containing "bei" but not
            // one with only "Bei".
            for (int i = 0; i < searchableCities.size(); i++) {
                CityInfo cityInfo = searchableCities.get(i);

                // 在中文名、全拼和code中进行检索，检索到的结果显示
                if (cityInfo.getName().contains(keyword)
                        || cityInfo.getFullName().contains(keyword)
                        || cityInfo.getCode().contains(keyword)) {
                    searchResults.add(cityInfo);
                }
            }

            // Shows either the result list or the no-result text, never both.
            if (searchResults.size() != 0) {
                noResultView.setVisibility(View.GONE);
                searchResultList.setVisibility(View.VISIBLE);
            } else {
                noResultView.setVisibility(View.VISIBLE);
                searchResultList.setVisibility(View.GONE);
            }

            // The search adapter receives the current city each time the result list is refilled.
            searchAdapter.setSelectedCity(city);
        }
    }


    public class LetterTouchListener implements LetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onLetterChanged(String letter) {
            // Clears the scrolling flag, then jumps the full list to the first row for the touched
            // letter; a letter with no entry in letterPositions does nothing.
            SelectCityActivity.setScrolling(SelectCityActivity.this, false);

            // 该字母首次出现的位置
            if (SelectCityActivity.getLetterPositions(SelectCityActivity.this).get(letter) != null) {
                int position = (Integer) SelectCityActivity.getLetterPositions(SelectCityActivity.this).get(letter);
                SelectCityActivity.getCityListView(SelectCityActivity.this).setSelection(position);
            }
        }


    }


    /**
     * 没有权限时弹出权限提示对话框
     */
    public final void showPermissionDialog() {
        // The positive button opens this app's system details page; the negative button only
        // closes the dialog.
        QKAlertDialog.Builder dialogBuilder = new QKAlertDialog.Builder(this)
                .setTitle(R.string.device_location_settings_title)
                .setMessage(R.string.device_locationn_settings_message)
                .setPositiveButton(R.string.device_location_settings_go,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                openAppSettingsFromActivity(SelectCityActivity.this);
                            }
                        }).setNegativeButton(R.string.cancel, null);
        dialogBuilder.setType(0);
        dialogBuilder.show();
    }

    /**
     * 打开应用详情界面
     */
    public final void openAppSettings() {
        Intent intent;
        try {
            // Opens the system details page for this package through a package: URI; a failure to
            // start it is logged and ignored.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } catch (Throwable e) {
            Log.e("SelectCityActivity", "startAppSettings: ", e);
        }
    }

    /**
     * 检查定位权限
     */
    public final void checkLocationPermission() {
        // Repaints the location row for the current state, then either asks for
        // LOCATION_PERMISSIONS with request code 1000, matched in onRequestPermissionsResult, or
        // starts a fix.
        boolean permission = PermissionUtils.hasPermissions(this, PermissionUtils.LOCATION_PERMISSIONS);
        updateLocationViews(permission);
        if (!permission) {
            requestPermissions(PermissionUtils.LOCATION_PERMISSIONS, 1000);
        } else {
            startLocation();
        }
    }

    public final void updateLocationViews(boolean hasPermission) {
        // Switches the row's text, colour, background and icon between the locating look and the
        // no-permission look; the text set here is what the row click rejects.
        locationCityView.setText(hasPermission ? R.string.devices_loaction_tip : R.string.devices_loaction_tip_no_per);
        locationCityView.setTextColor(getResources().getColor(hasPermission ? R.color.device_online_status_text_color : R.color.auxiliary_text_color));
        locationLayout.setBackgroundResource(hasPermission ? R.drawable.bg_devices_location : R.drawable.bg_devices_location_no_per);
        locationIconView.setImageResource(hasPermission ? R.drawable.ic_location : R.drawable.ic_location_no_per);
    }

    //定位回调监听
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means success: the name is shown in the location row and the client is
            // stopped, so only one fix is kept.
            if (amapLocation.getErrorCode() == 0) {
                String city = amapLocation.getCity();
                String cityCode = amapLocation.getCityCode();
                String adCode = amapLocation.getAdCode();
                // Removes every 市 character from the name before showing it.
                if (city.contains("市")) {
                    //截取城市名称
                    city = city.replace("市", "");
                }
                Log.e("SelectCityActivity", "onLocationChanged city=" + city
                        + ",cityCode=" + cityCode
                        + ",adCode=" + adCode);
                locationCityView.setText(city);

                // 定位到城市后主动关闭定位接口
                if (null != locationClient) {
                    locationClient.stopLocation();
                }

            } else {
                //定位失败时，记录错误码和错误信息
                Log.e("SelectCityActivity", "onLocationChanged location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // Only this error code shows a toast; all other errors are only logged.
                if(12 == amapLocation.getErrorCode()){
                    ToastUtil.showToast(this, getString(R.string.device_locationn_get_owner_fail));
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored.
        if (1000 == requestCode) {
            if (!PermissionUtils.isAllGranted(permissions, grantResults)) {
                // 如果未授予权限，检查是否可以再次请求授予
                for(String perQk : PermissionUtils.LOCATION_PERMISSIONS) {
                    boolean show = shouldShowRequestPermissionRationale(perQk);
                    if (!show) {
                        // 用户选择"不再询问"，弹窗提示用户前往设置界面授权
                        showPermissionDialog();
                        break;
                    }
                }
            } else {
                // 用户已授予权限，继续执行相关操作
                checkLocationPermission();
            }
        }

    }

    /**
     * 通知列表适配器当前选中的城市
     */
    public final void notifyAdapters() {
        // The null checks let this run before either adapter exists.
        if (cityAdapter != null) {
            cityAdapter.setSelectedCity(city);
        }
        if (searchAdapter != null) {
            searchAdapter.setSelectedCity(city);
        }
    }

    public final void initView() {
        searchEdit = findViewById(R.id.search_locate_content_et);
        searchDeleteView = findViewById(R.id.search_delete);
        searchDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher, which hides this icon and restores the full
                // list.
                getSearchEdit(SelectCityActivity.this).setText("");
            }
        });

        totalCityList = findViewById(R.id.total_city_lv);
        letterListView = findViewById(R.id.total_city_letters_lv);

        searchResultList = findViewById(R.id.search_city_lv);
        noResultView = findViewById(R.id.no_search_result_tv);

        // searchAdapter wraps searchResults itself, so filterCities changes what it shows by
        // editing that list in place.
        searchAdapter = new SearchCityAdapter(this, searchResults, city);
        searchResultList.setAdapter(searchAdapter);

        setTitleWithDefaults(getString(R.string.device_area_title));
    }


    public static EditText getSearchEdit(SelectCityActivity activity) {
        return activity.searchEdit;
    }

    public static ImageView getSearchDeleteView(SelectCityActivity activity) {
        return activity.searchDeleteView;
    }

    public static void requestLocation(SelectCityActivity activity) {
        activity.checkLocationPermission();
    }

    public static void refreshAdapters(SelectCityActivity activity) {
        activity.notifyAdapters();
    }

    public static String setCity(SelectCityActivity activity, String text) {
        // Updates only the field, not the views or adapters, and returns the text it was given.
        activity.city = text;
        return text;
    }

    public static void searchCity(SelectCityActivity activity, String keyWord) {
        activity.filterCities(keyWord);
    }

    public static void openAppSettingsFromActivity(SelectCityActivity activity) {
        activity.openAppSettings();
    }

    public static boolean setScrolling(SelectCityActivity activity, boolean scrolling) {
        // Sets the flag and returns the same value.
        activity.scrolling = scrolling;
        return scrolling;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // scrolling is true only while the user drags or flings; the idle state sets it back to
        // false.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
            scrolling = true;
        } else {
            scrolling = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!scrolling) {
            return;
        }
    }

    public void hideKeyboard(IBinder token) {
        // A null token, as a view returns when it is not attached, skips the call; HIDE_NOT_ALWAYS
        // keeps a keyboard that was forced open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    SelectCityActivity.this.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
