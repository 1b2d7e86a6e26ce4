/*
 * Shows the current family's members. initContent sets up the list, asks the view model to post
 * matching members, and collects the stored member flow for the family id while the view lives.
 * The row whose account equals the signed-in account fills the self card, and the other rows are
 * sorted and handed to the adapter. An empty emission schedules a retry view that runs initContent
 * again. The Handler holding that delayed retry is shared by the collector and onDestroyView.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.ui.BindingDeviceActivity
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.ImageLoader
import com.dalrira.parent.lock.parent.Constants as FontUtils
import com.dalrira.parent.lock.parent.R.id as ViewIds
import com.dalrira.parent.lock.parent.devices.data.dao.MemberDao
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity
import com.dalrira.parent.lock.parent.databinding.FragmentMemberBinding
import com.dalrira.parent.lock.parent.profiles.ui.adapter.MemberAdapter
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.parent.lock.parent.util.IdentityIconUtils
import com.dalrira.parent.lock.parent.util.DisplayUtils as SizeUtils
import com.dalrira.parent.lock.parent.util.TimeUtil
import java.util.Collections

class MemberListFragment : Fragment() {
    private lateinit var memberViewModel: MemberViewModel

    /**
     * Holds only the delayed retry-view runnable. It is cleared on every emission and when the
     * view is destroyed, so a stale retry never touches a torn-down binding.
     */
    private val handler = Handler()
    private lateinit var binding: FragmentMemberBinding
    private var adapter: MemberAdapter? = null
    /**
     * Kept so a retry can cancel the previous collection before starting a new one; otherwise two
     * collectors would both rewrite members and the adapter.
     */
    private var memberJob: Job? = null

    /**
     * Every member except the signed-in account's own row. It is rebuilt from scratch on each
     * non-empty emission.
     */
    private val members: MutableList<MemberEntity> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMemberBinding.inflate(inflater, container, false)
        initContent()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending retry runnable that would otherwise reach binding.loadingView after the
        // view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    private fun initContent() {
        val linearLayoutManager = LinearLayoutManager(requireContext())
        val memberRv = binding.root.findViewById<RecyclerView>(ViewIds.memberRv)
        memberRv.layoutManager = linearLayoutManager
        adapter = MemberAdapter(requireContext())
        memberRv.adapter = adapter

        memberViewModel = ViewModelProvider(this).get(MemberViewModel::class.java)
        // Requests the members for the current family id, while the flow collected below reads the
        // stored rows for that same id.
        memberViewModel.postMatchingMember(TimeUtil.getFamilyId())

        // Needed because the retry callback re-enters initContent while the earlier job may still
        // be running.
        memberJob?.cancel()
        // Collection runs on IO inside the view lifecycle scope, so it stops when the view is
        // destroyed. Each emission hops to Main through a child launch, which is cancelled
        // together with memberJob.
        memberJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            MemberDao.observeMembers(TimeUtil.getFamilyId()).collect {
                launch(Dispatchers.Main) {
                    if (it.isNotEmpty()) {
                        // Cancels a retry scheduled by an earlier empty emission, so data arriving
                        // within the 500 ms window hides the loading view for good.
                        handler.removeCallbacksAndMessages(null)
                        binding.loadingView.visibility = GONE
                        members.clear()
                        for (memberEntity in it) {
                            // Example: rows for accounts A (signed in) and B bind A to the self
                            // card and leave only B in members.
                            if (TextUtils.equals(
                                    memberEntity.account,
                                    TimeUtil.getAccount(),
                                )
                            ) {
                                bindSelfEntity(memberEntity)
                            } else {
                                members.add(memberEntity)
                            }
                        }
                        // If the self row was the only row, members is empty here and the empty
                        // state is shown while the self card stays filled.
                        updateMemberList(members)
                    } else {
                        // Show the retry view only if no members arrive within 500 ms
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({
                            binding.loadingView.visibility = VISIBLE
                            binding.loadingView.showData {
                                // Retrying rebuilds the layout manager and adapter, requests the
                                // members again and restarts the collection.
                                initContent()
                            }
                        }, 500)
                    }
                }
            }
        }
        binding.addMember.setOnClickListener(::onAddClick)
    }

    private fun onAddClick(view: View) {

        // Drops repeated taps that arrive close together, so the screen is not started twice.
        if (ClickUtils.isFastClick()) {
            return
        }

        // When isRestricted is true, only the showYanshiTips dialog is shown and no screen is
        // opened.
        if (AppConfig2.isRestricted()) {
            DialogUtils.showYanshiTips(requireActivity())
        } else {
            val intent = Intent()
            intent.setClass(requireActivity(), SelectInfoActivity::class.java)
            intent.putExtra("fragment_type", 2)
            startActivity(intent)
        }
    }

    private fun onSelfClick(view: View) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // The device check runs on IO. The outcome chooses the screen: settings when a device
            // exists, otherwise the device binding screen.
            if (withContext(Dispatchers.IO) { DeviceHelper.hasDevices() }) {
                val intent = Intent()
                intent.setClass(requireContext(), OtherSettingsActivity::class.java)
                intent.putExtra("fragment_type", 3)
                intent.putExtra("parent_id", TimeUtil.getParentId())
                startActivity(intent)
            } else {
                val intent = Intent(requireContext(), BindingDeviceActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Member order comparison function.
     */
    private fun compareByOrder(a: MemberEntity, b: MemberEntity): Int {
        // Arguments are swapped, so the sort is descending by role. For roles 0 and 1, the member
        // with role 1 comes first.
        return b.role.compareTo(a.role)
    }

    private fun bindSelfEntity(memberEntity: MemberEntity) {
        // Falls back to the default parent name string when the member has an empty or null name.
        var text: String? = getString(R.string.default_parent_name)
        if (!TextUtils.isEmpty(memberEntity.name)) {
            text = memberEntity.name
        }
        val b = binding.selfInfo
        b?.setTitle(text ?: "")

        b?.setSummary(memberEntity.account)
        b?.setTitleMaxLength(15)
        // Role 1 gets a 240 dp title width and a visible label. Any other role gets 300 dp and no
        // label.
        val maxLength: Float = if (memberEntity.role.toInt() == 1) {
            240f
        } else {
            300f
        }
        b?.getTitle()?.run {
            maxWidth = SizeUtils.dp2px(requireContext(), maxLength)
            textSize = 18f
            typeface = FontUtils.typeface()
        }
        if (memberEntity.role.toInt() == 1) {
            b?.setLabelVisible(true)
        } else {
            b?.setLabelVisible(false)
        }
        // A name-based icon is always set first at 48 dp. A non-empty avatar address is then also
        // loaded into that same icon view.
        val avatarId = IdentityIconUtils.getAvatarRes(
            requireContext(),
            memberEntity.name,
        )
        val resDrawable = requireContext().getDrawable(avatarId)
        b?.setIconSized(resDrawable,
            DisplayUtils.dip2px(requireContext(), 48f),
            DisplayUtils.dip2px(requireContext(), 48f))

        if (!TextUtils.isEmpty(memberEntity.avatar)) {
            ImageLoader.loadImage(requireContext(), 0,
                memberEntity.avatar, b?.getIcon())
        }

        b?.setOnClickListener(::onSelfClick)
    }


    private fun updateMemberList(members: List<MemberEntity>?) {
        if (members.isNullOrEmpty()) {
            binding.emptyImage.visibility = VISIBLE
            binding.emptyHint.visibility = VISIBLE
            binding.memberContainer.visibility = GONE
        } else {
            binding.emptyImage.visibility = GONE
            binding.emptyHint.visibility = GONE
            binding.memberContainer.visibility = VISIBLE

            // Sorts the field this.members, not the parameter. Both refer to the same list when
            // called from the collector.
            Collections.sort(this.members, ::compareByOrder)
            // The adapter receives the fragment's own list, so it changes whenever the next
            // emission clears and refills it. A full notifyDataSetChanged follows each time.
            adapter?.setData(this.members as ArrayList<MemberEntity>)
            adapter?.notifyDataSetChanged()
        }
    }

}
