/*
 * Lets the user enter or pick a child's phone number and returns it to the caller as a result.
 * onCreate inflates the binding, then initView wires the input field, the save button and the
 * contact picker icon. Each text change runs updateSaveButton, which attaches onSaveClick only
 * once the text is long enough. The picker icon goes through a READ_CONTACTS permission check,
 * request code 2000, before pickContact starts the phone picker, request code 2. onActivityResult
 * then copies the first non-empty number into the field. The incoming and outgoing number both use
 * the extra key "child_phone_num".
 */
package com.dalrira.parent.lock.parent.smscmd;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dalrira.parent.lock.parent.ParentApplication;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;
import com.dalrira.parent.lock.parent.common.view.DeleteEditText;

import com.dalrira.parent.lock.parent.databinding.ChildPhoneNumberBinding;
import com.dalrira.parent.lock.parent.util.ClickUtils;
import com.dalrira.parent.lock.parent.util.DisplayUtils;
import com.dalrira.parent.lock.parent.util.KeyboardUtils;
import com.dalrira.parent.lock.parent.util.PermissionUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ChildPhoneNumberActivity
  extends BaseActivity {
    /**
     * Set in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    public ChildPhoneNumberBinding binding;
    /**
     * Set in initView from the inflated input layout. onResume and onStop depend on initView
     * having run.
     */
    public DeleteEditText editWidget;

    public final void initView() {
        String string = getString(R.string.guard_child_phone_number);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.guard_child_phone_number)");
        setTitleWithDefaults(string);
        ChildPhoneNumberBinding binding1 = binding;
        if(binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The edit field and the contact icon are found inside the included input layout's root,
        // not through generated binding fields.
        View view = binding1.inputWidget.getRoot().findViewById(R.id.phone_edit);
        Intrinsics.checkNotNullExpressionValue(view, "binding.inputWidget.root.findViewById<DeleteEditText>(R.id.phone_edit)");
        DeleteEditText text = (DeleteEditText)view;
        editWidget = text;
        if(text == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editWidget");
            throw null;
        }
        text.setHint(R.string.guard_input_child_phone_number);
        EditText editText = editWidget;
        if(editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editWidget");
            throw null;
        }
        // setMaxEms limits the widget's width in ems, not the number of characters that can be
        // typed.
        editText.setMaxEms(11);
        DeleteEditText widget = editWidget;
        if(widget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editWidget");
            throw null;
        }
        widget.setBackgroundResource(R.color.common_white_text_color_n);
        DeleteEditText widget2 = editWidget;
        if(widget2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editWidget");
            throw null;
        }
        ChildPhoneNumberActivity activity = this;
        // Every text change re-evaluates the save button, so its state follows the current length.
        widget2.setOnTextChangedListener(sequence -> updateSaveButton(activity, sequence));
        String string2 = getString(R.string.btn_save);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.btn_save)");
        // The save button starts grey with no listener until updateSaveButton sees enough input.
        setRightButtonText(string2, null, getColor(R.color.auxiliary_text_color));
        // A caller may pass an existing number under "child_phone_num" to prefill the field for
        // editing.
        if(getIntent() != null) {
            String stringExtra = getIntent().getStringExtra("child_phone_num");
            if(stringExtra != null) {
                EditText editText2 = editWidget;
                if(editText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("editWidget");
                    throw null;
                }
                editText2.setText(stringExtra);
            }
        }
        ChildPhoneNumberBinding binding2 = binding;
        if(binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView imageView = (ImageView)binding2.inputWidget.getRoot().findViewById(R.id.contact_select);
        imageView.setOnClickListener(it -> onContactSelectClick(activity, it));
        imageView.setImageResource(R.drawable.ic_contract_new);
    }

    public static final void onContactSelectClick(
      ChildPhoneNumberActivity this$0,
      View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // When isFastClick reports a repeated click, the permission check and picker launch are
        // skipped.
        if(!ClickUtils.isFastClick())
            this$0.requestContactsPermission();
    }

    public static final void onSaveClick(
      ChildPhoneNumberActivity this$0,
      View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EditText editText = this$0.editWidget;
        if(editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editWidget");
            throw null;
        }
        // The value is sent back under the same "child_phone_num" key used to read the prefilled
        // number. Result code -1 is RESULT_OK.
        String value = String.valueOf(editText.getText());
        if(this$0.isValidNumber(value)) {
            Intent intent = new Intent();
            intent.putExtra("child_phone_num", value);
            this$0.setResult(-1, intent);
            this$0.finish();
        } else
            Toast.makeText(this$0, R.string.login_number_not_valid, 0).show();
        
    }

    public static final void updateSaveButton(
      ChildPhoneNumberActivity this$0,
      CharSequence s) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The save button only becomes clickable once eleven digits are entered
        if(s.length() >= 11) {
            String string = this$0.getString(R.string.btn_save);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.btn_save)");
            this$0.setRightButtonText(string, view -> onSaveClick(this$0, view), this$0.getColor(R.color.app_primary_color));
            return;
        }
        String string = this$0.getString(R.string.btn_save);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.btn_save)");
        this$0.setRightButtonText(string, null, this$0.getColor(R.color.auxiliary_text_color));
    }

    /**
     * An empty string returns false without calling DisplayUtils. Any other string returns
     * whatever DisplayUtils.isValidPhoneNumber decides.
     */
    public final boolean isValidNumber(String phoneNum) {
        boolean bool = true;
        if(phoneNum.length() <= 0)
            bool = false;
        if(bool && DisplayUtils.isValidPhoneNumber(phoneNum))
            return true;
        return false;
    }

    public final void requestContactsPermission() {
        // Runtime permissions exist only from API 23. Below that, or when already granted, the
        // picker opens directly, and the answer to a request arrives in
        // onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT >= 23 && !PermissionUtils.hasPermission(this, "android.permission.READ_CONTACTS")) {
            PermissionUtils.requestPermission(this, "android.permission.READ_CONTACTS", 2000);
            return;
        }
        pickContact();
    }

    public final void pickContact() {
        // Picking from the phone-number content URI returns a URI for one phone data row, which
        // onActivityResult queries under request code 2.
        startActivityForResult(
                new Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone
                .CONTENT_URI), 2);
    }

    @Override
    public void onActivityResult(
      int requestCode,
      int resultCode,
      Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns silently on another request code, a canceled pick (result code other than -1) or
        // no data.
        if(requestCode != 2 || resultCode != -1 || data == null)
            return;
        Cursor cursor = null;
        try {
            Uri contactUri = data.getData();
            if(contactUri == null)
                return;
            // If the query returns null, checkNotNull throws. The catch block swallows that and
            // every other failure, so the field stays unchanged.
            cursor = getContentResolver().query(contactUri, null, null, null,
            null);
            for(Intrinsics.checkNotNull(cursor);
            cursor.moveToNext(); ) {
                // "data1" is the column name behind ContactsContract's Phone.NUMBER. The loop
                // stops at the first row with a non-empty number and writes it into the field. If
                // getString returns null, the check throws and is swallowed.
                String number = cursor.getString(cursor.getColumnIndexOrThrow("data1"));
                Intrinsics.checkNotNullExpressionValue(number, "number");
                if(number.length() > 0) {
                    EditText editText = editWidget;
                    if(editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("editWidget");
                        throw null;
                    }
                    editText.setText(number);
                    cursor.close();
                    return;
                }
            }
            cursor.close();
            return;
        }
        catch(Exception ignored) {
            return;
        }
        finally {
            // The finally block closes the cursor on every path, including the early returns and
            // the exception path.
            if(cursor != null)
                cursor.close();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChildPhoneNumberBinding inflate = ChildPhoneNumberBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        // The binding must be assigned before initView, which reads it.
        binding = inflate;
        if(inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setContentView(inflate.getRoot());
        initView();
    }

    @Override
    public void onRequestPermissionsResult(
      int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode != 2000)
            return;
        // Any PERMISSION_DENIED (-1) entry clears the flag. An empty grantResults array leaves it
        // true, so pickContact runs.
        int length = grantResults.length;
        boolean bool = true;
        for(int index = 0;
        index < length; index++) {
            int result = grantResults[index];
            if(result == -1) {
                bool = false;
                break;
            }
        }
        if(bool) {
            pickContact();
            return;
        }
        // Shows a denial toast and does not open the picker.
        ParentApplication.Companion.showToast(R.string.guard_call_in_permission_deny);
    }

    @Override
    public void onResume() {
        super.onResume();
        EditText editText = editWidget;
        if(editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editWidget");
            throw null;
        }
        // Focusing the field and showing the keyboard on every resume puts the user straight into
        // typing.
        editText.requestFocus();
        DeleteEditText widget = editWidget;
        if(widget != null) {
            KeyboardUtils.showSoftInput(widget, 0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("editWidget");
            throw null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        DeleteEditText widget = editWidget;
        if(widget != null) {
            // Hides the soft keyboard when the activity stops.
            KeyboardUtils.hideSoftInput(widget);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("editWidget");
            throw null;
        }
    }
}
