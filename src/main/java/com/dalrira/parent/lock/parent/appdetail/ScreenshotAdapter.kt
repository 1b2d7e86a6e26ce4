package com.dalrira.parent.lock.parent.appdetail

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalrira.parent.lock.parent.app.AppScreenshotDetailActivity
import com.dalrira.striker.sdk.striker.data.model.adApp.ScreenshotSpic

/**
 * The screenshots of an app in a horizontal list; a tap opens them full screen
 * (AppScreenshotDetailActivity). large: the bigger picture size.
 */
class ScreenshotAdapter(private val context: Context, private val large: Boolean) :
    RecyclerView.Adapter<ScreenshotAdapter.Holder>() {

    private val items = ArrayList<ScreenshotSpic>()

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun setData(list: List<ScreenshotSpic>) {
        items.clear()
        items.addAll(list)
    }

    /** The app store's detail screen names setData so. */
    fun updateData(list: List<ScreenshotSpic>) = setData(list)

    fun clear() {
        items.clear()
    }

    fun release() = clear()

    private fun url(shot: ScreenshotSpic): String? =
        (if (large) shot.size550_url else shot.size330_url) ?: shot.original_url

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = ImageView(context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.adjustViewBounds = true
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        Glide.with(context).load(url(items[position])).into(holder.image)
        holder.image.setOnClickListener {
            AppScreenshotDetailActivity.imageUrls = ArrayList(items.mapNotNull { it.original_url ?: url(it) })
            val intent = Intent(context, AppScreenshotDetailActivity::class.java)
            intent.putExtra("img_position", holder.adapterPosition)
            context.startActivity(intent)
        }
    }

    override fun getItemCount() = items.size
}
