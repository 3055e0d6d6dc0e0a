package com.sybelio.imageselect;

/**
 * The picture selector under the name some screens use; see Matisse.
 */
public class ImageSelector extends Matisse {

    private ImageSelector() {
        super(null);
    }
}
