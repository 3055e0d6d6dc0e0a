package core.easyPhotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * How the picker draws album pictures into its views.
 */
public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
