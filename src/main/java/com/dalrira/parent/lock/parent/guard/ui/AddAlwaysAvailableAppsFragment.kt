/*
 * Shows two app lists from a shared activity ViewModel as one RecyclerView list, picking which
 * loaders to start from the "require_category" argument. setupRecyclerView starts the loads and
 * observes two LiveData streams. Each result gets a leading marker entry when non-empty, loses its
 * controlType 0 entries, and is stored as the first or second list. mergeAndRefresh waits until
 * both lists are stored, then joins them and passes the result to the adapter.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalrira.parent.lock.parent.usage.data.entity.AppInformationEntity
import com.dalrira.parent.lock.parent.databinding.FragmentAppListBinding
import com.dalrira.parent.lock.parent.guard.ui.adapter.AddAppsAdapter

class AddAlwaysAvailableAppsFragment : Fragment() {
    /**
     * Assigned in onCreateView before setupRecyclerView reads it; any earlier use throws.
     */
    private lateinit var binding : FragmentAppListBinding
    /**
     * Scoped to the activity, so other fragments of the same activity share this data.
     */
    private val viewModel: AvailableAppsViewModel by activityViewModels()
    /**
     * Stays 1 when there are no arguments or the key is absent.
     */
    private var category = 1
    /**
     * The adapter receives this same instance, which is cleared and refilled on each merge.
     */
    private val mergedApps = ArrayList<AppInformationEntity>()
    private var firstAppList: ArrayList<AppInformationEntity>? = null
    private var secondAppList: ArrayList<AppInformationEntity>? = null
    private var adapter: AddAppsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before setupRecyclerView, which reaches the recycler view through binding.
        binding = FragmentAppListBinding.inflate(inflater,container,false)
        // 取出 从哪里进入
        readCategoryArgument()
        setupRecyclerView()
        return binding.root
    }

    private fun readCategoryArgument() {
        arguments?.let {
            category = it.getInt("require_category", 1)
        }
    }
    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        adapter = AddAppsAdapter(requireContext()).also {
            binding.recyclerView.adapter = it
        }

        // 根据类型加载数据
        when(category){
            1 ->{
                viewModel.loadAvailableApps()
                viewModel.loadUnAvailableApps()
            }
            2 ->{
                viewModel.loadEntertainmentApps()
                viewModel.loadUnEntertainmentApps()
            }
            4 ->{
                viewModel.loadSpecialApps()
                viewModel.loadUnSpecialApps()
            }
        }

        // 监听 ViewModel 数据变化
        viewModel.availableAppsLiveData.observe(viewLifecycleOwner, Observer {
            onFirstAppsLoaded(it)
        })
        viewModel.unAvailableAppsLiveData.observe(viewLifecycleOwner, Observer {
            onSecondAppsLoaded(it)
        })
    }
    private fun onFirstAppsLoaded(apps: List<AppInformationEntity>?){
        // Results that are not an ArrayList are dropped, because the marker insert and the removal
        // change the list in place.
        if(apps == null || apps !is ArrayList)  return
        if (apps.isNotEmpty()){
            // An empty list gets no marker, so an empty half adds nothing to the merged list.
            apps.add(0, AppInformationEntity(-257, "", "", -1,-1,""))
        }
        removeFlaggedApps(apps)
        firstAppList = apps
        mergeAndRefresh()
    }
    private fun onSecondAppsLoaded(apps: List<AppInformationEntity>?){
        if (apps == null || apps !is ArrayList) return
        if (apps.isNotEmpty()){
            apps.add(0, AppInformationEntity(-258, "", "", -1,-1,""))
        }
        removeFlaggedApps(apps)
        secondAppList = apps
        mergeAndRefresh()
    }

    private fun mergeAndRefresh() {
        val firstList = firstAppList
        val secondList = secondAppList
        // Nothing is shown until both halves have arrived at least once; after that, a new
        // emission on either stream replaces only that half.
        if (firstList == null || secondList == null) return

        mergedApps.clear()
        mergedApps.addAll(firstList)
        mergedApps.addAll(secondList)

        adapter?.let {
            it.setData(mergedApps, category, viewModel)
        }
        // A full refresh is used because the merged contents can change at any position.
        adapter?.notifyDataSetChanged()
    }

    //删除 list中 control type 为 0 的数据
    fun removeFlaggedApps(list: ArrayList<AppInformationEntity>) {
        //记录这个 删除的数据
        val deletedList = ArrayList<AppInformationEntity>()

        for(appInfo in list){
            when(appInfo.controlType){
                0-> deletedList.add(appInfo)
            }
        }
        // Removing after the loop avoids changing the list while iterating it. Removal matches by
        // equality, so every entry equal to a collected one is dropped.
        list.removeAll(deletedList.toSet())
    }
}
