/*
 * Declares a list of IImage entries with lookup by index or Uri, index search, removal by object
 * or position, a bucket id map, and close.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.net.Uri;

import java.util.HashMap;

public interface IImageList{
    public HashMap<String, String> getBucketIds();
    
    public void close();
    
    public int getCount();
    
    public boolean isEmpty();
    
    public IImage getImageAt(int position);
    
    public boolean removeImage(IImage image);
    
    public boolean removeImageAt(int position);
    
    public IImage getImageForUri(Uri uri);
    
    public int getImageIndex(IImage image);
}
