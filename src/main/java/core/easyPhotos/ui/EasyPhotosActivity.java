/*
 * Shows the album in a three-column grid, keeps an ordered selection capped at AlbumConfig.count,
 * and returns it to the fragment that started it. onCreate wires the controls, then reloads
 * AlbumModel on a background thread and copies the result into photos on the UI thread. The
 * adapter reads photos and selected directly, and toggle changes selected, then redraws the grid
 * and the done button. Done marks each chosen photo with the original flag and puts both the list
 * and the flag into the result Intent.
 */
package core.easyPhotos.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.easyPhotos.config.AlbumConfig;
import core.easyPhotos.models.album.AlbumModel;
import core.easyPhotos.models.album.entity.Photo;

import diyi.book.databinding.ActivityEasyPhotosBinding;
import diyi.book.databinding.ItemRvPhotosEasyPhotosBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The album grid: the user picks up to AlbumConfig.count photos or videos; "done" returns them
 * (keyOfEasyPhotosResult), back cancels.
 */
public class EasyPhotosActivity extends AppCompatActivity {
    /**
     * Extra keys the caller reads from the result Intent.
     */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    public static final String RESULT_SELECTED_ORIGINAL = "keyOfEasyPhotosResultSelectedOriginal";

    private ActivityEasyPhotosBinding binding;
    /**
     * Rows shown by the grid; only changed on the UI thread.
     */
    private final List<Photo> photos = new ArrayList<>();
    /**
     * Declared as ArrayList so putParcelableArrayListExtra accepts it. Its order is the order of
     * picking, which gives each cell's number.
     */
    private final ArrayList<Photo> selected = new ArrayList<>();
    private boolean original;

    public static void start(Fragment fragment, int requestCode) {
        // With no attached activity there is no context to build the Intent from, so nothing
        // starts.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.startActivityForResult(new Intent(fragment.getActivity(), EasyPhotosActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEasyPhotosBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> finishCancelled());
        binding.tvDone.setOnClickListener(v -> finishWithResult());
        binding.tvOriginal.setVisibility(AlbumConfig.showOriginalOption ? View.VISIBLE : View.GONE);
        binding.tvOriginal.setOnClickListener(v -> {
            original = !original;
            binding.tvOriginal.setSelected(original);
        });
        binding.fabCamera.setVisibility(View.GONE);
        binding.rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvPhotos.setAdapter(new PhotosAdapter());
        // Called before loading so done begins disabled with its plain label.
        updateDone();
        new Thread(() -> {
            // query runs synchronously on this thread, and getPhotos then copies the fresh list.
            AlbumModel.getInstance().query(getApplicationContext());
            List<Photo> loaded = AlbumModel.getInstance().getPhotos();
            runOnUiThread(() -> {
                // If the screen is already closing, the loaded list is dropped and no views are
                // touched.
                if (isFinishing()) {
                    return;
                }
                photos.clear();
                photos.addAll(loaded);
                binding.rvPhotos.getAdapter().notifyDataSetChanged();
                // A denied or failed query leaves the list empty, so an empty result shows the
                // permission hint.
                binding.tvPermission.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }, "album-load").start();
    }

    @Override
    public void onBackPressed() {
        finishCancelled();
    }

    private void finishCancelled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void finishWithResult() {
        // With nothing picked a tap does nothing; updateDone also keeps the button disabled then.
        if (selected.isEmpty()) {
            return;
        }
        for (Photo photo : selected) {
            photo.selectedOriginal = original;
        }
        Intent data = new Intent();
        // Works because Photo is Parcelable; each photo already carries the same selectedOriginal
        // flag as the separate extra.
        data.putParcelableArrayListExtra(RESULT_PHOTOS, selected);
        data.putExtra(RESULT_SELECTED_ORIGINAL, original);
        setResult(RESULT_OK, data);
        finish();
    }

    private void updateDone() {
        binding.tvDone.setEnabled(!selected.isEmpty());
        // With 2 picked and a count of 9, the label gets the suffix "(2/9)".
        binding.tvDone.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + "/" + AlbumConfig.count + ")");
    }

    private void toggle(int position) {
        Photo photo = photos.get(position);
        // Photo defines no equals, so this matches by identity; that works because selected holds
        // the same objects taken from photos.
        if (selected.contains(photo)) {
            selected.remove(photo);
        } else if (selected.size() >= AlbumConfig.count) {
            Toast.makeText(this, "最多只能选择" + AlbumConfig.count + "个", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(photo);
        }
        // The whole grid is redrawn because removing one pick renumbers the later ones: removing
        // the first of three turns 2 and 3 into 1 and 2.
        binding.rvPhotos.getAdapter().notifyDataSetChanged();
        updateDone();
    }

    private final class PhotosAdapter extends RecyclerView.Adapter<PhotoHolder> {
        @NonNull
        @Override
        public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PhotoHolder(ItemRvPhotosEasyPhotosBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
            Photo photo = photos.get(position);
            // With no loader configured, cells show no picture but stay selectable.
            if (AlbumConfig.imageLoader != null) {
                AlbumConfig.imageLoader.loadPhoto(holder.itemView.getContext(), photo.uri, holder.item.ivPhoto);
            }
            holder.item.ivPlay.setVisibility(photo.isVideo() ? View.VISIBLE : View.GONE);
            holder.item.tvType.setVisibility(photo.isVideo() ? View.VISIBLE : View.GONE);
            if (photo.isVideo()) {
                // Duration is in milliseconds, so 125000 becomes 125 seconds and shows as "2:05".
                long seconds = photo.duration / 1000;
                holder.item.tvType.setText(String.format(java.util.Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
            }
            // The position in pick order; the cell shows it plus one, or blank when the photo is
            // not picked.
            int index = selected.indexOf(photo);
            holder.item.tvSelector.setSelected(index >= 0);
            holder.item.tvSelector.setText(index >= 0 ? String.valueOf(index + 1) : "");
            // The position is read when the click happens, not when the row is bound, because a
            // recycled holder may show a different row by then.
            holder.item.vSelector.setOnClickListener(v -> toggle(holder.getAdapterPosition()));
            holder.item.ivPhoto.setOnClickListener(v -> toggle(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }

    private static final class PhotoHolder extends RecyclerView.ViewHolder {
        final ItemRvPhotosEasyPhotosBinding item;

        PhotoHolder(ItemRvPhotosEasyPhotosBinding item) {
            super(item.getRoot());
            this.item = item;
        }
    }
}
