/*
 * Lets the user edit one name string passed in through the launching Intent and hands the edited
 * value back as the "change_name" result extra. onCreate inflates the binding and calls initView,
 * which reads four extras, shortens the incoming name with getFormatStr, sets the title and hint,
 * and installs the input rules. Focus drives the flow: gaining focus shows a save button that
 * hides the keyboard and clears focus, and losing focus calls saveChange, which decides the result
 * and usually finishes the activity.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.databinding.ActivityChangeNameBinding
import com.dalrira.parent.lock.parent.util.KeyboardUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChangeNameActivity: BaseActivity() {
    /**
     * Whole-string match of ASCII letters, digits and the CJK ideograph range, so an empty string
     * never matches.
     */
    private val nameRegex = Regex("^[a-z0-9A-Z\u4E00-\u9FA5]+$")

    private lateinit var preName:String
    private lateinit var hint:String
    private lateinit var title:String
    private lateinit var valueDefault:String

    private lateinit var binding: ActivityChangeNameBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setCustomView(null)
        window.statusBarColor = Color.TRANSPARENT
        binding = ActivityChangeNameBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)
        initView()
    }

    override fun onResume() {
        super.onResume()
        binding.changeNameEdit.requestFocus()
    }

    private fun initView(){
        // Missing extras become empty strings, so every lateinit field is set before saveChange
        // reads it.
        preName = intent?.getStringExtra("change_name")?:""
        hint = intent?.getStringExtra("change_name_hint")?:""
        title = intent?.getStringExtra("change_name_title")?:""
        valueDefault = intent?.getStringExtra("change_name_value_default")?:""
        preName = getFormatStr(preName)
        Logger.info("ChangeNameActivity", "initView: preName=$preName hint=$hint  valueDefault=$valueDefault")
        // With no title extra, the title is built from the hint text instead.
        if (TextUtils.isEmpty(title)){
            setCustomTitle(getString(R.string.change_name_title,hint))
        }else {
            setCustomTitle(title)
        }

        val changeNameEdit = binding.changeNameEdit
        if (!TextUtils.isEmpty(preName)){
            changeNameEdit.setText(preName)
        }
        if (!TextUtils.isEmpty(hint)){
            changeNameEdit.hint = getString(R.string.change_name_hint,hint)
        }
        // LengthFilter counts UTF-16 units, not the weighted count of getFormatStr. The second
        // filter drops the whole inserted chunk if any character fails the regex, so pasting "ab
        // c" inserts nothing. Deletions arrive as an empty source, which also returns "" but skips
        // the toast.
        changeNameEdit.filters = arrayOf(InputFilter.LengthFilter(15),InputFilter { source, start, end, dest, dstart, dend ->
            return@InputFilter if (!source.matches(nameRegex)) {
                if (!TextUtils.isEmpty(source)) {
                    ToastUtil.showToast(this@ChangeNameActivity,R.string.special_character_hint)
                }
                ""
            } else {
                source
            }
        })
        changeNameEdit.setBackgroundResource(R.color.common_white_text_color_n)
        // The field still holds exactly preName here, so this puts the cursor at its end.
        changeNameEdit.setSelection(preName.length)
        changeNameEdit.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // Clearing focus fires the focus listener below, which saves, so Done acts as
                    // a save.
                    lifecycleScope.launch(Dispatchers.Main) {
                        KeyboardUtils.hideSoftInput(changeNameEdit)
                        changeNameEdit.clearFocus()
                    }
                    return@setOnEditorActionListener true
                }
                else -> false
            }
        }
        changeNameEdit.setOnFocusChanged { _, hasFocus ->
            if (hasFocus) {
                // The save button does not save directly; it clears focus and lets the focus
                // listener save.
                updateRightButton(getString(R.string.btn_save)) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        KeyboardUtils.hideSoftInput(changeNameEdit)
                        changeNameEdit.clearFocus()
                    }
                }
            } else {
                updateRightButton("", null)
            }
            if (!hasFocus){
                // Only loss of focus saves, using the trimmed text.
                saveChange(changeNameEdit.text?.trim().toString())
            }
        }
    }

    // Over the limit, drops disallowed characters and truncates; non-ASCII characters count double
    private fun getFormatStr(value: String): String{
        Logger.info("ChangeNameActivity", "getFormatStr:value=$value")
        if (TextUtils.isEmpty(value)){
            return ""
        }
        var sum = 0
        val maxLength = 15
        return try {
            val chars: CharArray = value.toCharArray()
            val filterChars = mutableListOf<Char>()
            for (char in chars){
                if (char.toString().matches(nameRegex)){
                    // ASCII characters weigh 1 and all others weigh 2; characters failing the
                    // regex are not counted.
                    sum = if (char.code < 128) sum+1 else sum+2
                    filterChars.add(char)
                }
            }
            val formatBuffer = StringBuffer()
            if (sum>maxLength){
                sum = 0
                for (char in filterChars){
                    sum = if (char.code < 128) sum+1 else sum+2
                    // Stops before the char that brings the running weight above 15. Ten CJK
                    // chars (weight 20) keep 7 (weight 14).
                    if (sum>maxLength){
                        break
                    }
                    formatBuffer.append(char)
                }
                return formatBuffer.toString()
            }
            // Within the weight limit the input is returned as given.
            value
        }catch (e:Exception){
            Logger.error(
                "ChangeNameActivity",
                "getFormatStr: ", e
            )
            ""
        }
    }

    private fun saveChange(value:String) {
        Logger.log("saveChange preName = $preName parentName = $value")
        // Blank input falls back to valueDefault; with no default a toast is shown and the method
        // returns without finishing, so the user stays on the screen.
        val toSaveValue = if (TextUtils.isEmpty(value)||value.isBlank()){
            if (TextUtils.isEmpty(valueDefault)){
                ToastUtil.showToast(this@ChangeNameActivity,R.string.nickname_cannot_be_empty)
                return
            }else{
                valueDefault
            }
        }else value
        // An unchanged value finishes without setResult, so the caller gets the activity's default
        // result, RESULT_CANCELED, and no extra.
        if (!TextUtils.equals(preName, toSaveValue)) {
            // preName is updated first so the extra carries the new value.
            preName = toSaveValue
            val data = Intent()
            data.putExtra("change_name", preName)
            setResult(RESULT_OK, data)
            finish()
        } else {
            finish()
        }
    }

}
