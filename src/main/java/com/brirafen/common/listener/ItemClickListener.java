/*
 * Callback for a click on an item of type T, with its position.
 */
package com.brirafen.common.listener;

public interface ItemClickListener<T> {
    void onItemClick(T item, int position);
}
