// Small working replacement for the maker's UI toolkit dialog (outside code, not the maker's own):
// a platform AlertDialog whose Builder sets title, message, buttons, view and lists on it.
package com.dalrira.android.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class QKAlertDialog extends AlertDialog {
    private int type = -1;

    protected QKAlertDialog(Context context) {
        super(context);
    }

    /** The toolkit's dialog style; the platform dialog keeps its own look. */
    public void setType(int type) {
        this.type = type;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private int iconId;
        private final CharSequence[] buttonTexts = new CharSequence[2];
        private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[2];
        private boolean cancelable = true;
        private View view;
        private int[] viewSpacing;
        private ListAdapter adapter;
        private int checkedItem = -1;
        private DialogInterface.OnClickListener itemListener;
        private DialogInterface.OnDismissListener dismissListener;
        private int type = -1;
        private QKAlertDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(0, text, listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(1, text, listener);
        }

        private Builder button(int index, CharSequence text, DialogInterface.OnClickListener listener) {
            buttonTexts[index] = text;
            buttonListeners[index] = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            this.viewSpacing = null;
            return this;
        }

        public Builder setView(View view, int left, int top, int right, int bottom) {
            this.view = view;
            this.viewSpacing = new int[] {left, top, right, bottom};
            return this;
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            this.adapter = adapter;
            this.checkedItem = -1;
            this.itemListener = listener;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items);
            this.checkedItem = checkedItem;
            this.itemListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public QKAlertDialog create() {
            final QKAlertDialog dialog = new QKAlertDialog(context);
            this.dialog = dialog;
            if (title != null) dialog.setTitle(title);
            if (message != null) dialog.setMessage(message);
            if (iconId != 0) dialog.setIcon(iconId);
            int[] which = {BUTTON_POSITIVE, BUTTON_NEGATIVE};
            for (int i = 0; i < 2; i++) {
                if (buttonTexts[i] != null) dialog.setButton(which[i], buttonTexts[i], buttonListeners[i]);
            }
            if (adapter != null) {
                ListView list = new ListView(context);
                list.setAdapter(adapter);
                if (checkedItem >= 0) {
                    list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    list.setItemChecked(checkedItem, true);
                }
                list.setOnItemClickListener((AdapterView<?> parent, View v, int position, long id) -> {
                    if (itemListener != null) itemListener.onClick(dialog, position);
                    // A plain list closes on a pick; a single-choice list stays open.
                    if (checkedItem < 0) dialog.dismiss();
                });
                dialog.setView(list);
            } else if (view != null) {
                if (viewSpacing == null) {
                    dialog.setView(view);
                } else {
                    dialog.setView(view, viewSpacing[0], viewSpacing[1], viewSpacing[2], viewSpacing[3]);
                }
            }
            dialog.setCancelable(cancelable);
            if (dismissListener != null) dialog.setOnDismissListener(dismissListener);
            dialog.setType(type);
            return dialog;
        }

        /** Dismisses the dialog this builder made last. */
        public void dismiss() {
            if (dialog != null) dialog.dismiss();
        }

        public QKAlertDialog show() {
            QKAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
