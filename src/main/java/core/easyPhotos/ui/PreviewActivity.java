/*
 * Read-only horizontal pager over a copy of PreviewCache taken when the screen is created.
 * onCreate reads the start index from the Intent and hides the selection, edit, original and done
 * controls. A horizontal RecyclerView with a PagerSnapHelper settles on one full-width page at a
 * time, and a scroll listener refreshes the "n/total" counter each time scrolling stops.
 */
package core.easyPhotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import core.easyPhotos.models.album.entity.Photo;
import core.easyPhotos.preview.PreviewCache;

import diyi.book.databinding.ActivityPreviewEasyPhotosBinding;
import diyi.book.databinding.ItemPreviewPhotoEasyPhotosBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the photos in PreviewCache, starting at the given one.
 */
public class PreviewActivity extends AppCompatActivity {
    private static final String EXTRA_ALBUM_ITEM = "keyOfPreviewAlbumItemIndex";
    private static final String EXTRA_INDEX = "keyOfPreviewPhotoIndex";
    private static final String EXTRA_BOTTOM_PREVIEW = "keyOfPreviewIsBottomPreview";

    private ActivityPreviewEasyPhotosBinding binding;
    /**
     * Filled once in onCreate, so later changes to PreviewCache do not reach a preview that is
     * already open.
     */
    private final List<Photo> photos = new ArrayList<>();

    /** albumItemIndex -1 previews PreviewCache; currIndex is the photo shown first. */
    public static void start(Activity activity, int albumItemIndex, int currIndex, boolean isBottomPreview) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra(EXTRA_ALBUM_ITEM, albumItemIndex);
        intent.putExtra(EXTRA_INDEX, currIndex);
        intent.putExtra(EXTRA_BOTTOM_PREVIEW, isBottomPreview);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPreviewEasyPhotosBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Java reaches the Kotlin object's list through its INSTANCE and the getter generated for
        // the property.
        photos.addAll(PreviewCache.INSTANCE.getPhotos());
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvDone.setVisibility(View.GONE);
        binding.tvEdit.setVisibility(View.GONE);
        binding.tvOriginal.setVisibility(View.GONE);
        binding.ivSelector.setVisibility(View.GONE);
        binding.tvSelector.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.rvPhotos.setLayoutManager(layoutManager);
        binding.rvPhotos.setAdapter(new PagesAdapter());
        // Makes each fling settle exactly on a page boundary, so one photo fills the screen.
        new PagerSnapHelper().attachToRecyclerView(binding.rvPhotos);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // An index outside the list leaves the pager on the first page.
        if (index >= 0 && index < photos.size()) {
            binding.rvPhotos.scrollToPosition(index);
        }
        showNumber(index);
        binding.rvPhotos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Read only once scrolling stops; at that point the snap has settled and one
                    // page is fully visible. If none is, the call returns NO_POSITION (-1) and the
                    // counter is cleared.
                    showNumber(layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
    }

    private void showNumber(int index) {
        // A negative index or an empty list gives a blank counter instead of something like "0/0".
        if (index < 0 || photos.isEmpty()) {
            binding.tvNumber.setText("");
            return;
        }
        // Index 0 in a list of 5 shows "1/5".
        binding.tvNumber.setText((index + 1) + "/" + photos.size());
    }

    private final class PagesAdapter extends RecyclerView.Adapter<PageHolder> {
        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemPreviewPhotoEasyPhotosBinding item = ItemPreviewPhotoEasyPhotosBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Each page is forced to fill the RecyclerView, so one page takes the full width of
            // the pager.
            item.getRoot().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new PageHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            Photo photo = photos.get(position);
            // The long-photo view is always hidden; every item is drawn in ivPhotoView.
            holder.item.ivLongPhoto.setVisibility(View.GONE);
            holder.item.ivPlay.setVisibility(photo.isVideo() ? View.VISIBLE : View.GONE);
            // The content Uri is preferred; the file path is the fallback for items that have no
            // Uri.
            Object source = photo.uri != null ? photo.uri : photo.path;
            // Glide loads asynchronously into the page's view.
            Glide.with(holder.itemView.getContext()).load(source).into(holder.item.ivPhotoView);
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }

    private static final class PageHolder extends RecyclerView.ViewHolder {
        final ItemPreviewPhotoEasyPhotosBinding item;

        PageHolder(ItemPreviewPhotoEasyPhotosBinding item) {
            super(item.getRoot());
            this.item = item;
        }
    }
}
