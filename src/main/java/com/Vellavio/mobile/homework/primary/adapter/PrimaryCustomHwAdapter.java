/*
 * Shows a grid of picked media, with images as type 1 and videos as type 2, where an item whose
 * path is ADD acts as the add button. Tapping an image opens a preview of every image in the list
 * at the tapped one. Tapping any other item opens the media player with its play URL, and tapping
 * add asks the picker callback for more. Delete taps go to the item listener with the position and
 * type. Callers set mediaList with setMediaList and must notify the adapter themselves.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.audio.StudentMediaPlayerActivity;
import com.Vellavio.mobile.homework.library.util.DateUtil;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryMediaPlayerActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryPreviewImgActivity;
import com.Vellavio.mobile.homework.primary.bean.CustomMediaBean;
import com.Vellavio.mobile.homework.primary.view.custom.CustomCardClickListener;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.imageloader.transformation.RoundRectTransform;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PrimaryCustomHwAdapter extends RecyclerView.Adapter<PrimaryCustomHwAdapter.MyViewHolder> implements DataListProvider{

    private Context context;

    /**
     * When false, real items hide their delete icon; the ADD item hides it regardless.
     */
    private boolean showDelete = true;

    /**
     * setMaxCount changes this, but an already bound ADD item only picks up the new value when it
     * is rebound.
     */
    private int maxCount = 9;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public PrimaryCustomHwAdapter(Context context) {
        this.context = context;
    }

    public PrimaryCustomHwAdapter(Context context, boolean showDelete) {
        this.context = context;
        this.showDelete = showDelete;
    }

    public void setPickerCallback(CustomCardClickListener pickerCallback) {
        this.pickerCallback = pickerCallback;
    }

    private CustomCardClickListener pickerCallback;


    private List<CustomMediaBean> mediaList;

    /**
     * Stores the list as given without notifying, so the caller must call a notify method after
     * replacing or changing it.
     */
    public void setMediaList(List<CustomMediaBean> mediaList) {
        this.mediaList = mediaList;
    }
    @Override
    public List<CustomMediaBean> getItems() {
        return this.mediaList;
    }
    private ItemActionListener itemListener;

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Listeners are attached once per holder and read holder.getAdapterPosition() at tap time,
        // so they act on the item currently bound rather than the one at creation.
        final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.primary_custom_hw_item, parent, false));
        holder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomMediaBean bean = mediaList.get(holder.getAdapterPosition());
                // For an image, the preview gets the paths of all type-1 items in list order and
                // the index of the first one equal to the tapped path. With items image a, video,
                // image b, ADD, tapping b sends [a, b] and index 1.
                if(bean.type == 1){
                    List<String> imgUrls = new ArrayList<>();
                    for (int i = 0; i < mediaList.size(); i++) {
                        CustomMediaBean item = mediaList.get(i);
                        if(item.type==1){
                            imgUrls.add(item.path);
                        }
                    }
                    int curIndex  = imgUrls.indexOf(bean.path);
                    Intent imgPreviewActivity = new Intent(context,PrimaryPreviewImgActivity.class);
                    imgPreviewActivity.putStringArrayListExtra(PrimaryPreviewImgActivity.KEY_IMG_URL, (ArrayList<String>) imgUrls);
                    imgPreviewActivity.putExtra(PrimaryPreviewImgActivity.KEY_IMG_INDEX, curIndex);
                    context.startActivity(imgPreviewActivity);
                }else{
                    // Any other type is played by wrapping its single play URL, quotes included,
                    // as a one-element JSON array string.
                    String mPlayInfoJson = "[\"" + bean.playUrl + "\"]";
                    Intent videoPlayerActivity = new Intent(context, PrimaryMediaPlayerActivity.class);
                    videoPlayerActivity.putExtra(StudentMediaPlayerActivity.KEY_SHOW_FULL_SCREEN, true);
                    videoPlayerActivity.putExtra(StudentMediaPlayerActivity.KEY_PLAT_SEEK_BAR, true);
                    videoPlayerActivity.putExtra(StudentMediaPlayerActivity.KEY_PLAY_URL, mPlayInfoJson);
                    videoPlayerActivity.putExtra(StudentMediaPlayerActivity.KEY_PLAY_ORIENTATION, 1);
                    context.startActivity(videoPlayerActivity);
                }

            }
        });
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.requestFocusFromTouch();
                if(pickerCallback!= null){
                    // Passes the list size minus one, which leaves the ADD placeholder out of the
                    // count.
                    pickerCallback.onPicSelected(0,mediaList.size()-1);
                }
            }
        });
        // This is enabled while size <= maxCount, and size includes the ADD item. With maxCount 9,
        // a size of 10 gives 9 - 10 + 1 = 0, which disables it. It is evaluated when the holder
        // is created and again each time the ADD item is bound.
        holder.addView.setEnabled(maxCount - this.mediaList.size() + 1 > 0);
        holder.picView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses so they do nothing on the picture.
                return true;
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // getAdapterPosition() returns -1 while the holder has no bound position; in
                    // that case, or past the list end, the type sent is -1.
                    if (mediaList.size() > holder.getAdapterPosition() && holder.getAdapterPosition() >= 0) {
                        itemListener.onItemAction(holder.getAdapterPosition(), mediaList.get(holder.getAdapterPosition()).type);
                    } else {
                        itemListener.onItemAction(holder.getAdapterPosition(), -1);
                    }

                }
            }
        });
        holder.deleteView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // getItemCount returns 0 for a null list, so binding only happens once mediaList has been
        // set.
        if(position<0||position>=mediaList.size()) return;
        CustomMediaBean bean = mediaList.get(position);
        // an item whose path is "ADD" is the placeholder that shows the add button
        if (Utils.isStringEquals(bean.path, "ADD")) {
            holder.deleteView.setVisibility(View.GONE);
            holder.picView.setVisibility(View.GONE);
            holder.addView.setVisibility(View.VISIBLE);
            holder.addView.setEnabled(maxCount - this.mediaList.size() + 1 > 0);
            holder.addLabel.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            holder.picView.setVisibility(View.VISIBLE);
            holder.addView.setVisibility(View.GONE);
            holder.addLabel.setVisibility(View.GONE);
        }
        // Type 2 items show a mask and a duration overlay that DateUtil.getMMSS formats from
        // bean.duration.
        if (bean.type == 2) {
            holder.durationView.setVisibility(View.VISIBLE);
            holder.maskView.setVisibility(View.VISIBLE);
            holder.durationView.setText(DateUtil.getMMSS(bean.duration));
        } else {
            holder.durationView.setVisibility(View.GONE);
            holder.maskView.setVisibility(View.GONE);
        }
        String path = bean.path;
        // Images with a path load from that path; every other item, the ADD one included, loads
        // playUrl. Both use center crop and a rounded-corner transform whose radius is 15 dp.
        if(!Utils.isStringEmpty(path) && bean.type==1){
            ImageLoader.with(context).transform(new CenterCrop(),new RoundRectTransform(Utils.dip2px(context, 15),
                    1, Color.parseColor("#00000000"))).url(path).into(holder.picView);
        }else {
            ImageLoader.with(context).transform(new CenterCrop(),new RoundRectTransform(Utils.dip2px(context, 15),
                    1, Color.parseColor("#00000000"))).url(bean.playUrl).into(holder.picView);
        }


    }

    /**
     * Returns false when the path does not exist or when building the File throws; a null path,
     * for example, makes the File constructor throw NullPointerException.
     */
    public boolean fileExists(String path) {
        try {
            File p = new File(path);
            if (!p.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        if(mediaList!=null){
            return mediaList.size();
        }
        return 0;
    }


    /**
     * Holds the child views looked up once in the constructor, so binding does not search the
     * layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        View rootView;
        ImageView deleteView;
        ImageView addView;
        TextView addLabel;

        ImageView maskView;

        TextView durationView;

        MyViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.ivPic);
            deleteView = itemView.findViewById(R.id.ivDelete);
            rootView = itemView.findViewById(R.id.rootView);
            addView = itemView.findViewById(R.id.ivAdd);
            addLabel = itemView.findViewById(R.id.tvAdd);
            maskView = itemView.findViewById(R.id.ivMask);
            durationView = itemView.findViewById(R.id.tvDuration);
        }
    }

    /**
     * position is the adapter position and type is the item's type, or -1 when the position is out
     * of range.
     */
    public interface ItemActionListener {
        void onItemAction(int position, int type);
    }
}
