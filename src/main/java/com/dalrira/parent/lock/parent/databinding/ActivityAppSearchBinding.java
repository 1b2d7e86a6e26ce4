package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.appstore.widget.FlowLayout;
import com.dalrira.parent.lock.parent.appstore.widget.SearchEditText;

/** View binding of layout/activity_app_search.xml (the app store's search screen). */
public final class ActivityAppSearchBinding {
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final SearchEditText searchEdit;
    public final TextView searchButton;
    public final TextView clearButton;
    public final LinearLayout searchHistoryLayout;
    public final FlowLayout searchHistoryContainer;
    public final LinearLayout hotSearchLayout;
    public final RecyclerView hotSearchRecyclerView;
    public final FrameLayout keywordSearchLayout;
    public final RecyclerView keywordSearchRecyclerView;
    public final LinearLayout errorLayout;
    public final ImageView errorImage;
    public final TextView errorText;
    public final TextView retry;
    public final ForbiddenSelectLoadingBinding loading;

    private ActivityAppSearchBinding(LinearLayout rootView, ImageView backButton, SearchEditText searchEdit, TextView searchButton, TextView clearButton, LinearLayout searchHistoryLayout, FlowLayout searchHistoryContainer, LinearLayout hotSearchLayout, RecyclerView hotSearchRecyclerView, FrameLayout keywordSearchLayout, RecyclerView keywordSearchRecyclerView, LinearLayout errorLayout, ImageView errorImage, TextView errorText, TextView retry, ForbiddenSelectLoadingBinding loading) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.searchEdit = searchEdit;
        this.searchButton = searchButton;
        this.clearButton = clearButton;
        this.searchHistoryLayout = searchHistoryLayout;
        this.searchHistoryContainer = searchHistoryContainer;
        this.hotSearchLayout = hotSearchLayout;
        this.hotSearchRecyclerView = hotSearchRecyclerView;
        this.keywordSearchLayout = keywordSearchLayout;
        this.keywordSearchRecyclerView = keywordSearchRecyclerView;
        this.errorLayout = errorLayout;
        this.errorImage = errorImage;
        this.errorText = errorText;
        this.retry = retry;
        this.loading = loading;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAppSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAppSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_app_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAppSearchBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ImageView backButton = rootView.findViewById(R.id.back_button);
        SearchEditText searchEdit = rootView.findViewById(R.id.search_edit);
        TextView searchButton = rootView.findViewById(R.id.search_button);
        TextView clearButton = rootView.findViewById(R.id.clear_button);
        LinearLayout searchHistoryLayout = rootView.findViewById(R.id.search_history_layout);
        FlowLayout searchHistoryContainer = rootView.findViewById(R.id.search_history_container);
        LinearLayout hotSearchLayout = rootView.findViewById(R.id.hot_search_layout);
        RecyclerView hotSearchRecyclerView = rootView.findViewById(R.id.hot_search_recycler_view);
        FrameLayout keywordSearchLayout = rootView.findViewById(R.id.keyword_search_layout);
        RecyclerView keywordSearchRecyclerView = rootView.findViewById(R.id.keyword_search_recycler_view);
        LinearLayout errorLayout = rootView.findViewById(R.id.error_layout);
        ImageView errorImage = rootView.findViewById(R.id.error_image);
        TextView errorText = rootView.findViewById(R.id.error_text);
        TextView retry = rootView.findViewById(R.id.retry);
        ForbiddenSelectLoadingBinding loading = ForbiddenSelectLoadingBinding.bind(rootView.findViewById(R.id.loading));
        return new ActivityAppSearchBinding(rootView, backButton, searchEdit, searchButton, clearButton, searchHistoryLayout, searchHistoryContainer, hotSearchLayout, hotSearchRecyclerView, keywordSearchLayout, keywordSearchRecyclerView, errorLayout, errorImage, errorText, retry, loading);
    }
}
