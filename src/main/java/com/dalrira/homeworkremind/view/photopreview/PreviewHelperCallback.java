/*
 * Declares three callbacks that a listener implements, and @Keep stops code shrinkers from
 * removing or renaming them.
 */
package com.dalrira.homeworkremind.view.photopreview;

import androidx.annotation.Keep;

@Keep
public interface PreviewHelperCallback {
    void saveFileNeedGrant();
    void clickDialogDeleteOk(int showIndex);

    void previewDismiss();
}
