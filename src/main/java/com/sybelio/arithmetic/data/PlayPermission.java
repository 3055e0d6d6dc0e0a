package com.sybelio.arithmetic.data;

import java.io.Serializable;

/**
 * Whether a zone may be played now, with the alert to show if not.
 */
public class PlayPermission implements Serializable {

    private boolean canPlay;
    private String title;
    private String alertText;

    public boolean canPlay() {
        return canPlay;
    }

    public String getTitle() {
        return title;
    }

    public String getAlertText() {
        return alertText;
    }
}
