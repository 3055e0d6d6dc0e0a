package core.easyPhotos.preview

import core.easyPhotos.models.album.entity.Photo

/**
 * The photos the preview screen pages through; callers fill it before opening the preview.
 */
object PreviewCache {
    val photos = ArrayList<Photo>()

    @JvmStatic
    fun add(photo: Photo) {
        photos.add(photo)
    }

    @JvmStatic
    fun clear() {
        photos.clear()
    }
}
