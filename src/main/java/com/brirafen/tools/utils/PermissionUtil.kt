/*
 * Wraps Android runtime permission requests in an explanatory UI and decides what runs once a
 * permission is granted. A request goes first to any listeners registered with DySdkManager. If
 * there are none, the default flow adds a PermissionFragment tip overlay, asks through
 * RxPermissions and then checks the real grant state. A granted permission removes the overlay and
 * runs the ActionCallback. A denied one opens a non-cancelable dialog that links to the app's
 * system settings, and the overlay is removed only when that dialog is dismissed. The rest are
 * text builders that map permission strings to titles and explanations, top-of-screen snackbars,
 * and helpers that open settings screens.
 */
package com.brirafen.tools.utils

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.androidadvance.topsnackbar.TSnackbar
import com.brirafen.tools.app.ActivityUtil
import com.brirafen.tools.app.AppUtil
import com.brirafen.tools.extension.dpToPx
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.tools.PermissionFragment
import com.jalrorix.tools.StorageAdapterUtil
import com.jalrorix.util.Utils

import diyi.book.R

import extra.com.tbruyelle.rxpermissions2.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

import jalrorix.sdk.DyPermissionListener
import jalrorix.sdk.DySdkManager

/**
 * Stateless singleton: every member reads the platform or the helper classes on each call, so
 * nothing is cached between requests.
 */
