/*
 * Shows a searchable, letter-indexed list of schools for one region and level, and hands the
 * tapped school back to the host activity. onCreate reads the region code and level from the
 * fragment arguments. initViews builds the header, list, sidebar and search box, shows a loading
 * dialog, and then sends the request with this fragment as the callback. onSuccess stores the
 * returned list; sortSchoolList gives each school a sort key from the spelling of its name, sorts
 * the list and fills the sidebar letters, and the adapter draws a letter header at the start of
 * each group. Typing in the search box filters the full list into the adapter, while onFailure
 * only dismisses the dialog and shows the message.
 */
package com.Vellavio.mobile.homework.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.activity.ChooseSchoolActivity;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.RegionGradeParameter;
import com.Vellavio.mobile.homework.main.api.SchoolListResponse;
import com.Vellavio.mobile.homework.main.util.PinyinHelper;
import com.Vellavio.mobile.homework.main.bean.SchoolItem;
import com.Vellavio.mobile.homework.main.bean.SchoolListItem;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
import com.Vellavio.mobile.homework.main.view.StudentSideBar;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseSchoolFragment extends Fragment implements ApiCallback {
    private SchoolListAdapter adapter;
    private SchoolComparator schoolComparator;
    private PinyinHelper pinyinHelper;

    private ListView listView;
    private StudentSideBar sideBar;
    private EditText searchInput;

    /**
     * Holds the full school list from the last successful response; filtering reads from it, and
     * the adapter may hold either this list or a filtered copy.
     */
    private List<SchoolItem> schoolItems;
    private String regionCode;
    private String k12Level;
    private ChooseSchoolActivity activity;

    private Dialog loadingDialog;
    private LinearLayout noResultView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a ChooseSchoolActivity, because the header's back
        // button and item clicks call into it.
        activity = (ChooseSchoolActivity) getActivity();
        // Whoever creates this fragment must set both arguments; initViews sends them unchanged as
        // the request parameters.
        k12Level = getArguments().getString("key_ktwelve");
        regionCode = getArguments().getString("key_region_code");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_choose_school_fragment, null);
        initViews(rootView);

        return rootView;
    }

    private void initViews(View rootView) {
        CommonHeaderView headerView = (CommonHeaderView) rootView
                .findViewById(R.id.main_choose_school_fragment_header);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setCenterText(getResources().getString(R.string.main_choose_school_title));
        headerView.setLeftImageResource(R.drawable.main_back_selector);
        headerView.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {

            @Override
            public void onHeaderClick(int viewId) {
                // Only view id 0 from the header is handled, and it returns through the activity's
                // back handling.
                if (viewId == 0) {
                    activity.onBackPressed();
                }
            }
        });
        headerView.setCenterTitleBold();
        headerView.setTitleBackgroundResourceLayout(android.R.color.transparent);

        pinyinHelper = PinyinHelper.getInstance();
        schoolComparator = new SchoolComparator();

        // Shown before the request is sent and dismissed in both onSuccess and onFailure.
        loadingDialog = DialogHelper.createMessageDialog(getActivity(), "正在获取数据...");
        loadingDialog.show();

        searchInput = (EditText) rootView.findViewById(R.id.main_choose_school_search);
        listView = (ListView) rootView.findViewById(R.id.main_choose_school_listview);
        sideBar = (StudentSideBar) rootView.findViewById(R.id.main_choose_school_sidebar);

        // The adapter starts on an empty list so the list view is valid before the response
        // arrives; onSuccess later swaps in the real list.
        schoolItems = new ArrayList<SchoolItem>();
        adapter = new SchoolListAdapter(getActivity(), schoolItems);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's current list, not schoolItems, so the position matches
                // the filtered rows on screen.
                SchoolItem item = adapter.getItems().get(position);
                activity.finishWithSchool(item);
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new StudentSideBar.OnLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The char code of the sidebar letter is the section; touching 'B' selects the
                // first row whose sort key starts with B or b, and a result of -1 leaves the
                // scroll position unchanged.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every text change, including deleting back to empty, which restores
                // the full list.
                filterSchools(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        noResultView = (LinearLayout) rootView.findViewById(R.id.main_choose_school_search_no_result);

        // Sent last because the callbacks use listView, sideBar, noResultView and adapter, which
        // must all be assigned by then.
        ApiRequestDispatcher.dispatch(new RegionGradeParameter(regionCode, k12Level), this);
    }

    public class SchoolComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            SchoolItem user0 = (SchoolItem) arg0;
            SchoolItem user1 = (SchoolItem) arg1;
            return compareSchoolItems(user0, user1);
        }

        /**
         * Items whose sort key is exactly "#" go after every other item, and two "#" items compare
         * equal. All other keys compare with String.compareTo, which is case-sensitive; "#"
         * against "beijing" returns 1, so "beijing" comes first.
         */
        public int compareSchoolItems(SchoolItem one, SchoolItem two) {
            // 按照sortKey升序排列
            if (two.getSort_letters().equals("#")) {
                return one.getSort_letters().equals("#") ? 0 : -1;
            } else if (one.getSort_letters().equals("#")) {
                return 1;
            }
            return one.getSort_letters().compareTo(two.getSort_letters());
        }
    }

    /**
     * Runs on each successful response before the adapter gets the list, because getView and the
     * section methods read the sort keys set here.
     */
    private void sortSchoolList() {
        if (schoolItems == null) {
            return;
        }

        ArrayList<String> barList = new ArrayList<String>();
        String letters;
        for (int i = 0; i < schoolItems.size(); i++) {
            String name = schoolItems.get(i).getSchool_name();
            if (Utils.isStringEmpty(name)) {
                // Removes schools with an empty name in place; decrementing i makes the loop look
                // again at the index the next item shifted into.
                schoolItems.remove(i);
                i--;
            } else {
                schoolItems.get(i).setSort_letters(pinyinHelper.getSpelling(name));
                // Sidebar letters are the distinct upper-cased first characters of the keys; keys
                // "anqing", "beijing" and "baoding" give A and B.
                letters = schoolItems.get(i).getSort_letters().substring(0, 1).toUpperCase();
                if (!barList.contains((letters))) {
                    barList.add(letters);
                }
            }
        }

        Collections.sort(schoolItems, schoolComparator);
        Collections.sort(barList);
        // "#" is appended after sorting, so it is always the last sidebar letter, whether or not
        // any key starts with it.
        barList.add("#");
        sideBar.setBarList(barList.toArray(new String[barList.size()]));
    }

    private void filterSchools(String filterStr) {
        List<SchoolItem> fileterDateList = new ArrayList<SchoolItem>();

        if (Utils.isStringEmpty(filterStr)) {
            // An empty query uses schoolItems itself, so the sort below reorders the full list in
            // place and the adapter shares that list.
            fileterDateList = schoolItems;
        } else {
            fileterDateList.clear();
            for (SchoolItem item : schoolItems) {
                // A case-sensitive substring match on the school name.
                if (item.getSchool_name().contains(filterStr)) {
                    fileterDateList.add(item);
                }
            }
        }

        if (fileterDateList.size() == 0) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
        }

        // 根据a-z进行排序
        Collections.sort(fileterDateList, schoolComparator);
        // The adapter keeps this list by reference until the next filter or response.
        adapter.setItems(fileterDateList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(ApiResponseData result) {
        // The response may arrive after the fragment has been detached; returning here avoids
        // touching its views and resources.
        if (!isAdded()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (result instanceof SchoolListResponse) {
            SchoolListItem item = ((SchoolListResponse) result).getSchoolListItem();
            // A missing item or list leaves the previous schoolItems and adapter content in place,
            // so with no earlier data the initial empty list remains and the empty state below is
            // shown.
            if (item != null && item.getSchool_list() != null) {
                schoolItems = item.getSchool_list();
                sortSchoolList();
                adapter.setItems(schoolItems);
                adapter.notifyDataSetChanged();
            }

            // This only switches to the empty state; filterSchools switches back once a query
            // matches something.
            if (schoolItems.size() == 0) {
                setEmptyState(true);
            }
        }
    }

    @Override
    public void onFailure(int type, String message) {
        if (!isAdded()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // On failure the message is shown and the list stays as it was.
        YQZYToast.getCustomToast(message).show();
    }

    /**
     * Toggles the no-result view against both the list and the sidebar; INVISIBLE keeps their
     * layout space.
     */
    private void setEmptyState(boolean empty) {
        if (empty) {
            noResultView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
            sideBar.setVisibility(View.INVISIBLE);
        } else {
            noResultView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sections are the char codes of the upper-cased first letter of each item's sort key, so the
     * list must already be sorted to get one header per letter group.
     */
    private class SchoolListAdapter extends BaseAdapter implements SectionIndexer {
        private LayoutInflater inflater;
        private List<SchoolItem> items;

        public SchoolListAdapter(Context context, List<SchoolItem> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        public List<SchoolItem> getItems() {
            return items;
        }

        /**
         * Stores the reference only; callers follow it with notifyDataSetChanged.
         */
        public void setItems(List<SchoolItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SchoolViewHolder holder;
            // Row views are recycled through a holder stored as the tag, so findViewById runs only
            // once per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.main_choose_school_item, null);
                holder = new SchoolViewHolder();
                holder.letterText = (TextView) convertView
                        .findViewById(R.id.main_choose_school_list_letter);
                holder.letterContainer = (LinearLayout) convertView
                        .findViewById(R.id.main_choose_school_list_item_letter_lp);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.main_choose_school_list_item_tx);
                convertView.setTag(holder);
            } else {
                holder = (SchoolViewHolder) convertView.getTag();
            }

            int section = getSectionForPosition(position);
            // A header shows only on the first row of its section: for rows keyed "anqing",
            // "anshan" and "beijing", rows 0 and 2 get headers A and B and row 1 hides it. A
            // recycled row must have its header hidden explicitly, which is why the else branch
            // exists.
            if (position == getPositionForSection(section)) {
                holder.letterText.setVisibility(View.VISIBLE);
                holder.letterContainer.setVisibility(View.VISIBLE);
                holder.letterText.setText("" + items.get(position).getSort_letters().toUpperCase().charAt(0));
            } else {
                holder.letterText.setVisibility(View.GONE);
                holder.letterContainer.setVisibility(View.GONE);
            }

            holder.nameText.setText(items.get(position).getSchool_name());
            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int section) {
            // A linear scan from the top, so the cost grows with the list; an empty key stops the
            // scan with -1 even if a later row would match.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = items.get(i).getSort_letters();
                if(sortStr.length() == 0){
                    return -1;
                }
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Empty or missing keys map to -1, which never equals a row's position match, so rows
            // without a key never show a letter header.
            if(Utils.isStringEmpty(items.get(position).getSort_letters())){
                return -1;
            }else {
                return items.get(position).getSort_letters().toUpperCase().charAt(0);
            }
        }
    }

    /**
     * Caches the three row views looked up in getView.
     */
    private class SchoolViewHolder {
        public LinearLayout letterContainer;
        public TextView letterText;
        public TextView nameText;
    }
}
