/*
 * Hosts a view pager above a four-tab bottom bar and keeps the highlighted tab and the visible
 * page in step. Tab clicks call setCurrentTab and then move the pager. Pager moves, from swipes or
 * from code, come back through onPageSelected, which re-highlights the tab and notifies that
 * page's fragment. The fragment list, the pager index and MenuTab ordinals share one ordering, so
 * every lookup is fragments.get(tab.ordinal()). setupFragments must run before any page change,
 * selectFragment or back press, because those read fragments, which stays null until then.
 */
package com.dalrira.parent.lock.parent.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.guard.ui.GuardFragment;
import com.dalrira.parent.lock.parent.notification.ui.NotificationCenterFragment;
import com.dalrira.parent.lock.parent.usage.web.UsageWebFragment;

import lib.base.analytics.event.report.EventReporter;
import com.dalrira.parent.lock.parent.base.BaseFragment;
import com.dalrira.parent.lock.parent.base.TabPagerAdapter;

import java.util.List;

/**
 * 底部tab
 */
public class CustomBottomTabWidget extends LinearLayout implements View.OnClickListener {

    public final String tag = CustomBottomTabWidget.class.getSimpleName();

    public LinearLayout usageTab;
    public LinearLayout parentTab;
    public RelativeLayout notificationTab;
    public ViewGroup personTab;
    public TextView notificationIcon;

    public MenuTab currentMenuTab;

    public CustomViewPager viewPager;
    public FragmentManager fragmentManager;
    //按tab位置依次存放的Fragment
    public List<BaseFragment> fragments;

    public View line; public LinearLayout tabContainer;
    public View profileRedDot;

    public CustomBottomTabWidget(Context context) {
        this(context, null);
    }