object PermissionUtil {
    /**
     * 检查权限是否申请
     *
     * @param permission 权限
     */
    fun checkPermission(permission: String): Boolean {
        // Checks against the application context rather than an Activity, so the answer does not
        // depend on which screen asks; a GRANTED result is the only case that returns true.
        return ContextCompat.checkSelfPermission(
            ActivityUtil.getApplication(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 申请权限
     *
     * @param permission 待申请的权限
     * @param activity Activity
     * @param actionCallback 申请成功回调方法
     */
    fun requestPermission(activity: Activity, actionCallback: ActionCallback?, permission: String) {
        // The listener list decides which UI is used: if it has even one entry, the default
        // overlay and dialog flow is skipped entirely.
        val dyPermissionListeners: List<DyPermissionListener?> =
            DySdkManager.getInstance().getDyPermissionListeners()
        if (dyPermissionListeners.isNotEmpty()) {
            // 由外部注册的监听自定义申请权限的UI
            for (listener in dyPermissionListeners) {
                if (listener != null) {
                    // Every non-null listener is asked in turn, so two registered listeners that
                    // both succeed would each reach the callback and run the action twice.
                    listener.requestPermission(activity, { result: Boolean ->
                        //已授权
                        if (checkPermission(permission) && result) {
                            if (actionCallback != null) {
                                actionCallback.action()
                            }
                        }
                    }, permission)
                }
            }
        } else {
            // SDK默认的权限申请UI
            PermissionUtil.defaultRequestPremission(permission, activity, actionCallback)
        }
    }

    /**
     * 权限申请
     *
     * @param permission 申请的权限
     * @param activity Activity
     * @param actionCallback 申请成功回调方法
     */
    fun defaultRequestPremission(
        permission: String,
        activity: Activity,
        actionCallback: ActionCallback?
    ) {
        // Below API 23 there is no runtime prompt, so the callback runs at once and no overlay or
        // request is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            actionCallback?.action()
            return
        }
        var permissionFragment: PermissionFragment? = null
        // The tip overlay is added only when the permission is still missing. The cast means the
        // Activity must be a FragmentActivity, or it throws ClassCastException.
        // commitAllowingStateLoss lets the add go through even after the Activity's state has been
        // saved.
        if (!PermissionUtil.checkPermission(permission)) {
            val args = Bundle()
            // The fragment reads its title and explanation from this two-slot array under the key
            // title_content; for permissions with no tip text both slots are null.
            args.putStringArray("title_content", PermissionUtil.getPermissionTipTitleAndContent(permission))
            permissionFragment = PermissionFragment()
            permissionFragment.setArguments(args)
            (activity as FragmentActivity).getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, permissionFragment)
                .commitAllowingStateLoss()
        }
        // An immutable copy that the anonymous observer objects below can capture, since
        // permissionFragment itself is a var.
        val finalPermissionFragment: PermissionFragment? = permissionFragment
        // A one-element stream: concatMap turns the permission into the RxPermissions request, and
        // toList collapses the emitted Booleans into a Single, so the observer gets exactly one
        // success or error callback.
        Observable.fromArray<String>(permission)
            .concatMap<Boolean>(Function { s: String ->
                RxPermissions(activity as FragmentActivity).request(
                    s
                )
            })
            .toList()
            .map<MutableList<String>>(object : Function<List<Boolean>, MutableList<String>> {
                @Throws(Exception::class)
                override fun apply(permissions: List<Boolean>): MutableList<String> {
                    // The Boolean results are ignored and the system grant state is checked again,
                    // so the list holds the permission only if it is still denied after the
                    // prompt, and is empty otherwise.
                    val permissionApply: MutableList<String> = java.util.ArrayList<String>()
                    // 仍未授权的权限
                    if (!checkPermission(permission)) {
                        permissionApply.add(permission)
                    }
                    return permissionApply
                }
            })
            .subscribe(object : SingleObserver<MutableList<String>> {
                // The Disposable is not kept, so the request cannot be cancelled from here and
                // runs until the Single completes.
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(permissions: MutableList<String>) {
                    // The tip is hidden before either branch, so it never stays visible on top of
                    // the denial dialog.
                    if (finalPermissionFragment != null) {
                        finalPermissionFragment.tipGone()
                    }
                    // An empty list means granted: the overlay is removed and only then is the
                    // callback run.
                    if (permissions.isEmpty()) {
                        if (finalPermissionFragment != null) {
                            (activity as FragmentActivity).getSupportFragmentManager()
                                .beginTransaction().remove(finalPermissionFragment)
                                .commitAllowingStateLoss()
                        }
                        if (actionCallback != null) {
                            actionCallback.action()
                        }
                    } else {
                        //弹框显示
                        val dialog: AlertDialog =
                            PermissionUtil.showPermissionView(activity, permission)
                        dialog.setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? ->
                            if (finalPermissionFragment != null) {
                                (activity as FragmentActivity).getSupportFragmentManager()
                                    .beginTransaction().remove(finalPermissionFragment)
                                    .commitAllowingStateLoss()
                            }
                        })
                    }
                }

                // Errors are logged and the overlay is removed, but the callback is not run, so
                // the caller's action is dropped.
                override fun onError(e: Throwable) {
                    Logger.e(e, "onError")
                    if (finalPermissionFragment != null) {
                        (activity as FragmentActivity).getSupportFragmentManager()
                            .beginTransaction().remove(finalPermissionFragment)
                            .commitAllowingStateLoss()
                    }
                }
            })
    }

    /**
     * 权限申请提示内容
     *
     * @param permission 权限标识
     */
    private fun getPermissionTipTitleAndContent(permission: String?): Array<String?> {
        // Slot 0 is the title and slot 1 the explanation prefixed with the app name. The else
        // branch returns both slots null.
        val tips: Array<String?> = arrayOfNulls<String>(2)
        when (permission) {
            "android.permission.CAMERA" -> {
                tips[0] = "相机权限使用说明"
                tips[1] = (Utils.getAppName(AppContextHolder.get()) +
                        "需要获取您的相机权限，用于扫描二维码、拍照批改、学习打卡、头像设置等功能")
                return tips
            }

            "android.permission.RECORD_AUDIO" -> {
                tips[0] = ("麦克风权限使用说明")
                tips[1] = (Utils.getAppName(AppContextHolder.get()) +
                        "需要获取您的麦克风权限，用于口语评测功能")
                return tips
            }

            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO" -> {
                // The storage and media permissions share one display name supplied by
                // StorageAdapterUtil, so every one of the four strings produces the same title and
                // content.
                tips[0] = (StorageAdapterUtil.getSpecificName() + "使用说明")
                tips[1] = (Utils.getAppName(AppUtil.getApp()) + "需要获取您的" + StorageAdapterUtil.getSpecificName() +
                        "，用于学习打卡、头像设置等功能")
                return tips
            }

            else -> return tips
        }
    }

    /**
     * 获取权限显示弹框
     *
     * @param activity Activity
     * @param permission 权限
     */
    fun showPermissionView(activity: Activity, permission: String): AlertDialog {
        // Inflated with a null parent, so the layout's root layout parameters are not applied; the
        // size is set on the window instead.
        val rootView: View = LayoutInflater.from(activity).inflate(R.layout.permission_layout, null)
        val dialog: AlertDialog =
            AlertDialog.Builder(activity, R.style.permission_dialog).setView(rootView)
                .setCancelable(false).create()
        val permissionItemList = rootView.findViewById<LinearLayout>(R.id.permissionItemList)
        permissionItemList.setBackgroundResource(R.drawable.permission_base_bg)
        //修改背景、无背景处理
        val window = dialog.window
        // An empty BitmapDrawable replaces the window's default background, so only the list's own
        // permission_base_bg background shows.
        window?.setBackgroundDrawable(BitmapDrawable())
        // The window attributes are changed after show() and then written back with setAttributes,
        // so they apply to the window that is already displayed.
        dialog.show()
        if (window != null) {
            val params = window.attributes
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
            // The width comes from the dialog_width integer resource, treated as a dp value and
            // converted to pixels with dpToPx, while the height wraps its content.
            params.width = activity.dpToPx(
                activity.getResources().getInteger(R.integer.dialog_width).toFloat()
            ).toInt()
            //不使背景变暗
            params.dimAmount = 0.0f
            window.setAttributes(params)
        }
        //修改控件间距
        val openSetting: TextView = rootView.findViewById(R.id.openSetting)
        // Only in landscape are the open-settings button margins set to 10dp and the list's top
        // margin set to zero, to compact the dialog vertically.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            var layoutParams = openSetting.getLayoutParams() as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = activity.dpToPx(10f).toInt()
            layoutParams.bottomMargin = activity.dpToPx(10f).toInt()
            openSetting.setLayoutParams(layoutParams)
            layoutParams =
                permissionItemList.getLayoutParams() as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = 0
            permissionItemList.setLayoutParams(layoutParams)
        }

        // The dialog is dismissed first, which also runs the overlay-removal listener set by the
        // caller, and then the app's own details page is opened with a package: URI. A failure to
        // start is only printed.
        openSetting.setOnClickListener(View.OnClickListener { v: View? ->
            dialog.dismiss()
            try {
                val intent: Intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                )
                val uri: Uri = Uri.parse("package:" + activity.getPackageName())
                intent.setData(uri)
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        //关闭
        val close: View = rootView.findViewById(R.id.close)
        // The close button is made visible explicitly, so it shows whatever visibility the layout
        // gives it.
        close.setVisibility(View.VISIBLE)
        close.setOnClickListener(View.OnClickListener { v: View? -> dialog.dismiss() })
        // One PermissionItemView is added for the single permission being explained.
        permissionItemList.addView(PermissionItemView(activity, permission))
        val appName: String = Utils.getAppName(AppUtil.getApp())
        // rationalTip supplies the explanation sentence, with the app name read through AppUtil.
        val tip: String = rationalTip(permission, appName)
        (rootView.findViewById<View>(R.id.tip) as TextView).setText("" + tip)
        return dialog
    }

    /**
     * Short display names for permission keys. Besides platform permission strings, it also
     * accepts NOTIFICATION_PERMISSION, xuanfukuang and suoping, which are not platform strings.
     * Any unmatched key returns the generic "其他" label.
     */
    fun permissionTip(permission: String): String {
        when (permission) {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.WRITE_EXTERNAL_STORAGE" -> return StorageAdapterUtil.getTipName()

            "android.permission.CAMERA" -> return "相机"

            "android.permission.RECORD_AUDIO" -> return "录音/麦克风"

            "android.permission.ACCESS_COARSE_LOCATION" -> return "位置信息"

            "android.permission.READ_PHONE_STATE" -> return "手机/电话"

            "NOTIFICATION_PERMISSION" -> return "通知"

            "xuanfukuang" -> return "悬浮框"

            "suoping" -> return "锁屏显示"

            else -> return "其他"
        }
    }

    /**
     * app合理权限申请提示
     *
     * @param permission 权限
     * @param appName app名称
     * @return 返回对应权限申请说明
     */
    private fun rationalTip(permission: String?, appName: String): String {
        // Builds the full explanation sentence with appName as its prefix. The unmatched case
        // returns the bare "其他" label without the app name.
        when (permission) {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.WRITE_EXTERNAL_STORAGE" -> return appName + "需要获取您的" + StorageAdapterUtil.getSpecificName() +
                    "，用于学习打卡、头像设置等功能"

            "android.permission.CAMERA" -> return appName + "需要获取您的相机权限，用于扫描二维码、拍照批改、学习打卡、头像设置等功能"

            "android.permission.RECORD_AUDIO" -> return appName + "需要获取您的麦克风权限，用于口语评测功能"

            "android.permission.ACCESS_COARSE_LOCATION" -> return appName + "需要获取您的地理位置权限，以便记录您分享时的位置状态"

            "android.permission.READ_PHONE_STATE" -> return appName + "需要获取您的电话权限，以便保证您的账户安全"

            "xuanfukuang" -> return appName + "需要获取您的悬浮框权限，以便我们能够在锁屏时显示您的书籍音频"

            "suoping" -> return ""

            else -> return "其他"
        }
    }

    /**
     * 权限不可用时，打开权限管理设置界面
     *
     * @param activity Activity
     */
    private fun openPermissionSetting(activity: Activity) {
        // Dispatches on AppUtil.channel. Each matched branch returns after its own helper, and
        // each helper falls back to settingCommon on failure, so a null or unmatched channel goes
        // straight to the generic screen.
        val string: String? = AppUtil.channel
        when (string) {
            "Huawei" -> {
                settingHUAWEI(activity)
                return
            }

            "XiaoMi" -> {
                settingXiaomi(activity)
                return
            }

            "Oppo" -> {
                settingOPPO(activity)
                return
            }

            "Vivo" -> {
                settingvivo(activity)
                return
            }
        }
        settingCommon(activity)
    }

    /**
     * 华为
     *
     * @param activity Activity
     */
    private fun settingHUAWEI(activity: Activity) {
        // Targets one explicit settings component. If that component is absent, startActivity
        // throws, and the catch falls back to the generic app details page.
        try {
            val intent: Intent = Intent()
            // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task rather than on top
            // of this Activity's stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("packageName", activity.getPackageName())
            val comp: ComponentName = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"
            )
            intent.setComponent(comp)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            settingCommon(activity)
        }
    }

    /**
     * 小米
     *
     * @param activity Activity
     */
    private fun settingXiaomi(activity: Activity) {
        try {
            // Combines a custom action, the package under the extra_pkgname key and an explicit
            // component, so a device missing that component goes to the fallback.
            val v6PermissionIntent: Intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            v6PermissionIntent.putExtra("extra_pkgname", activity.getPackageName())
            v6PermissionIntent.setComponent(
                ComponentName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                )
            )
            activity.startActivity(v6PermissionIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            settingCommon(activity)
        }
    }

    /**
     * 魅族
     *
     * @param activity Activity
     */
    private fun settingMeizu(activity: Activity) {
        try {
            // An implicit intent with the default category, so the system resolves the handler. If
            // none exists, the catch falls back to the generic page.
            val intent: Intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.putExtra("packageName", activity.getPackageName())
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            settingCommon(activity)
        }
    }

    /**
     * Oppo
     *
     * @param activity Activity
     */
    private fun settingOPPO(activity: Activity) {
        try {
            val intent: Intent = Intent()
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("packageName", activity.getPackageName())
            val comp: ComponentName = ComponentName(
                "com.coloros.securitypermission",
                "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"
            )
            intent.setComponent(comp)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            settingCommon(activity)
        }
    }

    /**
     * vivo
     *
     * @param activity Activity
     */
    private fun settingvivo(activity: Activity) {
        try {
            val intent: Intent = Intent()
            // Matching is by substring: a model string containing Y85 takes this branch, but one
            // containing Y85A falls through to the else branch.
            if (android.os.Build.MODEL.contains("Y85") && !android.os.Build.MODEL.contains("Y85A")) {
                intent.setClassName(
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.PurviewTabActivity"
                )
                intent.putExtra("tabId", "1")
                intent.putExtra("packagename", activity.getPackageName())
            } else if (android.os.Build.MODEL.contains("vivo Y53L")) {
                //vivo Y53L
                intent.setClassName(
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.PurviewTabActivity"
                )
                intent.putExtra("tabId", "1")
                intent.putExtra("packagename", activity.getPackageName())
            } else {
                intent.setClassName(
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
                )
                // Only the else branch also sets an action along with the class name, and it omits
                // the tabId extra that the first two branches pass.
                intent.setAction("secure.intent.action.softPermissionDetail")
                intent.putExtra("packagename", activity.getPackageName())
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            settingCommon(activity)
        }
    }

    /**
     * 通用APP权限设置界面
     *
     * @param activity Activity
     */
    private fun settingCommon(activity: Activity) {
        // Terminal fallback: it opens the platform app details page for this package and only
        // prints any failure, since there is no further screen to try.
        val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri: Uri? = Uri.fromParts("package", activity.getPackageName(), null)
        intent.setData(uri)
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检查app通知是否开启
     *
     * @return [true：开启通知权限False：未开启]
     */
    val isNotificationEnabled: Boolean
        get() {
            // A computed property, so every access queries NotificationManagerCompat again and
            // reflects the current system setting.
            val notificationManagerCompat: NotificationManagerCompat =
                NotificationManagerCompat.from(
                    ActivityUtil.getApplication()
                )
            return notificationManagerCompat.areNotificationsEnabled()
        }

    /**
     * 顶部提示申请的权限（SnackBar显示）
     *
     * @param permission 申请的权限
     * @param activity 当前的Activity
     */
    private fun showTopSnackTips(activity: Activity, permission: String?): TSnackbar {
        // The title is the short name from getPermissionTip followed by the 权限申请说明 suffix, and the
        // explanation comes from getPermissionContent.
        val title: String = getPermissionTip(permission) + "权限申请说明"
        val permissionTip: String = getPermissionContent(permission)
        val builder: SpannableStringBuilder = SpannableStringBuilder()
        val titleStr: String = title + "\n"
        builder.append(titleStr)
        // Span offsets follow the appended text. For CAMERA, titleStr is 相机权限申请说明 plus a newline,
        // 9 chars, so 0..9 is 18dp bold. The spacer then covers 9..11 at 7dp, and the content
        // starts at 11. The true flag makes each size a dip value.
        builder.setSpan(
            AbsoluteSizeSpan(18, true),
            0,
            titleStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // 设置指定位置textView的字体大小
        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            titleStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The two-character newline-and-space spacer, at 7dp, acts as a small gap between the
        // title and the body.
        builder.append("\n ")
        builder.setSpan(
            AbsoluteSizeSpan(7, true),
            titleStr.length,
            titleStr.length + 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // 设置指定位置textView的字体大小
        builder.append(permissionTip)
        builder.setSpan(
            AbsoluteSizeSpan(15, true),
            titleStr.length + 2,
            titleStr.length + 2 + permissionTip.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Anchored to the view with the app's R.id.content, not android.R.id.content, and shown
        // with LENGTH_INDEFINITE, so it stays until the returned snackbar is dismissed.
        val snackBar: TSnackbar =
            TSnackbar.make(
                activity.findViewById<View?>(R.id.content),
                builder,
                TSnackbar.LENGTH_INDEFINITE
            )
        val snackView: View = snackBar.getView()
        // Horizontal centering is applied only when the snackbar view sits in FrameLayout params;
        // other parent types keep their own placement.
        if (snackView.getLayoutParams() is FrameLayout.LayoutParams) {
            val params: FrameLayout.LayoutParams =
                snackView.getLayoutParams() as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER_HORIZONTAL
            snackView.setLayoutParams(params)
        }
        // The top padding is zeroed while the other three sides are kept.
        snackView.setPadding(
            snackView.getPaddingLeft(), 0,
            snackView.getPaddingRight(), snackView.getPaddingBottom()
        )

        // White background with black text, and the message may wrap to up to 10 lines before it
        // is cut off.
        snackView.setBackgroundColor(Color.parseColor("#ffffffff"))
        val action =
            snackView.findViewById<TextView>(com.androidadvance.topsnackbar.R.id.snackbar_text)
        action.setTextColor(Color.BLACK)
        action.setMaxLines(10)
        snackBar.setMaxWidth(-1)
        snackBar.show()
        return snackBar
    }

    /**
     * Public variant: the caller supplies the title and content directly. The suffix is appended
     * here, and the spans and styling match the private overload.
     */
    fun showTopSnackTips(activity: Activity, title: String, content: String): TSnackbar {
        val titleStr: String = title + "权限申请说明" + "\n"
        val builder = SpannableStringBuilder()
        builder.append(titleStr)
        builder.setSpan(
            AbsoluteSizeSpan(18, true),
            0,
            titleStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // 设置指定位置textView的字体大小
        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            titleStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append("\n ")
        builder.setSpan(
            AbsoluteSizeSpan(7, true),
            titleStr.length,
            titleStr.length + 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // 设置指定位置textView的字体大小
        builder.append(content)
        builder.setSpan(
            AbsoluteSizeSpan(15, true),
            titleStr.length + 2,
            titleStr.length + 2 + content.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val snackBar: TSnackbar =
            TSnackbar.make(
                activity.findViewById<View?>(R.id.content),
                builder,
                TSnackbar.LENGTH_INDEFINITE
            )
        val snackView: View = snackBar.getView()
        if (snackView.getLayoutParams() is FrameLayout.LayoutParams) {
            val params: FrameLayout.LayoutParams =
                snackView.getLayoutParams() as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER_HORIZONTAL
            snackView.setLayoutParams(params)
        }
        snackView.setPadding(
            snackView.getPaddingLeft(), 0,
            snackView.getPaddingRight(), snackView.getPaddingBottom()
        )

        snackView.setBackgroundColor(Color.parseColor("#ffffffff"))
        val action =
            snackView.findViewById<TextView>(com.androidadvance.topsnackbar.R.id.snackbar_text)
        action.setTextColor(Color.BLACK)
        action.setMaxLines(10)
        snackBar.setMaxWidth(-1)
        snackBar.show()
        return snackBar
    }

    /**
     * Several sections in one snackbar. contentList must have at least as many items as titleList,
     * or get throws IndexOutOfBoundsException. An empty titleList shows an empty message.
     */
    fun showTopSnackTips(
        activity: Activity,
        titleList: List<String>,
        contentList: List<String>
    ): TSnackbar {
        val builder: SpannableStringBuilder = SpannableStringBuilder()
        var lastStart: Int = 0
        for (i in titleList.indices) {
            var tip: String = ""
            // Every section after the first starts with an extra newline, so its title is one char
            // longer and its spans shift by that amount.
            if (i != 0) {
                tip = "\n"
            }
            val title: String = tip + titleList.get(i) + "权限申请说明" + "\n"

            builder.append(title)
            // Each span is offset by lastStart. If section 0 is a 9-char title with a 10-char
            // body, its spans are 0..9, 9..11 and 11..21, and section 1 then starts at 21.
            builder.setSpan(
                AbsoluteSizeSpan(18, true),
                lastStart,
                lastStart + title.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 设置指定位置textView的字体大小
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                lastStart,
                lastStart + title.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append("\n ")
            builder.setSpan(
                AbsoluteSizeSpan(7, true),
                lastStart + title.length,
                lastStart + title.length + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 设置指定位置textView的字体大小
            builder.append(contentList.get(i))
            // The body span ends at the body's own length past the spacer, which matches
            // builder.length after the append, so the next section's lastStart lines up.
            builder.setSpan(
                AbsoluteSizeSpan(15, true),
                lastStart + title.length + 2,
                lastStart + title.length + 2 + contentList.get(i).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 下一段从当前文本末尾开始
            lastStart = builder.length
        }
        val snackBar: TSnackbar =
            TSnackbar.make(
                activity.findViewById<View?>(R.id.content),
                builder,
                TSnackbar.LENGTH_INDEFINITE
            )
        val snackView: View = snackBar.getView()
        if (snackView.getLayoutParams() is FrameLayout.LayoutParams) {
            val params: FrameLayout.LayoutParams =
                snackView.getLayoutParams() as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER_HORIZONTAL
            snackView.setLayoutParams(params)
        }
        snackView.setPadding(
            snackView.getPaddingLeft(), 0,
            snackView.getPaddingRight(), snackView.getPaddingBottom()
        )

        snackView.setBackgroundColor(Color.parseColor("#ffffffff"))
        val action =
            snackView.findViewById<TextView>(com.androidadvance.topsnackbar.R.id.snackbar_text)
        action.setTextColor(Color.BLACK)
        action.setMaxLines(10)
        snackBar.setMaxWidth(-1)
        snackBar.show()
        return snackBar
    }

    /**
     * 获取权限名称
     *
     * @param permission 权限
     */
    private fun getPermissionTip(permission: String?): String? {
        // Short names used only for snackbar titles. It covers fewer keys than permissionTip: no
        // notification key, no xuanfukuang and no suoping.
        when (permission) {
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO" -> return StorageAdapterUtil.getTipName()

            "android.permission.CAMERA" -> return "相机"

            "android.permission.RECORD_AUDIO" -> return "录音/麦克风"

            "android.permission.READ_PHONE_STATE" -> return "手机/电话"

            "android.permission.ACCESS_COARSE_LOCATION" -> return "位置信息"

            else -> return "其他"
        }
    }

    /**
     * 获取权限申请说明
     *
     * @param permission 权限
     */
    private fun getPermissionContent(permission: String?): String {
        // The write-storage permission has its own explanation, while the three read and media
        // permissions share a different one.
        when (permission) {
            "android.permission.WRITE_EXTERNAL_STORAGE" -> return "获得" + StorageAdapterUtil.getSpecificName() +
                    "后，将网络图片保存到本地相册中"

            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO" -> return "识别本地相册二维码，用于查看答案解析、兑换优惠券或获取本地相册照片，用于照片上传"

            "android.permission.CAMERA" -> return "扫描二维码，用于查看答案解析、兑换优惠券或进行拍照，用于照片上传"

            "android.permission.RECORD_AUDIO" -> return "对孩子的发音进行评测，帮助孩子纠音打分"

            "android.permission.ACCESS_COARSE_LOCATION" -> return "自动定位你所在位置，帮助用户快速选择自己所在地区"

            else -> return ""
        }
    }

    /**
     * A single no-argument hook that runs only when the flows above find the permission granted,
     * or at once below API 23.
     */
    interface ActionCallback {
        fun action()
    }
}
