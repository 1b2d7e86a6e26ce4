/*
 * Shows one child's wish list and switches between online and offline layouts, and between list
 * and empty layouts, as LiveData values arrive. onCreate reads the child id from the intent first,
 * because both WishViewModelFactory and WishAdapter take it. It then builds the view binding and
 * the view model and attaches the network and wish-list observers. Each onResume records the
 * resume time and asks RemoteWishDataMng to refresh that child's data, and onPause turns the
 * elapsed time into a dwell-time event. The main-thread coroutine scope is handed to the adapter
 * and cancelled in onDestroy, where WishRepository polling is also switched off.
 */
package com.dalralia.parent.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrira.parent.lock.parent.ParentApplication;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.util.ToastUtil;
import com.dalralia.parent.wish.data.bean.WishBean;
import com.dalralia.parent.wish.net.RemoteWishDataMng;
import com.dalralia.parent.wish.statistics.WishStatUtl;
import com.dalralia.parent.wish.system.ConnectivityMonitor;
import com.dalralia.parent.wish.ui.BaseActivity;
import com.dalralia.parent.wish.ui.WishViewModel;

import com.dalrira.parent.lock.parent.util.Logger;
import com.dalrira.parent.lock.parent.util.TimeUtil;
import com.dalrira.parent.lock.parent.databinding.WishListBinding;
import com.dalralia.parent.wish.data.WishRepository;
import com.dalralia.parent.wish.ui.WishAdapter;
import com.dalralia.parent.wish.ui.WishViewModelFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class WishListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Entry point for opening this screen. It always puts the default child id from TimeUtil into
     * childId and "research" into fromType, which onCreate reports as a source event. Any
     * exception from building or starting the intent is logged and swallowed, so the caller gets
     * no sign that the launch failed.
     */
    public static final class Launcher {
        public Launcher() {
        }

        public final void start(Context context) {
            try {
                Intent intent = new Intent(context, WishListActivity.class);
                intent.putExtra("childId", TimeUtil.getDefaultChildId());
                intent.putExtra("fromType", "research");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("WishListActy", "startWishListActivity error = " + e.getMessage());
            }
        }
    }

    public static final Launcher launcher;
    public WishListBinding binding;
    /**
     * Main-dispatcher scope passed to each WishAdapter built here and cancelled in onDestroy, so
     * work launched through it ends with the screen.
     */
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();
    public WishViewModel viewModel;
    /**
     * Backing list passed to the WishAdapter constructor. observeWishChanges clears and refills
     * this same object rather than assigning a new list.
     */
    public final List<WishBean> wishes = new ArrayList<>();
    /**
     * Set by handleIntent before the view model is built. A value of zero or below closes the
     * screen.
     */
    public long childId;
    /**
     * Wall-clock time of the latest onResume, read by onPause to compute the dwell time.
     */
    public long resumeTimeMillis;

    /**
     * A missing childId extra falls back to the default child id. A result of zero or below, or a
     * null intent, shows the no-binding toast and calls finish(). finish() does not stop the
     * caller, so onCreate still runs the rest of its setup with that childId.
     */
    public final void handleIntent(Intent intent) {
        if (intent != null) {
            childId = intent.getLongExtra("childId", TimeUtil.getDefaultChildId());
            if (childId <= 0) {
                ToastUtil.instance.showToast(this, R.string.no_device_binding);
                finish();
            }
        }

        if (intent == null) {
            ToastUtil.instance.showToast(this, R.string.no_device_binding);
            finish();
        }
    }

    public final void observeNetwork() {
        // The emitted value itself is ignored. Each emission re-checks connectivity through
        // ConnectivityMonitor and shows either the offline or the online layout, hiding the other.
        WishRepository.getNetworkState().observe(this, (it) -> {
            boolean fixConnect = ConnectivityMonitor.INSTANCE.isNetworkConnected(ParentApplication.Companion.initNetFunctions().getApplicationContext());
            Logger.i("WishListActy", "observeNet net changed fixConnect = " + fixConnect);
            if (fixConnect) {
                ((RelativeLayout) findViewById(R.id.offlineLayout)).setVisibility(View.GONE);
                ((RelativeLayout) findViewById(R.id.onlineLayout)).setVisibility(View.VISIBLE);
            } else {
                ((RelativeLayout) findViewById(R.id.offlineLayout)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.onlineLayout)).setVisibility(View.GONE);
            }
        });
    }

    public final void observeWishChanges() {
        viewModel.getWishList().observe(this, (it) -> {
            Logger.i("WishListActy", "on observeWishChanges listSize = " + it.size() + ", it = " + it);
            // The list is cleared before the empty check so that an empty emission leaves no stale
            // rows behind.
            wishes.clear();
            if (it.isEmpty()) {
                ((RelativeLayout) findViewById(R.id.listLayout)).setVisibility(View.GONE);
                ((RelativeLayout) findViewById(R.id.emptyLayout)).setVisibility(View.VISIBLE);
            } else {
                ((RelativeLayout) findViewById(R.id.listLayout)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.emptyLayout)).setVisibility(View.GONE);
                wishes.addAll(it);
            }
            RecyclerView view = binding.recyclerView;
            RecyclerView.Adapter adapter = view.getAdapter();
            // The first emission creates the adapter over the shared list. Later emissions only
            // call notifyDataChanged, and an adapter of any other type is left untouched.
            if (adapter == null) {
                view.setAdapter(new WishAdapter(this.getScope(), wishes, childId));
            } else {
                WishAdapter wishAdapter = null;
                if (adapter instanceof WishAdapter) {
                    wishAdapter = (WishAdapter) adapter;
                }
                if (wishAdapter != null) {
                    wishAdapter.notifyDataChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            // The header icon, the header title and the list header all act as back. Clicks on any
            // other view do nothing.
            if (id != R.id.head_icon) {
                if (id != R.id.head_title) {
                    if (id == R.id.list_head) {
                        onBackPressed();
                    }
                } else {
                    onBackPressed();
                }
            } else {
                onBackPressed();
            }
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // 重置状态
        WishRepository.setPolling(false);

        // This must run before the view model factory below, which is built with childId.
        handleIntent(getIntent());

        binding = WishListBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // The factory receives childId, so this view model is tied to the child resolved from the
        // intent.
        ViewModel model = new ViewModelProvider(
                this,
                new WishViewModelFactory(childId)
        ).get(WishViewModel.class);
        viewModel = (WishViewModel) model;

        // 监听网络变化
        observeNetwork();
        observeWishChanges();

        long parentId = TimeUtil.getParentId();

        // 获取来源
        String from = getIntent().getStringExtra("fromType");
        // Only the "research" source set by Launcher is reported, as event wish_parent_r with
        // wish_parent_from set to "1". Any other or missing fromType is only logged.
        if ("research".equals(from)) {
            WishStatUtl.INSTANCE.reportEvent(WishListActivity.this, "wish_parent_r", kotlin.collections.MapsKt.mapOf(new Pair<>("wish_parent_from", "1")));
        }
        Logger.i("WishListActy", "initData parentId = " + parentId + ", from = " + from);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling is also reset at the start of onCreate, so this screen leaves the flag off at
        // both ends of its life. The shared coroutine scope is cancelled after that.
        WishRepository.setPolling(false);
        CoroutineScopeKt.cancel(scope, null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance re-reads childId here, but the view model and adapter built in
        // onCreate keep the child id they were created with.
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        // list页面停留时长统计
        long duration = Math.abs(System.currentTimeMillis() - resumeTimeMillis) / 1000;

        // The duration computed above is whole seconds since the last onResume, truncated by
        // integer division. For example, a resume at 10,000 ms and a pause at 75,500 ms gives 65.
        // Math.abs keeps the value non-negative if the clock moved backwards. The value is sent as
        // text under wish_parent_hour, together with the page name "list".
        Map<String, String> map = new LinkedHashMap<>();
        map.put("wish_parent_url", "list");
        map.put("wish_parent_hour", String.valueOf(duration));

        WishStatUtl.INSTANCE.reportEvent(WishListActivity.this, "wish_parent_p", map);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the dwell timer each time the screen comes to the front, then requests a remote
        // refresh of this child's wishes.
        resumeTimeMillis = System.currentTimeMillis();
        RemoteWishDataMng.getInstance().updateRemote(childId);
    }

    public final CoroutineScope getScope() {
        return this.scope;
    }

    static {
        launcher = new Launcher();
    }
}
