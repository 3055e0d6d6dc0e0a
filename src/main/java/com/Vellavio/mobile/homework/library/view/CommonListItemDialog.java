/*
 * Shows a list of strings in a dialog, optionally with a centred header row, and reports the
 * tapped row through a callback before closing. The configuration calls fill fields that onCreate
 * reads when it builds the list: initLayout, addHeaderView, setListData and
 * setOnSelectDialogCallBack. For that reason the layout and the header must be set before the
 * dialog is first shown. Tapping the header does nothing.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.sybelio.logger.YrLogger;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

import java.util.List;

/**
 * 只有TextView的ListView弹出框
 */
public class CommonListItemDialog extends BaseDialog {
    private YrLogger mLogger = new YrLogger("StudyListItemDialog");
    private ListView mTipListView;
    private ArrayAdapter<String> mTipAdapter;
    private OnSelectDialogCallBack mSelectDialogCallBack = null;
    /**
     * Set by addHeaderView and read in onCreate and in the click handler; when it is true, the
     * header occupies list position 0.
     */
    private boolean mIsHavdHeaderView = false;
    private TextView mHeadereView;
    /**
     * The default layout; any replacement must contain a ListView with id student_dialog_listview,
     * because onCreate looks it up by that id.
     */
    private int mLayout = R.layout.student_dialog_list_view;

    public CommonListItemDialog(Context context, int theme, boolean cancelable) {
        super(context, theme, DialogPriority.MEDIUM);
        setCanceledOnTouchOutside(cancelable);
        // The adapter exists from construction, so setListData works both before and after
        // onCreate.
        mTipAdapter = new ArrayAdapter<String>(getContext(), R.layout.student_adapter_item);
    }

    /**
     * 
     * onCreate之前调用
     * 
     * @param layout 布局文件
     */
    public void initLayout(int layout){
        mLayout = layout;
    }
    
    /**
     * 选择监听器
     */
    public interface OnSelectDialogCallBack {
        void onSelectItem(int index);
    }

    public void setOnSelectDialogCallBack(OnSelectDialogCallBack selectCallBack) {
        mSelectDialogCallBack = selectCallBack;
    }

    /**
     * Appends to whatever the adapter already holds rather than replacing it; a null list is
     * ignored.
     */
    public void setListData(List<String> data) {
        if (data != null && mTipAdapter != null) {
            for(int i=0;i<data.size();i++){
                mTipAdapter.add(data.get(i));
            }
        }
    }

    public void addHeaderView(String title) {
        mIsHavdHeaderView = true;
        // Inflated with no parent, so it is attached only when onCreate adds it to the ListView.
        mHeadereView = (TextView) LayoutInflater.from(CommonListItemDialog.this.getContext()).inflate(R.layout.student_adapter_item, null);
        mHeadereView.setGravity(Gravity.CENTER);
        mHeadereView.setTextColor(getContext().getResources().getColor(R.color.student_community_list_item_content_color));
        mHeadereView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
        mLogger.e("1");
        mTipListView = (ListView) findViewById(R.id.student_dialog_listview);
        if (mIsHavdHeaderView) {
            // The header is added before setAdapter, an order that older Android versions require.
            mTipListView.addHeaderView(mHeadereView);
        }
        mTipListView.setAdapter(mTipAdapter);
        mTipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header clicks at position 0 are ignored. Positions are passed through
                // unadjusted, so with a header the first data item arrives as index 1, and without
                // one as index 0. The dialog closes only when a callback is set.
                if (mSelectDialogCallBack != null && (mIsHavdHeaderView == false || position != 0)) {
                    mSelectDialogCallBack.onSelectItem(position);
                    cancel();
                }
            }
        });
    }

    @Override
    public void cancel() {
        // An IllegalArgumentException from the base cancel is printed instead of propagated, so
        // closing from the click handler or from elsewhere does not throw.
        try {
            super.cancel();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
