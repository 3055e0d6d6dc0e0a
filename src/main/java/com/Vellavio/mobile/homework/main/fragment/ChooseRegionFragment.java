/*
 * Shows one level of a region picker. The region code in the arguments decides whether the rows
 * are provinces, cities or counties, and a request for that code's child regions is sent as soon
 * as the view is built. The response list gets pinyin sort strings, is sorted, and is shown with
 * letter headers and a side bar of initials. Tapping a row passes that region to
 * ChooseSchoolActivity as province, city or district, then asks the activity to replace the
 * fragment using the tapped region's code. The fragment is the ApiCallback itself, so onSuccess
 * and onFailure close the loading dialog and then fill the list or show the empty state.
 */
package com.Vellavio.mobile.homework.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.activity.ChooseSchoolActivity;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.RegionListResponse;
import com.Vellavio.mobile.homework.main.api.RegionPcodeParameter;
import com.Vellavio.mobile.homework.main.util.PinyinHelper;
import com.Vellavio.mobile.homework.main.bean.RegionItem;
import com.Vellavio.mobile.homework.main.bean.RegionListItem;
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

public class ChooseRegionFragment extends Fragment implements ApiCallback {

    /**
     * Cast from getActivity() in onCreate, so this fragment only works inside
     * ChooseSchoolActivity; any other host throws ClassCastException.
     */
    private ChooseSchoolActivity activity;
    /**
     * "0" marks the top level; any other code is told apart by its characters at index 2 and 3.
     */
    private String regionCode;
    private boolean selectArea;

    private ListView listView;
    private LinearLayout noResultLayout;
    private CommonHeaderView header;
    /**
     * Starts as an empty list; onSuccess replaces it with the response list, which then becomes
     * the adapter's list as well.
     */
    private List<RegionItem> regions;
    private RegionAdapter adapter;
    private PinyinHelper characterParser;
    private RegionComparator comparator;
    private StudentSideBar sideBar;
    private Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (ChooseSchoolActivity) getActivity();
        // The arguments bundle must exist and hold key_region_code. A missing bundle throws here,
        // and a missing key gives null, which then throws at regionCode.equals in initView.
        this.regionCode = this.getArguments().getString("key_region_code");
        this.selectArea = this.getArguments().getBoolean("key_is_sele_srea", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.main_choose_region_fragment, null);

