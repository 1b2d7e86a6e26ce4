package com.dalrira.parent.lock.parent.location.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import androidx.lifecycle.lifecycleScope

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.guard.ui.GuardMoreSettingActivity
import com.dalrira.parent.lock.parent.http.bean.SmsCmdSwitchResponse
import com.dalrira.parent.lock.parent.location.data.DeviceLocationBean
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils

import com.dalrira.parent.lock.parent.Constants
import com.dalrira.parent.lock.parent.databinding.ActivityDeviceLocationBinding
import com.dalrira.parent.lock.parent.databinding.LayoutChildMarkIconBinding
import com.dalrira.parent.lock.parent.databinding.LayoutMapSelectBinding
import com.dalrira.parent.lock.parent.location.DeviceLocationRepository
import com.dalrira.parent.lock.parent.location.overlay.BaseMarker
import com.dalrira.parent.lock.parent.location.overlay.InfoWindowViewHolder
import com.dalrira.parent.lock.parent.location.overlay.PointMarker
import com.dalrira.parent.lock.parent.ota.OtaConfigManager
import com.dalrira.parent.lock.parent.ota.OtaUserSettings
import com.dalrira.parent.lock.parent.smscmd.SmsCmdManager as SmsCommandManager
import app.feedback.core.util.ConfigManager as ApkUtils
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.parent.lock.parent.util.IdentityIconUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.MapNavigationUtils
import com.dalrira.parent.lock.parent.util.NetworkUtils
import com.dalrira.parent.lock.parent.util.DisplayUtils as ScreenUtils
import com.dalrira.parent.lock.parent.util.ImageLoader
import com.dalrira.parent.lock.parent.util.TimeUtil

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceLocationActivity : BaseActivity(), LocationSource, AMapLocationListener,
    AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener {

    private var refreshTimer: CountDownTimer? = null
    private var locateTimer: CountDownTimer? = null

    private var deviceEntity: DeviceEntity? = null
    private var lastLocation: DeviceLocationBean? = null
    private var currentLocation: DeviceLocationBean? = null
    private var refreshAnimation: Animation? = null
    private var animationTimer: CountDownTimer? = null

    private var lastRefreshTime: Long = 0

    private var skipRequest = false

    private var hasBaiduMap = false

    private var hasAmap = false
    private var hasTencentMap = false

    private var childMarker: PointMarker<String>? = null
    private var ownerMarker: PointMarker<String>? = null

    private var screenWidth = 0

    private var screenHeight = 0

    private var updateSucceeded = false

    private var failDialog: QKAlertDialog? = null

    private var smsCmdEnabled = false

    private var hasResult = false

    private var timedOut = false
    
    private lateinit var binding: ActivityDeviceLocationBinding

    
    private lateinit var mapSelectBinding: LayoutMapSelectBinding

    private lateinit var childMarkIconBinding: LayoutChildMarkIconBinding

    private var aMap: AMap? = null
    private var onLocationChangedListener: LocationSource.OnLocationChangedListener? = null
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    private var geocodeSearch: GeocodeSearch? = null

    private var ownerLatLng: LatLng? = null
    private var childLatLng: LatLng? = null
    private var childLastLatLng: LatLng? = null

    //孩子位置描述
    private var childAddress: String? = ""

    private var childCountdown: CountDownTimer? = null
    
    private var countdownSec = 6

    private val changeState: AtomicInteger = AtomicInteger(0)

    

    companion object {
        private const val TAG = "DeviceLocationHelper"
        private const val LOCATE_COUNT_DOWN_TIME = 10000L

        private const val MORE_TIME = 60 * 1000L

        private const val LATE_TIME = 30 * 1000L

        private const val INTERVAL_TIME = 30 * 1000L

        private const val DELAY_MILLS: Long = 500L

        private const val PERSON_LOCATION_STALE_TIME = 180 * 1000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getSupportActionBar()?.setCustomView(null)
        setCustomTitle(getString(R.string.device_location))
        window.statusBarColor = Color.TRANSPARENT

        binding = ActivityDeviceLocationBinding.inflate(getLayoutInflater(), null, false)
        setContentView(binding.root)
        
        binding.mapView?.onCreate(savedInstanceState)

        
        screenWidth = ScreenUtils.getScreenWidth(this)
        screenHeight = ScreenUtils.getScreenHeight(this)

        initMap()
        initData()
        initView()

        DeviceLocationRepository.getInstance().getDeviceLocation().observe(this) { deviceLocation ->

            if (deviceLocation != null) {
                Logger.info(TAG, "Child Locatin " + deviceLocation.lat + ", " + deviceLocation.lng + ", " + deviceLocation.childId)

                val deviceId = TimeUtil.getChildId()

                // Only positions for the child selected in TimeUtil.getChildId() are applied.
                // Locations without a childId are ignored.
                deviceLocation.childId?.let {
                    if (deviceId == it) {
                        childLatLng =
                            LatLng(deviceLocation.lat, deviceLocation.lng)
                        reverseGeocode(childLatLng)
                        currentLocation = deviceLocation
                        // A position newer than 3 minutes counts as a result. That stops the
                        // spinner and satisfies the pending countdowns. An older one is still
                        // drawn but leaves the timers running.
                        if (System.currentTimeMillis() - currentLocation!!.time < PERSON_LOCATION_STALE_TIME) {
                            hasResult = true
                            stopRefreshAnimation()
                        }

                        updateLocationView(true)
                        updateChildMarker()

                        // CameraPosition arguments are the target, zoom 16, tilt 30° and bearing
                        // 0.
                        val cameraUpdate: CameraUpdate = CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                childLatLng, 16f, 30f, 0f
                            )
                        )
                        moveCamera(cameraUpdate)

                        // A new child position returns the view to child-only mode, matching the
                        // camera move above.
                        if (changeState.get() == 1) {
                            changeState.set(0)
                            binding.deviceChangeIcon.setBackgroundResource(R.drawable.device_location_chang_wz_one)
                        }
                    }
                }
            }
        }

        binding.deviceRefreshLayout.setOnClickListener(this)
        binding.deviceChangeLayout.setOnClickListener(this)

        binding.deviceZoomIn.setOnClickListener(this)
        binding.deviceZoomOut.setOnClickListener(this)

        binding.goMap.setOnClickListener(this)
    }

    
    private fun initData() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The device entity loads on the IO dispatcher. initView runs before it finishes and
            // usually sees null, so the Main-thread block below sets the name and photo again.
            deviceEntity = DeviceLocationRepository.getInstance().getCurrentDevice()
            Logger.info(TAG, "currentDevice = $deviceEntity")
            launch(Dispatchers.Main) {
                if (!TextUtils.isEmpty(deviceEntity?.nickname)) {
                    binding.deviceName.text = deviceEntity?.nickname
                }
                ImageLoader.loadAvatar(
                    ParentApplication.getInstance(),
                    deviceEntity?.sex ?: 0,
                    deviceEntity?.photoPath, binding.deviceAvatar
                )
            }
        }
        
        hasBaiduMap = ApkUtils.isAppInstalled(this, "com.baidu.BaiduMap")
        
        hasAmap = ApkUtils.isAppInstalled(this, "com.autonavi.minimap")

        hasTencentMap = ApkUtils.isAppInstalled(this, "com.tencent.map")
        
        lastLocation = DeviceLocationRepository.getInstance().getLastDeviceLocation()
        Logger.info(TAG, "lastLocation = " + lastLocation?.lat)

        //超过3分钟，重新查询
        if (lastLocation == null || System.currentTimeMillis() - lastLocation!!.time > PERSON_LOCATION_STALE_TIME) {
            DeviceLocationRepository.getInstance().locateDevice(TimeUtil.getChildId(), EmptyLoadCallback())
        }

        if (NetworkUtils.isNetworkAvailable(this)) {
            lifecycleScope.launch(Dispatchers.IO) {
                SmsCommandManager.getInstance().querySwitch { response ->
                    if (response != null && response.code == 0) {
                        val smsCmdSwitchResponse = response.data as SmsCmdSwitchResponse?
                        if (smsCmdSwitchResponse != null && smsCmdSwitchResponse.switch == 1.toByte()) {
                            smsCmdEnabled = true
                        }
                    }
                }
            }
        }
    }

    private fun initView() {
        // Navigation stays off until updateLocationView has run at least once.
        binding.goMap.isEnabled = false
        binding.goMap.isClickable = false

        deviceEntity?.let { currentDevice ->
            if (!TextUtils.isEmpty(currentDevice.nickname)) {
                binding.deviceName.text = currentDevice.nickname
            }
            ImageLoader.loadAvatar(
                this,
                currentDevice.sex, currentDevice.photoPath,
                binding.deviceAvatar
            )
        }

        // The stored position fills the screen at once, before any network reply. childLastLatLng
        // and childLatLng start equal.
        lastLocation?.let { lastLoc ->
            currentLocation = lastLoc

            val lastUpdateTime = DateTimeUtil.formatUpdateTime(lastLoc.updateTime)
            val formatTime: String = ParentApplication.getInstance()
                .getString(R.string.device_location_wz_update_time, lastUpdateTime)
            binding.locationUpdateTime.text = formatTime

            binding.locationUpdateTime.isEnabled = true

            binding.locationAddress.text = lastLoc.childAddress ?: getString(R.string.device_location_wz_getting)
            // An empty stored address shows the "getting" text until reverse geocoding fills it
            // in.
            if (lastLoc.childAddress.isEmpty()) {
                binding.locationAddress.text = getString(R.string.device_location_wz_getting)
            }

            childLastLatLng =
                LatLng(lastLoc.lat, lastLoc.lng)
            childLatLng = childLastLatLng
            childAddress = lastLoc.childAddress
            updateChildMarker()

            val cameraUpdate: CameraUpdate = CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    childLastLatLng, 16f, 30f, 0f
                )
            )
            moveCamera(cameraUpdate)

        } ?: run {
            binding.locationAddress.text = getString(R.string.device_location_wz_getting)
            binding.locationAddress.isEnabled = false
        }

        // Limited mode never queries automatically. Only the cached position is shown.
        if (!AppConfig2.isRestricted()) {
            queryLocation()
        }

        binding.failNotifyView.apply {
            setNotifyText(getString(R.string.device_location_wz_get_failed))
            setMoreTitle(getString(R.string.device_get_location_failed_reason))
            setUrl(Constants.locationFailedReasonUrl())
        }
    }

    private fun initMap() {
        try {
            if (aMap == null) {
                aMap = binding.mapView.map
                aMap?.apply {
                    uiSettings.isZoomControlsEnabled = false
                    setOnMapLoadedListener(this@DeviceLocationActivity)
                    
                    setLocationSource(this@DeviceLocationActivity)
                    
                    uiSettings?.isMyLocationButtonEnabled = false

                    isMyLocationEnabled = true
                }

            }
            geocodeSearch = GeocodeSearch(this)
            geocodeSearch?.setOnGeocodeSearchListener(this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        onLocationChangedListener = listener
        try {
            // The client is built only once. Later activate calls just store the new listener, and
            // onResume restarts this same client.
            if (locationClient == null) {
                locationClient = AMapLocationClient(this)
                locationOption = AMapLocationClientOption()
                locationClient!!.setLocationListener(this)
                locationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                // Continuous updates every 5000 ms feed the parent marker.
                locationOption!!.interval = 5000L
                locationOption!!.isOnceLocation = false
                locationClient!!.setLocationOption(locationOption)
                locationClient!!.startLocation()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    override fun deactivate() {
        locationClient?.stopLocation()
    }

    override fun onLocationChanged(location: AMapLocation?) {
        try {
            Logger.info(TAG, "onLocationChanged")
            if (onLocationChangedListener != null && location != null) {
                if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {

                    val lat = location.latitude
                    val lng = location.longitude
                    val ownerLatLngTmp = ownerLatLng
                    // The first fix sets the parent marker. It centres the camera on the parent
                    // only while the child position is still unknown.
                    if (ownerLatLngTmp == null) {
                        ownerLatLng = LatLng(location.latitude, location.longitude)
                        updateChildMarker()
                        //在没有获取孩子位置之前，显示自己的位置
                        if (childLatLng == null) {
                            val cameraUpdate =
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition(
                                        ownerLatLng, 16f, 30f, 0f
                                    )
                                )
                            moveCamera(cameraUpdate)
                        }
                    } else {
                        // An unchanged fix returns early, so the marker is not redrawn every 5 s
                        // while the parent stands still.
                        if (ownerLatLngTmp.latitude == lat && ownerLatLngTmp.longitude == lng) {
                            return
                        }
                        ownerLatLng = LatLng(location.latitude, location.longitude)
                        updateChildMarker()
                    }

                    Logger.info(TAG, "owner location $lat, $lng, ${location.address}")
                } else {
                    val errText = "定位失败," + location.errorCode + ": " + location.errorInfo
                    if (12 == location.errorCode) {
                        ParentApplication.showToast(getString(R.string.device_locationn_get_owner_fail))
                    }
                    Logger.error(TAG, errText)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun openGcj02Map(latitude: Double, longitude: Double, targetName: String) {
        try {
            // Only this option converts the coordinates with gcj02_To_Bd09 before building the
            // URI. The other two pass them unchanged.
            val doubles = MapNavigationUtils.gcj02_To_Bd09(latitude, longitude)
            val uri = MapNavigationUtils.getBaiduMapUri(
                doubles[0].toString(),
                doubles[1].toString(), targetName
            )
            val intent = Intent()
            intent.data = Uri.parse(uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openAmap(latitude: Double, longitude: Double, targetName: String) {
        try {
            val uri = MapNavigationUtils.getAmapUri(
                packageName, latitude.toString(), longitude.toString(), targetName
            )

            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.addCategory("android.intent.category.DEFAULT")
            intent.setPackage("com.autonavi.minimap")
            intent.data = Uri.parse(uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openBaiduMap(latitude: Double, longitude: Double, targetName: String) {
        try {
            val uri = MapNavigationUtils.getTencentMapUri(
                latitude, longitude, targetName
            )
            val intent = Intent()
            intent.data = Uri.parse(uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
        // 1000 is the search success code. Other codes and blank addresses leave the displayed
        // text unchanged.
        if (1000 == code && result != null) {
            val address: RegeocodeAddress? = result.regeocodeAddress
            if (address != null && !address.getFormatAddress().isNullOrEmpty()) {
                val addressName = address.getFormatAddress()
                childAddress = addressName
                binding.locationAddress.text = addressName
                binding.locationAddress.isEnabled = true
                // The resolved address is saved back into the stored location, so the next opening
                // shows it from lastLocation.
                currentLocation?.let {
                    it.childAddress = addressName
                    DeviceLocationRepository.getInstance().saveDeviceLocation(currentLocation!!)
                }
                Logger.info(TAG, "activity $addressName")
            }
        }
    }

    override fun onGeocodeSearched(result: GeocodeResult?, code: Int) {
        TODO("Not yet implemented")
    }

    fun queryLocation() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ParentApplication.showToast(getString(R.string.no_net_tips))
            
            // Offline, the last update time is shown if a stored position exists. Otherwise the
            // screen switches to the no-data state.
            if (DeviceLocationRepository.getInstance().getLastDeviceLocation() != null) {
                lastLocation?.let {
                    val lastUpdateTime = DateTimeUtil.formatUpdateTime(it.updateTime)
                    val formatTime: String = ParentApplication.getInstance()
                        .getString(R.string.device_location_wz_update_time, lastUpdateTime)
                    binding.locationUpdateTime.text = formatTime
                    binding.locationUpdateTime.isEnabled = true
                }

            } else {
                binding.locationUpdateTime.text = getString(R.string.device_location_no_data)
                binding.locationUpdateTime.isEnabled = false
                binding.locationAddress.isEnabled = false
                binding.locationAddress.text = getString(R.string.device_location_no_get_wz)
                binding.goMap.isEnabled = false
                binding.goMap.isClickable = false
            }
        } else {
            // The timestamp set here also throttles manual refreshes for the next 30 s.
            lastRefreshTime = System.currentTimeMillis()
            startRefreshAnimation()

            DeviceRepository.getInstance().queryDeviceLocation(TimeUtil.getChildId()) { response ->
                response?.let { baseResponse ->
                    Logger.info(
                        TAG,
                        "queryDevice " + baseResponse.code + " " + baseResponse.message
                    )

                    // A non-zero code means the query was refused. The spinner stops at once and
                    // no countdowns start. Code 0 starts the retry and timeout timers.
                    if (baseResponse.code != 0) {
                        // update fail
                        updateLocationView(false)
                        stopRefreshAnimation()
                    } else {
                        startRefreshCountdown()
                    }
                }
            }
        }
    }

    private fun showMapSelectDialog() {
        mapSelectBinding = LayoutMapSelectBinding.inflate(layoutInflater)
        val builder = QKAlertDialog.Builder(this)
        // The negative vertical margins cancel the dialog's own padding around the option list.
        val paddingVertical = resources.getDimensionPixelOffset(R.dimen.permissions_dialog_padding_vertical)
        builder.setTitle(
            getString(R.string.device_location_select_map)
        )
            .setView(
                mapSelectBinding.root,
                0,
                -paddingVertical,
                0,
                -paddingVertical
            )

        mapSelectBinding.baiduMapOption.setOnClickListener(View.OnClickListener {
            if (childLatLng != null) {
                openGcj02Map(
                    childLatLng!!.latitude,
                    childLatLng!!.longitude,
                    childAddress!!
                )
            }
            builder.dismiss()
        })

        mapSelectBinding.amapOption.setOnClickListener(View.OnClickListener {
            if (childLatLng != null) {
                openAmap(
                    childLatLng!!.latitude,
                    childLatLng!!.longitude,
                    childAddress!!
                )
            }
            builder.dismiss()
        })

        mapSelectBinding.tencentMapOption.setOnClickListener(View.OnClickListener {
            if (childLatLng != null) {
                openBaiduMap(
                    childLatLng!!.latitude,
                    childLatLng!!.longitude,
                    childAddress!!
                )
            }
            builder.dismiss()
        })

        mapSelectBinding.cancelOption.setOnClickListener(View.OnClickListener {
            builder.dismiss()
        })

        // Options are hidden for apps not installed. go_map only opens this dialog when at least
        // one is installed.
        if (!hasBaiduMap) {
            mapSelectBinding.baiduMapOption.visibility = View.GONE
        }
        if (!hasAmap) {
            mapSelectBinding.amapOption.visibility = View.GONE
        }

        if (!hasTencentMap) {
            mapSelectBinding.tencentMapOption.visibility = View.GONE
        }

        builder.show()
    }

    override fun onClick(v: View?) {
        v?.apply {
            when (v.id) {
                R.id.device_refresh_icon, R.id.device_refresh_layout -> {
                    refreshLocation()
                }

                R.id.device_change_layout -> {

                    if (childLatLng == null) {
                        ParentApplication.showToast(R.string.device_location_no_get_wz)
                        return
                    }

                    // State 0 shows the child alone and state 1 shows both points. The bounds are
                    // fitted only when the parent position is known.
                    if (changeState.get() == 0) {
                        changeState.set(1)
                        binding.deviceChangeIcon.setBackgroundResource(R.drawable.device_location_change_wz_two)

                        //显示两个点
                        if (ownerLatLng != null) {
                            fitBounds()
                        }

                    } else if (changeState.get() == 1) {
                        changeState.set(0)
                        binding.deviceChangeIcon.setBackgroundResource(R.drawable.device_location_chang_wz_one)
                        val cameraUpdate =
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition(
                                    childLatLng, 16f, 30f, 0f
                                )
                            )
                        moveCamera(cameraUpdate)
                    }
                }

                R.id.device_zoom_in -> {
                    aMap!!.animateCamera(CameraUpdateFactory.zoomIn())
                }

                R.id.device_zoom_out -> {
                    aMap!!.animateCamera(CameraUpdateFactory.zoomOut())
                }

                R.id.go_map -> {
                    // In limited mode navigation is blocked before the installed-app check.
                    if (AppConfig2.isRestricted()) {
                        DialogUtils.showYanshiTips(this@DeviceLocationActivity)
                        return
                    }
                    if (!hasBaiduMap && !hasAmap && !hasTencentMap) {
                        ParentApplication.showToast(getString(R.string.device_location_no_install_map))
                    } else {
                        showMapSelectDialog()
                    }
                }
            }

        }

    }

    private fun fitBounds() {
        val builder = LatLngBounds.Builder()
        // Each point missing here is only logged. The bounds are built from whatever points were
        // included.
        if (childLatLng != null) {
            builder.include(childLatLng)
        } else {
            Logger.info(TAG, "childLatLng null")
        }
        if (ownerLatLng != null) {
            builder.include(ownerLatLng)
        } else {
            Logger.info(TAG, "ownerLatLng null")
        }
        // The padding is a fraction of the screen. A 1080 × 2340 screen gives 270 px and 780 px.
        val xPixel = screenWidth / 4
        val yPixel = screenHeight / 3
        try {
            aMap?.animateCamera(
                CameraUpdateFactory.newLatLngBoundsRect(
                    builder.build(),
                    yPixel,
                    yPixel,
                    xPixel,
                    xPixel
                )
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun moveCamera(cameraUpdate: CameraUpdate) {
        try {
            aMap?.animateCamera(cameraUpdate)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // Resolves the address of the given position; the result arrives in onRegeocodeSearched
    private fun reverseGeocode(latLng: LatLng?) {
        if (latLng == null) {
            return
        }
        // The search radius is 200 m around the point. The coordinate type string is the one
        // AMap's GeocodeSearch uses for its own coordinates.
        val query = RegeocodeQuery(LatLonPoint(latLng.latitude, latLng.longitude), 200f, "autonavi")
        try {
            geocodeSearch?.getFromLocationAsyn(query)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onMapLoaded() {

    }

    /**
     * 更新地图的标注
     */
    private fun updateChildMarker() {

        if (childLatLng != null) {
            // The icon layout is inflated again on every call. PointMarker takes it as a bitmap
            // through fromView only when updateChildTitle builds the marker.
            childMarkIconBinding = LayoutChildMarkIconBinding.inflate(layoutInflater)
            // Name fallback order: device nickname, then the current location's child name, then
            // the stored location's child name, then the default nickname.
            var childNick = ParentApplication.getInstance()
                .getString(R.string.child_default_nickname)
            deviceEntity?.let {
                childNick = DisplayUtils.getDisplayName(it.nickname)
            } ?: run {
               currentLocation?.let {
                    childNick="${currentLocation?.childName}"
                } ?: run {
                    lastLocation?.let {
                        childNick="${lastLocation?.childName}"
                    }
                }
            }

            var photoHandle = false
            // With a photo path, the marker is drawn only after the image loads. A failed load
            // leaves the marker as it was.
            deviceEntity?.apply {
                if (deviceEntity?.photoPath.isNullOrEmpty().not()) {
                    photoHandle = true
                    ImageLoader.preload(
                        this@DeviceLocationActivity,
                        deviceEntity?.photoPath,
                        deviceEntity?.sex ?: 0,
                        object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                Logger.info(TAG, "proload ready")
                                childMarkIconBinding.childIcon.setImageDrawable(resource)
                                updateChildTitle(childNick)
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }

                        }
                    )
                }
            }


            // Without a photo, the marker uses the sex-based default icon and is drawn at once.
            if (!photoHandle) {
                val childIcon = IdentityIconUtils.getIconRes(deviceEntity?.sex ?: 0)
                childMarkIconBinding.childIcon.setImageResource(childIcon)
                updateChildTitle(childNick)
            }
        }

        //更新家长的位置
        try {
            ownerLatLng?.let {
                // The parent marker is built once and only moved afterwards.
                if (ownerMarker == null) {
                    ownerMarker = PointMarker.Builder<String>(
                        applicationContext,
                        aMap
                    )
                        .position(ownerLatLng)
                        .icon(
                            BitmapDescriptorFactory.fromResource(
                                R.drawable.device_location_point_blue
                            )
                        ).build()?.apply {
                            setInfoWindowAdapter(OwnerInfoWindowAdapter(resources.getString(R.string.device_location_owner_wz)))
                            showInfoWindow()
                            setTitle(resources.getString(R.string.device_location_owner_wz))
                        }

                } else {
                    ownerMarker?.setPosition(it)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 更新标注
     * @param name 标注名称
     */
    private fun updateChildTitle(name: String) {
        try {
            // An existing marker is only moved and renamed. Its icon and info window stay as first
            // built.
            if (childMarker != null) {
                childMarker?.setPosition(childLatLng)
                childMarker?.setTitle(name)
            } else {
                childMarker = PointMarker.Builder<String>(
                    applicationContext,
                    aMap
                )
                    .position(childLatLng)
                    .icon(BitmapDescriptorFactory.fromView(childMarkIconBinding.root))
                    .build()?.apply {
                        setInfoWindowAdapter(ChildInfoWindowAdapter(name))
                        showInfoWindow()
                        setTitle(name)
                    }

            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    private fun refreshLocation() {
        Logger.info(TAG, "lastRefreshTime $lastRefreshTime")
        startRefreshAnimation()

        // Taps are throttled to one query per 30 s. For example, a tap at 0 s queries, a tap at 20
        // s only spins the icon with skipRequest set, and a tap at 35 s queries again. A
        // lastRefreshTime of 0 means no query has been sent yet, so the first tap always goes
        // through.
        if (lastRefreshTime != 0L && System.currentTimeMillis() - lastRefreshTime < INTERVAL_TIME) {
            Logger.info(TAG, "interval time in 30s no need query")
            skipRequest = true
            return
        } else {
            lastRefreshTime = System.currentTimeMillis()
        }

        // These flags are cleared only when a new query is really sent, so a throttled tap keeps
        // the previous outcome.
        hasResult = false
        skipRequest = false
        updateSucceeded = false

        if (NetworkUtils.isNetworkAvailable(this)) {
            startRefreshCountdown()

            DeviceRepository.getInstance().queryDeviceLocation(TimeUtil.getChildId()) { response ->
                response?.let { baseResponse ->
                    Logger.info(
                        TAG,
                        "queryDevice " + baseResponse.code + " " + baseResponse.message
                    )

                    if (baseResponse.code != 0) {
                        //update fail
                        hasResult = false
                        updateLocationView(false)
                    }
                }
            }
        } else {
            ParentApplication.showToast(getString(R.string.no_net_tips))
        }
    }

    private fun startRefreshCountdown() {
        // Resetting to 6 here gives every refresh a fresh budget of locate retries for
        // startLocateCountdown.
        countdownSec = 6
        startLocateCountdown()
        childCountdown = null
        // This is the overall 60 s watchdog that ticks every 500 ms. Once hasResult turns true it
        // cancels itself and runs onFinish at once. onFinish does nothing when a result exists, so
        // only a real timeout marks timedOut and shows the failure state.
        childCountdown = object :
            CountDownTimer(MORE_TIME, DELAY_MILLS) {
            override fun onTick(l: Long) {
                if (hasResult) {
                    Logger.info(TAG, "${MORE_TIME - l}, $hasResult")
                    childCountdown?.let {
                        it.cancel()
                        it.onFinish()
                    }
                }
            }

            override fun onFinish() {
                if (!hasResult) {
                    Logger.info(TAG, "30s time out $hasResult")
                    timedOut = true
                    updateLocationView(false)
                }
            }
        }
        childCountdown?.let { it.start() }
        refreshTimer = null
        // After 30 s, unless a success toast has already set updateSucceeded, the location is
        // queried once more. updateLocationView cancels this timer once a location with a child
        // name arrives.
        refreshTimer = object : CountDownTimer(LATE_TIME, DELAY_MILLS) {
            override fun onTick(l: Long) {

            }

            override fun onFinish() {
                if (updateSucceeded) {
                    return
                }

                DeviceRepository.getInstance().queryDeviceLocation(TimeUtil.getChildId()) { response ->
                    response?.let { baseResponse ->
                        Logger.info(
                            TAG,
                            "queryDevice " + baseResponse.code + " " + baseResponse.message
                        )
                        if (baseResponse.code != 0) {

                            hasResult = false
                        }
                    }
                }
            }
        }
        refreshTimer?.let { it.start() }
    }

    /**
     * Each expiry without a result sends one more locate command. A result with tips 0 restarts
     * this 10 s timer while countdownSec is above 0. Starting from 6, that allows up to 7 commands
     * in about 70 s plus response time. The chain stops as soon as hasResult is true when the
     * timer expires.
     */
    private fun startLocateCountdown() {
        locateTimer = null
        locateTimer = object : CountDownTimer(LOCATE_COUNT_DOWN_TIME, DELAY_MILLS) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (!hasResult) {
                    Logger.info(TAG, "5s out $hasResult")
                    DeviceLocationRepository.getInstance().locateDevice(TimeUtil.getChildId(), object : DeviceLocationRepository.ILocateCommand {

                        override fun onResult(tips: Int) {
                            Logger.info(TAG, countdownSec.toString())

                            if (tips == 0) {
                                if (countdownSec > 0) {
                                    startLocateCountdown()
                                    countdownSec--
                                }
                            }
                        }

                    })
                }
            }
        }
        locateTimer?.apply { start() }
    }

    private fun startRefreshAnimation() {
        if (refreshAnimation == null) {
            refreshAnimation =
                AnimationUtils.loadAnimation(
                    applicationContext,
                    R.anim.device_location_refresh_loading
                )
            val lin = LinearInterpolator()
            refreshAnimation?.interpolator = lin
        }
        binding.deviceRefreshIcon.setImageResource(R.drawable.device_location_refresh_r)

        // The null check keeps a second tap from stacking timers. stopRefreshAnimation drops the
        // reference, so the next refresh builds a new timer.
        if (animationTimer == null) {
            // The spinner runs for at most 10 s × 6 = 60 s. On a 500 ms tick it stops early once
            // hasResult is true, but not after a throttled tap (skipRequest). In that case only
            // the 60 s expiry or a fresh location from the observer stops it.
            animationTimer = object :
                CountDownTimer(LOCATE_COUNT_DOWN_TIME * 6, DELAY_MILLS) {
                override fun onTick(l: Long) {
                    if (hasResult) {
                        if (!skipRequest) {
                            animationTimer?.let {
                                it.cancel()
                                it.onFinish()
                            }
                        }
                    }
                }

                override fun onFinish() {
                    stopRefreshAnimation()
                }
            }
            animationTimer?.let {
                it.start()
            }
            binding.deviceRefreshIcon.startAnimation(refreshAnimation)
        }
    }

    private fun stopRefreshAnimation() {
        binding.deviceRefreshIcon.clearAnimation()
        binding.deviceRefreshIcon.setImageResource(R.drawable.device_location_refresh_n)
        // Clearing the reference lets startRefreshAnimation create and start a new timer on the
        // next refresh.
        animationTimer = null
    }

    private fun updateLocationView(updateSuccess: Boolean) {
        // Network and timer callbacks can arrive after the screen closes; views must not be
        // touched then.
        if (isDestroyed || isFinishing) {
            return
        }

        // Navigation is enabled by default here and is disabled again below only when there is no
        // position at all.
        binding.goMap.isEnabled = true
        binding.goMap.isClickable = true

        if (updateSuccess) {
            if (currentLocation != null) {

                val lastUpdateTime = DateTimeUtil.formatUpdateTime(currentLocation!!.updateTime)
                val formatTime: String = ParentApplication.getInstance()
                    .getString(R.string.device_location_wz_update_time, lastUpdateTime)
                binding.locationUpdateTime.text = formatTime

                binding.locationUpdateTime.isEnabled = true

                // The success toast is shown at most once per refresh cycle. It needs a position
                // younger than 10 s or one carrying a child name. Setting updateSucceeded also
                // stops refreshTimer from querying again.
                if (hasResult && !updateSucceeded) {
                    if ((System.currentTimeMillis() - currentLocation!!.time < LOCATE_COUNT_DOWN_TIME) || !TextUtils.isEmpty(
                            currentLocation!!.childName
                        )
                    ) {
                        ParentApplication.showToast(getString(R.string.device_location_wz_update_success))
                        updateSucceeded = true
                    }
                }

                if (!TextUtils.isEmpty(currentLocation!!.childName)) {
                    refreshTimer?.cancel()
                }
            } else if (lastLocation != null) {

                val lastUpdateTime = DateTimeUtil.formatUpdateTime(lastLocation!!.updateTime)
                val formatTime: String = ParentApplication.getInstance()
                    .getString(R.string.device_location_wz_update_time, lastUpdateTime)
                binding.locationUpdateTime.text = formatTime

                binding.locationUpdateTime.isEnabled = true
            }

            binding.failNotifyView.visibility = View.GONE

        } else {
            if (!AppConfig2.isRestricted()) {
                // Even when the query reports failure, a position under 3 minutes old is treated
                // as a result, so no failure banner appears.
                if (currentLocation != null && (System.currentTimeMillis() - currentLocation!!.time < PERSON_LOCATION_STALE_TIME)) {
                    hasResult = true
                }
                if (!hasResult) {
                    binding.failNotifyView.visibility = View.VISIBLE

                    deviceEntity?.let {
                        // The dialog appears only when SMS commands are off for this account and
                        // supported for this device. SmsCommandManager's shared flag limits it to
                        // once, across refreshes and across instances of this screen.
                        if (!smsCmdEnabled && !SmsCommandManager.isFailDialogShown()
                            && OtaConfigManager.getInstance().isEnabled(OtaUserSettings.sms, it)
                        ) {
                          
                            if (failDialog == null) {
                                failDialog =
                                    QKAlertDialog.Builder(this)
                                        .setTitle(R.string.device_location_fail_dialog_title)
                                        .setMessage(R.string.device_location_fail_dialog_message)
                                        .setNegativeButton(R.string.cancel, null)
                                        .setPositiveButton(R.string.device_location_fail_dialog_button) { dialog, which ->
                                            val intent =
                                                Intent()
                                            intent.putExtra(
                                                "destination",
                                                105
                                            )
                                            intent.setClass(
                                                this,
                                                GuardMoreSettingActivity::class.java
                                            )
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            startActivity(intent)
                                        }
                                        .create()
                            }
                            failDialog?.let {
                                it.show()
                            }
                            SmsCommandManager.setFailDialogShown(true)
                        }
                    }
                }
            }

            // With no stored position at all, the screen shows the no-data state, disables
            // navigation and centres on the parent if known.
            if (lastLocation == null) {
                binding.locationUpdateTime.text = getString(R.string.device_location_no_data)
                binding.locationUpdateTime.isEnabled = false
                binding.locationAddress.isEnabled = false
                binding.locationAddress.text = getString(R.string.device_location_no_get_wz)
                binding.goMap.isEnabled = false
                binding.goMap.isClickable = false

                ownerLatLng?.let {
                    val cameraUpdate =
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                it, 16f, 30f, 0f
                            )
                        )
                    moveCamera(cameraUpdate)
                }
            } else if (childLatLng == null) {
                childLatLng =
                    LatLng(lastLocation!!.lat, lastLocation!!.lng)

                val lastUpdateTime = DateTimeUtil.formatUpdateTime(lastLocation!!.updateTime)
                val formatTime: String = ParentApplication.getInstance()
                    .getString(R.string.device_location_wz_update_time, lastUpdateTime)
                binding.locationUpdateTime.text = formatTime
                binding.locationUpdateTime.isEnabled = true
                reverseGeocode(LatLng(lastLocation!!.lat, lastLocation!!.lng))
            } else {
                reverseGeocode(childLatLng)
            }
        }
    }

    
    /**
     * Used where only the locate command matters. The result code is discarded.
     */
    class EmptyLoadCallback : DeviceLocationRepository.ILocateCommand {
        override fun onResult(errorCode: Int) {}
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        locationClient?.apply {
            startLocation()
        }
    }

    /**
     * Updates stop while the screen is hidden, and onResume starts them again.
     */
    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        deactivate()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        binding.mapView.onSaveInstanceState(outState)
    }

    /**
     * super.onDestroy runs first, so isDestroyed is already true. The onFinish calls below then
     * reach updateLocationView, which returns at once, and no failure UI is shown.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()

        locationClient?.let {
            it.onDestroy()
        }
        locationClient = null
        childCountdown?.let {
            it.onFinish()
        }
        childCountdown = null
        animationTimer?.let {
            it.onFinish()
        }
        animationTimer = null
        refreshTimer?.let {
            it.cancel()
        }
        refreshTimer = null
        // The repository LiveData outlives this screen. Clearing it stops a later instance that
        // observes it from receiving this child's last value straight away.
        DeviceLocationRepository.getInstance().getDeviceLocation().value = null
    }

    class OwnerInfoWindowAdapter(data: String) : BaseMarker.InfoWindowAdapter<String>(R.layout.device_location_info_window,data){

        /**
         * The parent's info window keeps its text view hidden, so only the child marker shows a
         * label.
         */
        override fun convert(viewHolder: InfoWindowViewHolder, item: String?) {
            viewHolder.setText(R.id.tvInfoWindow,item)
            viewHolder.setVisibility(R.id.tvInfoWindow,View.GONE)
        }

    }

    class ChildInfoWindowAdapter(data: String) : BaseMarker.InfoWindowAdapter<String>(R.layout.device_location_info_window,data){
        override fun convert(viewHolder: InfoWindowViewHolder, item: String?) {
            viewHolder.setText(R.id.tvInfoWindow,item)
        }

    }
}
