/*
 * Stand-in for the NiceDialog library's callback (library not served) that fills a dialog's
 * views once its layout is inflated.
 */
package com.othershe.nicedialog;

public abstract class ViewConvertListener {
    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
