/*
 * Shows every unit of one textbook as a list, loading it in two rounds: a first request of type 2
 * whose reply leads to a second request of type 1. onCreate reads the textbook id and title from
 * the host activity's intent, the title goes into the activity's header as soon as the view
 * exists, and HttpRequestManager returns replies through the GenericCallback methods to showUnits
 * or showError. The inner UnitAdapter binds each unit into a TextUnitListView row and marks the
 * last row.
 */
package com.Vellavio.mobile.homework.primary.fragment.classes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.TextListenResponse;
import com.Vellavio.mobile.homework.primary.api.WorkbookIdParameter;
import com.Vellavio.mobile.homework.primary.bean.TextListenUnit;
import com.Vellavio.mobile.homework.primary.manager.GenericCallback;
import com.Vellavio.mobile.homework.primary.manager.HttpRequestManager;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.TextUnitListView;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 教材module简介界面，显示该教材所有章节
 */
public class TextbookListFragment extends Fragment implements GenericCallback {

    /**
     * Intent extra key read from the host activity's intent in onCreate.
     */
    public static final String                                  TEXT_BOOK_ID = "text_book_id";
    /*Data*/
    private String  textBookId = "";

    /* UI */
    private ListView                                            listView;
    private CustomErrorInfoView                                 errorView;
    private UnitAdapter adapter;
    private CommonHeaderView                                    headerView;