        initView(root);
        return root;
    }

    private void initView(View root) {
        header = (CommonHeaderView) root.findViewById(R.id.main_choose_region_fragment_header);
        header.setButtonsVisibility(View.VISIBLE, View.GONE);
        // "0" picks the province title. Otherwise "00" at index 2–3 picks the city title and
        // anything else the county title: for example "110000" gives city and "110100" gives
        // county. The substring call needs at least four characters or it throws.
        if (regionCode.equals("0")) {
            header.setCenterText(getResources().getString(R.string.main_choose_provinces_title));
        } else {
            if (regionCode.substring(2, 4).equals("00")) {
                header.setCenterText(getResources().getString(R.string.main_choose_city_title));
            } else {
                header.setCenterText(getResources().getString(R.string.main_choose_county_title));
            }
        }
        header.setLeftImageResource(R.drawable.main_back_selector);
        header.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {
            @Override
            public void onHeaderClick(int whichViewClicked) {
                switch (whichViewClicked) {
                    case 0: // 返回键
                        activity.onBackPressed();
                        break;
                }
            }
        });
        header.setCenterTitleBold();
        header.setTitleBackgroundResourceLayout(android.R.color.transparent);

        characterParser = PinyinHelper.getInstance();
        comparator = new RegionComparator();

        // Created before the request so the callbacks can dismiss it.
        loadingDialog = DialogHelper.createMessageDialog(activity, "正在获取数据...");
        listView = (ListView) root.findViewById(R.id.main_choose_region_listview);
        sideBar = (StudentSideBar) root.findViewById(R.id.main_choose_region_sidebar);
        // An empty list lets the adapter be attached before any data arrives.
        regions = new ArrayList<RegionItem>();
        adapter = new RegionAdapter(getActivity(), regions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same level test as the title to store the tapped region at the matching
                // level. The position indexes adapter.getRegions(), which filterRegions may have
                // replaced with a filtered list.
                if (regionCode.equals("0")) {
                    activity.setProvince(adapter.getRegions().get(position));
                } else {
                    if (regionCode.substring(2, 4).equals("00")) {
                        activity.setCity(adapter.getRegions().get(position));
                    } else {
                        activity.setDistrict(adapter.getRegions().get(position));
                    }
                }
                activity.replaceFragment(adapter.getRegions().get(position).getRegion_code());
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new StudentSideBar.OnLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The letter's first char is compared as a number with each row's upper-cased
                // initial. -1 means no row starts with that letter, for example "#" when no sort
                // string begins with it, and the scroll then stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        noResultLayout = (LinearLayout) root.findViewById(R.id.main_choose_region_search_no_result);

        // Requests the children of regionCode; the result comes back through onSuccess or
        // onFailure on this fragment.
        ApiRequestDispatcher.dispatch(new RegionPcodeParameter(regionCode), this);

        // Not shown while the activity is finishing, since showing a dialog on a closing window
        // can fail.
        if (!activity.isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Sets each region's sort string from the pinyin of its name and collects the distinct
     * upper-cased first letters. It then sorts regions in place and sorts the letters, adding "#"
     * last. For example "beijing", "anhui", "baoding" give the bar [A, B, #]. A null name or an
     * empty spelling would make this method throw.
     */
    private void sortRegions() {
        ArrayList<String> barList = new ArrayList<String>();

        if (regions != null) {
            for (int i = 0; i < regions.size(); i++) {
                String name = regions.get(i).getRegion_name();
                regions.get(i).setSort_letters(characterParser.getSpelling(name));
                String sortStr = regions.get(i).getSort_letters().substring(0, 1).toUpperCase();
                if (!barList.contains(sortStr)) {
                    barList.add(sortStr);
                }
            }
            // 根据a-z进行排序源数据
            Collections.sort(regions, comparator);
            Collections.sort(barList);
            // Appended after sorting, so "#" always sits at the bottom of the side bar, even when
            // no row uses it.
            barList.add("#");
            sideBar.setBarList(barList.toArray(new String[barList.size()]));
        }
    }

    /**
     * Keeps regions whose name contains filterStr, or all of them when it is empty, then sorts and
     * pushes the result to the adapter. With an empty filter the regions list itself is sorted and
     * shared, not copied.
     */
    private void filterRegions(String filterStr) {
        List<RegionItem> filterSchools = new ArrayList<RegionItem>();

        if (Utils.isStringEmpty(filterStr)) {
            filterSchools = regions;
        } else {
            filterSchools.clear();
            for (RegionItem region : regions) {
                String name = region.getRegion_name();
                if (name.contains(filterStr)) {
                    filterSchools.add(region);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterSchools, comparator);
        adapter.setRegions(filterSchools);
        adapter.notifyDataSetChanged();
    }

    /**
     * Orders rows by sort string, but the exact string "#" goes after every other entry and two
     * "#" entries compare equal. For example ("anhui", "#") returns -1, so anhui comes first.
     */
    public class RegionComparator implements Comparator<RegionItem> {

        @Override
        public int compare(RegionItem lhs, RegionItem rhs) {
            if (rhs.getSort_letters().equals("#")) {
                return lhs.getSort_letters().equals("#") ? 0 : -1;
            } else if (lhs.getSort_letters().equals("#")) {
                return 1;
            } else {
                return lhs.getSort_letters().compareTo(rhs.getSort_letters());
            }
        }
    }

    /**
     * Kept in the row's tag so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        public LinearLayout letterLayout;

        public TextView letterText, nameText;
    }

    /**
     * Treats the upper-cased first char of a row's sort string, as an int, as its section index.
     * getSections returns null, so there is no sections array.
     */
    private class RegionAdapter extends BaseAdapter implements SectionIndexer {

        private LayoutInflater inflater;
        /**
         * A separate reference that setRegions swaps. The caller must call notifyDataSetChanged
         * after a swap, as onSuccess and filterRegions do.
         */
        private List<RegionItem> regions;

        public RegionAdapter(Context context, List<RegionItem> regions) {
            this.inflater = LayoutInflater.from(context);
            this.regions = regions;
        }

        public List<RegionItem> getRegions() {
            return regions;
        }

        public void setRegions(List<RegionItem> regions) {
            this.regions = regions;
        }

        @Override
        public int getCount() {
            return regions.size();
        }

        @Override
        public Object getItem(int position) {
            return regions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.main_choose_region_item, null);
                holder = new ViewHolder();
                holder.letterText = (TextView) convertView
                        .findViewById(R.id.main_choose_region_list_letter);
                holder.letterLayout = (LinearLayout) convertView.findViewById(R.id.main_choose_region_item_letter_lp);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.main_choose_region_list_item_tx);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Shows the letter header only on the first row with each initial: for sorted rows
            // anhui, baoding, beijing, "B" appears above baoding only. Both branches set
            // visibility, because recycled rows keep their old state.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                holder.letterText.setVisibility(View.VISIBLE);
                holder.letterLayout.setVisibility(View.VISIBLE);
                holder.letterText.setText(""+regions.get(position).getSort_letters().toUpperCase().charAt(0));
            } else {
                holder.letterText.setVisibility(View.GONE);
                holder.letterLayout.setVisibility(View.GONE);
            }
            holder.nameText.setText(regions.get(position).getRegion_name());
            return convertView;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Linear scan over the current rows. getView calls it for every row it draws, so each
            // call costs up to one pass over the list.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = regions.get(i).getSort_letters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            return regions.get(position).getSort_letters().toUpperCase()
                    .charAt(0);
        }

        @Override
        public Object[] getSections() {
            return null;
        }
    }

    /**
     * Returns early if the response arrives after the fragment has left its activity, where
     * getResources and the views are not usable.
     */
    @Override
    public void onSuccess(ApiResponseData data) {
        if (!isAdded()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (data instanceof RegionListResponse) {
            RegionListResponse response = (RegionListResponse) data;
            RegionListItem regionListItem = response.getRegionItem();
            if (regionListItem != null) {
                if (regionListItem.getRegion_list() != null) {
                    // The response list becomes regions and the adapter's list, with its items
                    // given sort strings and sorted in place. When the response has no list, the
                    // earlier list stays.
                    regions = regionListItem.getRegion_list();
                    sortRegions();
                    adapter.setRegions(regions);
                    adapter.notifyDataSetChanged();
                }
            }
            // An empty result switches to the no-result layout. A non-empty result never calls
            // showEmptyState(false), so the list keeps the visibility the layout gave it.
            if (regions.size() == 0) {
                showEmptyState(true);
            }
        }
    }

    /**
     * Shows the failure message as a toast, then switches to the empty state after the same attach
     * check as onSuccess.
     */
    @Override
    public void onFailure(int statusCode, String message) {
        if (!isAdded()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        YQZYToast.getCustomToast(message).show();
        showEmptyState(true);
    }

    private void showEmptyState(boolean empty) {
        if (empty) {
            noResultLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
            sideBar.setVisibility(View.INVISIBLE);
            // The empty state always sets the school title, overwriting the level title chosen in
            // initView.
            header.setCenterText(getResources().getString(R.string.main_choose_school_title));
        } else {
            noResultLayout.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        }
    }
}
