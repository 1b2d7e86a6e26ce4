package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.common.view.ErrorView;
import com.dalrira.parent.lock.parent.common.view.TwoLineView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_member.xml. */
public final class FragmentMemberBinding {
    private final LinearLayout rootView;
    public final ErrorView loadingView;
    public final TwoLineView selfInfo;
    public final View memberContainer;
    public final ImageView emptyImage;
    public final TextView emptyHint;
    public final View addMember;

    private FragmentMemberBinding(LinearLayout rootView) {
        this.rootView = rootView;
        loadingView = rootView.findViewById(R.id.loading_view);
        selfInfo = rootView.findViewById(R.id.self_info);
        memberContainer = rootView.findViewById(R.id.member_container);
        emptyImage = rootView.findViewById(R.id.empty_image);
        emptyHint = rootView.findViewById(R.id.empty_hint);
        addMember = rootView.findViewById(R.id.add_member);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMemberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMemberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMemberBinding bind(View view) {
        return new FragmentMemberBinding((LinearLayout) view);
    }
}
