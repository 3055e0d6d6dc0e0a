/*
 * Shows a swipeable full-screen gallery of image URLs with an optional title, a "current/total"
 * counter and an optional save button. onCreate collects the URLs from either a JSON array in the
 * "params" extra or a string list extra and drops an "ADD" entry. It then feeds them to
 * PrimaryPreviewImgAdapter inside a ViewPager and jumps to the requested index. Saving checks or
 * requests write-storage permission through MixPermission. saveImage then downloads the current
 * page's image through Glide on a background thread, hands the file to MediaUtil and reports the
 * result with a toast on the UI thread.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.PrimaryPreviewImgAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.cloud.permission.library.Action;
import com.cloud.permission.library.MixPermission;
import com.google.gson.reflect.TypeToken;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.MediaUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 全屏预览图片
 */

public class PrimaryPreviewImgActivity extends MyBaseFragmentActivity {

    /**
     * Intent extra keys for callers; KEY_IMG_URL carries a string ArrayList and is read only when
     * "params" is empty.
     */
    public static String KEY_IMG_URL = "intent_parameter_img_url";
    public static String KEY_IMG_TITLE = "intent_parameter_img_title";
    public static String KEY_IMG_INDEX = "intent_parameter_img_index";
    public static String KEY_SHOW_DOWNLOAD = "intent_parameter_show_download";
    private ViewPager viewPager;
    private PrimaryPreviewImgAdapter adapter;
    /**
     * URLs backing both the adapter and the counter; after onCreate this list is never null but
     * may be empty.
     */
    private List<String> imageUrls;
    private String title;
    private boolean showDownload;
    /**
     * Zero-based start page taken from the intent, defaulting to 0.
     */
    private int currentIndex;
    private ImageView backImg;
    private TextView titleView;
    private TextView hintView;
    private View saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_preview_img);
        viewPager = (ViewPager) findViewById(R.id.details_draft_pager);
        backImg = (ImageView) findViewById(R.id.back_img);
        titleView = (TextView) findViewById(R.id.title_img);
        hintView = (TextView) findViewById(R.id.item_hint);
        saveButton = (View) findViewById(R.id.save_img);
        title = getIntent().getStringExtra(KEY_IMG_TITLE);
        // The save button is shown unless the caller explicitly passes false.
        showDownload = getIntent().getBooleanExtra(KEY_SHOW_DOWNLOAD, true);
        currentIndex = getIntent().getIntExtra(KEY_IMG_INDEX, 0);
        String imgUrlString = getIntent().getStringExtra("params");
        // A JSON string array in "params" takes priority; for example, ["a.jpg","b.jpg"] yields
        // two pages, and the KEY_IMG_URL list is ignored.
        if (!Utils.isStringEmpty(imgUrlString)) {
            imageUrls = GsonUtils.getGsson().fromJson(imgUrlString, new TypeToken<List<String>>() {
            }.getType());
        } else {
            imageUrls = getIntent().getStringArrayListExtra(KEY_IMG_URL);
        }
        // Either source can yield null, so an empty list is used instead, which keeps the later
        // size() and contains() calls from failing.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        //细节作业过滤图出作业图
        if (imageUrls.contains("ADD")) {
            // remove(Object) deletes only the first "ADD"; a second occurrence would stay in the
            // gallery.
            imageUrls.remove("ADD");
        }

        adapter = new PrimaryPreviewImgAdapter(this, imageUrls);
        viewPager.setAdapter(adapter);
        if (imageUrls != null && imageUrls.size() > 0) {
            hintView.setVisibility(View.VISIBLE);
            // The counter is one-based: currentIndex 2 with five URLs shows "3/5".
            hintView.setText((currentIndex + 1) + "/" + imageUrls.size());
        }
        if (Utils.isStringEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        if (showDownload) {
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
        }

        // Index 0 is already the pager's default, and an index at or past the list size is
        // ignored, leaving the pager on its first page; with 3 URLs, index 3 is skipped.
        if ((currentIndex != 0) && (imageUrls != null) && (imageUrls.size() > currentIndex)) {
            viewPager.setCurrentItem(currentIndex);
        }

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes, using the same one-based format.
                hintView.setText((position + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guards against an empty list, or a current item past the list's end, before
                // saveImage indexes into it.
                if (imageUrls == null || (imageUrls.size() - 1 < viewPager.getCurrentItem())) {
                    return;
                }

                // If the permission is already held, saving starts at once; otherwise the runtime
                // request below calls saveImage only from its granted callback.
                boolean hasPermission = MixPermission.with(PrimaryPreviewImgActivity.this).checker()
                        .hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (hasPermission) {
                    saveImage();
                    return;
                }

                MixPermission.with(PrimaryPreviewImgActivity.this)
                        .runtime()
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onDenied(new Action() {
                            @Override
                            public void onAction(Object data) {
                                final List<String> deniedPermissions = (List<String>) data;
                                // The toast is posted through runOnUiThread so that it shows on
                                // the main thread whichever thread the callback arrives on.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        YQZYToast.getCustomToast("请检查存储权限或存储卡是否正确").show();
                                    }
                                });
                            }
                        })
                        .onGranted(new Action() {
                            @Override
                            public void onAction(Object data) {
                                List<String> grantedPermissions = (List<String>) data;
                                saveImage();
                            }
                        })
                        .start();
            }
        });
    }

    /**
     * Saves the image on the pager's current page. The URL is picked on the calling thread before
     * the worker starts, so a later swipe does not change which image gets saved.
     */
    private void saveImage() {
        // downloadOnly(500, 500) returns a FutureTarget for Glide's downloaded file; its get()
        // blocks, which is why it is read on a new thread.
        final FutureTarget<File> future = Glide.with(this)
                .load(imageUrls.get(viewPager.getCurrentItem()))
                .downloadOnly(500, 500);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File cacheFile = future.get();
                    // The file name is the current epoch time in milliseconds followed by ".jpg".
                    String filename = System.currentTimeMillis() + ".jpg";
                    boolean save = MediaUtil.save(PrimaryPreviewImgActivity.this, cacheFile, MediaUtil.TYPE_PNG, filename);
                    // MediaUtil.save reports success as a boolean, and both outcomes are toasted
                    // on the UI thread; exceptions from the download are only printed, with no
                    // toast.
                    if (save) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                YQZYToast.getCustomToast("保存成功").show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                YQZYToast.getCustomToast("保存失败").show();
                            }
                        });

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Copies oldFile into newFile in 1024-byte chunks, shows the success toast, then broadcasts a
     * media-scan request for the new file's URI so that media indexers pick it up.
     */
    public void copyFile(File oldFile, File newFile) {

        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            is = new FileInputStream(oldFile);
            os = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which ends the loop; each pass writes only
            // the bytes actually read, so the last partial chunk is copied exactly.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YQZYToast.getCustomToast("保存成功").show();
                }
            });
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(newFile);
            intent.setData(uri);
            sendBroadcast(intent);

        } catch (Exception e) {
            // Any failure while opening or copying shows the failure toast, and the success toast
            // and scan broadcast are skipped.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YQZYToast.getCustomToast("保存失败").show();
                }
            });
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally, whether or not the copy succeeded.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
