package com.common.utils

import android.content.Context
import java.io.File

object File10Utils {
    /** The app's own document folder, ending in a separator. */
    fun getDocDirPath(context: Context): String = File(context.filesDir, "doc").absolutePath + "/"

    /** Copies the asset folder (or file) assetPath, with its subfolders, to the folder destPath. */
    fun CopyAssets(context: Context, assetPath: String, destPath: String) {
        // An asset file lists no children, so an empty listing is copied as a single file.
        val names = context.assets.list(assetPath).orEmpty()
        if (names.isEmpty()) {
            File(destPath).parentFile?.mkdirs()
            // Overwrites destPath; use closes both streams even if the copy throws.
            context.assets.open(assetPath).use { input -> File(destPath).outputStream().use { input.copyTo(it) } }
            return
        }
        File(destPath).mkdirs()
        names.forEach { CopyAssets(context, "$assetPath/$it", File(destPath, it).path) }
    }
}
