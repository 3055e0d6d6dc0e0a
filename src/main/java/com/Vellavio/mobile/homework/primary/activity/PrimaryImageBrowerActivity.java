/*
 * Converts a JSON "params" extra into the image list and start position that the parent
 * ImageActivity reads, before the parent's onCreate runs.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.os.Bundle;

import com.Vellavio.mobile.homework.primary.bean.PrimaryPreviewPicsFromJS;
import com.Vellavio.mobile.homework.primary.bean.PrimaryPreviewPicsFromJS.PreviewPic;
import com.sybelio.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示图片适配
 *
 */
public class PrimaryImageBrowerActivity extends com.Vellavio.mobile.homework.library.takeimage.ImageActivity {

    /**
     * The conversion comes before super.onCreate so the extras are already set. Each picture's URL
     * serves as big URL, small URL and id; title and desc become title and comment. On a parse
     * failure the exception is logged and the parent still starts without these extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            String json = getIntent().getStringExtra("params");
            PrimaryPreviewPicsFromJS reviewPics = GsonUtils.getGsson().fromJson(json, PrimaryPreviewPicsFromJS.class);
            ArrayList<ImagePagerItem> pagerItems = new ArrayList<>();
            List<PreviewPic> pics = reviewPics.getPics();
            for (PreviewPic pic : pics) {
                ImagePagerItem pagerItem = new ImagePagerItem();
                pagerItem.mBigUrl = pic.getUrl();
                pagerItem.mSmallUrl = pic.getUrl();
                pagerItem.mId = pic.getUrl();
                pagerItem.mTitle = pic.getTitle();
                pagerItem.mComment = pic.getDesc();
                pagerItems.add(pagerItem);
            }
            getIntent().putExtra("key_intent_data", pagerItems);
            getIntent().putExtra("smblog.extra.begin_postion", reviewPics.getIndex());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }
}
