/*
 * Runs an app-store search screen. At start it reads the stored search history, asks the view
 * model for hot apps and loads the remote install list. Searches come from typing, tapped history
 * chips or the keyboard's search action, and the view model returns keyword results. Two LiveData
 * streams from the view model feed the hot and keyword adapters, and the activity switches section
 * visibility: history and hot apps while the box is empty, results after a search. The search
 * history is one in-memory list, saved as JSON under a single key and changed on the main thread.
 * Each row asks the install manager for a status to bind its button, and the manager's refresh
 * signal redraws whichever list is visible.
 */
package com.dalrira.parent.lock.parent.appstore.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.appstore.RemoteInstallManager
import com.dalrira.parent.lock.parent.appstore.bean.SearchHistory
import com.dalrira.parent.lock.parent.databinding.ActivityAppSearchBinding
import com.dalrira.parent.lock.parent.databinding.ItemAppSearchHotBinding
import com.dalrira.parent.lock.parent.databinding.ItemAppSearchKeywordBinding
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.striker.sdk.striker.data.model.adApp.AppInfo

import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.KeyboardUtils
import com.dalrira.parent.lock.parent.store.viewmodel.SearchViewModel
import com.dalrira.parent.lock.parent.store.util.AppFormatter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * initView must run only after onCreate has set binding, because every listener and observer it
 * installs reads binding.
 */
class AppSearchActivity : AppCompatActivity() {

    private val viewModel:SearchViewModel by viewModels()
    private lateinit var binding:ActivityAppSearchBinding
    /**
     * Both adapters are created in initView, after the LiveData observers are registered; the
     * observers use safe calls, so an update with no adapter does nothing.
     */
    private var hotSearchAdapter:HotSearchAdapter?=null
    private var keywordAdapter:KeywordAdapter?=null
    /**
     * Holds one entry per keyword, because updateSearchHistoryList removes a matching entry before
     * adding a new one. saveSearchHistory writes the whole list, and the clear button empties it.
     */
    var searchHistory:ArrayList<SearchHistory> = ArrayList()
    /**
     * Set after the first read from storage, so later calls to loadSearchHistory only redraw from
     * memory and never parse the stored JSON again.
     */
    private var historyLoaded:Boolean = false
    private val historyKey:String = "KEY_APP_SEARCH_HISTORY"

    /**
     * Reads storage on a background dispatcher and touches the list only on the main thread. It is
     * called at start and each time the search box becomes empty.
     */
    private fun loadSearchHistory(){
        lifecycleScope.launch(Dispatchers.Default) {
            if(historyLoaded)
                prepareHistoryView()
            else {
                val historyStr = KeyValueStore.getInstance().getString(historyKey)
                if (!TextUtils.isEmpty(historyStr)) {
                    val gson = Gson()
                    val type = object : TypeToken<List<SearchHistory>>() {}.type
                    // The parsed entries are merged into searchHistory on the main thread. Searches
                    // recorded during the read are kept. When nothing is stored, the current list
                    // (empty at start) is kept.
                    val stored: ArrayList<SearchHistory> = gson.fromJson(historyStr, type)
                    withContext(Dispatchers.Main) {
                        // Stored entries whose keyword is already in memory are dropped so that
                        // the newer in-memory entry wins. Example: memory [a] and stored [a, b]
                        // give memory a, then stored b.
                        stored.removeAll { old -> searchHistory.any { it.keyword == old.keyword } }
                        val hadEntries = searchHistory.isNotEmpty()
                        searchHistory.addAll(stored)
                        // Storage is rewritten only when memory already held entries; otherwise
                        // the merged list equals what was just read.
                        if(hadEntries) saveSearchHistory()
                    }
                }
                historyLoaded = true
                prepareHistoryView()
            }
        }
    }

