/*
 * Abstract hook whose subclasses open a web page for a given link; setJumpWebViewListener has an
 * empty default body.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.content.Context;

public abstract class HtJumpWebViewManager {
   
	public abstract void jumpToWebViewActivity(Context context,String linkUrl);

    public void setJumpWebViewListener(){
    	
    }
}
