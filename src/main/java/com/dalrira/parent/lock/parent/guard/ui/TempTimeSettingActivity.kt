/*
 * Hosts a single TimeSelectFragment for one child's time settings. onCreate reads the category,
 * child id, rest-day flag and isSelectTemp flag from the launching intent. It gives the child id
 * and category to the activity-scoped TimeSettingViewModel, then passes the school or rest-day
 * model and the flag to the fragment as arguments.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.databinding.ActivityTempTimeSettingBinding
import com.dalrira.parent.lock.parent.util.Logger

class TempTimeSettingActivity : BaseActivity() {

    private val viewModel by viewModels<TimeSettingViewModel>()
    private lateinit var binding: ActivityTempTimeSettingBinding

    private val tag = "TempTimeSettingActivity"
    private var currentChildId = 0L

    /**
     * Defaults to 1 when the intent has no "category" extra; it goes to viewModel.setModel, not to
     * the fragment.
     */
    private var category = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTempTimeSettingBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        hideDividingLine()
        category = intent.getIntExtra("category", 1)
        // 2: rest days, 1: school days
        val model =
            if (intent.getBooleanExtra("isRestday", false)) {
                2
            } else {
                1
            }
        // Stays 0 when the launching intent carries no "child_id" extra.
        currentChildId = intent.getLongExtra("child_id", 0L)
        // The view model gets the child id and category before the fragment transaction is
        // committed.
        viewModel.setChildId(currentChildId)
        viewModel.setModel(category)
        val isSelectTemp = intent.getBooleanExtra("isSelectTemp", false)
        Logger.info(tag, "currentChildId:$currentChildId, category:$category, mode:$model, isSelectTemp$isSelectTemp")
        val selectFragment = TimeSelectFragment()
        selectFragment.arguments = bundleOf("model" to model, "isSelectTemp" to isSelectTemp)
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores the existing one, so adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.container, selectFragment)
            .commit()
    }

}
