/*
 * Hosts the time-setting navigation graph for one child and one category. onCreate hands the child
 * id and category to TimeSettingViewModel and adds a destination listener that retitles the screen
 * and styles the right header button. It also sets a help icon that opens a category-specific
 * explanation page in WebViewActivity. Remote data is refreshed on every resume, and an app-usage
 * broadcast calls loadUsages through a receiver that stays registered from onCreate to onDestroy.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.databinding.ActivityTimeSettingBinding
import com.dalrira.parent.lock.parent.main.WebViewActivity
import com.dalrira.parent.lock.parent.util.BuildEnvironment
import com.dalrira.parent.lock.parent.util.Logger

class TimeSettingActivity : BaseActivity() {

    private val viewModel by viewModels<TimeSettingViewModel>()
    private lateinit var binding: ActivityTimeSettingBinding
    private lateinit var navController: NavController

    // 1: pastime, 2: tencent, 3: whole
    private var category = 1
    /**
     * Stays 0 when the intent has no "child_id" extra.
     */
    private var currentChildId = 0L

    /**
     * Created with the activity; as an inner class it can reach viewModel.
     */
    private val usageReceiver = UsageUpdateReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        category = intent.getIntExtra("category", 1)
        currentChildId = intent.getLongExtra("child_id", 0L)
        // Child id and category are set before setContentView inflates the navigation host.
        viewModel.setChildId(currentChildId)
        viewModel.setModel(category)
        Logger.info(TAG, "currentChildId:$currentChildId, category:$category")
        binding = ActivityTimeSettingBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        hideDividingLine()
        // Must follow setContentView, because it looks up R.id.nav_host_fragment in the inflated
        // layout.
        navController = findNavController(R.id.nav_host_fragment)
        // Navigation calls the listener at once for the current destination, so the first title is
        // set here as well.
        navController.addOnDestinationChangedListener(::onDestinationChanged)
        setRightButtonIcon(R.drawable.ic_yiwen, ::openHelpPage)

        val usageFilter = IntentFilter().apply {
            addAction("qiku.action.app_usage_update")
        }
        // Registered in onCreate and unregistered in onDestroy, so broadcasts reload usages even
        // while the activity is stopped.
        // The app sends this broadcast itself (RemoteDataRepository), so it need not be exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(usageReceiver, usageFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(usageReceiver, usageFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the receiver is released once the activity
        // is destroyed.
        unregisterReceiver(usageReceiver)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first after onCreate and each return from the help
        // page.
        viewModel.refreshRemoteData()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Steps back within the graph first; only when the graph cannot go up does the default up
        // handling run.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * Picks the title by destination: top-level screens use the category (3 whole, 1 pastime,
     * anything else such as 2 the special title). List and select screens use the "model"
     * argument, and other screens use their graph label.
     */
    private fun onDestinationChanged(nc: NavController, nd: NavDestination, arguments: Bundle?) {
        val modelTitle =
            if (nd.id == R.id.timeSettingContainerFragment || nd.id == R.id.timeSettingCompFragment) {
                // 一级界面
                when (category) {
                    3 -> {
                        getString(R.string.whole_manage_title)
                    }
                    1 -> {
                        getString(R.string.play_manage_title)
                    }
                    else -> {
                        getString(R.string.special_manage_title)
                    }
                }
            } else if(
                nd.id == R.id.forbiddenTimeListFragment
                || nd.id == R.id.timeSelectFragment
            ) {
                // 二级界面
                val model = arguments?.getInt("model")
                // A missing argument bundle gives null, so it falls to the holiday title, the same
                // as model 2.
                if (model == 1) {
                    getString(R.string.tab_school_title)
                } else {
                    getString(R.string.tab_holiday_title)
                }
            } else {
                // Other destinations are titled by their label in the nav graph.
                nd.label.toString()
            }
        setCustomTitle(modelTitle)

        // Only the forbidden-time select screen gets the warning colour on the right button's
        // text; every other destination passes an empty text and null to updateRightButton.
        if (nd.id == R.id.forbiddenTimeSelectFragment) {
            rightButtonText?.setTextColor(getColor(R.color.warning_color))
        } else {
            updateRightButton("", null)
        }
    }

    /**
     * The page title follows the same category mapping as the top-level screen titles.
     */
    private fun openHelpPage(view: View) {
        val explainUrl = getExplainUrl()
        val title = when (category) {
            3 -> getString(R.string.whole_manage_title)
            1 -> getString(R.string.play_manage_title)
            else -> getString(R.string.special_manage_title)
        }
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("url", explainUrl)
            putExtra("title", title)
        }
        startActivity(intent)
    }

    /**
     * Chooses the test or production address by BuildEnvironment env and then by category 1, 2 or
     * 3; any other category leaves url at its initial value.
     */
    private fun getExplainUrl(): String {
        var url = ""
        if (BuildEnvironment.getInstance().env == "TEST") {
            when (category) {
                1 -> {
                    url =
                        "http://test.helpdocs.example/dist/pastimexplain.html"
                }
                2 -> {
                    url =
                        "https://test.helpdocs.example/dist/tencentexplain_v1.9.4.html"
                }
                3 -> {
                    url =
                        "http://test.helpdocs.example/dist/totalexplain.html"
                }
            }
        } else {
            when (category) {
                1 -> {
                    url =
                        "http://helpdocs.example/dist/pastimexplain.html"
                }
                2 -> {
                    url =
                        "https://helpdocs.example/dist/tencentexplain_v1.9.4.html"
                }
                3 -> {
                    url =
                        "http://helpdocs.example/dist/totalexplain.html"
                }
            }
        }
        return url
    }

    inner class UsageUpdateReceiver:
        BroadcastReceiver() {
        /**
         * Ignores the context and intent contents; every broadcast matching the filter reloads
         * usages.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            viewModel.loadUsages()
        }
    }

    companion object {
        private const val TAG = "TimeSettingActivity"
    }

}
