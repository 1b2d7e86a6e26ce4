/*
 * Shows one wish of a child and lets the parent like it. onCreate reads the child id, the WishBean
 * and the entry source from the launching Intent. It then builds a WishViewModel keyed by that
 * child id and fills the views first from the bean, then from the fuller WishDetail that the view
 * model emits. A tap on the like area updates the views at once and sends a single like request,
 * whose result code decides whether local wish data is saved, removed or the user is logged out.
 * onResume and onPause measure how long the screen stayed visible and report it.
 */
package com.dalralia.parent.wish

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.dalralia.parent.wish.data.bean.WishBean
import com.dalralia.parent.wish.data.bean.WishDetail
import com.dalralia.parent.wish.net.RemoteWishDataMng
import com.dalralia.parent.wish.net.bean.AlreadyReadRequest
import com.dalralia.parent.wish.statistics.WishStatUtl
import com.dalralia.parent.wish.ui.BaseActivity
import com.dalralia.parent.wish.ui.WishViewModel
import com.telrodor.sdk.wrapper.SDLAConfig
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.network.api.WishApi as WishApiClient
import com.dalralia.parent.wish.net.WishErrorHandler as ErrorHandler
import com.dalralia.parent.wish.data.WishDataStore as WishLocalStore
import com.dalralia.parent.wish.data.WishRepository
import com.dalrira.parent.lock.parent.statistics.SdlaReporter as SdlaTracker
import com.dalralia.parent.wish.ui.WishViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Activity that also acts as the click listener for its header and like views, dispatching on view
 * id in onClick.
 */
class WishDetailActivity : BaseActivity(), View.OnClickListener {
    val tag = "WishDetailActy"
    /**
     * Set from the Intent in getChildId; both initData and observeDetail read it, and likedWish
     * changes its isLike and likeCount.
     */
    var wishBean: WishBean? = null
    private var childId = 0L
    /**
     * Last non-null detail from the view model, handed to likedWish when the like area is tapped.
     */
    var wishDetail: WishDetail? = null
    private val scope = MainScope()
    /**
     * Wall-clock time of the latest onResume; onPause subtracts it to get the visible duration.
     */
    private var lastResumeTime = 0L
    private lateinit var viewModel: WishViewModel
    var fromType: String? = ""
    /**
     * Views are found lazily, so they resolve only after setContentView has run in onCreate.
     */
    private val wishDetail_text by lazy { findViewById<TextView>(R.id.wishDetail_text) }
    private val wishDetail_time by lazy { findViewById<TextView>(R.id.wishDetail_time) }
    private val wishDetail_liked_icon by lazy { findViewById<ImageView>(R.id.wishDetail_liked_icon) }
    private val wishDetail_liked_text by lazy { findViewById<TextView>(R.id.wishDetail_liked_text) }
    private val wishDetail_liked_animation by lazy { findViewById<LottieAnimationView>(R.id.wishDetail_liked_animation) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the view model is built, because the factory takes the childId it fills
        // in.
        getChildId(intent)
        setContentView(R.layout.wish_activity_detail)
        viewModel = ViewModelProvider(this, WishViewModelFactory(childId)).get(
            WishViewModel::class.java
        )
        // Shows the summary carried by the Intent right away, before any detail arrives.
        initData()
        // Relies on wishBean having been set by getChildId, since it is unwrapped with !! there.
        observeDetail()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Another wish is read, shown and liked as onCreate does it for the first.
        setIntent(intent)
        // recreate rebuilds the activity, so onCreate reads the new Intent set just above.
        recreate()
    }

