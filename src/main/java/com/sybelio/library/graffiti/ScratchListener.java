/*
 * Callbacks reporting a brush pick by id, a rotate tap, success or error with an image URL, and
 * stroke counts.
 */
package com.sybelio.library.graffiti;

public interface ScratchListener {

    void brushClick(int id);

    void rotateClick();

    void succeed(String imageUrl);

    void error(int code, String imageUrl);

    void strokeCount(int count);
}
