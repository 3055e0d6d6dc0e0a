/*
 * Shows the reference pictures of an open question in a three-column, non-scrolling grid with
 * delete controls hidden. showRightAnswers rebuilds the bean list handed to the adapter from the
 * given URLs and then refreshes the adapter.
 */
package com.Vellavio.mobile.homework.primary.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.PrimaryCustomHwAdapter;
import com.Vellavio.mobile.homework.primary.bean.CustomMediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 开放题正确答案
 */
public class CustomOpenRightOptionsView extends RelativeLayout implements AnswerBinder {
	private PrimaryCustomHwAdapter adapter;
	private RecyclerView recyclerView;
	private List<CustomMediaBean> mediaBeans = new ArrayList<>();
	public CustomOpenRightOptionsView(Context context) {
		this(context, null);
	}
    public CustomOpenRightOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.custom_open_answers_layout, this, true);
		recyclerView = findViewById(R.id.rightAnswers);
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
		// 关闭嵌套滑动
		recyclerView.setNestedScrollingEnabled(false);
		adapter = new PrimaryCustomHwAdapter(getContext());
		adapter.setMediaList(mediaBeans);
		// Read-only display: no delete controls, and unlike the answer panel no drag helper is
		// attached.
		adapter.setShowDelete(false);
		recyclerView.setAdapter(adapter);
    }

	@Override
	public void showRightAnswers(List<String> options, List<String> rightOptions) {
		// Null hides the whole panel. An empty list keeps it visible but shows no pictures.
		if (null == rightOptions) {
			setVisibility(GONE);
			return;
		}
		mediaBeans.clear();
		// Each URL becomes a picture bean in the given order; there is no "ADD" entry because this
		// view is never editable.
		for (String choiceUrl : rightOptions) {
			mediaBeans.add(CustomMediaBean.createPicMediaBean(choiceUrl));
		}
		adapter.notifyDataSetChanged();
	}
}
