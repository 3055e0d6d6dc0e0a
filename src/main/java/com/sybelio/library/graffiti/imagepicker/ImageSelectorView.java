/*
 * Copies the given paths, shows their file names in a single-choice list, and maps the checked row
 * back to a path by position, since names and paths share one order. A message sits above the list
 * when there are no paths. The list takes the space the bottom button bar leaves.
 */
package com.sybelio.library.graffiti.imagepicker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of pictures to pick one from, with cancel and enter buttons. Enter hands the chosen
 * path to the listener; with nothing chosen it does nothing.
 */
public class ImageSelectorView extends LinearLayout {

    public interface ImageSelectorListener {

        void onCancel();

        /** The chosen pictures' paths. */
        void onEnter(List<String> pathList);
    }

    private final List<String> mPathList;
    private final ListView mListView;

    public ImageSelectorView(Context context, List<String> pathList, final ImageSelectorListener listener) {
        super(context);
        setOrientation(VERTICAL);
        // A private copy, so later changes to the caller's list do not shift positions.
        mPathList = new ArrayList<>(pathList);
        List<String> names = new ArrayList<>();
        for (String path : mPathList) {
            // Only the last path segment is shown, so two folders' files may show the same name;
            // selection still goes by position.
            names.add(new File(path).getName());
        }
        mListView = new ListView(context);
        // Single choice makes getCheckedItemPosition the one chosen row.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        if (mPathList.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText("没有图片");
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(0, 40, 0, 40);
            addView(empty, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Zero height with weight 1 lets the list fill the space left by the message and the
        // button bar.
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        Button enter = new Button(context);
        enter.setText("确定");
        enter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> selected = getSelectedPaths();
                if (!selected.isEmpty() && listener != null) {
                    listener.onEnter(selected);
                }
            }
        });
        bar.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(enter, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public List<String> getSelectedPaths() {
        int position = mListView.getCheckedItemPosition();
        // getCheckedItemPosition is negative when no row is checked.
        if (position < 0 || position >= mPathList.size()) {
            return Collections.emptyList();
        }
        // Both results are immutable lists, so a caller that needs to change them must copy them
        // first.
        return Collections.singletonList(mPathList.get(position));
    }
}