    /**
     * The loader is hidden here only if hot data has already arrived; otherwise the hot-list
     * observer hides it when the data comes.
     */
    private fun prepareHistoryView(){
        lifecycleScope.launch(Dispatchers.Main) {
            if(viewModel.hotSearchData.value != null)
                hideView(binding.loading.bindLoading)
            // Focus and the soft keyboard are requested 100 ms later through the edit box's
            // message queue, not right away.
            binding.searchEdit.postDelayed({
                binding.searchEdit.requestFocus()
                KeyboardUtils.showSoftInput(binding.searchEdit, 0)
            }, 100)
            if(searchHistory != null && searchHistory.size>=1) {
                // Newest entries first
                searchHistory.sortWith { obj1, obj2 -> if(obj1.time > obj2.time) -1 else 1 }
                showView(binding.searchHistoryLayout)
                // The chips are removed first because this runs on every return to an empty box;
                // without this step the chips would pile up.
                binding.searchHistoryContainer.removeAllViews()
                searchHistory.forEach { record ->

                    if(!TextUtils.isEmpty(record.keyword)) {
                        /**
                         * Entries with an empty keyword get no chip. Tapping a chip fills the box,
                         * puts the cursor at the end and runs that search.
                         */
                        val view = LayoutInflater.from(this@AppSearchActivity.applicationContext).inflate(R.layout.item_search_history, null)
                        val history = view.findViewById<TextView>(R.id.history)
                        history.text = record.keyword
                        history.setOnClickListener {
                            binding.searchEdit.setText(record.keyword)
                            binding.searchEdit.setSelection(binding.searchEdit.length())
                            search(record.keyword)
                        }
                        binding.searchHistoryContainer.addView(view)
                    }
                }
            }
            else
                hideView(binding.searchHistoryLayout)
        }
    }
    /**
     * Serializes the whole current list and replaces the previous stored value. Callers change the
     * list on the main thread before calling this.
     */
    private fun saveSearchHistory(){
        val gson = Gson()
        val historyStr:String = gson.toJson(searchHistory)
        KeyValueStore.getInstance().putString(historyKey,historyStr)
    }

    /**
     * Unlike the no-network panel, the empty-result panel has no retry button, because repeating
     * the same query would give the same result.
     */
    private fun showEmpty(){
        KeyboardUtils.hideSoftInput(binding.searchEdit)
        showView(binding.errorLayout)
        binding.errorImage.setImageResource(R.drawable.available_app_empty)
        binding.errorText.text = getString(R.string.appstore_search_result_empty)
        hideView(binding.retry)
    }

    private fun showNoNet(){
        KeyboardUtils.hideSoftInput(binding.searchEdit)
        showView(binding.errorLayout)
        binding.errorImage.setImageResource(R.drawable.no_net)
        binding.errorText.text = getText(R.string.appstore_search_no_net)
        showView(binding.retry)
        // Retry searches whatever the box holds now, not the keyword that failed. Setting the
        // listener again replaces the previous one.
        binding.retry.setOnClickListener {
            search(binding.searchEdit.text.toString())
        }
    }

    /**
     * Visibility changes are posted as main-thread coroutines, so they run after the current
     * main-thread task finishes, in the order they were posted. They are cancelled if the
     * lifecycle ends first.
     */
    private fun showView(view: View){
        lifecycleScope.launch(Dispatchers.Main) {
            view.visibility = View.VISIBLE
        }
    }

    private fun hideView(view: View){
        lifecycleScope.launch(Dispatchers.Main) {
            view.visibility = View.GONE
        }
    }

    /**
     * Loads the icon at the ImageView's current width and height, center-crops it and rounds it
     * with the dimension radius. The default icon is shown until the image loads.
     */
    fun loadAppIcon(appInfo: AppInfo, appIcon:ImageView){
        val radius = applicationContext.getResources().getDimension(R.dimen.app_icon_radius_h).toInt()
        val multi = MultiTransformation(CenterCrop(), RoundedCorners(radius))
        val options = RequestOptions()
            .override(appIcon!!.getWidth(), appIcon!!.getHeight())
            .transform(multi)
            .placeholder(ContextCompat.getDrawable(applicationContext, R.mipmap.app_icon_default))
        Glide.with(applicationContext).load(appInfo.icon_url).apply(options).into(appIcon)
    }

