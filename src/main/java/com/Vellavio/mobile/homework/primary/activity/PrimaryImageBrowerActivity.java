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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            String json = getIntent().getStringExtra("params");
            PrimaryPreviewPicsFromJS reviewPics = GsonUtils.getGsson().fromJson(json, PrimaryPreviewPicsFromJS.class);
            ArrayList<ImagePagerItem> pagerItems = new ArrayList<>();
            List<PreviewPic> pics = reviewPics.getPics();
            for (PreviewPic pic : pics) {
                ImagePagerItem p1 = new ImagePagerItem();
                p1.mBigUrl = pic.getUrl();
                p1.mSmallUrl = pic.getUrl();
                p1.mId = pic.getUrl();
                p1.mTitle = pic.getTitle();
                p1.mComment = pic.getDesc();
                pagerItems.add(p1);
            }
            getIntent().putExtra("key_intent_data", pagerItems);
            getIntent().putExtra("smblog.extra.begin_postion", reviewPics.getIndex());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }
}
