package com.jalrorix.tools;

/**
 * Takes the page URL that /sdk/map_url hands back for a book (medal page, learning reports) and
 * shows it in the library's web page, whose back press goes to the SDK page listener.
 */
public final class MapUrlHelper {

    private MapUrlHelper() {
    }

    public static void save(String url) {
        UrlRouter.open(url, true);
    }
}
