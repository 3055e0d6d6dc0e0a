package com.Vellavio.mobile.homework.activity.my;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.BaseData;
import com.Vellavio.mobile.homework.api.RequestListener;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.api.ResponseError;
import com.Vellavio.mobile.homework.api.WrongTestPointsRequest;
import com.Vellavio.mobile.homework.api.WrongTestPointsResponse;
import com.Vellavio.mobile.homework.bean.ErrorTestPointsWrapper;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WrongTestPointsListActivity extends MyBaseActivity implements
        View.OnClickListener {

    protected static final boolean DEBUG = false;

    ListView listView;
    PointsAdapter adapter;

    CustomErrorInfoView errorView;

    WrongTestPointsRequest request = new WrongTestPointsRequest();

    View headerView;

    Context context;

    // 当前列表第一个可见项的位置
    protected int pendingScrollPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.wrong_test_points_page);

        initHeader();

        initViews();

        loadData();

        StatisticsManager.onEvent("user", "show_wrong_test_points");
    }

    private void initHeader() {
        View backButton = findViewById(R.id.common_header_left_button);
        backButton.setOnClickListener(this);

        TextView titleTextView = (TextView) findViewById(R.id.common_header_center_title);
        titleTextView.setText("错题考点");
        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
        errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
        adapter = new PointsAdapter();
        listView.setAdapter(adapter);

        headerView=findViewById(R.id.item_error_test_point_head);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                adapter.onItemClicked(position);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {}

            @Override
            public void onScroll(AbsListView absListView, int firstVisiblePosition, int visibleItemCount, int totalItemCount) {
                ErrorTestPointsWrapper data=adapter.data;
                if(data==null){
                    return;
                }
                pendingScrollPosition=firstVisiblePosition;

                View childView=absListView.getChildAt(0);
                int top=(childView==null)?0:childView.getTop();
                int positionInData=firstVisiblePosition-PointsAdapter.DEFAULT_OFFSET;
                ErrorTestPointsWrapper.BaseItem item=data.getItem(positionInData);
                if(item instanceof ErrorTestPointsWrapper.L1Item){
                    top=(childView==null)?0:childView.getTop()+childView.getHeight();
                }else{
                    int indexInDataToParentItem=positionInData;
                    if(item instanceof ErrorTestPointsWrapper.L2Item
                            &&((ErrorTestPointsWrapper.L2Item)item).getIndexInParent()>0){
                        indexInDataToParentItem=indexInDataToParentItem-((ErrorTestPointsWrapper.L2Item)item).getIndexInParent();
                    }
                    ErrorTestPointsWrapper.BaseItem parent=data.getItem(indexInDataToParentItem);
                    if(data.isExpanding(parent)){
                        top=0;
                    }
                }

                TextView titleText=(TextView) headerView.findViewById(R.id.text);
                int error=adapter.getErrorCount();
                int total=adapter.getTotalCount();
                titleText.setText("本学期考点共"+total+"个，做错"+error+"个");
                headerView.setTag(firstVisiblePosition);
                headerView.setVisibility(top>0?View.GONE:View.VISIBLE);
            }
        });

        errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
    }

    private void updateErrorView(boolean succ,String errMsg){
        if (succ) {
            errorView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.setState(CustomErrorInfoView.ErrorState.ERROR, errMsg);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadData();
                }
            });
        }
    }

    private void showEmptyView(String errMsg) {
        updateErrorView(false,errMsg);
        ((ImageView) errorView.findViewById(R.id.custom_error_info_icon)).setImageResource(R.drawable.icon_data_list_empty);
        errorView.findViewById(R.id.custom_error_info_title).setVisibility(View.INVISIBLE);
        errorView.setOnClickListener(null);
    }

    final void loadData() {
        RequestSender.send(request, new RequestListener<WrongTestPointsRequest>() {
            @Override
            public void onApiError(WrongTestPointsRequest request, ResponseError error) {
                if (!isFinishing()) {
                    updateErrorView(false,error.getMessage());
                }
            }

            @Override
            public void onApiCompleted(WrongTestPointsRequest request, BaseData data) {
                if (!isFinishing()) {
                    WrongTestPointsResponse response = (WrongTestPointsResponse) data;
                    if ("success".equals(response.getResult())) {
                        List<ErrorTestPointsWrapper.TestPointItem> list = response.getErrorPointsResult();

                        updateErrorView(true,null);
                        int totalCount=response.getErrorPointsTotalResult();
                        int errorCount=response.getErrorPointsNumResult();
                        if(list==null||list.size()<=0){
                            showEmptyView("无错题考点");
                        }
                        adapter.setData(new ErrorTestPointsWrapper(
                                totalCount,errorCount,
                                list));
                    } else {
                        updateErrorView(false,"加载失败");
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_left_button:
                finish();
                break;
            default:
                break;
        }

    }

    private WrongTestPointsResponse buildSampleResponse(){
        return WrongTestPointsResponse
                .parseRawData("{\"error_points_result\": [{\"error_points_date\": \"2015-06-17\",\"error_points_count\": 3, " +
                        "\"error_points_list\": [\"Nice to meet you .\", \"Hello \u0001 I'm Peter .\",\"Hello \u0001 nice to meet you too !\"] } " +
                        ",{\"error_points_date\": \"2015-06-17\",\"error_points_count\": 3, \"error_points_list\": " +
                        "[\"Nice to meet you .\", \"Hello \u0001 I'm Peter .\",\"Hello \u0001 nice to meet you too !\"] } " +
                        "],\"result\": \"success\" }");
    }


    class PointsAdapter extends BaseAdapter {

        private static final int TYPE_HEAD = 0;
        private static final int TYPE_LEVEL1 = 1;
        private static final int TYPE_LEVEL2 = 2;
        private static final int TYPE_LEVEL2_LAST = 3;
        private static final int VIEW_TYPE_COUNT = 4;

        private ErrorTestPointsWrapper data;

        private int totalCount;
        private int errorCount;

        public int getTotalCount(){
            return totalCount;
        }

        public int getErrorCount(){
            return errorCount;
        }

        private void setData(ErrorTestPointsWrapper data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public void onItemClicked(int position){
            ErrorTestPointsWrapper.BaseItem item=null;
            if(getItemViewType(position)!=TYPE_HEAD){
                item=data.getItem(position+DEFAULT_OFFSET);
            }
            data.clickItem(item);
            notifyDataSetChanged();

            int h=getResources().getDimensionPixelSize(R.dimen.wrong_item_level2_height);
            if(pendingScrollPosition==position&&item instanceof ErrorTestPointsWrapper.L1Item){
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelectionFromTop(pendingScrollPosition,0);
                    }
                });
            }
        }

        @Override
        public int getCount() {
            if(data!=null){
                this.totalCount=data.getTotalPointsNum();
                this.errorCount=data.getErrorPointsNum();
            }

            int count = 0;
            if (data == null) {
                count = 0;
            } else {
                count = data.getSize();
            }

            return TYPE_HEAD+count;
        }

        private static final int DEFAULT_OFFSET=0;
        @Override
        public int getItemViewType(int position) {
            ErrorTestPointsWrapper.BaseItem item = data.getItem(position+DEFAULT_OFFSET);
            return (item.getType() == ErrorTestPointsWrapper.ItemType.Level1) ? TYPE_LEVEL1
                    : (item == null || !(item instanceof ErrorTestPointsWrapper.L2Item)) ? TYPE_LEVEL2
                    : ((ErrorTestPointsWrapper.L2Item) item).isLastOne() ? TYPE_LEVEL2_LAST
                    : TYPE_LEVEL2;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ErrorTestPointsWrapper.BaseItem item=null;
            if (convertView == null) {
                if(getItemViewType(position)==TYPE_HEAD){
                    convertView=LayoutInflater.from(context).inflate(R.layout.item_error_test_point_head,null);
                }else if (getItemViewType(position) == TYPE_LEVEL1) {
                    convertView=LayoutInflater.from(context).inflate(R.layout.item_error_test_point_level1,null);
                } else if (getItemViewType(position) == TYPE_LEVEL2) {
                    convertView=LayoutInflater.from(context).inflate(R.layout.item_error_test_point_level2_with_line,null);
                } else if(getItemViewType(position) == TYPE_LEVEL2_LAST){
                    convertView=LayoutInflater.from(context).inflate(R.layout.item_error_test_point_level2_without_line,null);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.text);
                TextView dateView =(TextView)convertView.findViewById(R.id.date);
                ViewHolder holder = new ViewHolder();
                holder.titleText = textView;
                holder.dateText=dateView;
                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            if(getItemViewType(position)!=TYPE_HEAD){
                item=data.getItem(position+DEFAULT_OFFSET);
            }

            if(getItemViewType(position)==TYPE_HEAD){
                holder.titleText.setText("本学期考点共"+totalCount+"个，做错"+errorCount+"个");
            }else if(getItemViewType(position)==TYPE_LEVEL1){
                if(((ErrorTestPointsWrapper.L1Item)item).getTestPointItem()!=null){
                    int err=((ErrorTestPointsWrapper.L1Item)item).getTestPointItem().getError_points_count();
                    String dateText=((ErrorTestPointsWrapper.L1Item)item).getTestPointItem().getError_points_date();
                    holder.dateText.setText(dateText);
                    holder.titleText.setText("错题考点"+err+"个");
                }
            }else if(getItemViewType(position)==TYPE_LEVEL2||getItemViewType(position)==TYPE_LEVEL2_LAST){
                ErrorTestPointsWrapper.L2Item l2Item=((ErrorTestPointsWrapper.L2Item)item);
                String name=(String) l2Item.getParentItem().getError_points_list().get(l2Item.getIndexInParent());
                holder.titleText.setText(name);
            }

            return convertView;
        }

        class ViewHolder {
            TextView titleText;
            TextView dateText;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

}
