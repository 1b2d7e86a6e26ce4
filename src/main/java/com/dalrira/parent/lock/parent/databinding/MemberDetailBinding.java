package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.dalrira.parent.lock.parent.common.view.ViewWithArrowEditText;
import com.dalrira.parent.lock.parent.common.view.ViewWithArrowImg;
import com.dalrira.parent.lock.parent.common.view.ViewWithArrowText;
import com.dalrira.parent.lock.parent.common.view.ViewWithButton;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/member_detail.xml. */
public final class MemberDetailBinding {
    private final LinearLayout rootView;
    public final ViewWithArrowImg avatar;
    public final ViewWithArrowEditText nickName;
    public final ViewWithArrowEditText identity;
    public final ViewWithArrowText accountView;
    public final ViewWithButton managerView;
    public final View deleteView;
    public final View logoutView;

    private MemberDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        avatar = rootView.findViewById(R.id.avatar);
        nickName = rootView.findViewById(R.id.nick_name);
        identity = rootView.findViewById(R.id.identity);
        accountView = rootView.findViewById(R.id.account_view);
        managerView = rootView.findViewById(R.id.manager_view);
        deleteView = rootView.findViewById(R.id.delete_view);
        logoutView = rootView.findViewById(R.id.logout_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MemberDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MemberDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.member_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MemberDetailBinding bind(View view) {
        return new MemberDetailBinding((LinearLayout) view);
    }
}
