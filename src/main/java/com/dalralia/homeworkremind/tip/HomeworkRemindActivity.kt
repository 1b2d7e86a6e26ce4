/*
 * Shows a full-screen homework reminder for one child and reminder id. The launcher puts both ids
 * into the intent, and handleIntent reads them back, falling back to a parcelled bean's id for the
 * reminder. It then observes the view model's homework for that id and calls
 * HomeworkRepository.getNetHomeworkDetail, whose callbacks only log. Each observed value goes to
 * onHomeworkChanged, which fills the texts and thumbnails, or clears them and toasts once on null.
 * The resumed and toastShown fields are shared between the lifecycle callbacks and that companion
 * handler, and onNewIntent reruns the same path.
 */
package com.dalralia.homeworkremind.tip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dalralia.homeworkremind.ui.HomeworkViewModel
import com.dalralia.homeworkremind.ui.HomeworkViewModelFactory
import com.dalralia.homeworkremind.view.RoundBorderTransformation
import com.dalralia.homeworkremind.utils.ImmersiveHelper as ScreenStyle
import com.dalrira.parent.lock.parent.util.TimeUtil as ChildStore
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.databinding.HomeworkRemindBinding
import com.dalrira.parent.lock.parent.util.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.dalralia.homeworkremind.HomeworkRepository
import com.dalralia.homeworkremind.db.bean.HomeWorkBean
import com.dalralia.homeworkremind.utils.TimeTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "HomeworkRemindActvty"

class HomeworkRemindActivity : AppCompatActivity(), View.OnClickListener {
    companion object Launcher {
        fun getTag(): String {
            return TAG
        }
        /**
         * NEW_TASK lets a non-activity context such as a service start this screen. Options are
         * merged after the ids, so a bundle holding keyRemindId or keyChildId replaces them. Any
         * exception is logged and swallowed, so the caller cannot tell that the start failed.
         */
        fun start(context: Context, childId: Long, remindId: Long, options: Bundle?)
            {
                try {
                    val intent = Intent(context, HomeworkRemindActivity::class.java)
                    intent.putExtra("keyRemindId", remindId)
                    intent.putExtra("keyChildId", childId)
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )

                    if (options != null) {
                        intent.putExtras(options)
                    }

                    context.startActivity(intent)
                    Logger.info(getTag(), "startHomeworkRemindActivity end, childId = $childId, remindId = $remindId")
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.error(getTag(), "startHomeworkRemindActivity error = ${e.message}")
                }
            }
        /**
         * Both outcomes are logged at error level; the bean itself is not used to update the
         * screen.
         */
        private fun logHomeworkDetail(bean: HomeWorkBean?) {
            if (bean != null) {
                Logger.error(TAG, "getNetHomeworkDetail = $bean")
            }

            if (bean == null) {
                Logger.error(TAG, "getNetHomeworkDetail return NULL")
            }
        }
        private fun logHomeworkDetailError(e: Throwable) {
            Logger.error(TAG, "getNetHomeworkDetail ERROR = $e")
        }

