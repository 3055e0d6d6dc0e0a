/*
 * Shows a full-screen poster for a habit task, built from the constructor's strings, with close,
 * save and share actions. Save and share both turn the poster card into a bitmap through its
 * drawing cache. They then ask for storage write permission if it is missing, write the image
 * under the external Pictures directory, trigger a media scan and report the path and result to a
 * SaveImageCallback on the UI thread. Share then passes that file path, serialized as JSON, to the
 * common share page. The ItemClickListener hears about each button before the dialog's own work
 * starts, and statistics events are logged along the way.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.util.DebouncedClickListener;
import com.cloud.permission.library.Action;
import com.cloud.permission.library.MixPermission;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.share.common.CommonShareListener;
import com.sybelio.library.share.common.CommonShareManager;
import com.sybelio.library.share.common.bean.ShareInfoBean;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.io.FileOutputStream;

import org.chromium.base.ThreadUtils;

public class PrimaryHabitDetailShareDialog extends BaseDialog {

    /**
     * Used for permissions, image loading and the media-scan broadcast. show() casts it to
     * Activity, so it must be one.
     */
    private Context context;
    private ItemClickListener mItemClick;

    private ImageView detailDialogBg;
    private View detailDialogCard;
    private View detailDialogClose;
    private TextView detailDialogContent;

    private ImageView headImg;
    private TextView headName;
    private CustomTextView dayTv;
    private TextView contentTv;

    private View detailDialogSave;
    private View detailDialogShare;

    /**
     * Empty values are skipped by setData, which leaves the layout's own text or image in place.
     */
    private String studentName = "";
    private String studentPic = "";
    private String comeOnWords = "";
    private String backGroundImg = "";
    private String taskWords = "";
    private String dayNum = "";


    public PrimaryHabitDetailShareDialog(final Context context, String taskWords,String studentName,String studentPic, String comeOnWords, String backGroundImg,String dayNum,DialogPriority priority, ItemClickListener mItemClick) {
        super(context, R.style.primary_normal_tran_dialog_style, priority);
        this.context = context;
        this.mItemClick = mItemClick;
        this.taskWords= taskWords;
        this.studentName=studentName;
        this.studentPic=studentPic;
        this.comeOnWords=comeOnWords;
        this.backGroundImg=backGroundImg;
        this.dayNum =dayNum;

        // The show event is logged when the dialog is constructed, before show() is called.
        StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v","habitformation_poster_show");
    }

    /**
     * Called from onCreate on the freshly inflated view, before setData fills it.
     */
    public void initView(View view) {
        detailDialogBg = view.findViewById(R.id.detailDialogBg);
        detailDialogCard = view.findViewById(R.id.detailDialogCard);
        detailDialogClose = view.findViewById(R.id.detailDialogClose);
        detailDialogContent = view.findViewById(R.id.detailDialogContent);

        headImg = view.findViewById(R.id.headImg);
        headName = view.findViewById(R.id.headName);
        dayTv = view.findViewById(R.id.dayTv);
        contentTv = view.findViewById(R.id.contentTv);

        detailDialogSave = view.findViewById(R.id.detailDialogSave);
        detailDialogShare = view.findViewById(R.id.detailDialogShare);

        detailDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dismisses the dialog first, then reports the tap through onClose.
                dismiss();
                if (mItemClick != null) {
                    mItemClick.onClose(v);
                }
            }
        });

        // onRapidClick is empty, so taps the debounced listener rejects are dropped. The
        // listener is notified before the save starts, whatever its outcome.
        detailDialogSave.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onAcceptedClick() {
                StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v","habitformation_poster_save_click");
                if (mItemClick != null) {
                    mItemClick.onSave(detailDialogSave);
                }
                // The card must exist and context must be set, or the tap only notifies the
                // listener and logs the event.
                if (detailDialogCard != null &&context!=null){
                    saveImg(viewConversionBitmap(detailDialogCard),new SaveImageCallback(){
                        @Override
                        public void onSaved(String path, boolean success) {
                            // On failure this toast follows the permission toast already shown by
                            // saveImgge, so two toasts appear.
                            YQZYToast.getCustomToast(success ? "保存成功" : "保存失败" ).show();
                        }
                    });
                }

            }

            @Override
            protected void onRapidClick() {
            }
        });
        // Share uses a plain listener, unlike save, so each tap captures and writes a new image
        // file.
        detailDialogShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onShare(v);
                }
                if (detailDialogCard != null &&context!=null){
                    saveImg(viewConversionBitmap(detailDialogCard),new SaveImageCallback(){
                        @Override
                        public void onSaved(String path, boolean success) {
                            // A failed save ends the share silently, apart from the toast
                            // saveImgge has already shown.
                            if (!success) {
                                return;
                            }
                            ShareInfoBean shareInfoBean = new ShareInfoBean();
                            shareInfoBean.channels = "0,1,2,3";
                            // The share page receives the saved file's absolute path, not the
                            // bitmap. The channel list and type values are passed as they stand.
                            shareInfoBean.shareIcon = path;
                            shareInfoBean.imgType = "jpeg";
                            shareInfoBean.shareType = 1;
                            CommonShareManager.getInstance().openSharePage(context, GsonUtils.getGsson().toJson(shareInfoBean), new CommonShareListener() {
                                @Override
                                public void onShareResult(boolean result, String shareType, String msg) {
                                    if (result) {
                                        try {
                                            StudentStatisticsManager.onEventInfo("m_BjbyYc5c",
                                                   "share_result_success", shareType,"habitformation_poster_share");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onShareItemClick(String shareType, String channels) {
                                    StudentStatisticsManager. onEventInfo("share","op_share_to",  shareType,"habitformation_poster_share");

                                }

                                @Override
                                public void shareCancel(String msg) {
                                }
                            });
                            // Logged right after openSharePage returns, without waiting for any
                            // share result.
                            StudentStatisticsManager.onEventInfo("share","op_share_show");
                        }
                    });
                }
            }
        });
    }

    /**
     * If permission is already held, the image is written at once on the calling thread. Otherwise
     * a runtime request runs; denial only shows a toast and never calls the callback.
     */
    public void saveImg(Bitmap viewConversionBitmap, SaveImageCallback callback) {
        boolean isGranted = MixPermission.with(context).checker().hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isGranted) {
            // storage permission already granted
            saveImgge(viewConversionBitmap, callback);
        } else {
            MixPermission.with(context).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).onDenied(new Action() {
                @Override
                public void onAction(Object data) {
                    YQZYToast.getCustomToast( "请检查是否开启存储权限").show();
                }
            }).onGranted(new Action() {
                @Override
                public void onAction(Object data) {
                    saveImgge(viewConversionBitmap, callback);
                }
            }).start();
        }
    }

    /**
     * The target is <external storage>/Pictures/<current millis>.jpg, so each save gets a new
     * name. The file is written on the calling thread, and the scan broadcast and callback are
     * posted to the UI thread.
     */
    public void saveImgge(Bitmap viewConversionBitmap, SaveImageCallback callback) {
        File appDir = Environment.getExternalStorageDirectory();
        File file = new File(appDir, Environment.DIRECTORY_PICTURES);
        String fileName = System.currentTimeMillis() + ".jpg";
        final File imageFile = new File(file, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            viewConversionBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // let the media scanner pick up the new image
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(imageFile);
                    intent.setData(uri);
                    // The scan broadcast registers the new file with the media store so that it
                    // shows up in gallery apps.
                    context.sendBroadcast(intent);
                    callback.onSaved(imageFile.getAbsolutePath(),true);
                }
            });
        } catch (Exception e) {
            // Any failure while opening or writing the file reports false with an empty path,
            // after a permission-hint toast.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YQZYToast.getCustomToast( "请检查是否开启存储权限").show();
                    callback.onSaved("",false);
                }
            });
            e.printStackTrace();
        } finally {
            // Errors from flush or close are only printed; the callback has already been posted by
            // then.
            try {
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent, and show() later sizes the window to the full
        // display.
        View view = LayoutInflater.from(ContextProvider.getApplicationContext()).inflate(R.layout.primary_habit_dialog_view, null, false);
        setContentView(view);
        initView(view);
        // setData must run after initView because it writes into the views initView looks up.
        setData();
    }

    private void setData() {

        if(!Utils.isStringEmpty(backGroundImg)){
            // The placeholder shows until the remote background loads; an empty URL keeps the
            // layout's default background.
            ImageLoader.with(context).placeHolder(R.drawable.habit_detail_dialog_bg).url(backGroundImg).into(detailDialogBg);
        }
        if(!Utils.isStringEmpty(comeOnWords)){
            detailDialogContent.setText(comeOnWords);
        }

        if(!Utils.isStringEmpty(studentName)){
            headName.setText(studentName);
        }
        if(!Utils.isStringEmpty(studentPic)){
            // The avatar is loaded cropped to a circle, with a default icon shown while it loads.
            ImageLoader.with(context).asCircle().placeHolder(R.drawable.medal_list_default_icon).url(studentPic).into(headImg);
        }

        if(!Utils.isStringEmpty(taskWords)){
            contentTv.setText(taskWords);
        }

        if(!Utils.isStringEmpty(dayNum)){
            dayTv.setText(dayNum);
        }

    }


    /**
     * Receives the saved file's absolute path and true, or an empty path and false.
     */
    private interface SaveImageCallback{
        void onSaved(String path,boolean isSuccess);

    }


    @Override
    public void show() {
        // The size is applied after super.show(), so the window exists, and the dialog then covers
        // the whole display.
        super.show();
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = display.getHeight();
        params.width = display.getWidth();
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns the view's cached drawing. The card must already be laid out for the bitmap to hold
     * the poster.
     */
    public Bitmap viewConversionBitmap(View v) {
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();
        return bitmap;
    }

    /**
     * Each method is called before the dialog's own close, save or share handling for that button.
     */
    public interface ItemClickListener {

        void onClose(View view);

        void onSave(View view);

        void onShare(View view);

    }

}
