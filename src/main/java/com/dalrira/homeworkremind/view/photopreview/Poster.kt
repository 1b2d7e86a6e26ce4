/*
 * Pairs an image URL with an editable description; @Keep protects it from shrinking.
 */
package com.dalrira.homeworkremind.view.photopreview

import androidx.annotation.Keep

@Keep
data class Poster(val url: String, var description: String)
