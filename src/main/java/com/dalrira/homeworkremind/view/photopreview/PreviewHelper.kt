/*
 * Shows a swipeable full-screen preview of image URLs, each labelled with its place such as "2/5",
 * through an ImageViewer with a PosterOverlayView on top. show builds the shared poster list,
 * configures the viewer from stylingOptions and calls setupOverlayView, which wires the overlay's
 * delete, back and save actions. A delete goes through showDeleteDialog, which reports the
 * position to the caller; dialogForDelete then removes that poster, renumbers the rest and
 * refreshes the overlay. All state lives in the companion object, so every PreviewHelper instance
 * shares one viewer, overlay, poster list and save timer.
 */
package com.dalrira.homeworkremind.view.photopreview

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.widget.Toast
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.util.PermissionUtils
import com.dalralia.homeworkremind.utils.ImageSaver
import com.dalrira.parent.lock.parent.util.Logger as LogUtils
import com.dalralia.homeworkremind.view.ImageViewer
import com.dalrira.android.app.QKAlertDialog
import com.bumptech.glide.Glide
import java.util.Random

class PreviewHelper {

    companion object {
        @Volatile
        private var INSTANCE: PreviewHelper? = null

        /**
         * Passed to the viewer builder in show; dialogForDelete edits this same list in place
         * rather than replacing it.
         */
        private var posters = mutableListOf<Poster>()
        private var viewer: ImageViewer<Poster>? = null
        private var overlayView: PosterOverlayView? = null
        private var stylingOptions = StylingOptions()
        private var fullScreen = true


        private var deleteDialog: QKAlertDialog? = null


        /**
         * Time in milliseconds of the last accepted save; starting at zero lets the first save
         * through.
         */
        private var lastSaveTime: Long = 0

        /**
         * Double-checked locking: the unlocked read serves the common case, and the second read
         * inside the lock stops two threads from each creating an instance.
         */
        fun getInstance(): PreviewHelper {
            return INSTANCE
                ?: synchronized(this){
                    INSTANCE
                        ?: PreviewHelper().also {
                            INSTANCE = it
                        }
                }
        }
    }

    fun dialogForDelete(list: MutableList<Poster>){
        // Falls back to index 0 when no viewer exists.
        val currentPos = viewer?.currentPosition() ?: 0;
        list.removeAt(currentPos)
        viewer?.updateImages(list)
        LogUtils.debug("setupOverlayView", "setupOverlayView>>0:" +list.size)
        // 删除后重新生成序号
        val tempList = mutableListOf<Poster>()
        // Rebuilds every label from the new size, e.g. deleting one of three posters leaves "1/2"
        // and "2/2".
        var n = 0
        while (n < list.size){
            val no = (n + 1).toString() + "/" + list.size
            tempList.add(Poster(list[n].url, no))
            n++
        }

        list.clear()
        // clear and addAll keep the same list object, so when posters is passed in, the shared
        // list stays the one the viewer was built with.
        list.addAll(tempList)
        var pos = currentPos
        LogUtils.debug("setupOverlayView", "setupOverlayView>>1:" + currentPos)
        // Deleting the last item leaves currentPos equal to the new size, so the overlay steps
        // back one: removing index 2 of 3 shows index 1, labelled "2/2".
        if(currentPos == list.size){
            pos--
        }else if(currentPos < 0){
            pos = 0
        }

        // getOrNull leaves the overlay unchanged once the list is empty.
        val poster = list.getOrNull(pos)
        poster?.let {
            LogUtils.debug("setupOverlayView", "setupOverlayView>>2:" + it)
            overlayView?.updateOverlay(it)
        }
    }

    fun showDeleteDialog(context: Context, position: Int, removeAfterDelete: Boolean, callback: (Int) -> Unit) {
        deleteDialog = QKAlertDialog.Builder(context)
            .setTitle(R.string.delete_title)
            .setMessage(R.string.delete_message)
            .setNegativeButton(
                context.resources.getString(
                    android.R.string.cancel
                ),{ _, _ ->
                    deleteDialog!!.dismiss()
                }
            )
            .setPositiveButton(context.resources.getString(R.string.delete),{ _, i2 ->
                LogUtils.debug("PreviewHelper", "dialogForDelete i : ${i2}")

                // The caller is told before the local list changes, and local removal only runs
                // when removeAfterDelete is set.
                callback(position)
                if (removeAfterDelete) {
                    dialogForDelete(posters)
                }

                deleteDialog!!.dismiss()
            }
            ).create()

        deleteDialog!!.setType(0)
        deleteDialog!!.show()
        // Runs after show so the positive button can be looked up and recoloured with the theme
        // colour.
        deleteDialog!!.getButton(DialogInterface.BUTTON_POSITIVE)
            ?.setTextColor(context.getColor(R.color.theme_color))

    }

