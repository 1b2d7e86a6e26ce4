package com.dalrira.parent.lock.parent.common.widget

import android.os.CountDownTimer
import android.widget.TextView

/**
 * The countdown of the "send SMS code" button: while it runs the button is disabled and shows
 * countingText (a format taking the seconds left); when it ends the button shows idleText again.
 */
class CodeCountDownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val button: TextView,
    private val countingText: String,
    private val idleText: String
) : CountDownTimer(millisInFuture, countDownInterval) {

    private var counting = false

    fun isCounting(): Boolean = counting

    fun startCount() {
        counting = true
        button.isEnabled = false
        start()
    }

    override fun onTick(millisUntilFinished: Long) {
        button.text = String.format(countingText, (millisUntilFinished + 999) / 1000)
    }

    override fun onFinish() {
        counting = false
        button.text = idleText
        button.isEnabled = true
    }
}
