/*
 * Base view holder that carries four string-keyed maps, pairing frame views with their control
 * info: one pair for magic items and one for click-read items.
 */
package diyi.book.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import diyi.book.bean.PagesDTO;

import java.util.HashMap;

public class DyBaseMagicClickReadVH extends RecyclerView.ViewHolder {

    public HashMap<String, FrameLayout> magicFrames = new HashMap<>();
    public HashMap<String, PagesDTO.ControlInfoBean> magicControlInfos = new HashMap<>();
    public HashMap<String, FrameLayout> clickReadFrames = new HashMap<>();
    public HashMap<String, PagesDTO.ControlInfoBean> clickReadControlInfos = new HashMap<>();


    public DyBaseMagicClickReadVH(@NonNull View itemView) {
        super(itemView);
    }
}
