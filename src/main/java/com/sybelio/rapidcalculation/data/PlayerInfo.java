package com.sybelio.rapidcalculation.data;

import java.io.Serializable;

/**
 * The rival of a PK: type is the name shown, category the picture.
 */
public class PlayerInfo implements Serializable {

    private String type;
    private String category;

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }
}
