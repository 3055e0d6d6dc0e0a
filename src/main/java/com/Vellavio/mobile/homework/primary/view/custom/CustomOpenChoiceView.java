/*
 * Lets the user answer an open question with pictures in a three-column grid. setOptions turns
 * each stored URL into a media bean. When editable, it also appends an "ADD" bean and attaches
 * drag handling. The adapter was given mediaBeans, so every change to that list is followed by
 * notifyDataSetChanged. A delete from the adapter removes the same index from the answer list and
 * the bean list, and picture-pick events are forwarded to the listener set by
 * setOpenQuestionSelectPic.
 */
package com.Vellavio.mobile.homework.primary.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.MyItemTouchHelperCallback;
import com.Vellavio.mobile.homework.primary.adapter.PrimaryCustomHwAdapter;
import com.Vellavio.mobile.homework.primary.bean.CustomMediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 开放题
 */
public class CustomOpenChoiceView extends LinearLayout implements PrimaryCustomHwAdapter.ItemActionListener,
		ChoiceBinder,  CustomCardClickListener {
	/**
	 * The caller's answer list, edited in place when a picture is deleted.
	 */
	private List<String> userChoices;
	private List<CustomMediaBean> mediaBeans = new ArrayList<>();
	private PrimaryCustomHwAdapter adapter;
	private ItemTouchHelper itemTouchHelper;
	private RecyclerView recyclerView;
	private CustomCardClickListener picListener;
	private Context context;
	public CustomOpenChoiceView(Context context) {
		this(context, null);
	}
	public CustomOpenChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.custom_card_open_choice_layout, this, true);
		recyclerView = findViewById(R.id.rightAnswers);
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
		// 关闭嵌套滑动
		recyclerView.setNestedScrollingEnabled(false);
		adapter = new PrimaryCustomHwAdapter(getContext());
		adapter.setItemListener(this);
		adapter.setMediaList(mediaBeans);
		// 选择图片的回调
		adapter.setPickerCallback(this);
		recyclerView.setAdapter(adapter);
		// Created once here, but attached to the grid only by an editable setOptions.
		itemTouchHelper = new ItemTouchHelper(new MyItemTouchHelperCallback());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	@Override
	public void onItemAction(int position, int actionType) {
		// Indices line up because the beans are built from userChoices in the same order, with
		// "ADD" only ever at the end. position must be below userChoices.size().
		userChoices.remove(position);
		mediaBeans.remove(position);
		adapter.notifyDataSetChanged();
	}

	public void setOpenQuestionSelectPic(CustomCardClickListener listener) {
		this.picListener = listener;
	}

	public void setMaxCount(int maxCount) {
		adapter.setMaxCount(maxCount);
	}

	/**
	 * 选择图片的回调, 转发给外部监听
	 */
	@Override
	public void onPicSelected(int actionType, int position) {
		if (picListener != null) {
			picListener.onPicSelected(actionType, position);
		}
	}


	@Override
	public void setOptions(List<String> options, List<String> userChoices,
						   boolean editable) {
		adapter.setShowDelete(editable);
		this.userChoices = userChoices;
		mediaBeans.clear();
		if (null != userChoices) {
			for (String choiceUrl : userChoices) {
				mediaBeans.add(CustomMediaBean.createPicMediaBean(choiceUrl));
			}
		}
		if (editable) {
			// For example, answers [u1,u2] give beans [u1,u2,ADD] when editable and [u1,u2]
			// otherwise.
			mediaBeans.add(CustomMediaBean.createPicMediaBean("ADD"));
			itemTouchHelper.attachToRecyclerView(recyclerView);
		}
		adapter.notifyDataSetChanged();
	}
}