    /**
     * All three bind methods set the text, colour, background and click action, so a recycled
     * button never keeps another row's state. Hot and keyword rows differ only in the label.
     */
    private fun bindInstallButton(btn: TextView, appInfo: AppInfo, isKeyword: Boolean) {
        btn.text = if (isKeyword) getString(R.string.appstore_install_to_child) else getString(R.string.appstore_install)
        btn.setTextColor(getColor(R.color.common_color_white))
        btn.background = getDrawable(R.drawable.store_btn_install_selector)
        btn.setOnClickListener { onInstallClick(appInfo,btn) }
    }

    private fun onInstallClick(appInfo: AppInfo, btn: TextView) {
        // Rapid repeated taps are ignored. When installs are restricted a dialog is shown instead.
        // Otherwise the button switches to waiting only when the install manager invokes the
        // callback.
        if (ClickUtils.isFastClick()) {
            return
        }
        if (AppConfig2.isInstallRestricted()){
            DialogUtils.showYanshiTips(this)
            return
        }
        RemoteInstallManager.getInstance().installApp(this, appInfo) { bindWaitingButton(btn) }
    }

    private fun bindInstalledButton(btn: TextView) {
        // An empty listener replaces any install action left from a recycled row, so tapping does
        // nothing.
        btn.setOnClickListener {  }
        btn.text = getString(R.string.app_has_install)
        btn.setTextColor(getColor(R.color.body_title_color))
        btn.background = getDrawable(R.drawable.common_gray_stroke_selector)
    }

    private fun bindWaitingButton(btn: TextView) {
        btn.setOnClickListener {  }
        btn.text = getString(R.string.app_wait_install)
        btn.setTextColor(getColor(R.color.app_primary_color))
        btn.background = getDrawable(R.drawable.common_gray_stroke_selector)
    }

    private fun updateSearchHistoryList(keyword:String){
        // Only short keywords are kept in the history
        if(keyword.length > 8)
            return

        // Removing the old entry and adding a new one with the current time moves a repeated
        // search to the top after sorting. Example: searching "maps" twice leaves one "maps" entry
        // with the later time.
        lifecycleScope.launch(Dispatchers.Main) {
            if(searchHistory != null){
                val history = searchHistory.firstOrNull { keyword.equals(it.keyword) }
                if(history != null)
                    searchHistory.remove(history)
            }
            else
                searchHistory = ArrayList()

            val history = SearchHistory()
            history.keyword = keyword
            history.time = System.currentTimeMillis()
            searchHistory.add(history)
            saveSearchHistory()
        }
    }

    /**
     * The error, hot and history sections are hidden first. Without a network the no-network panel
     * appears whatever the keyword is. With a network, an empty keyword starts nothing and leaves
     * those sections hidden. Results arrive through the keywordData observer.
     */
    private fun search(keyword:String?){
        hideView(binding.errorLayout)
        hideView(binding.hotSearchLayout)
        hideView(binding.searchHistoryLayout)
        if(NetworkUtil.isNetworkAvailable(ParentApplication.getInstance().applicationContext)){
            if(keyword != null && !TextUtils.isEmpty(keyword)){
                KeyboardUtils.hideSoftInput(binding.searchEdit)
                showView(binding.loading.bindLoading)
                viewModel.searchApps(keyword)
                updateSearchHistoryList(keyword)
            }
        }
        else
            showNoNet()
    }