    public CustomBottomTabWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBottomTabWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.widget_custom_bottom_tab, this);

        bindViews(this);
        // Highlights the usage tab at construction, before any fragments exist; this works because
        // setCurrentTab touches only the tab views, not the pager or the fragments.
        setCurrentTab(MenuTab.USAGE);
    }

    /**
     * Stores the manager and the ordered list, then builds the adapter over them; call once the
     * fragments are created.
     */
    public void setupFragments(FragmentManager fragmentManager, List<BaseFragment> fragmentList, Activity hostActivity){
        this.fragmentManager = fragmentManager;
        this.fragments = fragmentList;
        setupViewPager();
    }

    public final void bindViews(View v){
        usageTab = (LinearLayout) v.findViewById(R.id.ll_menu_usage_page);
        parentTab = (LinearLayout)v.findViewById(R.id.ll_menu_parent_page);
        notificationTab = (RelativeLayout)v.findViewById(R.id.ll_menu_notification_page);
        personTab = (ViewGroup)v.findViewById(R.id.ll_menu_person_page);
        notificationIcon = (TextView) v.findViewById(R.id.notification_unread_count);

        usageTab.setOnClickListener(this);
        parentTab.setOnClickListener(this);
        notificationTab.setOnClickListener(this);
        personTab.setOnClickListener(this);

        viewPager = (CustomViewPager) v.findViewById(R.id.vp_tab_widget);
        line = v.findViewById(R.id.line);
        tabContainer = (LinearLayout)v.findViewById(R.id.vp_tab);
        profileRedDot = v.findViewById(R.id.profile_tip);
    }

    public final void setupViewPager(){
        Log.d(tag,"initViewPager");
        TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager,fragments);
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so with four pages every
        // fragment stays created while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}
            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        selectTab(CustomBottomTabWidget.this,MenuTab.USAGE);
                        UsageWebFragment webFragment = (UsageWebFragment) fragments.get(MenuTab.USAGE.ordinal());
                        webFragment.onTabSelected();
                        break;

                    case 1:
                        selectTab(CustomBottomTabWidget.this,MenuTab.PARENT);
                        GuardFragment parentDashboardFragment =(GuardFragment) fragments.get(MenuTab.PARENT.ordinal());
                        parentDashboardFragment.onSelected();
                        break;

                    case 2:
                        selectTab(CustomBottomTabWidget.this,MenuTab.NOTIFICATION);
                        NotificationCenterFragment notificationCenterFragment = (NotificationCenterFragment) fragments.get(MenuTab.NOTIFICATION.ordinal());
                        notificationCenterFragment.onSelected();
                        break;

                    case 3:
                        selectTab(CustomBottomTabWidget.this,MenuTab.PERSION);
                        break;

                    default:
                        break;
                }

            }
            @Override
            public void onPageScrollStateChanged(int i) {}
        });

    }

    /**
     * 监听hosting的fragment back键事件
     */
    public boolean onFragmentBackPressed(){
        // Only the usage tab can consume a back press, returning whatever goBackInWebView reports;
        // every other tab returns false and leaves back handling to the caller.
        MenuTab currentTab = getCurrentMenuTab();
        Log.d(tag, "onFragmentBackPressed:" + currentTab);
        if (MenuTab.USAGE.equals(getCurrentMenuTab())){
            UsageWebFragment webFragment = (UsageWebFragment) fragments.get(currentTab.ordinal());
            return webFragment.goBackInWebView();
        }
        return false;
    }

    public MenuTab getCurrentMenuTab(){
        return this.currentMenuTab;
    }


    public TextView getNotificationIcon() {
        return notificationIcon;
    }

    public View getProfileRedDot() {
        return profileRedDot;
    }

    /**
     * 切换至某一tab页
     */
    public void selectFragment(MenuTab menu, int filter){
        // Highlights the tab first, then moves the pager. filter reaches selectPage only for the
        // notification tab and is ignored for the others.
        Log.d(tag, "selectFragment:" + menu);
        setCurrentTab(menu);
        viewPager.setCurrentItem(menu.ordinal());
        if (MenuTab.NOTIFICATION.equals(menu)) {
            NotificationCenterFragment notificationCenterFragment = (NotificationCenterFragment) fragments.get(menu.ordinal());
            notificationCenterFragment.selectPage(filter);
        }
    }

    /**
     * 设置当前选中的tab
     */
    public final void setCurrentTab(MenuTab menuTab){
        this.currentMenuTab = menuTab;

        onTabSelected(menuTab);

        // Clearing all four activated flags before setting one keeps exactly one tab activated at
        // a time.
        resetTabStates();

        switch (menuTab){
            case USAGE:
                usageTab.setActivated(true);
                break;
            case PARENT:
                parentTab.setActivated(true);
                break;
            case NOTIFICATION:
                notificationTab.setActivated(true);
                break;
            case PERSION:
                personTab.setActivated(true);
                break;

            default:
                break;
        }
    }

    /**
     * tab切换时的回调，目前为空实现
     */
    public final void onTabSelected(MenuTab menuTab) {

    }

    /**
     * 显示或隐藏底部tab bar
     */
    public void setTabBarVisible(boolean visible) {
        // Unlike the tab views, these two are null-checked before use; GONE removes them from
        // layout rather than only hiding them.
        if (line != null) {
            line.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (tabContainer != null) {
            tabContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void resetTabStates(){
        usageTab.setActivated(false);
        parentTab.setActivated(false);
        notificationTab.setActivated(false);
        personTab.setActivated(false);
    }

    @Override
    public void onClick(View v) {
        // Each tab tap highlights the tab, moves the pager to the matching index and reports a
        // named analytics event; the pager move then triggers onPageSelected, which calls the
        // fragment hook.
        switch (v.getId()){
            case R.id.ll_menu_usage_page:
                setCurrentTab(MenuTab.USAGE);
                viewPager.setCurrentItem(0);
                EventReporter.reportEvent(getContext(), "ev_click_usage_ui_tab");
                break;

            case R.id.ll_menu_parent_page:
                setCurrentTab(MenuTab.PARENT);
                viewPager.setCurrentItem(1);
                EventReporter.reportEvent(getContext(), "ev_click_guard_ui_tab");
                break;

            case R.id.ll_menu_notification_page:
                setCurrentTab(MenuTab.NOTIFICATION);
                viewPager.setCurrentItem(2);
                EventReporter.reportEvent(getContext(), "ev_click_notice_ui_tab");
                break;

            case R.id.ll_menu_person_page:
                setCurrentTab(MenuTab.PERSION);
                viewPager.setCurrentItem(3);
                EventReporter.reportEvent(getContext(), "ev_click_profiles_ui_tab");
                break;

            default:
                break;
        }
    }

    /**
     * Declaration order matters: ordinals 0 to 3 equal both the pager page and the fragments
     * index, so reordering or inserting entries shifts every mapping.
     */
    public enum  MenuTab {
        //保持4个位置依次定义
        USAGE, PARENT, NOTIFICATION, PERSION
    }


    public static List getFragments(CustomBottomTabWidget customBottomTabWidget) {
        return customBottomTabWidget.fragments;
    }

    /**
     * Static helper that the anonymous page listener uses to reach setCurrentTab on the outer
     * instance.
     */
    public static void selectTab(CustomBottomTabWidget customBottomTabWidget, MenuTab menuTab){
        customBottomTabWidget.setCurrentTab(menuTab);
    }
}
