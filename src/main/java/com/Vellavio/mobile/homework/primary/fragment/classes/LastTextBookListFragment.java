/*
 * Lists the catalogs of a textbook and jumps straight to the detail screen when there is only one.
 * onCreate reads the textbook id, catalog id and title from the host activity's intent, then
 * onViewCreated requests the catalog list through HttpRequestManager with this fragment as its
 * GenericCallback; onSuccess and onFailure pass the reply to showCatalogs or showError. Each
 * request records its type in loadType: the first uses 2, and a reply to it usually sends a second
 * request with type 1, so the list is loaded twice. The inner CatalogAdapter turns each catalog's
 * name list into a title and sub-title row.
 */
package com.Vellavio.mobile.homework.primary.fragment.classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.clazz.TeachingJobDetailActivity;
import com.Vellavio.mobile.homework.primary.api.ArticleDetailRequest;
import com.Vellavio.mobile.homework.primary.api.CatalogListResponse;
import com.Vellavio.mobile.homework.primary.bean.LastListenCatalog;
import com.Vellavio.mobile.homework.primary.manager.GenericCallback;
import com.Vellavio.mobile.homework.primary.manager.HttpRequestManager;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

/*
 * 上次播放module
 */
public class LastTextBookListFragment extends Fragment implements AdapterView.OnItemClickListener, GenericCallback {

    /**
     * Intent extra keys; onCreate reads them from the host activity's intent, not from the
     * fragment's arguments.
     */
    public static final String                                          TEXT_BOOK_ID = "text_book_id";
    public static final String                                          CATALOG_ID   = "catalog_id";

    /* UI */
    private ListView                                                    listView;
    private CustomErrorInfoView                                         errorView;
    private CatalogAdapter                                              adapter;
    private CommonHeaderView                                            headerView;

    /* Data */
    private String                                                      textBookId   = "";
    private String                                                      catalogId    = "";
    private String                                                      titleName    = "";

