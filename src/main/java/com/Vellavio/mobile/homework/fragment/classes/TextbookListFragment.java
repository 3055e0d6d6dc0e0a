/*
 * Shows the units of one textbook in a list, using a book id and a title taken from the hosting
 * activity's intent. Once the view exists, the fragment puts the error view into its loading
 * state, sets the activity header title and asks the DataLoader for the list in mode 2. The loader
 * reports back through onSuccess and onError, which hand off to onListLoaded and showLoadError.
 * Both handlers read loadState to tell the first reply from the mode-1 follow-up, and both switch
 * the shared error view between its success, loading and error states. BookListAdapter holds the
 * rows and binds each one into a TextUnitListView item.
 */
package com.Vellavio.mobile.homework.fragment.classes;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.TextbookListResponse;
import com.Vellavio.mobile.homework.api.TextbookListRequest;
import com.Vellavio.mobile.homework.bean.TextListenUnit;
import com.Vellavio.mobile.homework.manager.DataCallback;
import com.Vellavio.mobile.homework.manager.DataLoader;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.TextUnitListView;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class TextbookListFragment extends Fragment  implements DataCallback {
    /**
     * Intent extra key read in onCreate for the book id; the title uses the separate key
     * "key_title_name".
     */
    public static final String BOOK_ID_EXTRA = "text_book_id";

    /**
     * Replaced in onCreate by the intent extra, which is null when that extra is absent; it is
     * passed into each TextbookListRequest and to every bound row.
     */
    private String bookId = "";
    private ListView listView;
    private BookListAdapter adapter;

    private CommonHeaderView headerView;
    CustomErrorInfoView errorInfoView;

    private DataLoader<TextbookListRequest,TextbookListResponse> dataLoader = new DataLoader<TextbookListRequest, TextbookListResponse>();
    // load mode last passed to the loader: 2 on the first request, 1 on the follow-up request
    private int loadState = 2;

    private String titleName = "";

    /**
     * The loader hands back an untyped result; the cast assumes a TextbookListResponse, and any
     * other type throws ClassCastException.
     */
    @Override
    public void onError(Object result) {
        showLoadError((TextbookListResponse) result);
    }

    @Override
    public void onSuccess(Object result) {
        onListLoaded((TextbookListResponse) result);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the activity's intent rather than fragment arguments, so the host
        // activity must be started with these extras.
        bookId = getActivity().getIntent().getStringExtra(BOOK_ID_EXTRA);
        titleName = getActivity().getIntent().getStringExtra("key_title_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.text_listen_list_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header is looked up in the activity layout, not in this fragment's view, so the
        // activity must contain R.id.activity_header_title or setTitle below throws.
        headerView = (CommonHeaderView) getActivity().findViewById(R.id.activity_header_title);

        listView = (ListView) view.findViewById(R.id.list_view);
        errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.error_info_layout);

        adapter = new BookListAdapter(getActivity());

        listView.setAdapter(adapter);

        errorInfoView.setBackgroundColorRes(android.R.color.transparent);
        errorInfoView.setState(CustomErrorInfoView.ErrorState.LOADING);

        headerView.setTitle(titleName);

        loadPage(2);
    }

    /**
     * Sends a request for the same book with the given mode, then records that mode; the two
     * result handlers compare it with 2 to decide whether the follow-up is still due.
     */
    private void loadPage(int what) {
        dataLoader.load(new TextbookListRequest(bookId), this, what);
        loadState = what;
    }

    public void onListLoaded(TextbookListResponse response) {
        if (isAdded()) {
            List<TextListenUnit> units = response.getUnits();
            // With loadState 2 the size check is short-circuited, so only the first reply reaches
            // the null check below; on the follow-up, units is dereferenced directly.
            if (loadState == 2 || units.size() > 0) {
                showState(true, "");
                // First response with rows: show them and send the mode-1 follow-up, whose rows
                // then replace these. loadState is 1 by then, so that reply sends nothing further.
                // An empty first response keeps the loading state and only sends the follow-up.
                if (loadState == 2) {
                    if (units == null || units.size() == 0) {
                        errorInfoView.setState(CustomErrorInfoView.ErrorState.LOADING);
                        loadPage(1);
                        return;
                    }
                    loadPage(1);
                }
                // The adapter keeps the response's list object itself, so later calls to
                // adapter.getUnits() read that same list.
                adapter.setUnits(units);
                adapter.notifyDataSetChanged();
            } else {
                // An empty follow-up list shows the error view with a reload tap.
                showState(false, "数据为空!");
            }
        }
    }

    public void showLoadError(TextbookListResponse response) {
        if (isAdded() && response != null) {
            // A failed first request with nothing listed is not shown; the mode-1 request is sent
            // instead and the loading view stays. Once loadState is 1, or rows exist, the error is
            // reported.
            if (loadState == 2 && (adapter.getUnits() == null || adapter.getCount() == 0)) {
                errorInfoView.setState(CustomErrorInfoView.ErrorState.LOADING);
                loadPage(1);
                return;
            }
            String message = response.getErrorMessage();
            int ecode = response.getErrorCode();
            // The server text is preferred. When empty, only codes 1003, 1001 and 2002 get local
            // text. Any other code leaves it empty; with rows listed nothing then changes on screen.
            if (DisplayUtil.isEmpty(message)) {
                if (ecode == 1003) {
                    message = getString(R.string.error_no_network);
                } else if (ecode == 1001) {
                    message = getString(R.string.error_network_connect);
                } else if (ecode == 2002) {
                    message = getString(R.string.error_data_parse);
                }
            }
            // With rows on screen the error only toasts and the list stays visible; with no rows
            // the error view replaces the loading state.
            if (adapter.getUnits() != null && adapter.getUnits().size() > 0) {
                if (!DisplayUtil.isEmpty(message)) {
                    ToastUtil.makeText(message).show();
                }
            } else {
                showState(false, DisplayUtil.isEmpty(message) ? "" : message);
            }
        }
    }

    /**
     * Passing true hides the error overlay and drops its tap handler. Passing false shows errorMsg
     * and attaches a ReloadClickListener built with this fragment.
     */
    private void showState(boolean show, String errorMsg) {
        if (show) {
            errorInfoView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
            errorInfoView.setOnClickListener(null);
        } else {
            errorInfoView.setState(CustomErrorInfoView.ErrorState.ERROR, errorMsg);
            errorInfoView.setOnClickListener(new ReloadClickListener(this));
        }
    }

    /**
     * Nothing is put in outState and super is not called; bookId and titleName are read again from
     * the intent in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


    /**
     * Rows are indexed by position in a List, and the count follows whichever list setUnits last
     * supplied.
     */
    private class BookListAdapter extends BaseAdapter {
        private List<TextListenUnit> units = new ArrayList<TextListenUnit>();
        private Context context;

        public BookListAdapter(Context context){
            this.context =context;
        }

        @Override
        public int getCount() {
            return units.size();
        }

        public TextListenUnit getUnit(int position){
            // Out-of-range positions yield null instead of throwing, and getView then skips
            // binding.
            return position>=0&&position<getCount()?units.get(position):null;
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
            View rootView = null;

            if(convertView==null){
                // Inflated with no parent, so the item root's layout params are not resolved
                // against the ListView.
                rootView = LayoutInflater.from(context).inflate(R.layout.text_listen_book_list_item,null,false);
            }else{
                rootView = convertView;
            }

            TextListenUnit unit = getUnit(position);
            // Rows bind only when the inflated root is a TextUnitListView. Only the last row gets
            // true as the final argument; with 5 units, that is position 4.
            if(unit!=null && rootView instanceof TextUnitListView){
                if(position == (getCount()-1)){
                    ((TextUnitListView)rootView).bindUnit(unit,bookId,titleName,true);
                }
                else{
                    ((TextUnitListView)rootView).bindUnit(unit,bookId,titleName,false);
                }
                ((View)rootView.findViewById(R.id.line)).setVisibility(View.GONE);
            }
            return rootView;
        }

        public void setUnits(List<TextListenUnit> units) {
            this.units = units;
        }

        public List<TextListenUnit> getUnits(){
            return this.units;
        }
    }

}
