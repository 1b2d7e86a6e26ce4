// Small working replacement of vlayout's VirtualLayoutManager over androidx (see LayoutHelper):
// the rows of all sub-adapters in one vertical list.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class VirtualLayoutManager extends LinearLayoutManager {
    public VirtualLayoutManager(Context context) {
        super(context);
    }
}
