/*
 * Base for the guard screens: it shares one activity-scoped TimeSettingViewModel, reads model and
 * isSelectTemp from the arguments, and builds the sync code from a mode part and a suffix part.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

open class GuardBaseFragment : Fragment() {
    val timeSettingViewModel : TimeSettingViewModel by activityViewModels()
    val viewModel get() = timeSettingViewModel

    private var modeCode:String? = null
    private var suffixCode: String? = null
    var model = 0
    var selectTemp = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Missing arguments leave model at 1.
            model = getInt("model", 1)
            selectTemp = getBoolean("isSelectTemp", false)
        }
        updateCodes()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * For example, model 1 with suffix "01" gives "100201"; an unknown model or an empty suffix
     * gives null.
     */
    fun buildCodeFor(model:Int) : String? =
        when(model) {
            1 -> "02"
            2 -> "03"
            3 -> "01"
            else -> ""
        }.let {
            if (TextUtils.isEmpty(it) || TextUtils.isEmpty(suffixCode))
                null
            else
                "10" + it + suffixCode
        }

    // Sync code: "10" + mode code + suffix code, or null if either part is missing
    val code : String?
        get() = if (TextUtils.isEmpty(modeCode) || TextUtils.isEmpty(suffixCode))
            null
        else
            "10" + modeCode + suffixCode

    open fun updateCodes(isSwitch:Boolean? = false) {
        // Taken from the view model's model, not this fragment's; an unknown value keeps the
        // previous mode code.
        modeCode = when(timeSettingViewModel.model) {
            1->"02"
            2->"03"
            3->"01"
            else-> modeCode
        }
        // isSelectTemp takes priority ("05"), then a switch ("04" for model 2, else "03"), then
        // "02" for model 2, else "01".
        suffixCode = if (selectTemp)
            "05"
        else if (isSwitch == true)
            if (model == 2)
                "04"
            else
                "03"
        else if (model == 2)
            "02"
        else
            "01"
    }
}
