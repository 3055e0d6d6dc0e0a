/*
 * Appends a caller-supplied list of function views to this LinearLayout as children, in list
 * order.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

public class PrimaryStudentHorizonLayoutView extends LinearLayout {

    private List<PrimaryStudentFunnyFunctionView> functionList;
    private Context context;



    public PrimaryStudentHorizonLayoutView(Context context) {
        this(context,null);
    }


    public PrimaryStudentHorizonLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;


    }


    public void setFunctionList(List<PrimaryStudentFunnyFunctionView> list){
        // A null list or one with fewer than three items is ignored. An accepted list is appended
        // without removing earlier children, so a second call adds more views, and addView throws
        // for a view that already has a parent.
        if( list == null || list.size() < 3){
            return;
        }else{
            functionList = list;
            addFunctionViews();
        }
    }

    private void addFunctionViews(){
        int size = functionList.size();
        for(int i = 0;i < size ; i++){
            addView(functionList.get(i));
        }
    }




}
