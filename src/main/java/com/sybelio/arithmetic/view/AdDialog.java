package com.sybelio.arithmetic.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sybelio.arithmetic.model.AdItem;

import java.util.List;

/**
 * The in-house promotion popup of the home screen: one picture per promotion, tapping it opens
 * its page. Promotions are shown once per game session (prepare starts a session) and wait in
 * DialogFactory's queue until the home screen shows them.
 */
public class AdDialog {

    private static boolean sShownInSession;

    private final List<AdItem> mItems;

    public AdDialog(List<AdItem> items) {
        mItems = items;
    }

    /**
     * Starts a new game session, so the promotions may show again.
     */
    public static void prepare() {
        sShownInSession = false;
    }

    /**
     * Queues the promotions of this session for the activity (see DialogFactory.showPendingDialog).
     */
    public void show(Activity activity) {
        if (sShownInSession || mItems == null || mItems.isEmpty()) {
            return;
        }
        sShownInSession = true;
        for (final AdItem item : mItems) {
            if (item == null || TextUtils.isEmpty(item.getImageUrl())) {
                continue;
            }
            DialogFactory.addPendingDialog(new DialogFactory.PendingDialog() {
                @Override
                public Dialog create(Activity host) {
                    return build(host, item);
                }
            });
        }
    }

    private static Dialog build(final Activity activity, final AdItem item) {
        final Dialog dialog = new Dialog(activity);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        Glide.with(activity).load(item.getImageUrl()).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLinkUrl())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dialog.setContentView(image);
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
