/*
 * Shows the exercise catalogs of one textbook as a list and opens the detail screen for the chosen
 * catalog. The textbook and catalog ids come from the host activity's intent in onCreate.
 * onViewCreated builds the list and starts a type-2 load through DataLoader, whose callbacks lead
 * to onCatalogsLoaded or onCatalogLoadError. A successful type-2 pass shows its rows and at once
 * starts a type-1 load whose result replaces them, and loadType records which pass was last sent.
 * A single catalog skips the list: its detail screen opens and the host activity finishes.
 */
package com.Vellavio.mobile.homework.fragment.classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.CatalogRequest;
import com.Vellavio.mobile.homework.api.CatalogResponse;
import com.Vellavio.mobile.homework.activity.clazz.TeachingJobDetailActivity;
import com.Vellavio.mobile.homework.bean.LastListenCatalog;
import com.Vellavio.mobile.homework.manager.DataCallback;
import com.Vellavio.mobile.homework.manager.DataLoader;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 课本练习目录界面
 * 
 */
public class LastTextBookListFragment extends Fragment implements AdapterView.OnItemClickListener, DataCallback {

    /**
     * Intent extra keys read from the host activity's intent, not from fragment arguments, so
     * whoever starts that activity must put the ids under these names.
     */
    public static final String TEXT_BOOK_ID = "text_book_id";
    public static final String CATALOG_ID = "catalog_id";

    private ListView listView;
    CustomErrorInfoView errorInfoView;

    private CatalogAdapter adapter;
    private CommonHeaderView headerView;

    /**
     * These defaults are overwritten in onCreate; getStringExtra gives null for an absent extra,
     * so a missing id reaches CatalogRequest as null, not as an empty string.
     */
    private String textBookId = "";
    private String catalogId = "";
    private String titleName = "";
    /**
     * One loader serves both the type-2 and the type-1 request, with this fragment as the
     * DataCallback each time.
     */
    private DataLoader<CatalogRequest, CatalogResponse> loader = new DataLoader<CatalogRequest, CatalogResponse>();
    // 加载方式 (2: 首次加载, 1: 重新同步)
    private int loadType = 2;
    /**
     * Replaced as a whole by each successful response and handed to the adapter as the same
     * reference; onItemClick reads rows from the adapter instead.
     */
    private List<LastListenCatalog> catalogs = new ArrayList<LastListenCatalog>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取参数
        textBookId = getActivity().getIntent().getStringExtra(TEXT_BOOK_ID);
        catalogId = getActivity().getIntent().getStringExtra(CATALOG_ID);
        // The title is put into the shared header only when more than one catalog is listed.
        titleName = getActivity().getIntent().getStringExtra("key_title_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_listen_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header belongs to the host activity's layout, so it is looked up on the activity and
        // not in this fragment's view.
        headerView = (CommonHeaderView) getActivity().findViewById(R.id.activity_header_title);
        listView = (ListView) view.findViewById(R.id.list_view);
        errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.error_info_layout);

        adapter = new CatalogAdapter(getActivity());
        listView.setAdapter(adapter);

        // loading
        errorInfoView.setBackgroundColorRes(android.R.color.transparent);
        // The loading state stays until a callback switches it to success, the empty view or an
        // error.
        errorInfoView.setState(CustomErrorInfoView.ErrorState.LOADING);

        // The first pass uses type 2; its success triggers the type-1 resync inside
        // onCatalogsLoaded.
        loadCatalogs(2);