    fun initView() {
        // Every hot-list emission hides the loader. An empty list hides the hot section; a null
        // one changes nothing else.
        viewModel.hotSearchData.observe(this, {
            hideView(binding.loading.bindLoading)
            it?.apply {
                if(isNotEmpty()){
                    showView(binding.hotSearchLayout)
                    hotSearchAdapter?.updateItems(this)
                }
                else
                    hideView(binding.hotSearchLayout)
            }
        })

        // Every result emission shows the result section. A non-empty list fills the recycler and
        // clears the error panel; an empty list switches to the empty panel.
        viewModel.keywordData.observe(this, {
            hideView(binding.loading.bindLoading)
            it?.apply {
                showView(binding.keywordSearchLayout)
                if(isNotEmpty()){
                    showView(binding.keywordSearchRecyclerView)
                    hideView(binding.errorLayout)
                    keywordAdapter?.updateItems(this)
                }
                else {
                    showEmpty()
                    hideView(binding.keywordSearchRecyclerView)
                }
            }
        })

        binding.searchEdit.setBackgroundResource(R.color.common_white_text_color_n)
        binding.searchButton.isEnabled = false
        // An empty box restores the start screen: the history is reloaded (from memory after the
        // first load), the hot section shows only if hot data is non-empty, results are hidden and
        // the button is disabled. Any text enables the button.
        binding.searchEdit.setOnTextChanged {
            if(binding.searchEdit.text.toString().isEmpty()) {
                binding.searchButton.isEnabled = false
                hideView(binding.errorLayout)
                loadSearchHistory()
                if(viewModel.hotSearchData.value != null && viewModel.hotSearchData.value!!.isNotEmpty())
                    showView(binding.hotSearchLayout)
                else
                    hideView(binding.hotSearchLayout)
                hideView(binding.keywordSearchLayout)
                binding.searchButton.setTextColor(Color.parseColor("#33333333"))
            } else {
                binding.searchButton.isEnabled = true
                binding.searchButton.setTextColor(Color.parseColor("#45C98E"))
            }
        }
        // Only the search action runs a search. Returning false leaves the event unconsumed.
        binding.searchEdit.setOnEditorActionListener { textView, i, keyEvent ->
            when(i){
                EditorInfo.IME_ACTION_SEARCH->{
                    search(binding.searchEdit.text.toString())
                }
            }
            false
        }
        binding.clearButton.setOnClickListener{
            // Both memory and the stored key are cleared. Because historyLoaded stays true, later
            // loads redraw the now-empty list and hide the section.
            searchHistory.clear()
            KeyValueStore.getInstance().remove(historyKey)
            KeyboardUtils.hideSoftInput(binding.searchEdit)
            hideView(binding.searchHistoryLayout)
        }

        binding.backButton.setOnClickListener {
            // If up navigation is not handled, the declared parent activity is started when one
            // exists. A missing activity is ignored, and this screen finishes either way.
            if (!onSupportNavigateUp()) {
                try {
                    parentActivityIntent?.apply {
                        startActivity(this)
                    }
                } catch (ex:ActivityNotFoundException){

                }
                finish()
            }
        }

        hotSearchAdapter = HotSearchAdapter(applicationContext)
        val layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.hotSearchRecyclerView.layoutManager = layoutManager
        binding.hotSearchRecyclerView.adapter = hotSearchAdapter

        binding.searchHistoryContainer.setMaxLine(3)

        binding.searchButton.setOnClickListener {
            search(binding.searchEdit.text.toString())
        }

        keywordAdapter = KeywordAdapter(this)
        binding.keywordSearchRecyclerView.adapter = keywordAdapter

        // The observers above are already registered, so the history, hot data and install list
        // requested here reach the screen when they arrive.
        loadSearchHistory()
        loadInitialData()
        RemoteInstallManager.getInstance().loadRemoteApps()

        // Only the list that is visible is redrawn; when neither is visible nothing is refreshed.
        // Rows read the install status again at bind time, so a full redraw updates their buttons.
        RemoteInstallManager.getInstance().refreshLiveData.observe(this) { hasNewData: Boolean ->
            if (!hasNewData) return@observe
            if (binding.hotSearchLayout.visibility == View.VISIBLE) {
                hotSearchAdapter?.notifyDataSetChanged()
            } else if (binding.keywordSearchLayout.visibility == View.VISIBLE) {
                keywordAdapter?.notifyDataSetChanged()
            }
        }
    }


