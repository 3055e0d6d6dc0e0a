/*
 * Data holder for a posted item's display: image url, title, content, id and an untyped action
 * object.
 */
package com.jalrorix.commonlib.model;

public class ClockInResponeData {

    public String imageUrl;
    public String title;
    public String content;
    public int id;
    public Object action;

}
