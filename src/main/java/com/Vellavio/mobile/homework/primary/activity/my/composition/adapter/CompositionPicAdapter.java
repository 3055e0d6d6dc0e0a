/*
 * Shows a list of image URLs as rounded, center-cropped thumbnails, and a tap opens a full-screen
 * preview of the whole list starting at the tapped image. onCreateViewHolder and onBindViewHolder
 * only pass their work on to createItemHolder and bindItem.
 */
package com.Vellavio.mobile.homework.primary.activity.my.composition.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryPreviewImgActivity;
import com.Vellavio.mobile.homework.primary.adapter.BaseRecyclerViewHolder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.imageloader.transformation.RoundRectTransform;
import com.sybelio.utils.Utils;

import java.util.ArrayList;

public class CompositionPicAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds the list passed to setImageUrls by reference, and setImageUrls does not notify the
     * adapter; the same list is later handed to the preview activity.
     */
    private ArrayList<String> imageUrls;

    public CompositionPicAdapter(Context context) {
        this.context = context;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public int getItemCount() {
        // Before setImageUrls is called, or after it is given null, the adapter shows no items.
        if (null != imageUrls) {
            return imageUrls.size();
        } else {
            return 0;
        }
    }

    public BaseRecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.conposition_picture_item, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    @SuppressLint("CheckResult")
    public void bindItem(BaseRecyclerViewHolder holder, final int position) {
        // The 10dp corner radius is converted to pixels for the current screen before the
        // transform is built.
        int radius = Utils.dip2px(context, 10.0F);
        // CenterCrop runs before RoundRectTransform, so the corners are cut from the already
        // cropped image; the border colour parses to fully transparent.
        ImageLoader.with(context).transform(new CenterCrop(), new RoundRectTransform(radius, 1, Color.parseColor("#00000000"))).url(imageUrls.get(position)).into(holder.getView(R.id.ivPic));
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrimaryPreviewImgActivity.class);
                intent.putStringArrayListExtra(PrimaryPreviewImgActivity.KEY_IMG_URL, imageUrls);
                intent.putExtra(PrimaryPreviewImgActivity.KEY_IMG_INDEX, position);
                intent.putExtra(PrimaryPreviewImgActivity.KEY_SHOW_DOWNLOAD, false);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseRecyclerViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
