/*
 * Shows a homework answer list whose first rows are audio recordings, one per row, and whose
 * remaining rows pack images three to a row. setData copies both lists and refreshes the list.
 * getView chooses the row kind by position and reuses a recycled view only when its tag holds the
 * matching holder type, filling the image slots through bindImageCell. onClick routes taps by view
 * id and tag: photos open ImageActivity, delete buttons and play views report to the
 * ItemActionListener, and a play tap also marks that row as playing. Downloads that yield no
 * drawable are reported to the listener and shown as a toast.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.ImageActivity;
import com.Vellavio.mobile.homework.primary.bean.RecordInfo;
import com.Vellavio.mobile.homework.primary.view.SubjectiveRecordPlayItemView;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

public class SubjectiveHomeWorkListAdapter extends BaseAdapter implements
        View.OnClickListener, AutoDownloadImgView.DownLoadListener {

    private Context context;
    private List<String> imageUrls = new ArrayList<String>();
    private List<RecordInfo> recordInfos = new ArrayList<RecordInfo>();
    /**
     * Row index of the record shown as playing; -1 matches no row, so no record shows the playing
     * state.
     */
    private int playingPosition = -1;
    /**
     * Optional receiver of play, delete and image-failure events; each callback is skipped while
     * this is null.
     */
    private ItemActionListener itemActionListener;

    /**
     * Callbacks for the hosting screen. In onDeleteItem, isImage tells whether position is a flat
     * index into the image list or an index into the record list.
     */
    public interface ItemActionListener {
        public void onPlayRecord(String recordUrl);

        public void onDeleteItem(boolean isImage, int position);

        public void onParseFailed(String imageUrl);
    }

    public SubjectiveHomeWorkListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both lists are copied into the adapter's own lists, so the caller's lists are not held; a
     * null or empty argument leaves that kind of row empty.
     */
    public void setData(List<String> imageUrls,
                        List<RecordInfo> recordInfos) {
        this.imageUrls.clear();
        this.recordInfos.clear();
        if (imageUrls != null && imageUrls.size() > 0) {
            this.imageUrls.addAll(imageUrls);
        }
        if (recordInfos != null && recordInfos.size() > 0) {
            this.recordInfos.addAll(recordInfos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Records take one row each, and images are rounded up to whole rows of three: 2 records
        // and 7 images give 2 + (7 + 2) / 3 = 2 + 3 = 5 rows.
        return recordInfos.size() + (imageUrls.size() + 2) / 3;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Records come first, so a position below the record count is both the row and the index
        // into recordInfos.
        if (position < recordInfos.size()) {
            RecordViewHolder holder;
            // Both row kinds share BaseAdapter's default single view type, so a recycled view may
            // be of the other kind. The holder class in its tag decides whether the view is reused
            // or a fresh layout is inflated.
            if (convertView == null || (convertView != null && !(convertView.getTag() instanceof RecordViewHolder))) {
                holder = new RecordViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.primary_subjective_homework_record_item, null);
                holder.deleteButton = (ImageButton) convertView.findViewById(R.id.primary_delete_btn);
                holder.animationIcon = (CustomAnimationList) convertView.findViewById(R.id.primary_play_state_icon);
                holder.playView = (SubjectiveRecordPlayItemView) convertView.findViewById(R.id.primary_play_layout);
                holder.timeText = (CustomTextView) convertView.findViewById(R.id.primary_play_time);
                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }
            AudioPlayManager.getInstance().registerListener(holder.playView);
            // Because views are recycled, the playing state is set on every bind. Only the row
            // equal to playingPosition gets the duration and URL, and every other row is switched
            // off.
            if (playingPosition == position) {
                holder.playView.setPlaying(true);
                holder.playView.setCurrentDuration(recordInfos.get(position).getRecordTime());
                holder.playView.setCurrentUrl(recordInfos.get(position).getRecordUrl());
            } else {
                holder.playView.setPlaying(false);
            }

            holder.timeText.setText(DateUtil.showRecordTime(recordInfos.get(position).getRecordTime()));
            holder.playView.setOnClickListener(this);
            holder.deleteButton.setOnClickListener(this);

            // The tags carry the row position so onClick can find the record to play or delete.
            holder.playView.setTag(position);
            holder.deleteButton.setTag(position);
        } else {
            ImageViewHolder holder;
            if (convertView == null || (convertView != null && !(convertView.getTag() instanceof ImageViewHolder))) {
                holder = new ImageViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.primary_subjective_homework_img_item, null);
                holder.deleteButton1 = (ImageButton) convertView.findViewById(R.id.primary_delete_btn1);
                holder.photo1 = (AutoDownloadImgView) convertView.findViewById(R.id.primary_photo_img1);
                holder.layout1 = (RelativeLayout) convertView.findViewById(R.id.primary_image_item1);
                holder.deleteButton2 = (ImageButton) convertView.findViewById(R.id.primary_delete_btn2);
                holder.photo2 = (AutoDownloadImgView) convertView.findViewById(R.id.primary_photo_img2);
                holder.layout2 = (RelativeLayout) convertView.findViewById(R.id.primary_image_item2);
                holder.deleteButton3 = (ImageButton) convertView.findViewById(R.id.primary_delete_btn3);
                holder.photo3 = (AutoDownloadImgView) convertView.findViewById(R.id.primary_photo_img3);
                holder.layout3 = (RelativeLayout) convertView.findViewById(R.id.primary_image_item3);
                // Cell size is computed once per inflated row as (screen width - density * 60) /
                // 3, and the cell is square. With a 1080 px screen at density 3, (1080 - 180) / 3
                // = 300 px per side.
                ViewGroup.LayoutParams params1 = holder.layout1.getLayoutParams();
                params1.width = (int) (DeviceInfo.getScreenWidth() - DeviceInfo.getScreenDensity() * 4 * 15) / 3;
                params1.height = params1.width;
                holder.layout1.setLayoutParams(params1);
                ViewGroup.LayoutParams params2 = holder.layout2.getLayoutParams();
                params2.width = params1.width;
                params2.height = params2.width;
                holder.layout2.setLayoutParams(params2);
                ViewGroup.LayoutParams params3 = holder.layout3.getLayoutParams();
                params3.width = params1.width;
                params3.height = params3.width;
                holder.layout3.setLayoutParams(params3);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            String url1 = null;
            String url2 = null;
            String url3 = null;
            // Each image row holds up to three pictures; missing ones stay null
            int position2 = position - recordInfos.size();
            // An index past the end throws and is swallowed, leaving that URL null. Slots two and
            // three share one try because if slot two is missing, slot three is too; a present
            // slot two keeps its value when slot three throws.
            try {
                url1 = imageUrls.get(position2 * 3);
            } catch (Exception e) {

            }
            try {
                url2 = imageUrls.get(position2 * 3 + 1);
                url3 = imageUrls.get(position2 * 3 + 2);
            } catch (Exception e) {

            }
            // The flat index into imageUrls is what a delete tap reports back, for example 3, 4
            // and 5 for image row 1.
            int imageIndex = position2 * 3;
            bindImageCell(holder, url1, 1, imageIndex);
            bindImageCell(holder, url2, 2, imageIndex + 1);
            bindImageCell(holder, url3, 3, imageIndex + 2);

        }
        return convertView;
    }

    /**
     * Changing the playing row redraws the whole list, so the old row is switched off and the new
     * one on.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
        notifyDataSetChanged();
    }

    /**
     * position picks slot 1, 2 or 3, and index is that slot's flat image index. A non-empty URL
     * shows the slot, puts the URL on the photo and the index on its delete button for onClick,
     * and starts the download with this adapter as listener. A null or empty URL makes the slot
     * INVISIBLE, which keeps its space so the other cells do not shift.
     */
    private void bindImageCell(ImageViewHolder holder, String url, int position, int index) {
        if (position == 1) {
            if (!TextUtils.isEmpty(url)) {
                holder.layout1.setVisibility(View.VISIBLE);
                holder.photo1.setOnClickListener(this);
                holder.deleteButton1.setOnClickListener(this);
                holder.deleteButton1.setTag(index);
                holder.photo1.setTag(url);
                holder.photo1.setOnDownLoadListener(this);
                holder.photo1.setUrl(url);
            } else {
                holder.layout1.setVisibility(View.INVISIBLE);
            }
        }

        if (position == 2) {
            if (!TextUtils.isEmpty(url)) {
                holder.layout2.setVisibility(View.VISIBLE);
                holder.photo2.setOnClickListener(this);
                holder.deleteButton2.setTag(index);
                holder.deleteButton2.setOnClickListener(this);
                holder.photo2.setOnDownLoadListener(this);
                holder.photo2.setTag(url);
                holder.photo2.setUrl(url);
            } else {
                holder.layout2.setVisibility(View.INVISIBLE);
            }
        }
        if (position == 3) {
            if (!TextUtils.isEmpty(url)) {
                holder.layout3.setVisibility(View.VISIBLE);
                holder.photo3.setOnClickListener(this);
                holder.deleteButton3.setOnClickListener(this);
                holder.deleteButton3.setTag(index);
                holder.photo3.setOnDownLoadListener(this);
                holder.photo3.setTag(url);
                holder.photo3.setUrl(url);
            } else {
                holder.layout3.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Holder for a record row; getView tests a recycled view's tag for this class to tell record
     * rows from image rows.
     */
    public static class RecordViewHolder {
        private ImageButton deleteButton;
        private SubjectiveRecordPlayItemView playView;
        private CustomAnimationList animationIcon;
        private CustomTextView timeText;
    }

    public static class ImageViewHolder {
        private RelativeLayout layout1;
        private AutoDownloadImgView photo1;
        private ImageButton deleteButton1;
        private RelativeLayout layout2;
        private AutoDownloadImgView photo2;
        private ImageButton deleteButton2;
        private RelativeLayout layout3;
        private AutoDownloadImgView photo3;
        private ImageButton deleteButton3;
    }

    /**
     * Dispatches by view id. A photo opens ImageActivity with a one-element URL list. An image
     * delete reports true with the flat image index. The play view first marks its row as playing
     * and then reports the record URL. The record delete reports false with the record index.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.primary_photo_img1
                || viewId == R.id.primary_photo_img2
                || viewId == R.id.primary_photo_img3) {
            String url = (String) v.getTag();
            if (!Utils.isStringEmpty(url)) {
                Intent intent = new Intent(context, ImageActivity.class);
                ArrayList<String> list = new ArrayList<String>();
                list.add(url);
                intent.putExtra("smblog.extra.url", list);
                context.startActivity(intent);
            }
        } else if (viewId == R.id.primary_delete_btn1
                || viewId == R.id.primary_delete_btn2
                || viewId == R.id.primary_delete_btn3) {
            int index = (Integer) v.getTag();
            if (itemActionListener != null) {
                itemActionListener.onDeleteItem(true, index);
            }
        } else if (viewId == R.id.primary_play_layout) {
            int position = (Integer) v.getTag();
            setPlayingPosition(position);
            if (itemActionListener != null) {
                itemActionListener.onPlayRecord(recordInfos.get(position).getRecordUrl());
            }
        } else if (viewId == R.id.primary_delete_btn) {
            int index = (Integer) v.getTag();
            if (itemActionListener != null) {
                itemActionListener.onDeleteItem(false, index);
            }
        }
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    @Override
    public void onDownLoaded(String url, Drawable d) {
        if (!TextUtils.isEmpty(url) && d == null) {
            if (itemActionListener != null) {
                itemActionListener.onParseFailed(url);
                YQZYToast.getCustomToast(R.string.primary_pic_parse_fail).show();
            }
        }
    }
}