        /**
         * Lives in the companion yet writes the activity's private fields, which companion code
         * may access. A non-null homework fills title, detail and end time, formatting endTime
         * with TimeTools.formatUTC and the pattern shown, then hands its image list to
         * updateImages.
         */
        private fun onHomeworkChanged(
            activity: HomeworkRemindActivity,
            homework: HomeWorkBean?
        ) {
            val remind = activity
            val tag = TAG
            remind.homeWork = homework

            if (homework != null) {
                Logger.info(tag, "on observeChanges homework = $homework")
                activity.findViewById<TextView>(R.id.homework_full_remind_title).text = homework.parseTitle()
                activity.findViewById<TextView>(R.id.homework_full_remind_detail).text = homework.parseDetail()
                activity.findViewById<TextView>(R.id.homework_full_remind_end_time).text = TimeTools.formatUTC(homework.endTime, "yyyy年MM月dd日 HH:mm")

                val imageUri: List<String>? = homework.getImagePathOrUrl()
                Logger.info(tag, "observeChanges imageUri = $imageUri")
                activity.updateImages(imageUri)
            }

            if (homework == null) {
                Logger.error(tag, "on observeChanges NULL homework = $homework")
                activity.findViewById<TextView>(R.id.homework_full_remind_title).text = ""
                activity.findViewById<TextView>(R.id.homework_full_remind_detail).text = ""
                activity.findViewById<TextView>(R.id.homework_full_remind_end_time).text = ""

                // Only tell the user once, and only while the screen is in front
                if (activity.resumed && !activity.toastShown) {
                    Toast.makeText(activity, R.string.homework_remind_not_found, Toast.LENGTH_SHORT).show()
                    // onNewIntent does not reset toastShown, so a later null for another reminder
                    // shows no toast.
                    activity.toastShown = true
                }
            }
        }
    }
    /**
     * Built lazily on first use, which is the observeHomework call made from onCreate.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, HomeworkViewModelFactory())
            .get(HomeworkViewModel::class.java)
    }

    /**
     * This default survives only a null intent; otherwise handleIntent overwrites it with the
     * extra, or 0 when the extra is missing.
     */
    private var childId: Long = ChildStore.currentChildId()
    private var remindId: Long = 0L
    private var homeWork: HomeWorkBean? = null

    private val binding by lazy {
        HomeworkRemindBinding.inflate(layoutInflater)
    }

    /**
     * Set by onResume and cleared by onPause, so the not-found toast only appears while the screen
     * is in front.
     */
    private var resumed = false
    private var toastShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug(TAG, "onCreate this = $this")
        val message = ScreenStyle
        // The screen style is applied before any content view is set.
        message.applyTo(this, message.resolveFor(this))

        // The observer calls findViewById, but it is bound to this lifecycle and only runs once
        // the activity has started, which is after setContentView below.
        handleIntent(this.intent)
        setContentView(binding.root)
    }

    /**
     * Slot visibility follows the list size. For example, 6 images show icons 1 to 3, the icon4
     * layout and "+2". For 2 images, only icons 1 and 2 show, and the "+-2" text is set on a
     * hidden view. A null list counts as size 0 and hides everything.
     */
    private fun updateImages(imagesList: List<String>?) {
        val size = imagesList?.size ?: 0

        findViewById<ImageView>(R.id.homework_full_remind_icon1).visibility = if (size > 0) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.homework_full_remind_icon2).visibility = if (size >= 2) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.homework_full_remind_icon3).visibility = if (size >= 3) View.VISIBLE else View.GONE
        findViewById<RelativeLayout>(R.id.homework_full_remind_icon4_layout).visibility = if (size >= 4) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.homework_full_remind_more).visibility = if (size >= 5) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.homework_full_remind_more).text = "+${size - 4}"

        val imageViewGroup = ArrayList<ImageView>()
        imageViewGroup.add(findViewById(R.id.homework_full_remind_icon1))
        imageViewGroup.add(findViewById(R.id.homework_full_remind_icon2))
        imageViewGroup.add(findViewById(R.id.homework_full_remind_icon3))
        imageViewGroup.add(findViewById(R.id.homework_full_remind_icon4))

        // The image views are filled in order, one URI per view, for the first min(size, 4)
        // entries.
        if (size > 0) {
            lifecycleScope.launch(Dispatchers.Main) {
                // At most four thumbnails are shown
                for (i in 0 until size) {
                    // The group holds exactly four views, so index 4 would be out of range.
                    if (i >= 4 || i > size) {
                        break
                    }

                    val imageUri = imagesList!![i]
                    val imageView = imageViewGroup[i]

                    Logger.info(getTag(), "updateImage i : $i, uri = $imageUri, imageView = $imageView")
                    val transformation = RoundBorderTransformation(
                        this@HomeworkRemindActivity,
                        resources.getDimensionPixelSize(R.dimen.homework_remind_image_border_width),
                        ContextCompat.getColor(this@HomeworkRemindActivity, R.color.homework_remind_image_border_color),
                        resources.getDimension(R.dimen.homework_remind_image_corner_radius)
                    )

                    // The target size is read from the view at request time. CenterCrop runs
                    // before the round border, so the border is drawn on the cropped bitmap.
                    val requestOptions: RequestOptions = RequestOptions()
                        .override(imageView.width, imageView.height)
                        .transform(
                            MultiTransformation(CenterCrop(), transformation)
                        )
                        .placeholder(
                            ContextCompat.getDrawable(this@HomeworkRemindActivity, R.drawable.homework_remind_image_placehodler)

                        )

                    Glide.with(this@HomeworkRemindActivity)
                        .load(imageUri)
                        .apply(requestOptions)
                        .into(imageView)
                }
            }
        }
    }

    /**
     * The reminder id comes from keyRemindId and falls back to the parcelled bean's id only when
     * that extra is missing or 0. For example, no keyRemindId and a bean with id 42 give 42, and
     * both missing give 0. A null intent keeps the current ids.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent != null) {
            childId = intent.getLongExtra("keyChildId", 0L)
            remindId = intent.getLongExtra("keyRemindId", 0L)
            val networkHomework = intent.getParcelableExtra<HomeWorkBean>("keyHomeworkBean")
            if (remindId == 0L) {
                remindId = networkHomework?.id ?: 0L
            }
            Logger.debug(TAG, "handleIntent childId = $childId, remindId = $remindId, bean = $networkHomework")
        }

        observeHomework()
        // These callbacks only log. The screen is filled solely through the observer registered
        // just above.
        HomeworkRepository.getNetHomeworkDetail(
            childId,
            remindId,
            { bean ->
                logHomeworkDetail(bean)
            },
            { e ->
                logHomeworkDetailError(e)
            }
        )
    }

    private fun observeHomework() {
        viewModel.getHomework(remindId).observe(this) { networkHomework ->
            onHomeworkChanged(this, networkHomework)

        }
    }

    /**
     * Only checks for a null view and reads its id; no view in the shown code has this listener
     * set.
     */
    override fun onClick(v: View?) {
        Logger.error(TAG, "onClick")
        if (v == null) {
            Logger.debug(TAG, "onClick v NULL")
            return
        }

        val viewId = v.id
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.debug(TAG, "onNewIntent this = $this")
        // setIntent is not called, so the activity's intent property still returns the first
        // intent while the new extras drive the lookup.
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Cleared before a null result could toast while the screen is covered.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }
}
