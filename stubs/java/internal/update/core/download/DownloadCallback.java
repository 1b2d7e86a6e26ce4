// Stand-in for the self-update core (outside code, not rebuilt): the listener of a check and its download.
package internal.update.core.download;

import com.dalrira.updatecheck.download.DownloadInfo;

public interface DownloadCallback {
    void onProgress(int progress);

    void onStateChanged(int state);

    void onFailed(int errorCode);

    void onComplete(boolean success, DownloadInfo info);
}
