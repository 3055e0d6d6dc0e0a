package core.easyPhotos.callback;

import core.easyPhotos.models.album.entity.Photo;

/**
 * Hears the single photo a one-shot request (camera or puzzle) produced.
 */
public abstract class ResultState {
    public abstract void onResult(Photo photo);
}
