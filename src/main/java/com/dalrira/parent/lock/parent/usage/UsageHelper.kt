/*
 * Reads the application's event package names on the IO dispatcher and returns them as a list.
 */
package com.dalrira.parent.lock.parent.usage

import androidx.collection.ArraySet
import com.dalrira.parent.lock.parent.ParentApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UsageHelper {

    companion object {
        private val tempPkgList: MutableMap<String, List<String>> = HashMap()

        suspend fun getEventPkgNameList(): List<String> {
            return withContext(Dispatchers.IO) {
                val res = ParentApplication.instance.eventPackageNames
                // Copying into an ArraySet drops repeats, so [a, b, a] yields two entries, ordered
                // by the set rather than the source.
                ArraySet<String>().apply {
                    addAll(res)
                }
            }.toList()
        }
    }


}
