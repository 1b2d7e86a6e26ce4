/*
 * Lets the user add a blocked URL with one of five tags, or edit an existing one when a
 * BlackUrlItem arrives in the "url_item" extra. initView wires the five tag views and the two
 * buttons and, in edit mode, fills in the stored URL and selects the tag whose label equals the
 * stored tag. Save runs checkInput and then submit, which sends either an update or an add through
 * BlackUrlRepository. The matching callback reads the response code and, on success, returns
 * RESULT_OK with extras that tell which path ran. The processing flag is set before the request
 * and cleared in the callbacks, so repeated taps only show a tip.
 */
package com.dalrira.parent.lock.parent.blackurl

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.BlackUrlItem
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.dalrira.parent.lock.parent.util.AppConfig2 as AppConfig
import com.dalrira.parent.lock.parent.util.NetworkUtils

import com.dalrira.parent.lock.parent.databinding.UrlAddBinding
import java.util.regex.Pattern

class AddUrlActivity : BaseActivity() {
    private lateinit var binding: UrlAddBinding
    /**
     * Label text of the selected tag view. It stays null until a tag is tapped or restored in edit
     * mode, and while it is null saving is blocked.
     */
    private var tag: String? = null
    /**
     * Set as a side effect of checkInput, so submit relies on checkInput having run first.
     */
    private var url: String? = null
    private val tagViews = mutableListOf<TextView>()
    private var item: BlackUrlItem? = null
    /**
     * True only when an item arrived in the intent, and it makes submit choose update over add.
     */
    private var editMode = false
    /**
     * Set in submit and cleared at the end of both result handlers for every code and for a null
     * response. While it is set, Save shows a tip instead of sending again.
     */
    @Volatile
    private var processing = false
    private val urlPattern = Pattern.compile(URL_REGEX)
    private val tagClickListener = View.OnClickListener { onTagClick(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UrlAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCustomTitle(getString(R.string.guard_intercept_url_manage_add_url))
        initView()
    }

    private fun initView() {
        intent.getSerializableExtra("url_item")?.let {
            editMode = true
            item = it as BlackUrlItem
        }
        binding.apply {
            tag1.setOnClickListener(tagClickListener)
            tag2.setOnClickListener(tagClickListener)
            tag3.setOnClickListener(tagClickListener)
            tag4.setOnClickListener(tagClickListener)
            tag5.setOnClickListener(tagClickListener)
            tagViews += listOf(tag1, tag2, tag3, tag4, tag5)

            urlEdit.apply {
                background = getDrawable(R.drawable.url_edit_bg)
                item?.let { data ->
                    setText(data.url)
                    this@AddUrlActivity.tag = data.tag
                    // Selection is by label text, so a stored tag that matches none of the five
                    // labels leaves every view unselected while tag still holds it.
                    tagViews.forEach { it.isSelected = it.text.toString() == data.tag }
                }
            }

            btnCancel.setOnClickListener { onCancelClick(it) }
            btnSave.setOnClickListener { onSaveClick(it) }
        }
    }


    private fun onTagClick(v: View) {
        tag = (v as TextView).text.toString()
        // Keeps exactly one tag selected: the tapped view.
        tagViews.forEach { it.isSelected = (v == it) }
    }


    private fun onSaveClick(v: View) {
        when {
            processing -> {
                showToast(R.string.guard_intercept_blackurl_processing_tip)
            }
            checkInput() -> {
                submit()
            }
        }
    }


    private fun onCancelClick(v: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }


    /**
     * Checks run in a fixed order and stop at the first failure, each with its own message: login
     * expiry, tag, empty text, URL pattern, then network.
     */
    private fun checkInput(): Boolean {
        when {
            AppConfig.isLoginExpired() -> {
                DialogUtils.showLoginFailDialog(this)
                return false
            }
            tag == null -> {
                showToast(R.string.guard_intercept_url_choose_tag)
                return false
            }

            // Stores the text into url before the blank check. The pattern check below reads url,
            // so these two steps must stay in this order.
            binding.urlEdit.text.toString().also { url = it }.isNullOrBlank() -> {
                showToast(R.string.guard_intercept_url_input_url_hint)
                return false
            }

            !isValidUrl(url!!) -> {
                showToast(R.string.guard_intercept_url_input_error_url)
                return false
            }

            !NetworkUtils.isNetworkAvailable(this) -> {
                showToast(R.string.no_network)
                return false
            }
        }
        return true
    }


    private fun isValidUrl(url: String): Boolean {
        return urlPattern.matcher(url).matches()
    }


    private fun submit() {
        processing = true
        if (editMode){
            // Keeps the original item's id and sends the new text and tag.
            BlackUrlRepository.getInstance().updateBlackUrl(BlackUrlItem(item!!.id, url, tag)){
                onUpdateResult(it)
            }
        }else{
            BlackUrlRepository.getInstance().addBlackUrl(url!!, tag!!){
                onAddResult(it)
            }
        }
    }


    /**
     * Only code 0 closes the screen. Any other code, or a null response, keeps it open so the user
     * can retry.
     */
    private fun onAddResult(response: BaseResponse?) {
        response?.let {
            if (it.code == 0){
                Intent().apply {
                    putExtra("result", 0)
                    // method 0 marks the add path, and onUpdateResult sends 1 instead.
                    putExtra("method", 0)
                }.also {
                    setResult(Activity.RESULT_OK, it)
                    finish()
                }
            }else if (it.code == DUPLICATE_CODE){
                showToast(R.string.guard_intercept_blackurl_duplicate)
            }else if (it.code == -1){
                showToast(R.string.error_code_unspedified)
            }else{
                showToast(R.string.guard_intercept_blackurl_add_fail)
            }
        }
        processing = false
    }

    private fun onUpdateResult(response: BaseResponse?) {
        response?.let {
            if (it.code == 0){
                Intent().apply {
                    putExtra("result", 0)
                    putExtra("method", 1)
                }.also {
                    setResult(Activity.RESULT_OK, it)
                    finish()
                }
            }else if (it.code == DUPLICATE_CODE){
                showToast(R.string.guard_intercept_blackurl_duplicate)
            }else if (it.code == -1){
                showToast(R.string.error_code_unspedified)
            }else{
                showToast(R.string.guard_intercept_blackurl_update_fail)
            }
        }
        processing = false
    }


    private fun showToast(id: Int) {
        ToastUtil.showToast(this, id)
    }


    companion object {
        /**
         * The scheme is optional and matches() must cover the whole text: host labels joined by
         * literal dots, an optional port, then an optional path, query or fragment without
         * whitespace, e.g. "example.com/a" and "www.example.com/a/b.html?x=1" pass, "abc" and
         * "hello world" do not.
         */
        private const val URL_REGEX = "((http|ftp|https)://)?(([A-Za-z0-9-~]+)\\.)+[A-Za-z0-9-~]+(:\\d+)?([/?#]\\S*)?$"
        /**
         * Response code that both result handlers treat as an entry that already exists.
         */
        private const val DUPLICATE_CODE = 201805
    }
}
