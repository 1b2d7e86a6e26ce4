package lib.feedback.sdk.util

import lib.feedback.sdk.StorageConfig
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * File and path helpers of the feedback SDK. A feedback's pictures are kept as one string of
 * paths, each followed by a newline.
 */
object FileUtils {

    /** Free space of the storage holding the SDK's files, in MB. */
    @JvmStatic
    val freeSpaceMb: Long
        get() = (File(StorageConfig.baseDir).parentFile ?: File("/")).usableSpace / (1024 * 1024)

    /** The picture paths of an imgPath string; null when there are none. */
    @JvmStatic
    fun parsePathToImgList(imgPath: String?): MutableList<String?>? {
        if (imgPath.isNullOrEmpty()) return null
        val list = imgPath.split("\n").filter { it.isNotEmpty() }.toMutableList<String?>()
        return if (list.isEmpty()) null else list
    }

    /** The existing picture files of an imgPath string, by file name. */
    @JvmStatic
    fun getImageFiles(imgPath: String?): Map<String, File> {
        val map = LinkedHashMap<String, File>()
        parsePathToImgList(imgPath)?.forEach { path ->
            val file = File(path!!)
            if (file.exists()) map[file.name] = file
        }
        return map
    }

    /** Total size of the listed files, in MB. */
    @JvmStatic
    fun getLogFilesSize(files: List<String?>): Long {
        return files.filterNotNull().sumOf { File(it).length() } / (1024 * 1024)
    }

    @JvmStatic
    fun getFolderSize(folder: File): Long {
        return folder.listFiles()?.sumOf { if (it.isDirectory) getFolderSize(it) else it.length() } ?: 0L
    }

    @JvmStatic
    fun deleteFolder(path: String) {
        File(path).deleteRecursively()
    }

    /**
     * Cuts a file bigger than partSize into parts named <name>.1, <name>.2 … beside it and deletes
     * the whole; returns the number of files the content now takes.
     */
    @JvmStatic
    fun splitFile(path: String, partSize: Int): Int {
        val file = File(path)
        if (file.length() <= partSize) return 1
        var count = 0
        val buffer = ByteArray(partSize)
        FileInputStream(file).use { input ->
            while (true) {
                var read = 0
                while (read < partSize) {
                    val n = input.read(buffer, read, partSize - read)
                    if (n < 0) break
                    read += n
                }
                if (read == 0) break
                count++
                FileOutputStream(path + "." + count).use { it.write(buffer, 0, read) }
                if (read < partSize) break
            }
        }
        file.delete()
        return count
    }
}
