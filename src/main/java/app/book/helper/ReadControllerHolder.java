/*
 * Pairs the key used in medalsByDate with a controller, so MedalsListener can find the list to
 * extend.
 */
package app.book.helper;

import diyi.book.controller.DyBaseClickReadController;

public final class ReadControllerHolder {

    String key;
    DyBaseClickReadController controller;

    public ReadControllerHolder(String key, DyBaseClickReadController controller) {
        this.key = key;
        this.controller = controller;
    }
}