        listView.setOnItemClickListener(this);
    }

    /**
     * Sends a catalog request for the current ids and then stores type in loadType, which both
     * callbacks read to tell whether the answer belongs to the first pass (2) or to the resync
     * (1).
     */
    private void loadCatalogs(int type) {
        loader.load(new CatalogRequest(textBookId, catalogId), this, type);
        loadType = type;
    }

    @Override
    public void onLoadSucceeded(Object response) {
        // The cast expects the loader to hand back a CatalogResponse; any other type throws
        // ClassCastException here, and the same holds in onLoadFailed.
        onCatalogsLoaded((CatalogResponse) response);
    }

    @Override
    public void onLoadFailed(Object response) {
        onCatalogLoadError((CatalogResponse) response);

    }

    public void onCatalogsLoaded(CatalogResponse response) {
        // Answers can arrive after the fragment is detached, when getActivity() and getResources()
        // below have no host; such answers are dropped.
        if (isAdded()) {
            // The field now refers to the response's own list, and the adapter later receives this
            // same reference.
            catalogs = response.getCatalogs();
            if (catalogs.size() > 0) {
                // 数据加载成功
                showState(true, "");
                // 如果只有一个练习，直接跳转
                if (catalogs.size() == 1) {
                    // Single catalog: its detail opens directly and the list screen closes, with
                    // overridePendingTransition(0, 0) around finish() turning off the window
                    // animations. This runs on either pass, so a resync that returns one row also
                    // jumps.
                    openDetail(catalogs.get(0));
                    getActivity().overridePendingTransition(0, 0);
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                } else {
                    headerView.setTitle(titleName);// 设置标题
                    // After a first-pass success the rows are shown now while a type-1 load runs;
                    // e.g. 3 rows shown, the resync returns 4, onCatalogsLoaded runs again with
                    // loadType 1 and replaces them without starting another resync.
                    if (loadType == 2) {
                        // 中间去同步
                        if (catalogs == null || catalogs.size() == 0) {
                            errorInfoView.setState(CustomErrorInfoView.ErrorState.LOADING);
                            loadCatalogs(1);
                            return;
                        } else {
                            loadCatalogs(1);
                        }
                    }
                    // Reached on both passes; the adapter takes the list reference itself rather
                    // than a copy made here.
                    adapter.setCatalogs(catalogs);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty list gets an error state with no action button and no retry listener,
                // unlike a failed request, which goes through showState.
                errorInfoView.setState(CustomErrorInfoView.ErrorState.ERROR);
                errorInfoView.setActionButton(false, null);
                errorInfoView.setErrorIcon(R.drawable.icon_data_list_empty);
                errorInfoView.setErrorText(getResources().getString(R.string.book_no_contains));
            }
        }
    }

    /**
     * A null response is ignored. If the first pass fails with nothing listed, a type-1 load is
     * tried before any error is shown. Otherwise an empty server text is replaced for codes 1003,
     * 1001 and 2002; with rows on screen the message becomes a toast, without rows an error view
     * with retry, also when the message is empty.
     */
    public void onCatalogLoadError(CatalogResponse response) {
        if (isAdded() && response != null) {
            if (loadType == 2 && (adapter.getCatalogs() == null || adapter.getCount() == 0)) {
                // 没有缓存 再去同步一次~
                errorInfoView.setState(CustomErrorInfoView.ErrorState.LOADING);
                loadCatalogs(1);
            } else {
                String errorInfo = response.getErrorMessage();
                int errorCode = response.getErrorCode();
                // 如果是网络错误-统一处理一下
                if (DisplayUtil.isEmpty(errorInfo)) {
                    if (errorCode == 1003) {
                        errorInfo = getString(R.string.error_no_network);
                    } else if (errorCode == 1001) {
                        errorInfo = getString(R.string.error_network_connect);
                    } else if (errorCode == 2002) {
                        errorInfo = getString(R.string.error_data_parse);
                    }
                }
                if (adapter.getCatalogs() != null && adapter.getCatalogs().size() > 0) {
                    if (!DisplayUtil.isEmpty(errorInfo)) {
                        ToastUtil.makeText(errorInfo).show();
                    }
                } else {
                    showState(false, DisplayUtil.isEmpty(errorInfo) ? "" : errorInfo);
                }
            }
        }

    }

    /**
     * Success clears any retry click listener left from an earlier failure; failure installs a
     * LastTextBookRetryListener that receives this fragment.
     */
    private void showState(boolean success, String errorInfo) {
        if (success) {
            errorInfoView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
            errorInfoView.setOnClickListener(null);
        } else {
            errorInfoView.setState(CustomErrorInfoView.ErrorState.ERROR, errorInfo);
            errorInfoView.setOnClickListener(new LastTextBookRetryListener(this));
        }
    }

    /**
     * A null catalog, such as an out-of-range row yields, opens nothing. The catalog travels under
     * work_listen_detail_data, with the fixed value 2 under skip_from.
     */
    private void openDetail(LastListenCatalog catalog) {
        if (catalog != null) {
            Intent intent = new Intent(getActivity(), TeachingJobDetailActivity.class);
            intent.putExtra("work_listen_detail_data", catalog);
            intent.putExtra("skip_from", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions match the adapter's list, which is what the rows on screen show.
        LastListenCatalog catalog = adapter.getCatalogAt(position);
        openDetail(catalog);
    }

    /**
     * Holds the rows on screen. It starts with an empty list, so getCount is 0 before any load,
     * and onCatalogLoadError reads that as nothing shown.
     */
    private class CatalogAdapter extends BaseAdapter {

        private List<LastListenCatalog> catalogs = new ArrayList<LastListenCatalog>();
        private Context context;

        private class CatalogViewHolder {
            public TextView titleView;
            public TextView subtitleView;
        }

        public CatalogAdapter(Context context) {
            this.context = context;
        }

        public Object getItem(int position) {
            return getCatalogAt(position);
        }

        @Override
        public int getCount() {
            return catalogs.size();
        }

        public LastListenCatalog getCatalogAt(int index) {
            // An out-of-range index returns null instead of throwing; openDetail and getView both
            // accept null.
            return (index >= 0 && index < getCount()) ? catalogs.get(index) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflation runs once per recycled row; the holder and the line_unit_2 divider
            // visibility are set only then.
            if (convertView == null) {
                CatalogViewHolder holder = new CatalogViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.text_listen_book_item, null, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.item_text_name);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.item_sub_name);
                convertView.findViewById(R.id.line_unit_2).setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            }
            LastListenCatalog catalog = getCatalogAt(position);
            CatalogViewHolder holder = (CatalogViewHolder) convertView.getTag();
            // With a null catalog the recycled row keeps whatever it showed before.
            if (catalog != null) {
                String title = "";
                String subTitle = "";
                // This local list shadows the adapter field. The first entry becomes the title and
                // the rest are joined into the subtitle with a space after each, e.g. [A, B, C]
                // gives title A and subtitle "B C " with a trailing space; one entry gives only a
                // title, and null or empty gives an empty title with the subtitle hidden.
                List<String> catalogs = catalog.getContent_catalog();
                if (catalogs != null) {
                    if (catalogs.size() > 1) {
                        title = catalogs.get(0);
                        for (int i = 1; i < catalogs.size(); i++) {
                            subTitle = subTitle + catalogs.get(i) + " ";
                        }
                    }

                    if (catalogs.size() == 1) {
                        title = catalogs.get(0);
                    }
                }
                holder.titleView.setText(title);
                if (!TextUtils.isEmpty(subTitle)) {
                    holder.subtitleView.setText(subTitle);
                    holder.subtitleView.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitleView.setVisibility(View.GONE);
                }

            }

            return convertView;
        }

        public void setCatalogs(List<LastListenCatalog> catalogs) {
            this.catalogs = catalogs;
        }

        public List<LastListenCatalog> getCatalogs() {
            return catalogs;
        }
    }

    /**
     * Left empty: nothing is written to outState and the superclass method is not called.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
