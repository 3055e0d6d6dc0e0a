/*
 * Flattens the book's groups into one row list: each group header is followed by its units.
 * getView tells the two apart by type. Headers are bold and black; unit rows are indented and turn
 * green when their id equals readProgress. A tap hands the row's own object, group or unit, to the
 * item listener. setGroupList and setReadProgress change what is drawn only after the caller calls
 * notifyDataSetChanged. The other setters only store their values.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadGroupInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadUnitInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of a point-read book's directory: each group's name row followed by its units; the
 * unit last read is marked.
 */
public class ParentGroupListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept as passed in; rows is the flattened form the list actually reads.
     */
    private List<ParentPointReadGroupInfo> groupList;
    /**
     * Holds ParentPointReadGroupInfo headers and the entries of each group's unit list; getView
     * casts every non-group entry to ParentPointReadUnitInfo.
     */
    private final List<Object> rows = new ArrayList<Object>();
    private ItemClickListener itemClickListener;
    private boolean followRead;
    /**
     * Never null: setReadProgress turns null into "".
     */
    private String readProgress = "";
    private String subject;
    private boolean hasWordList;
    private String bookId;
    private String bookName;
    private String status;
    private ArrayList<String> allUnitIds = new ArrayList<String>();
    private ArrayList<String> usidList = new ArrayList<String>();
    private ArrayList<String> ptype0UsidList = new ArrayList<String>();
    private ArrayList<String> ptype1UsidList = new ArrayList<String>();
    private String purchaseUrl;
    private String dialogText;
    private boolean needUpgrade;

    public ParentGroupListAdapter(Context context) {
        this.context = context;
    }

    public List<ParentPointReadGroupInfo> getGroupList() {
        return groupList;
    }

    /**
     * Rebuilds rows from scratch. For example, group A with units u1 and u2 followed by group B
     * with a null unit list gives rows [A, u1, u2, B], so getCount is 4. Null groups are skipped
     * entirely.
     */
    public void setGroupList(List<ParentPointReadGroupInfo> groupList) {
        this.groupList = groupList;
        rows.clear();
        if (groupList != null) {
            for (ParentPointReadGroupInfo group : groupList) {
                if (group == null) {
                    continue;
                }
                rows.add(group);
                if (group.getGroup_info_list() != null) {
                    rows.addAll(group.getGroup_info_list());
                }
            }
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setFollowRead(boolean followRead) {
        this.followRead = followRead;
    }

    /** Marks the unit with this id as the one last read. */
    public void setReadProgress(String unitId) {
        // A unit is marked only when its id equals this value; a null id is never marked.
        this.readProgress = unitId != null ? unitId : "";
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setHasWordList(boolean hasWordList) {
        this.hasWordList = hasWordList;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAllUnitIds(ArrayList<String> allUnitIds) {
        this.allUnitIds = allUnitIds;
    }

    public void setUsidList(ArrayList<String> usidList) {
        this.usidList = usidList;
    }

    public void setPtype0UsidList(ArrayList<String> list) {
        this.ptype0UsidList = list;
    }

    public void setPtype1UsidList(ArrayList<String> list) {
        this.ptype1UsidList = list;
    }

    public void setPurchaseUrl(String purchaseUrl) {
        this.purchaseUrl = purchaseUrl;
    }

    public void setDialogText(String dialogText) {
        this.dialogText = dialogText;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is restyled in full, because both branches set padding, text,
        // typeface and colour. A header's bold style therefore does not carry over to a unit row.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // At density 2, pad is 24 pixels. Headers get a 12-pixel bottom padding, and units are
        // indented by 48 pixels.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        final Object item = rows.get(position);
        if (item instanceof ParentPointReadGroupInfo) {
            row.setPadding(pad, pad, pad, pad / 2);
            row.setText(((ParentPointReadGroupInfo) item).getGroup_cname());
            row.setTypeface(Typeface.DEFAULT_BOLD);
            row.setTextColor(Color.BLACK);
        } else {
            ParentPointReadUnitInfo unit = (ParentPointReadUnitInfo) item;
            row.setPadding(pad * 2, pad, pad, pad);
            row.setText(unit.getUnit_cname());
            row.setTypeface(Typeface.DEFAULT);
            // Compares against the stored id of the last read unit; the match turns the text
            // green, otherwise dark grey.
            boolean isRead = unit.getUnit_id() != null && unit.getUnit_id().equals(readProgress);
            row.setTextColor(isRead ? Color.rgb(0x2d, 0xb5, 0x6b) : Color.DKGRAY);
        }
        // A new listener is attached on every bind so that it captures this row's object. The item
        // listener is read at tap time, and with none set the tap does nothing.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
        return row;
    }
}
