/*
 * Chooses which storage permission string to request. Media permissions are returned only when
 * both the app's targetSdkVersion and the running device are at API 33 (TIRAMISU) or above.
 * Otherwise the external storage permissions apply, and the boolean flags pick image or video, or
 * read or write. The name helpers return fixed labels for storage permission and phone storage.
 */
package com.jalrorix.tools

import android.Manifest
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

object StorageAdapterUtil {

    const val TAG = "StorageAdapterUtil"
    const val PERMISSION_IMAGES = "android.permission.READ_MEDIA_IMAGES"
    const val PERMISSION_VIDEO = "android.permission.READ_MEDIA_VIDEO"

    fun getTargetSdkVersion(context: Context): Int {
        val info: PackageInfo = context.packageManager.
                    getPackageInfo(context.packageName, 0)
        "targetSdkVersion:" + info.applicationInfo.targetSdkVersion
        return info.applicationInfo.targetSdkVersion
    }

    fun getSpecificPermission(context: Context, isHighImage: Boolean = true,
                              isLowRead: Boolean = true): String {
        // Example: with the default flags, targetSdkVersion 33 on an API 32 device returns
        // READ_EXTERNAL_STORAGE.
        return if (getTargetSdkVersion(context) >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (isHighImage) {
                PERMISSION_IMAGES
            } else {
                PERMISSION_VIDEO
            }
        } else {
            if (isLowRead) {
                Manifest.permission.READ_EXTERNAL_STORAGE
            } else {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
        }
    }

    fun getSpecificName() : String {
        return "存储权限"
    }

    fun getTipName() : String {
        return "手机存储"
    }



}
