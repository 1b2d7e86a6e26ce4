package com.dalrira.parent.lock.parent.login

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.main.WebViewActivity
import com.dalrira.parent.lock.parent.util.BuildEnvironment

/**
 * The "I have read and agree to the user agreement and privacy policy" text of the login
 * screen; each document name is a link that opens the document in WebViewActivity.
 */
class AgreementTextHelper private constructor() {

    fun buildAgreementText(context: Context): CharSequence {
        val text = SpannableStringBuilder(context.getString(R.string.shell_agreement_prefix))
        appendLink(text, context, context.getString(R.string.shell_user_agreement), "agreement.html")
        text.append(context.getString(R.string.shell_and))
        appendLink(text, context, context.getString(R.string.shell_privacy_policy), "privacy.html")
        return text
    }

    private fun appendLink(text: SpannableStringBuilder, context: Context, title: String, page: String) {
        val start = text.length
        text.append(title)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(
                    Intent(context, WebViewActivity::class.java)
                        .putExtra("url", BuildEnvironment.getInstance().webUrl + page)
                        .putExtra("title", title)
                )
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {
        val instance = AgreementTextHelper()
    }
}
