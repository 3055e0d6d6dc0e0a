/*
 * Wraps a page energy response: raw JSON data with return code, message and error strings.
 */
package diyi.book.bean;

import com.google.gson.JsonObject;

public class PageEnergyBean {

    public JsonObject data;
    public  String retcode;
    public  String message;
    public  String error;
}
