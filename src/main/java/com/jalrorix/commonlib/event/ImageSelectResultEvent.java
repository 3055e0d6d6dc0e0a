/*
 * Pairs a list of Result items with an int requestCode; the constructor takes the list before the
 * code.
 */
package com.jalrorix.commonlib.event;

import com.jalrorix.commonlib.model.Result;

import java.util.List;

public class ImageSelectResultEvent {
    public int requestCode;
    public List<Result> results;
    public ImageSelectResultEvent(List<Result> results, int requestCode){
        this.requestCode = requestCode;
        this.results = results;
    }
}
