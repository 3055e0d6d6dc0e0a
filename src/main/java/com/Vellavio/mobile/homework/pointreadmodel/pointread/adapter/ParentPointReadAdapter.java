/*
 * Draws one padded TextView per unit. The padding is tighter when compact, and the last read unit
 * is coloured green. The last read unit comes from setReadProgress, or from reloadReadProgress,
 * which reads the saved book info for bookId. A tap goes to the dialog listener for units whose
 * pay status is "pay" when that listener is set, and otherwise to the item listener. The setters
 * other than setUnitList, setReadProgress and the listeners only store their values. Redrawing
 * after any change needs notifyDataSetChanged.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.activity.ParentPointReadBookFunDetailListActivity;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadUnitInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The units of a point-read book's directory, one row each; the unit last read is marked.
 */
public class ParentPointReadAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Selects 8dp padding when true and 14dp when false.
     */
    private final boolean compact;
    /**
     * Never null: setUnitList turns null into an empty list.
     */
    private List<ParentPointReadUnitInfo> unitList = new ArrayList<ParentPointReadUnitInfo>();
    private ItemClickListener itemClickListener;
    private boolean followRead;
    private boolean unitMode;
    /**
     * Never null; compared with each unit's id in getView.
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
    private String bookPhase;
    private ArrayList<String> groupIds = new ArrayList<String>();
    private ArrayList<String> unitNames = new ArrayList<String>();
    private ArrayList<String> unitPayStatus = new ArrayList<String>();
    private String purchaseText;
    private String selectGroupId;
    private ItemClickListener itemDialogListener;

    public ParentPointReadAdapter(Context context, boolean compact) {
        this.context = context;
        this.compact = compact;
    }

    public void setUnitList(List<ParentPointReadUnitInfo> unitList) {
        this.unitList = unitList != null ? unitList : new ArrayList<ParentPointReadUnitInfo>();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setFollowRead(boolean followRead) {
        this.followRead = followRead;
    }

    public void setUnitMode(boolean unitMode) {
        this.unitMode = unitMode;
    }

    /** Marks the unit with this id as the one last read. */
    public void setReadProgress(String unitId) {
        // Null becomes "", so a unit with a null id is never marked.
        this.readProgress = unitId != null ? unitId : "";
    }

    /** Reads the last read unit of the book again from the saved progress. */
    public void reloadReadProgress() {
        // Uses the bookId set through setBookId, so that must come first. Element 1 of the saved
        // info is taken as the unit id. A null or one-element result keeps the current value. Only
        // the field changes; the list recolours after notifyDataSetChanged.
        String[] item = ParentPointReadBookFunDetailListActivity.readBookInfo(bookId);
        if (item != null && item.length > 1) {
            readProgress = item[1];
        }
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

    public void setBookPhase(String bookPhase) {
        this.bookPhase = bookPhase;
    }

    public void setGroupIds(ArrayList<String> groupIds) {
        this.groupIds = groupIds;
    }

    public void setUnitNames(ArrayList<String> unitNames) {
        this.unitNames = unitNames;
    }

    public void setUnitPayStatus(ArrayList<String> unitPayStatus) {
        this.unitPayStatus = unitPayStatus;
    }

    public void setPurchaseText(String purchaseText) {
        this.purchaseText = purchaseText;
    }

    public void setSelectGroupId(String selectGroupId) {
        this.selectGroupId = selectGroupId;
    }

    /** Told instead of the item listener when a unit that must be bought is tapped. */
    public void setItemDialogListener(ItemClickListener itemDialogListener) {
        this.itemDialogListener = itemDialogListener;
    }

    @Override
    public int getCount() {
        return unitList.size();
    }

    @Override
    public Object getItem(int position) {
        return unitList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Non-compact rows at density 2 get 28 pixels of padding on every side; compact rows get
        // 16.
        int pad = (int) ((compact ? 8 : 14) * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        final ParentPointReadUnitInfo unit = unitList.get(position);
        row.setText(unit.getUnit_cname());
        // Green marks exactly the unit whose id equals readProgress; every other row is dark grey.
        boolean isRead = unit.getUnit_id() != null && unit.getUnit_id().equals(readProgress);
        row.setTextColor(isRead ? Color.rgb(0x2d, 0xb5, 0x6b) : Color.DKGRAY);
        // A new listener is attached on each bind so that it captures this row's unit rather than
        // a recycled one.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "pay" is compared from the literal side, so a null pay status takes the normal
                // path. A paid unit with no dialog listener also falls through to the item
                // listener.
                if ("pay".equals(unit.getPay_status()) && itemDialogListener != null) {
                    itemDialogListener.onItemClick(unit);
                } else if (itemClickListener != null) {
                    itemClickListener.onItemClick(unit);
                }
            }
        });
        return row;
    }
}