    /**
     * One request manager serves every round of requests; it reports back to this fragment through
     * onSuccess and onFailure.
     */
    private HttpRequestManager<ArticleDetailRequest, CatalogListResponse> requestManager = new HttpRequestManager<ArticleDetailRequest, CatalogListResponse>();
    // 请求类型：2为首次请求，1为再次请求
    private int                                                         loadType     = 2;
    /**
     * Overwritten by every showCatalogs with the response's list; the multi-catalog path hands the
     * same list object to the adapter.
     */
    private List<LastListenCatalog>                                     catalogs     = new ArrayList<LastListenCatalog>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra makes getStringExtra return null, so the field is then null rather than
        // its initial value.
        textBookId = getActivity().getIntent().getStringExtra(TEXT_BOOK_ID);
        catalogId = getActivity().getIntent().getStringExtra(CATALOG_ID);
        titleName = getActivity().getIntent().getStringExtra("key_title_name");
    }

    /**
     * The body is empty and super is not called, so this fragment adds nothing to the saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.primary_text_listen_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header is looked up in the activity's view tree, not the fragment's, so the host
        // layout must contain primary_activity_header_title.
        headerView = (CommonHeaderView) getActivity().findViewById(R.id.primary_activity_header_title);
        listView = (ListView) view.findViewById(R.id.primary_listview);
        errorView = (CustomErrorInfoView) view.findViewById(R.id.primary_error_info);
        adapter = new CatalogAdapter(getActivity());
        listView.setAdapter(adapter);
        errorView.setChangeBackGroud(android.R.color.transparent);
        // Loading stays up until the reply to the first request, type 2, arrives.
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        requestCatalogs(2);
        // Clicks go through adapter.getCatalog, which returns null for a position out of range,
        // and openDetail ignores null.
        listView.setOnItemClickListener(this);
    }

    /**
     * Sends a request for the current textBookId and catalogId and records requestType in
     * loadType, which showCatalogs and showError read to tell the first round (2) from later ones
     * (1).
     */
    private void requestCatalogs(int requestType) {
        requestManager.request(new ArticleDetailRequest(textBookId, catalogId), this, requestType);
        loadType = requestType;
    }

    /**
     * 显示Catalogs
     *
     * @param message
     */
    public void showCatalogs(CatalogListResponse message) {
        // Replies that arrive after the fragment has been detached are dropped, since the code
        // below needs getActivity and getResources.
        if (!isAdded()) {
            return;
        }

        // Replaces the field with this reply's list before any of the checks below.
        catalogs = message.getCatalogList();

        // The first reply always enters here whatever its size; a later reply enters only with at
        // least one catalog. A type-1 reply with zero catalogs falls to the else branch and shows
        // the empty-book screen.
        if (loadType == 2 || catalogs.size() > 0) {
            setViewState(true, "");
            // 如果只有一个目录，直接跳转至详情页间
            if (catalogs.size() == 1) {
                // With exactly one catalog the detail screen opens and this activity finishes,
                // with the transition animation turned off on both sides of finish, so the list is
                // never shown and no second request is sent.
                openDetail(catalogs.get(0));
                getActivity().overridePendingTransition(0, 0);
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
            } else {
                // The title is only set on the path that stays on this screen.
                headerView.setCenterText(titleName);
                // 首次请求返回后，再次请求刷新数据
                if (loadType == 2) {
                    // 数据为空
                    if (catalogs == null || catalogs.size() == 0) {
                        // First reply with no catalogs: keep loading and return before setData, so
                        // the second request's reply decides what is shown.
                        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                        requestCatalogs(1);
                        return;
                    }
                    // 数据不为空，仍再次请求
                    else {
                        // First reply with catalogs: they are shown below and a second request
                        // refreshes them. For example, five catalogs appear now; if the second
                        // reply brings six, the list shows six; if it brings none, the empty-book
                        // screen covers the list.
                        requestCatalogs(1);
                    }
                }

                // The adapter receives the same list object as the field; notifyDataSetChanged
                // redraws the rows from it.
                adapter.setData(catalogs);
                adapter.notifyDataSetChanged();
            }
        } else {
            errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
            // The empty-book screen uses a fixed image and text, with the custom button disabled
            // and no listener.
            errorView.setCustomBtnEnabled(false, null);
            errorView.setErrorImageView(R.drawable.primary_icon_data_list_empty);
            errorView.setErrorInfoText(getResources().getString(R.string.primary_book_no_contains));
        }

    }

    public void showError(CatalogListResponse message) {
        if (!isAdded()) {
            return;
        }

        // A null failure reply changes nothing, so the current state, such as loading, stays on
        // screen.
        if (message == null) {
            return;
        }

        // 首次请求失败且没有数据时，显示loading界面并再次请求
        if (loadType == 2 && (adapter.getData() == null || adapter.getCount() == 0)) {
            // A failed first request with an empty adapter retries once as type 1 without showing
            // an error; a failure of that request then reaches the messages below.
            errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
            requestCatalogs(1);
            return;
        }

        // 获取错误信息
        String errorMessage = message.getErrorMessage();
        // The code is used only when the response carries no message of its own.
        int errorCode = message.getErrorCode();

        // 没有错误信息时按错误码取提示
        if (Utils.isStringEmpty(errorMessage)) {
            // Each of the three codes selects its own string resource; any other code leaves the
            // message empty.
            if (errorCode == 30000)
                errorMessage = getString(R.string.primary_error_no_network);
            else if (errorCode == 1001)
                errorMessage = getString(R.string.primary_error_network_connect);
            else if (errorCode == 2002)
                errorMessage = getString(R.string.primary_error_data_parse);
        }

        // 如果已经有界面数据，则显示toast
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            // With rows already on screen, the failure becomes a toast and the list stays; an
            // empty message shows nothing at all.
            if (!Utils.isStringEmpty(errorMessage)) {
                YQZYToast.getCustomToast(errorMessage).show();

            }
        }
        else {
            // With no rows, the error view shows the message, or an empty one, and setViewState
            // adds tap-to-retry.
            setViewState(false, Utils.isStringEmpty(errorMessage) ? "" : errorMessage);
        }

    }

    /**
     * Success removes any tap listener from the error view; failure installs one that shows
     * loading and sends a type-1 request, so a retry never counts as a first request.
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
                    requestCatalogs(1);
                }
            });
        }
    }

    /**
     * A null catalog, such as one from an out-of-range position, opens nothing.
     */
    private void openDetail(LastListenCatalog catalog) {
        if (catalog == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), TeachingJobDetailActivity.class);
        // The detail screen receives the whole catalog object under work_listen_detail_data, and
        // skip_from set to 2.
        intent.putExtra("work_listen_detail_data", catalog);
        intent.putExtra("skip_from", 2);
        startActivity(intent);
    }

    /**
     * Holds its own list reference, which starts empty and is replaced through setData; showError
     * checks its size to decide between a toast and the full error screen.
     */
    private class CatalogAdapter extends BaseAdapter {
        private Context                       context;
        private List<LastListenCatalog> catalogs = new ArrayList<LastListenCatalog>();

        public CatalogAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return catalogs.size();
        }

        /**
         * Returns null for any position outside 0 to getCount() - 1 instead of throwing, which
         * getItem and onItemClick rely on.
         */
        public LastListenCatalog getCatalog(int position) {
            if (position < 0 || position >= this.getCount()) {
                return null;
            }

            return catalogs.get(position);
        }

        @Override
        public Object getItem(int position) {
            return this.getCatalog(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is given; its holder is stored in the
            // tag, and the separator primary_line_unit_2 is made visible once at creation.
            if (convertView == null) {
                CatalogViewHolder viewholder = new CatalogViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.primary_text_listen_book_item, null, false);
                viewholder.titleView = (TextView) convertView.findViewById(R.id.primary_item_text_name);
                viewholder.subTitleView = (TextView) convertView.findViewById(R.id.primary_item_sub_name);
                convertView.findViewById(R.id.primary_line_unit_2).setVisibility(View.VISIBLE);
                convertView.setTag(viewholder);
            }

            LastListenCatalog catalog = getCatalog(position);
            CatalogViewHolder viewholder = (CatalogViewHolder) convertView.getTag();

            if (catalog != null) {
                // The first name becomes the title and every later name is appended to the
                // sub-title followed by a space. For example, three names A, B and C give title A
                // and sub-title "B C " with a trailing space; one name gives only a title and
                // hides the sub-title; a null or empty list gives a blank title and a hidden
                // sub-title.
                List<String> names = catalog.getContent_catalog();

                String title = "";
                String subTitle = "";
                if (names != null) {
                    if (names.size() > 1) {
                        title = names.get(0);
                        for (int i = 1; i < names.size(); i++) {
                            subTitle += names.get(i) + " ";
                        }
                    }

                    if (names.size() == 1) {
                        title = names.get(0);
                    }
                }

                viewholder.titleView.setText(title);

                if (!TextUtils.isEmpty(subTitle)) {
                    viewholder.subTitleView.setText(subTitle);
                    viewholder.subTitleView.setVisibility(View.VISIBLE);
                } else {
                    viewholder.subTitleView.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        /**
         * Stores the reference without copying or refreshing; callers call notifyDataSetChanged
         * afterwards, as showCatalogs does.
         */
        public void setData(List<LastListenCatalog> catalogs) {
            this.catalogs = catalogs;
        }

        public List<LastListenCatalog> getData() {
            return this.catalogs;
        }

        private class CatalogViewHolder {
            public TextView titleView;
            public TextView subTitleView;
        }

    }

    @Override
    public void onSuccess(Object message) {
        // Every success reply from the request manager is treated as a CatalogListResponse and
        // passed to showCatalogs.
        showCatalogs((CatalogListResponse) message);
    }

    @Override
    public void onFailure(Object response) {
        // Every failure reply is treated as a CatalogListResponse and passed to showError.
        showError((CatalogListResponse) response);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openDetail(adapter.getCatalog(position));
    }
}
