package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/wish_list.xml (the child's wish list). */
public final class WishListBinding {
    private final RelativeLayout rootView;
    public final RecyclerView recyclerView;

    private WishListBinding(RelativeLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static WishListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WishListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wish_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WishListBinding bind(View view) {
        RelativeLayout rootView = (RelativeLayout) view;
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        return new WishListBinding(rootView, recyclerView);
    }
}
