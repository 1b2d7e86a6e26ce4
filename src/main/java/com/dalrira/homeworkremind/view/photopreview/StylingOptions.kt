package com.dalrira.homeworkremind.view.photopreview

/**
 * 图片预览的样式开关
 */
class StylingOptions {
    enum class Property {
        HIDE_STATUS_BAR, IMAGES_MARGIN, CONTAINER_PADDING, SWIPE_TO_DISMISS, ZOOMING, SHOW_OVERLAY, RANDOM_BACKGROUND
    }

    private val enabled = mutableSetOf(
        Property.HIDE_STATUS_BAR, Property.IMAGES_MARGIN, Property.SWIPE_TO_DISMISS, Property.ZOOMING, Property.SHOW_OVERLAY
    )

    fun isEnabled(property: Property): Boolean = property in enabled
}
