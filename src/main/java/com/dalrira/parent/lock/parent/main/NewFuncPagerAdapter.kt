package com.dalrira.parent.lock.parent.main

import android.view.View
import com.dalrira.parent.lock.parent.R

/** The pages of the new-features tour; the tour's own button moves through them. */
class NewFuncPagerAdapter(activity: View.OnClickListener) : GuidePagerAdapter(activity) {

    override val titles = intArrayOf(
        R.string.shell_new_func_title_1, R.string.shell_new_func_title_2, R.string.shell_new_func_title_3
    )

    override fun bindLastPage(page: View) {}
}