    /**
     * The binding must exist before initView, which reads it throughout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppSearchBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)
        initView()
    }

    /**
     * Shows the loader and its tips. The hot-list observer, or prepareHistoryView once hot data
     * exists, hides the loader again.
     */
    private fun loadInitialData() {
        showView(binding.loading.bindLoading)
        showView(binding.loading.bindProgressTips)
        viewModel.loadData()
    }
      
    /**
     * Shows whatever list updateItems receives and redraws every row. Install status is read fresh
     * in each bind rather than stored in the items.
     */
    inner class HotSearchAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<AppInfo> = ArrayList()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v =  ItemAppSearchHotBinding.inflate(LayoutInflater.from(context), parent, false)
            return HotSearchViewHolder(v)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder){
                is HotSearchViewHolder -> holder.bind(items[position])
            }
        }
      
        fun updateItems(data: List<AppInfo>) {
            items = data
            notifyDataSetChanged()
        }
      
        override fun getItemCount(): Int = items.size
      
        inner class HotSearchViewHolder(private val binding: ItemAppSearchHotBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(entity: AppInfo) {
                loadAppIcon(entity,binding.appIcon)
                binding.appName.text = entity.app_name
                // A null status binds the install button, 1 binds the waiting button and any other
                // value binds the installed button.
                val state = RemoteInstallManager.getInstance().getInstallStatus(entity)
                if(state == null)
                    bindInstallButton(binding.appBtn,entity, isKeyword = false)
                else
                {
                    if(state == 1)
                        bindWaitingButton(binding.appBtn)
                    else
                        bindInstalledButton(binding.appBtn)
                }
                binding.root.setOnClickListener {
                    // Tapping anywhere on the row except the button opens the detail screen for
                    // that app.
                    AppDescriptionActivity.start(this@AppSearchActivity, entity)
                }
            }
        }
    }
    
    /**
     * Same row logic as the hot list, with a description line, size text and the keyword-specific
     * install label. A null list is stored as empty.
     */
    inner class KeywordAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<AppInfo> = ArrayList()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v =  ItemAppSearchKeywordBinding.inflate(LayoutInflater.from(context), parent, false)
            return KeywordViewHolder(v)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder as KeywordViewHolder).bind(item)
        }
      
        fun updateItems(list: List<AppInfo>?) {
            items = list ?: ArrayList()
            notifyDataSetChanged()
        }
      
        override fun getItemCount(): Int = if (items.isNullOrEmpty()) 0 else items.size
      
        inner class KeywordViewHolder(private val binding: ItemAppSearchKeywordBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(entity: AppInfo) {
                loadAppIcon(entity,binding.verticalAppIcon)
                binding.appName.text = entity.app_name
                // The description is set to GONE when empty, so a recycled row never shows a
                // previous app's text.
                if(TextUtils.isEmpty(entity.short_desc))
                    binding.appDesc.visibility = View.GONE
                else {
                    binding.appDesc.visibility = View.VISIBLE
                    binding.appDesc.text = entity.short_desc
                }

                // The formatter receives a new AppInfo that carries only the size and download
                // count copied from the row's entry.
                val info = AppInfo()
                info.size = entity.size
                info.download_times = entity.download_times
                binding.appSize.text = AppFormatter.formatSizeAndDownloads(context,info)

                val state = RemoteInstallManager.getInstance().getInstallStatus(entity)
                if(state == null)
                    bindInstallButton(binding.appBtn,entity, isKeyword = true)
                else
                {
                    if(state == 1)
                        bindWaitingButton(binding.appBtn)
                    else
                        bindInstalledButton(binding.appBtn)
                }

                binding.root.setOnClickListener {
                    AppDescriptionActivity.start(this@AppSearchActivity, entity)
                }
            }
        }
    }
}
