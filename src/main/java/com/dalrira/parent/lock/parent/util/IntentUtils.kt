package com.dalrira.parent.lock.parent.util

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Intents to other apps: whether one handles an action, and the system crop of a photo.
 */
object IntentUtils {

    /** True when an installed app handles action. */
    @JvmStatic
    fun isActionAvailable(action: String): Boolean =
        Intent(action).resolveActivity(AppContext.getContext().packageManager) != null

    /**
     * Opens the system crop on source as a width x height square crop written to outputPath; the
     * result comes back to fragment under requestCode.
     */
    @JvmStatic
    fun startCrop(fragment: Fragment, source: File?, requestCode: Int, width: Int, height: Int, outputPath: String?) {
        val context = fragment.requireContext()
        val intent = Intent("com.android.camera.action.CROP")
            .setDataAndType(DisplayUtils.getUri(context, source!!), "image/*")
            .putExtra("crop", "true")
            .putExtra("aspectX", 1)
            .putExtra("aspectY", 1)
            .putExtra("outputX", width)
            .putExtra("outputY", height)
            .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(outputPath!!)))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        fragment.startActivityForResult(intent, requestCode)
    }
}