    fun randomColor(): Int {
        val rnd = Random()
        // Each channel is drawn from 0 to 155 at full opacity, so the background is at most
        // (155,155,155).
        return Color.argb(255, rnd.nextInt(156), rnd.nextInt(156), rnd.nextInt(156))
    }

    fun show(context: Context, imageUrls: List<String>, startPosition: Int, fullScreen: Boolean, callback: PreviewHelperCallback) {
        // Stored before setupOverlayView runs, since a newly made overlay reads this flag.
        PreviewHelper.fullScreen = fullScreen
        posters.clear()
        var i = 0
        while (i < imageUrls.size){
            // Labels count from one, e.g. three URLs give "1/3", "2/3" and "3/3".
            posters.add(Poster(imageUrls[i], (i+1).toString() + "/" + imageUrls.size))
            i++
        }

        val builder =
            ImageViewer.Builder(context, posters) { imageView, poster ->
                Glide.with(imageView).load(poster.url).into(imageView)
            }
        builder.withStartPosition(startPosition)

        builder.withImageChangeListener { index ->
            LogUtils.debug("setupOverlayView", "setupOverlayView>>4:" +posters.get(index))
            // Keeps the overlay label in step with the page the user swipes to.
            val poster = posters.getOrNull(index)
            poster?.let {
                overlayView?.updateOverlay(it)
            }
        }
        builder.withDismissListener({ callback.previewDismiss() })
        builder.withHiddenStatusBar((stylingOptions.isEnabled(StylingOptions.Property.HIDE_STATUS_BAR)))

        if (stylingOptions.isEnabled(StylingOptions.Property.IMAGES_MARGIN)) {
            builder.withImagesMargin(R.dimen.preview_spacing)
        }

        if (stylingOptions.isEnabled(StylingOptions.Property.CONTAINER_PADDING)) {
            builder.withContainerPadding(R.dimen.preview_spacing)
        }

        builder.allowSwipeToDismiss(stylingOptions.isEnabled(StylingOptions.Property.SWIPE_TO_DISMISS))
        builder.allowZooming(stylingOptions.isEnabled(StylingOptions.Property.ZOOMING))

        // startPosition must be a valid index here, since setupOverlayView reads
        // images[startPosition] directly.
        if (stylingOptions.isEnabled(StylingOptions.Property.SHOW_OVERLAY)) {
            setupOverlayView(context, posters, startPosition, callback)

            builder.withOverlayView(overlayView)
        }

        if (stylingOptions.isEnabled(StylingOptions.Property.RANDOM_BACKGROUND)) {
            builder.withBackgroundColor(randomColor())
        } else {
            builder.withBackgroundColor(context.getColor(R.color.preview_background))
        }

        // A viewer that is already showing is not rebuilt; it is only moved to startPosition
        // below.
        if (viewer == null || viewer?.isShowing() == false) {
            viewer = builder.show()
        }

        viewer?.setCurrentPosition(startPosition)

    }

    fun setupOverlayView(context: Context, images: List<Poster>, startPosition: Int, callback: PreviewHelperCallback) {
        // Keeps the existing overlay while the viewer is open; otherwise a fresh one is made with
        // the current fullScreen flag.
        val shownOverlay = if (viewer?.isShowing() == true) overlayView else null
        overlayView = (shownOverlay ?: PosterOverlayView(context, fullScreen)).apply {
            updateOverlay(images[startPosition])
            // Reads the viewer's page at click time, falling back to startPosition, and passes
            // true so the poster is removed locally after the caller is told.
            onDeleteClick = {
                showDeleteDialog(context, viewer?.currentPosition() ?: startPosition, true) { i ->
                    callback.clickDialogDeleteOk(i)
                }
            }
            onBackClick = { viewer?.close() }
            onSaveClick = { poster ->
                if(callback != null){
                    if(PermissionUtils.hasPermissions(context, PermissionUtils.STORAGE_PERMISSIONS))
                    {
                        // 保存限频
                        var now = System.currentTimeMillis()
                        // Allows at most one save per 5000 ms across all previews: a save at t
                        // blocks another at t+3000 with a toast, while t+5001 goes through. The
                        // time is updated only when a save starts.
                        if (now - lastSaveTime > 5000L){
                            ImageSaver.save(context, poster.url)
                            lastSaveTime = now
                        }else{
                            Toast.makeText(context, R.string.save_too_frequent, Toast.LENGTH_SHORT).show()
                        }

                    }else{
                        // Without storage permission nothing is saved and the caller is asked to
                        // obtain it.
                        callback?.saveFileNeedGrant()

                    }
                }

            }
        }
    }

}