    private fun getChildId(intent: Intent?) {
        if (intent != null) {
            // A missing extra gives 0, which the check below treats like a missing binding.
            childId = intent.getLongExtra("childId", 0);
            // finish only schedules the close; the rest of this method still runs after the toast.
            if (childId <= 0) {
                ToastUtil.showToast(this, R.string.no_device_binding);
                finish();
            }
            // Reads the bean as a Parcelable and casts it to WishBean.
            wishBean = intent.getParcelableExtra<Parcelable>("wishBean") as WishBean
            fromType = intent.getStringExtra("fromType")
            Logger.i(tag, "getChildId childId = $childId, fromType = $fromType, wishBean = $wishBean")
            // Entries not from a notification ask the server for the detail; notification entries
            // only report an event with source "2".
            if ("fromNotifi" != fromType) {
                wishBean?.let {
                    // The query runs on the IO dispatcher; its consumer receives an error code
                    // rather than data.
                    GlobalScope.launch(Dispatchers.IO) {
                        RemoteWishDataMng.getInstance().queryDetail(
                            2,
                            it,
                            childId,
                            consumer = { wishError ->
                                GlobalScope.launch(Dispatchers.IO) {
                                    // 202001: the wish has already been deleted
                                    if (wishError == 202001) {
                                        // Toast and finish must run on the main thread, so they
                                        // are moved there from the IO coroutine.
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            Toast.makeText(baseContext.applicationContext,
                                                R.string.wish_already_delete,
                                                Toast.LENGTH_LONG)
                                                .show();
                                            // Closes the screen because the wish no longer exists.
                                            finish();
                                        }

                                    }
                                }
                            },
                            failAction = null)
                    }
                }
            } else {
                WishStatUtl.reportEvent(this, "wish_parent_r", mapOf(Pair("wish_parent_from", "2")));
            }
        }
        // With no Intent at all, the same no-binding toast is shown and the screen closes.
        if (intent == null) {
            ToastUtil.showToast(this, R.string.no_device_binding);
            finish();
        }

    }

    /**
     * Fills text, time and like state from the Intent bean; empty text or time leaves the layout's
     * defaults in place.
     */
    fun initData() {
        wishBean?.let {
            if (!TextUtils.isEmpty(it.abstractContent)) {
                wishDetail_text.text = it.abstractContent
            }

            if (!TextUtils.isEmpty(it.createTime)) {
                // Times longer than 16 characters are cut to their first 16; a 19-character value
                // shows characters 0 to 15, a 16-character one shows unchanged.
                wishDetail_time.text = it.createTime?.let { timeStr ->
                    if (timeStr.length > 16) {
                        timeStr.substring(0, 16)
                    } else {
                        timeStr
                    }
                }
            }
            // Only isLike == 1 counts as liked; any other value shows the unliked icon and text.
            if (it.isLike == 1) {
                wishDetail_liked_icon.setImageResource(R.drawable.wish_detail_liked)
                wishDetail_liked_text.text = resources.getString(R.string.wish_detail_liked)
            } else {
                wishDetail_liked_icon.setImageResource(R.drawable.wish_detail_unlike)
                wishDetail_liked_text.text = resources.getString(R.string.wish_detail_like)
            }
        }
    }

    /**
     * Every non-null emission replaces what initData showed, using the full content instead of the
     * abstract, and is kept in wishDetail.
     */
    private fun observeDetail() {
        viewModel.getWishDetail(childId, wishBean!!.wishId).observe(this, Observer {
            Logger.i(tag, "on observeDetail it = $it")
            // Null emissions are ignored, so the bean values stay on screen.
            if (null != it) {
                wishDetail = it
                wishDetail_text.text = it.content
                // Same 16-character cut as in initData; the else branch returns createTime
                // unchanged.
                wishDetail_time.text = it.createTime?.let { timeStr ->
                    if (timeStr.length > 16) {
                        timeStr.substring(0, 16)
                    } else {
                        it.createTime
                    }
                }
                if (it.isLike == 1) {
                    wishDetail_liked_icon.setImageResource(R.drawable.wish_detail_liked)
                    wishDetail_liked_text.text = resources.getString(R.string.wish_detail_liked)
                } else {
                    wishDetail_liked_icon.setImageResource(R.drawable.wish_detail_unlike)
                    wishDetail_liked_text.text = resources.getString(R.string.wish_detail_like)
                }
            }
        })
    }

    /**
     * The views switch to liked on every tap, but the request goes out only while the bean is not
     * yet liked.
     */
    private fun likedWish(wishBean: WishBean, wishDetail: WishDetail?) {
        // Cancelling first restarts the animation from the beginning on repeated taps.
        wishDetail_liked_animation.cancelAnimation()
        wishDetail_liked_animation.playAnimation()
        wishDetail_liked_icon.setImageResource(R.drawable.wish_detail_liked)
        wishDetail_liked_text.text = resources.getString(R.string.wish_detail_liked)
        // isLike is set to 1 before the request, so later taps skip the network call whatever the
        // outcome.
        if (wishBean.isLike != 1) {
            wishBean.isLike = 1
            GlobalScope.launch(Dispatchers.IO) {
                val request = AlreadyReadRequest(wishBean.wishId, wishBean.childId)
                // Tracking config for the request phase; if it is null, logtrack and request
                // tracking are skipped.
                val sdlaConfig: SDLAConfig? = SdlaTracker.createConfig("r4", "0", "4")
                val commonRequest = CommonRequest(request)
                // Without a token no request is sent, yet isLike stays 1.
                if (commonRequest.token.isNullOrEmpty()) {
                    Logger.e(tag, "NO likedWish token NULL");
                    return@launch;
                }
                sdlaConfig?.let {
                    commonRequest.logtrack = it.toJson()
                }
                // The call is built here and enqueued below, so the tracker can attach to its
                // request first.
                val call = WishApiClient.getInstance().alreadyRead(commonRequest)
                sdlaConfig?.let {
                    SdlaTracker.attachRequest(it, call.request())
                }
                // enqueue returns at once; the response is handled later in onResponse or
                // onFailure.
                call.enqueue(object : Callback<CommonResponse<Any>> {
                    override fun onResponse(
                        call: Call<CommonResponse<Any>>,
                        response: Response<CommonResponse<Any>>
                    ) {
                        GlobalScope.launch(Dispatchers.IO) {
                            val readResponse = response.body()
                            // Prefers the code in the body and falls back to the HTTP status when
                            // the body is null.
                            val code = readResponse?.code ?: response.code()

                            // Builds a response-phase config on top of the request-phase one and
                            // reports it.
                            val sdlaConfig = SdlaTracker.createConfig("p4", code.toString(), "4", oldConfig = sdlaConfig)
                            sdlaConfig?.let {
                                SdlaTracker.report(it)
                            }

                            // Result codes are read only for HTTP success responses; other
                            // statuses are only tracked above.
                            if (response.isSuccessful) {
                                readResponse?.let once@{
                                    // 0 stores the liked wish locally; 8 and 25 log out; 200304
                                    // goes to the error handler; 202001 means the wish was
                                    // deleted.
                                    when (it.code) {
                                        0 -> {
                                            WishLocalStore.saveWish(wishBean)
                                            WishLocalStore.markLiked(wishBean.wishId, wishBean.childId)
                                        }

                                        8 -> {
                                            ParentApplication.logout()
                                        }

                                        200304 -> {
                                            ErrorHandler.handle(it.code, it.message)
                                        }

                                        202001 -> {//already delete
                                            // UI work moves to the main thread, while the local
                                            // removal below continues on IO without waiting for
                                            // it.
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                Toast.makeText(baseContext.applicationContext,
                                                    R.string.wish_already_delete,
                                                    Toast.LENGTH_LONG)
                                                    .show();
                                                finish();
                                            }
                                            WishLocalStore.removeWish(wishBean.wishId, wishBean.childId)
                                            WishLocalStore.clearWish(wishBean.wishId, wishBean.childId)
                                        }

                                        25 -> {
                                            if (null != it.message) {
                                                // Code 25 passes the server message to logout when
                                                // there is one.
                                                ParentApplication.logout(true, it.message)
                                            } else {
                                                ParentApplication.logout()
                                            }
                                        }

                                        else -> {
                                            // Leaves only the let block, so the log and result
                                            // report below still run.
                                            return@once
                                        }
                                    }
                                }
                                Logger.i(
                                    tag,
                                    "updateAlreadyRead error readResponse = $response"
                                )
                                // Runs for every HTTP success response, including code 0.
                                WishStatUtl.reportApiResult("like", readResponse)
                            }
                        }
                    }

                    // Network or conversion failures only show a toast; isLike stays 1 on the
                    // bean.
                    override fun onFailure(call: Call<CommonResponse<Any>>, t: Throwable) {
                        Toast.makeText(
                            this@WishDetailActivity.applicationContext,
                            R.string.wish_no_net_tip,
                            Toast.LENGTH_LONG
                        ).show();
                    }

                })
                // Runs right after enqueue, before any response, so local data shows the like even
                // if the request later fails.
                if (AppConfig2.isEnabled()) {
                    wishBean.likeCount = 1
                    //点赞后 立即更新本地数据
                    WishLocalStore.saveWish(wishBean)
                    WishLocalStore.markLiked(wishBean.wishId, wishBean.childId)
                    // Flags the repository so it knows its like data has changed.
                    WishRepository.setLikeDirty(true);
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only coroutines started in scope are cancelled; the GlobalScope jobs launched here keep
        // running.
        scope.cancel()
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            // All header views act as back navigation.
            R.id.head_icon, R.id.wish_known, R.id.head_title, R.id.list_head -> {
                onBackPressed()
            }

            R.id.wish_like_container -> {
                wishBean?.let {
                    likedWish(it, wishDetail)
                }
                // The click is reported even when wishBean is null and no like is sent.
                reportLikeClick()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lastResumeTime = System.currentTimeMillis()
    }

    private fun reportLikeClick() {
        WishStatUtl.reportEvent(this, "wish_parent_click", mapOf(Pair("wish_parent_clicki", "2")))
    }

    override fun onPause() {
        super.onPause()
        val time = System.currentTimeMillis() - lastResumeTime
        // Whole seconds visible; 90500 ms gives 90. abs keeps the value non-negative if the clock
        // moved back.
        val hour = (Math.abs(time) / 1000)
        WishStatUtl.reportEvent(
            this, "wish_parent_p", mutableMapOf(
                Pair("wish_parent_url", "detail"),
                Pair("wish_parent_hour", "$hour")
            )
        )
    }
}
