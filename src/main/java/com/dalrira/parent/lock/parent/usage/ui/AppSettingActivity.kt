/*
 * Hosts a navigation graph for one app's settings. On creation and on each new intent, it binds
 * the NavController and passes the "data" parcelable and child id to the activity-scoped view
 * model. Up navigation tries the NavController first.
 */
package com.dalrira.parent.lock.parent.usage.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.databinding.ActivityAppSettingBinding
import com.dalrira.parent.lock.parent.usage.web.bean.AppDetailBean
import com.dalrira.parent.lock.parent.util.TimeUtil

class AppSettingActivity : BaseActivity(){
    private lateinit var binding: ActivityAppSettingBinding
    private val viewModel: AppSettingViewModel by viewModels()
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppSettingBinding.inflate(layoutInflater, null, false)
        // The content view must be set before initNavController, because findNavController looks
        // up nav_host_fragment inside it.
        setContentView(binding.root)
        initNavController()
        initData()
    }

    private fun initData() {
        initIntentData()
    }

    private fun initIntentData() {
        val appDetailBean = intent.getParcelableExtra<AppDetailBean>("data")
        val childId = intent.getLongExtra("child_id", TimeUtil.getDefaultChildId())
        // Without a "data" extra the view model is not touched, so it keeps whatever app it was
        // given before.
        appDetailBean?.let {
            viewModel.initData(appDetailBean, childId)
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // With setIntent, initIntentData reads this intent's extras instead of the launching
        // intent's.
        setIntent(intent)
        initNavController()
        initData()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns true when the NavController moved up a destination; otherwise the default up
        // handling decides.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }


    private fun initNavController() {
        navController = findNavController(R.id.nav_host_fragment)
        // Show the current destination's label as the screen title
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            setCustomTitle(destination.label.toString())
        }
    }
}
