package com.sybelio.library.graffiti;

/**
 * One corner of an auto-marked answer, in bitmap pixels, with the answer's judge (1 right, 0 wrong).
 */
public class CoordinateBean {
    public int x;
    public int y;
    public int judge;
}
