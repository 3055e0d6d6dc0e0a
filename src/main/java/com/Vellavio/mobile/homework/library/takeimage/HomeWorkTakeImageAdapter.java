/*
 * Binds a list of image URL strings to grid cells, each showing a rounded, bordered
 * AutoDownloadImgView with a delete button. refreshImageLists replaces the whole list and redraws.
 * getView sizes each cell from the screen and the current orientation flag. Tapping the delete
 * button hands that cell's URL to the registered DelImgListener, and the adapter never removes
 * items itself, so the list changes only through refreshImageLists. Tapping the cell opens
 * ImageActivity with every URL and the tapped position.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.R;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkTakeImageAdapter extends BaseAdapter {

    /**
     * The adapter owns this list and refreshImageLists refills it in place, so it is never null.
     */
    private List<String> mImageUrlList;
    private Context mContext;
    private LayoutInflater inflater;
    private DelImgListener mListener;
    /**
     * -1 keeps the delete button image from the layout; any other value is applied as an image
     * resource on every bind.
     */
    private int mDeleteBtnDrawableId = -1;
    /**
     * Read during each getView, so a change affects only cells bound afterwards.
     */
    private boolean isLandscape = false;

    public HomeWorkTakeImageAdapter(Context context) {
        mImageUrlList = new ArrayList<String>();
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setIsLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until this is called again.
     */
    public void refreshImageLists(List<String> imageUrlList) {
        mImageUrlList.clear();
        mImageUrlList.addAll(imageUrlList);
        notifyDataSetChanged();
    }

    public int getCount() {
        return mImageUrlList.size();
    }

    public Object getItem(int position) {
        return mImageUrlList.get(position);
    }

    /**
     * The position doubles as the id, so ids do not stay with an item across refreshImageLists.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final String url = mImageUrlList.get(position);

        // A recycled view already carries its holder in its tag, so only new views are inflated
        // and looked up.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.student_item_homework_img, parent, false);
            holder.imageView = (AutoDownloadImgView) convertView.findViewById(R.id.student_photo_img);
            holder.deleteBtn = (ImageButton) convertView.findViewById(R.id.student_delete_btn);
            holder.mrlImageLayout = (RelativeLayout) convertView.findViewById(R.id.student_image_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mDeleteBtnDrawableId != -1) {
            holder.deleteBtn.setImageResource(mDeleteBtnDrawableId);
        }

        int totalHeight = 0;
        if (isLandscape) {
            // In landscape the longer screen side spans the row; in portrait the shorter one does.
            totalHeight = Math.max(DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight());
        } else {
            totalHeight = Math.min(DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight());
        }
        ViewGroup.LayoutParams params = holder.mrlImageLayout.getLayoutParams();
        int rowNum = 3;
        if (isLandscape) {
            rowNum = 6;
        } else {
            rowNum = 3;
        }
        // The side minus Utils.dip2px of 56 is split into 3 cells in portrait or 6 in landscape;
        // for example, a shorter side of 1080 with 168 subtracted gives (1080 - 168) / 3 = 304 per
        // cell.
        params.width = (totalHeight - Utils.dip2px(mContext, 2f * 28)) / rowNum;
        holder.mrlImageLayout.setLayoutParams(params);

        // Listeners are set again on every bind because the view may be recycled, and each
        // listener captures this call's url and position.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.deleteImage(url);
                }
            }
        });

        holder.mrlImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageActivity.class);
                // Each URL fills the big, small and id fields of its pager item alike.
                List<ImageActivity.ImagePagerItem> imageList = new ArrayList<ImageActivity.ImagePagerItem>();
                if (mImageUrlList != null) {
                    for (String itemUri : mImageUrlList) {
                        ImageActivity.ImagePagerItem item = new ImageActivity.ImagePagerItem();
                        item.mBigUrl = itemUri;
                        item.mSmallUrl = itemUri;
                        item.mId = itemUri;
                        imageList.add(item);
                    }
                }
                // The cast holds because imageList was created as an ArrayList, and it selects the
                // Serializable overload of putExtra.
                intent.putExtra("key_intent_data", (ArrayList<ImageActivity.ImagePagerItem>) imageList);
                intent.putExtra("smblog.extra.begin_postion", position);
                mContext.startActivity(intent);
            }
        });


        holder.imageView.setImageRoundSize(Utils.dip2px(mContext, 10f));
        holder.imageView.setBorderWidth(Utils.dip2px(mContext, 2f));
        int borderColor = Color.parseColor("#EEEEEE");
        holder.imageView.setBorderColor(borderColor);
        holder.imageView.setUrl(url);
        return convertView;
    }

    /**
     * Caches the three child views of a cell so that rebinding a recycled view skips findViewById.
     */
    private static class ViewHolder {

        private AutoDownloadImgView imageView;
        private ImageButton deleteBtn;
        private RelativeLayout mrlImageLayout;

    }

    public void setDelImageListener(DelImgListener listener) {
        this.mListener = listener;
    }

    public void setDelDrawableId(int resId) {
        this.mDeleteBtnDrawableId = resId;
    }

    public interface DelImgListener {
        void deleteImage(String uri);
    }

}
