package com.dalrira.homeworkremind.view.photopreview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.common.core.Layouts
import app.common.core.ViewIds
import app.common.core.log.Logger

class PosterOverlayView constructor(
    context: Context,
    showDeleteButton:Boolean,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * No-op defaults let clicks before assignment do nothing instead of failing.
     */
    var onDeleteClick: (Poster) -> Unit = {}
    var onSaveClick: (Poster) -> Unit = {}
    var onBackClick: (Poster) -> Unit = {}

    init {
        inflate(context, Layouts.posterOverlay, this)
        setBackgroundColor(Color.TRANSPARENT)
        // Fixed at construction; GONE also removes the button's layout space.
        if (showDeleteButton) {
            findViewById<ImageView>(ViewIds.posterDelete).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(ViewIds.posterDelete).visibility = View.GONE
        }
    }

    fun updateOverlay(poster: Poster) {
        Logger.log("updateOverlayView","updateOverlayView>>1:$poster")
        findViewById<TextView>(ViewIds.posterDescription).text = poster.description
        // Listeners are rebound on every update and capture this poster, so clicks report the most
        // recently shown one; callbacks are read at click time.
        findViewById<ImageView>(ViewIds.posterSave).setOnClickListener {
            onSaveClick.invoke(poster)
        }
        findViewById<ImageView>(ViewIds.posterBack).setOnClickListener {
            onBackClick.invoke(poster)
        }
        findViewById<ImageView>(ViewIds.posterDelete).setOnClickListener {
            onDeleteClick.invoke(poster)
        }
    }
}
