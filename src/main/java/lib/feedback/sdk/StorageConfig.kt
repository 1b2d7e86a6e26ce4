package lib.feedback.sdk

import android.os.Environment

/**
 * Where the feedback SDK keeps its files: the compressed pictures, the collected logs and, per
 * feedback, a folder named by its tag with the zipped logs waiting for upload.
 */
object StorageConfig {
    val baseDir: String
        get() = Environment.getExternalStorageDirectory().absolutePath + "/feedback"
}
