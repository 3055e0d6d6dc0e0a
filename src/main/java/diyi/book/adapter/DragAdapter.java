/*
 * Shows up to nine picked photos in a grid with a trailing add tile, and relays taps, deletions
 * and drag moves to a ClockInVM. The item count and the view type both derive from photos.size():
 * while there are fewer than nine photos the last position is the add tile, otherwise every
 * position is a photo. Taps and deletions are reported as view-model live data events, and drag
 * moves arrive through the ItemDragListener callbacks and are forwarded as position pairs.
 */
package diyi.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brirafen.view.view.AspectRatioImageView;
import com.jalrorix.util.Utils;

import core.easyPhotos.models.album.entity.Photo;

import diyi.book.R;
import diyi.book.bean.ClockInChangeImgPositionModel;
import diyi.book.clockIN.ItemDragListener;
import diyi.book.vm.ClockInVM;

import java.util.ArrayList;
import java.util.List;

public class DragAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemDragListener {

    /**
     * Stored by reference from the constructor or setPhotos, so a deletion here removes the photo
     * from the caller's list too.
     */
    public List<Photo> photos;
    ClockInVM viewModel;
    private Context context;

    public DragAdapter(Context context, List<Photo> photos, ClockInVM viewModel) {
        this.context = context;
        this.photos = photos;
        this.viewModel = viewModel;
    }

    public final void setPhotos(List<Photo> photos) {
        this.photos = photos;
        // Rebinding everything is needed because positions and the presence of the add tile both
        // depend on the list size.
        notifyDataSetChanged();
    }

    /**
     * Paths in list order, taken from each photo's path. An empty list gives an empty result.
     */
    public final List<String> getPhotoPaths() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            result.add(photos.get(i).path);
        }
        return result;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is a photo cell and any other type is the add tile, matching the codes from
        // getItemViewType.
        if (viewType == 1) {
            return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_drag, parent, false));
        } else {
            return new AddHolder(LayoutInflater.from(context).inflate(R.layout.item_drag_add, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoHolder) {
            PhotoHolder photoHolder = ((PhotoHolder) holder);
            // Album photos load by their uri, photos the app added by their path.
            if (photos.get(position).uri != null) {
                Glide.with(photoHolder.image.getContext()).load(photos.get(position).uri).into(photoHolder.image);
            } else {
                Glide.with(photoHolder.image.getContext())
                        .load(photos.get(position).path)
                        .into(photoHolder.image);
            }
            photoHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the position captured when the cell was bound as the index to preview.
                    viewModel.getPreViewLiveData().send(position);
                }
            });
            photoHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the photo at the bound position and redraws every cell, since the
                    // count and the add tile may change. It then posts event code 3.
                    photos.remove(photos.get(position));
                    notifyDataSetChanged();
                    viewModel.getEventLiveData().postSuccess(3);
                }
            });
        } else if (holder instanceof AddHolder) {
            AddHolder addHolder = (AddHolder) holder;
            addHolder.bgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add tile only posts event code 1; picking photos is left to whoever
                    // observes the view model.
                    viewModel.getEventLiveData().postSuccess(1);
                }
            });
            // Non-pad devices shrink the add icon to a 32 dp square; on pads the layout's own size
            // stands.
            if (!Utils.isPad(context)) {
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) addHolder.addIcon.getLayoutParams();
                layoutParams.width = Utils.dp2px(context, 32.0F);
                layoutParams.height = Utils.dp2px(context, 32.0F);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no photos the single item is the add tile. With exactly nine there is no add tile,
        // so every position is a photo. With 4 photos, positions 0 to 3 are photos and position 4
        // is the add tile.
        if (photos.size() == 0) {
            return 0;
        } else if (photos.size() == 9) {
            return 1;
        } else {
            if (position < photos.size()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Nine is the cap: 8 photos give 9 items including the add tile, and 9 photos give 9 items
        // with no add tile.
        if (photos.size() < 9) {
            return photos.size() + 1;
        } else {
            return photos.size();
        }
    }

    @Override
    public final void onItemMove(@NonNull RecyclerView.ViewHolder currentHolder, @NonNull RecyclerView.ViewHolder targetHolder) {
        int fromPosition = currentHolder.getBindingAdapterPosition();
        int toPosition = targetHolder.getBindingAdapterPosition();
        new StringBuilder().append(fromPosition).append(":::").append(toPosition);
        // Moves that touch the add tile are ignored. The photos list is not reordered here; only
        // the position pair goes to the view model, and the cells move on screen.
        if (fromPosition < photos.size() && toPosition < photos.size()) {
            ClockInChangeImgPositionModel changeImgPositionModel =
                    new ClockInChangeImgPositionModel(fromPosition, toPosition);
            viewModel.getChangeImgPosLiveData().send(changeImgPositionModel);
            notifyItemMoved(fromPosition, toPosition);
        }
        // Runs after every move callback, accepted or not. It restores the scale and posts event
        // code 5.
        onDragEnd(currentHolder);
    }

    @Override
    public final void onDragStart(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Enlarges the dragged cell by a fifth; onDragEnd sets it back to 1.
        viewHolder.itemView.setScaleX(1.2f);
        viewHolder.itemView.setScaleY(1.2f);
    }

    @Override
    public final void onDragEnd(@NonNull RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1);
        viewHolder.itemView.setScaleY(1);
        viewModel.getEventLiveData().postSuccess(5);
    }

    final class PhotoHolder extends RecyclerView.ViewHolder {
        AspectRatioImageView image;
        RelativeLayout deleteLayout;

        public PhotoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            deleteLayout = itemView.findViewById(R.id.delectLy);
        }
    }

    final class AddHolder extends RecyclerView.ViewHolder {
        ImageView addIcon;
        View bgView;

        public AddHolder(View itemView) {
            super(itemView);
            addIcon = itemView.findViewById(R.id.addicon);
            bgView = itemView.findViewById(R.id.bg_view);
        }
    }

}
