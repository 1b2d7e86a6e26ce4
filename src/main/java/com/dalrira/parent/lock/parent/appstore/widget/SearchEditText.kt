package com.dalrira.parent.lock.parent.appstore.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The app store's search field: tells one listener after each change of its text. */
class SearchEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    fun setOnTextChanged(listener: () -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = listener()
        })
    }
}
