/*
 * Inflates a transparent overlay with a description, save and back buttons and an optional delete
 * button, and forwards each tap to a callback set by the caller. Delete visibility is fixed once
 * in the constructor. Each updateOverlay call sets the text and rebinds all three listeners, so a
 * tap reports the poster most recently passed in.
 */
package com.dalrira.homeworkremind.view.photopreview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.util.Logger

class PosterOverlayView constructor(
    context: Context,
    showDeleteButton:Boolean,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Callbacks default to no-ops and are read at tap time, so reassigning them after
     * updateOverlay still takes effect.
     */
    var onDeleteClick: (Poster) -> Unit = {}
    var onSaveClick: (Poster) -> Unit = {}
    var onBackClick: (Poster) -> Unit = {}

    init {
        inflate(context, R.layout.poster_overlay, this)
        setBackgroundColor(Color.TRANSPARENT)
        if (showDeleteButton) {
            findViewById<ImageView>(R.id.poster_delete).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.poster_delete).visibility = View.GONE
        }
    }

    fun updateOverlay(poster: Poster) {
        Logger.log("updateOverlayView","updateOverlayView>>1:$poster")
        findViewById<TextView>(R.id.poster_description).text = poster.description
        findViewById<ImageView>(R.id.poster_save).setOnClickListener {
            onSaveClick.invoke(poster)
        }
        findViewById<ImageView>(R.id.poster_back).setOnClickListener {
            onBackClick.invoke(poster)
        }
        findViewById<ImageView>(R.id.poster_delete).setOnClickListener {
            onDeleteClick.invoke(poster)
        }
    }
}