    /**
     * One manager serves both rounds; each request is built from textBookId alone.
     */
    private HttpRequestManager<WorkbookIdParameter, TextListenResponse> requestManager = new HttpRequestManager<WorkbookIdParameter, TextListenResponse>();
    // 请求类型：2为首次请求，1为再次请求
    private int                                                 loadType     = 2;
    /**
     * Read from the intent; shown in the header and passed to every row's bindUnit.
     */
    private String titleName = "";
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves textBookId or titleName null rather than its initial value.
        textBookId = getActivity().getIntent().getStringExtra(TEXT_BOOK_ID);
        titleName = getActivity().getIntent().getStringExtra("key_title_name");

    }

    /**
     * The body is empty and super is not called, so this fragment adds nothing to the saved state.
     */
    @Override public void onSaveInstanceState(Bundle outState) {}

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.primary_text_listen_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Found in the activity's view tree, so the host layout must provide
        // primary_activity_header_title.
        headerView = (CommonHeaderView) getActivity().findViewById(R.id.primary_activity_header_title);
        listView = (ListView) view.findViewById(R.id.primary_listview);
        errorView = (CustomErrorInfoView) view.findViewById(R.id.primary_error_info);
        adapter = new UnitAdapter(getActivity());
        listView.setAdapter(adapter);
        errorView.setChangeBackGroud(android.R.color.transparent);
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        // The title is set before any data arrives, unlike the catalog list, which sets it only
        // after a multi-catalog reply.
        headerView.setCenterText(titleName);
        requestUnits(2);
    }

    /**
     * Sends a request and records its type in loadType, which showUnits and showError read to tell
     * the first round (2) from later ones (1).
     */
    private void requestUnits(int requestType) {
        requestManager.request(new WorkbookIdParameter(textBookId), this, requestType);
        loadType = requestType;
    }

    /**
     * 显示Units
     * 
     * @param message
     */
    public void showUnits(TextListenResponse message) {
        // Replies arriving after the fragment has been detached are ignored.
        if (!isAdded()) {
            return;
        }

        List<TextListenUnit> units = message.getTextListenUnits();

        // The first reply always enters here; a later reply enters only with at least one unit.
        // For example, a type-1 reply with zero units goes to setViewState(false, ""), which shows
        // an empty error with tap-to-retry.
        if (loadType == 2 || units.size() > 0) {
            setViewState(true, "");
            // 首次请求返回后，再次请求刷新数据
            if (loadType == 2) {
                // 数据为空
                if (units == null || units.size() == 0) {
                    // First reply with no units: keep loading and ask again before touching the
                    // adapter.
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    requestUnits(1);
                    return;
                }
                // 数据不为空，仍再次请求
                else {
                    // First reply with units: show them now, and let the second request's reply
                    // replace them.
                    requestUnits(1);
                }
            }

            // The adapter takes this list object itself; the redraw follows.
            adapter.setData(units);
            adapter.notifyDataSetChanged();
        } else {
            setViewState(false, "");
        }

    }

    public void showError(TextListenResponse message) {
        if (!isAdded()) {
            return;
        }

        if (message == null) {
            return;
        }

        // 首次请求失败且没有数据时，显示loading界面并再次请求
        if (loadType == 2 && (adapter.getData() == null || adapter.getCount() == 0)) {
            // A failed first request with no rows retries once as type 1 instead of showing an
            // error.
            errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
            requestUnits(1);
            return;
        }

        // 获取错误信息
        String errorMessage = message.getErrorMessage();
        int errorCode = message.getErrorCode();

        // 没有错误信息时按错误码取提示
        if (Utils.isStringEmpty(errorMessage)) {
            // Each of the three codes selects a string resource; the first two use student_
            // strings here, where the catalog list uses primary_ ones, and other codes leave the
            // message empty.
            if (errorCode == 30000) errorMessage = getString(R.string.student_error_no_network);
            else if (errorCode == 1001) errorMessage = getString(R.string.student_error_network_connect);
            else if (errorCode == 2002) errorMessage = getString(R.string.primary_error_data_parse);
        }

        // 如果已经有界面数据，则显示toast
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            // With rows on screen, only a toast appears, and only when there is a message.
            if (!Utils.isStringEmpty(errorMessage)) YQZYToast.getCustomToast(errorMessage).show();
        } else {
            setViewState(false, Utils.isStringEmpty(errorMessage) ? "" : errorMessage);
        }

    }

    /**
     * Success clears the error view's tap listener; failure shows the message and adds a listener
     * that shows loading and requests again as type 1.
     */
    private void setViewState(boolean success, String errorMessage) {
        if (success) {
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, errorMessage);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    requestUnits(1);
                }
            });
        }
    }

    private class UnitAdapter extends BaseAdapter {
        private Context context;
        /**
         * Starts empty and is replaced by setData; showError reads its size to choose between a
         * toast and the error screen.
         */
        private List<TextListenUnit> units = new ArrayList<TextListenUnit>();

        public UnitAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return units.size();
        }

        /**
         * Returns null for a position out of range rather than throwing.
         */
        public TextListenUnit getUnit(int position) {
            if (position < 0 || position >= this.getCount()) {
                return null;
            }
            return units.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getUnit(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The inflated row must be a TextUnitListView to be bound; otherwise it is returned
            // unbound.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.primary_text_listen_book_list_item, null, false);
            }

            TextListenUnit unit = getUnit(position);
            if (unit != null && convertView instanceof TextUnitListView) {
            	// Only the last position gets true; with four units, position 3 is flagged and
            	// positions 0 to 2 are not.
            	if (position == getCount() - 1) {
            		((TextUnitListView)convertView).bindUnit(unit, textBookId, titleName, true);
            	}
            	else {
            		((TextUnitListView)convertView).bindUnit(unit, textBookId, titleName, false);
            	}
            	// Hidden on every row that was bound.
            	convertView.findViewById(R.id.primary_line1).setVisibility(View.GONE);
            }


            return convertView;
        }

        /**
         * Stores the reference without copying; callers refresh the list afterwards.
         */
        public void setData(List<TextListenUnit> units) {
            this.units = units;
        }

        public List<TextListenUnit> getData() {
            return this.units;
        }
    }

    @Override
    public void onSuccess(Object message) {
        // Every success reply is treated as a TextListenResponse and passed to showUnits.
        showUnits((TextListenResponse) message);
    }

    @Override
    public void onFailure(Object response) {
        // Every failure reply is treated as a TextListenResponse and passed to showError.
        showError((TextListenResponse) response);
    }
}
