package com.dalrira.parent.lock.parent.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.util.KeyValueStore

/**
 * The pages of the first-start guide; the last one says which permissions the app needs and
 * holds the confirm button. Confirming records `showed_set_permissions_require` (the app may now
 * start its network services, which it does here) before the guide goes on to login.
 */
open class GuidePagerAdapter(private val activity: View.OnClickListener) : PagerAdapter() {

    protected open val titles = intArrayOf(
        R.string.shell_guide_title_1, R.string.shell_guide_title_2, R.string.shell_guide_title_3
    )

    override fun getCount(): Int = titles.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(container.context).inflate(R.layout.guide_page, container, false)
        page.findViewById<TextView>(R.id.guide_title).setText(titles[position])
        if (position == count - 1) bindLastPage(page)
        container.addView(page)
        return page
    }

    protected open fun bindLastPage(page: View) {
        val confirm = page.findViewById<View>(R.id.guide_confirm)
        confirm.visibility = View.VISIBLE
        confirm.setOnClickListener { v ->
            KeyValueStore.getInstance().putBoolean("showed_set_permissions_require", true)
            ParentApplication.getInstance().initNetFunctions()
            activity.onClick(v)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
