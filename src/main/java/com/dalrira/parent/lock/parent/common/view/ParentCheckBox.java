/*
 * A final QkCheckBox subclass that only adds a context-only constructor.
 */
package com.dalrira.parent.lock.parent.common.view;

import android.content.Context;

import com.dalrira.android.widget.QkCheckBox;

public final class ParentCheckBox extends QkCheckBox {

    public ParentCheckBox(Context context) {
        super(context);
    }

}
