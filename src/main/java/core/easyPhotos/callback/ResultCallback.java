package core.easyPhotos.callback;

import core.easyPhotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Hears what the picker returns: the chosen photos (and whether originals were asked for), or
 * that the user left without choosing.
 */
public abstract class ResultCallback {
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    public abstract void onCancel();
}
