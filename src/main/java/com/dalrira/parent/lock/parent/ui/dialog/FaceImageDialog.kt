package com.dalrira.parent.lock.parent.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.util.ImageLoader

/** Shows the face photo of a clear-password request full size; a tap closes it. */
class FaceImageDialog(private val activity: Activity) {
    private var url: String? = null
    private var dialog: Dialog? = null

    fun setImageUrl(url: String?) {
        this.url = url
    }

    /** anchor: the thumbnail the photo is opened from. */
    fun show(anchor: View) {
        if (activity.isFinishing || anchor.windowToken == null) return
        val image = ImageView(activity).apply { adjustViewBounds = true }
        ImageLoader.loadImage(activity, url, R.drawable.icon_notification_face_img_default, image)
        dialog = Dialog(activity).apply {
            setContentView(image)
            image.setOnClickListener { dismiss() }
            show()
        }
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
