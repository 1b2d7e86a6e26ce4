package com.dalralia.homeworkremind.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * 全屏图片查看器：左右滑动翻看图片，顶部可叠加一层操作视图
 */
class ImageViewer<T> private constructor(private val builder: Builder<T>) {
    private val dialog = Dialog(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    private val pager = ViewPager(builder.context)
    private var images: List<T> = builder.images

    private val adapter = object : PagerAdapter() {
        override fun getCount(): Int = images.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            builder.loader(imageView, images[position])
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getItemPosition(obj: Any): Int = POSITION_NONE
    }

    init {
        val res = builder.context.resources
        val root = FrameLayout(builder.context)
        root.setBackgroundColor(builder.backgroundColor)
        if (builder.containerPaddingRes != 0) {
            val padding = res.getDimensionPixelSize(builder.containerPaddingRes)
            root.setPadding(padding, padding, padding, padding)
        }
        if (builder.imagesMarginRes != 0) {
            pager.pageMargin = res.getDimensionPixelSize(builder.imagesMarginRes)
        }
        pager.id = View.generateViewId()
        pager.adapter = adapter
        val pageListener: ViewPager.OnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                builder.imageChangeListener?.invoke(position)
            }
        }
        pager.addOnPageChangeListener(pageListener)
        root.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        builder.overlayView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            root.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog.setContentView(root)
        if (builder.hiddenStatusBar) {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        dialog.setOnDismissListener { builder.dismissListener?.invoke() }
        pager.currentItem = builder.startPosition
    }

    fun isShowing(): Boolean = dialog.isShowing

    fun currentPosition(): Int = pager.currentItem

    fun setCurrentPosition(position: Int) {
        pager.currentItem = position
    }

    fun updateImages(images: List<T>) {
        this.images = ArrayList(images)
        adapter.notifyDataSetChanged()
        if (this.images.isEmpty()) {
            close()
        }
    }

    fun close() {
        dialog.dismiss()
    }

    class Builder<T>(val context: Context, images: List<T>, val loader: (ImageView, T) -> Unit) {
        val images: List<T> = ArrayList(images)
        var startPosition = 0
        var imageChangeListener: ((Int) -> Unit)? = null
        var dismissListener: (() -> Unit)? = null
        var hiddenStatusBar = true
        var imagesMarginRes = 0
        var containerPaddingRes = 0
        var swipeToDismiss = true
        var zooming = true
        var overlayView: View? = null
        var backgroundColor = Color.BLACK

        fun withStartPosition(position: Int) = apply { startPosition = position }
        fun withImageChangeListener(listener: (Int) -> Unit) = apply { imageChangeListener = listener }
        fun withDismissListener(listener: () -> Unit) = apply { dismissListener = listener }
        fun withHiddenStatusBar(hidden: Boolean) = apply { hiddenStatusBar = hidden }
        fun withImagesMargin(@DimenRes margin: Int) = apply { imagesMarginRes = margin }
        fun withContainerPadding(@DimenRes padding: Int) = apply { containerPaddingRes = padding }
        fun allowSwipeToDismiss(allow: Boolean) = apply { swipeToDismiss = allow }
        fun allowZooming(allow: Boolean) = apply { zooming = allow }
        fun withOverlayView(view: View?) = apply { overlayView = view }
        fun withBackgroundColor(color: Int) = apply { backgroundColor = color }

        fun show(): ImageViewer<T> = ImageViewer(this).also { it.dialog.show() }
    }
}
