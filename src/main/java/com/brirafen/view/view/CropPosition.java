package com.brirafen.view.view;

/**
 * The corner of a crop frame that a touch grabbed.
 */
public enum CropPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
