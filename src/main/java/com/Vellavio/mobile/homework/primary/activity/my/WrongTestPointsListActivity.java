package com.Vellavio.mobile.homework.primary.activity.my;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ErrorTestPointsParameter;
import com.Vellavio.mobile.homework.primary.api.ErrorTestPointsResponse;
import com.Vellavio.mobile.homework.primary.bean.ErrorTestPointsWrapper;
import com.Vellavio.mobile.homework.primary.bean.ErrorTestPointsWrapper.BaseItem;
import com.Vellavio.mobile.homework.primary.bean.ErrorTestPointsWrapper.ItemType;
import com.Vellavio.mobile.homework.primary.bean.ErrorTestPointsWrapper.L1Item;
import com.Vellavio.mobile.homework.primary.bean.ErrorTestPointsWrapper.L2Item;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.network.api.ApiResponseData;

/**
 * 错题考点界面
 */
public class WrongTestPointsListActivity extends MyBaseActivity implements OnClickListener {

  protected static final boolean DEBUG = false;
  
  Context context;

  private ListView listView;

  private CustomErrorInfoView errorView;

  ErrorTestPointsParameter requestParams = new ErrorTestPointsParameter();

  private ErrorTestPointsAdapter adapter;

  protected int lastVisibleItem;

  private View headerView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;

    setContentView(R.layout.wrong_test_points_page);
    findViewById(R.id.common_header_left_button).setOnClickListener(this);
    TextView textView = (TextView) findViewById(R.id.common_header_center_title);
    textView.setText("错题考点");
    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    listView = (ListView) findViewById(R.id.list);
    errorView = (CustomErrorInfoView) findViewById(R.id.error_view);

    adapter = new ErrorTestPointsAdapter();
    listView.setAdapter(adapter);

    headerView = findViewById(R.id.item_error_test_point_head);
    listView.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        adapter.onItemClicked(position);
      }
    });
    
    listView.setOnScrollListener(new OnScrollListener() {

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {

      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

      }
    });
    
    errorView.setState(ErrorViewState.LOADING);
    
    loadData();

    EventLogger.logEvent("user", "show_wrong_test_points");

  }
  
  
  
  private void showState(boolean success, String msg){
    if (success) {
      // 设置errorview的状态
      errorView.setState(ErrorViewState.SUCCESS);
      errorView.setOnClickListener(null);
    }else{
      errorView.applyState(ErrorViewState.ERROR, msg);
      // 用户点击刷新，重新拉取数据。
      errorView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          errorView.setState(ErrorViewState.LOADING);
          loadData();
        }
      });
    }
  }
  
  private void showEmpty(String msg) {
    showState(false, msg);
    // 覆盖默认配图
    ((ImageView)errorView.findViewById(R.id.custom_error_info_icon)).setImageResource(R.drawable.icon_data_list_empty);
    // 隐藏文字
    errorView.findViewById(R.id.custom_error_info_title).setVisibility(View.INVISIBLE);
    // 去掉单击事件
    errorView.setOnClickListener(null);
  }

  private void loadData() {

    RequestDispatcher.dispatchRequest(requestParams, new ApiRequestListener() {

      @Override
      public void onError(int statusCode, String error) {
        showState(false, error);

      }

      @Override
      public void onSuccess(ApiResponseData message) {
        ErrorTestPointsResponse result = (ErrorTestPointsResponse) message;

        adapter.setWrapper(new ErrorTestPointsWrapper(result.getErrorTestPoints()));
        
        TextView textView1 = (TextView) headerView.findViewById(R.id.text);
        textView1.setText("本学期考点共" + adapter.getTotalCount() + "个，做错" + adapter.getErrorCount() + "个");
        
        if (adapter.getTotalCount() == 0) {
          showEmpty("还没有做错考点哦～");
        }else{
          showState(true, "");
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
  
  
  private ErrorTestPointsResponse parseSampleData() {
    return ErrorTestPointsResponse
        .parseRawData("{\"error_points_result\": [{\"error_points_date\": \"2015-06-17\","
            + "\"error_points_count\": 3, "
            + "\"error_points_list\": [\"Nice to meet you .\", \"Hello \u0001 I'm Peter .\","
            + "\"Hello \u0001 nice to meet you too !\"] }"
            + " ,{\"error_points_date\": \"2015-06-17\","
            + "\"error_points_count\": 3, "
            + "\"error_points_list\": [\"Nice to meet you .\", \"Hello \u0001 I'm Peter .\","
            + "\"Hello \u0001 nice to meet you too !\"] } " + "],\"result\": \"success\" }");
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
  protected void onSaveInstanceState(Bundle outState) {}
  
  class ErrorTestPointsAdapter extends BaseAdapter {
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_LEVEL1 = 1;
    private static final int TYPE_LEVEL2 = 2;
    private static final int TYPE_LEVEL2_LAST = 3;
    private static final int TYPE_RESERVED = 4;
    private ErrorTestPointsWrapper wrapper;
    private int totalCount;
    private int errorCount;


    public int getTotalCount() {
      return totalCount;
    }
    
    public int getErrorCount() {
      return errorCount;
    }

    private void setWrapper(ErrorTestPointsWrapper wrapper) {
      this.wrapper = wrapper;
      notifyDataSetChanged();
    }

    public void onItemClicked(int position) {
      position += TYPE_DEFAULT;

      BaseItem item = null;

      if (getItemViewType(position) != TYPE_HEAD) {
        item = wrapper.getItem(position);
      }

      wrapper.clickItem(item);
      notifyDataSetChanged();
      
      final int itemHeight = getResources().getDimensionPixelSize(
          R.dimen.wrong_item_level2_height);
      // 点击的是最后一个可见的一级项时，向上滚动以露出展开的二级项。
      if (lastVisibleItem == position && item instanceof L1Item) {
        listView.post(new Runnable() {
          
          @Override
          public void run() {
            listView.smoothScrollBy(itemHeight, 400);
            
          }
        });
      }
    }

    @Override
    public int getCount() {
      if (wrapper != null) {
        totalCount = wrapper.getTotalPointsNum();
        errorCount = wrapper.getErrorPointsNum();
      }

      return wrapper == null ? TYPE_DEFAULT : wrapper.getSize() + TYPE_DEFAULT;
    }

    @Override
    public int getItemViewType(int position) {
      
      BaseItem item = wrapper.getItem(position + TYPE_DEFAULT);
      if (item.getType() == ItemType.Level1) {
        return TYPE_LEVEL1;
      } else if (item != null && item instanceof L2Item
          && ((L2Item) item).isLastOne()) {
        return TYPE_LEVEL2_LAST;
      } else {
        return TYPE_LEVEL2;
      }
    }

    @Override
    public int getViewTypeCount() {
      return 4;
    }

    @Override
    public Object getItem(int arg0) {
      return null;
    }

    @Override
    public long getItemId(int arg0) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        if (getItemViewType(position) == TYPE_HEAD) {
          convertView = LayoutInflater.from(context).inflate(
              R.layout.item_error_test_point_head, null);
        } else if (getItemViewType(position) == TYPE_LEVEL1) {
          convertView = LayoutInflater.from(context).inflate(
              R.layout.item_error_test_point_level1, null);
        } else if (getItemViewType(position) == TYPE_LEVEL2) {
          convertView = LayoutInflater.from(context).inflate(
              R.layout.item_error_test_point_level2_with_line, null);
        } else if (getItemViewType(position) == TYPE_LEVEL2_LAST) {
          convertView = LayoutInflater.from(context).inflate(
              R.layout.item_error_test_point_level2_without_line, null);
        }

        TextView titleView = (TextView) convertView.findViewById(R.id.text);
        TextView dataView = (TextView) convertView.findViewById(R.id.date);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.title = titleView;
        viewHolder.date = dataView;

        convertView.setTag(viewHolder);
      }

      ViewHolder viewHolder = (ViewHolder) convertView.getTag();

      BaseItem item = null;

      if (getItemViewType(position) != TYPE_HEAD) {
        item = wrapper.getItem(position + TYPE_DEFAULT);
      }

      if (getItemViewType(position) == TYPE_HEAD) {
        viewHolder.title.setText("本学期考点共" + totalCount + "个，做错" + errorCount + "个");

      } else if (getItemViewType(position) == TYPE_LEVEL1) {

        if (((L1Item) item).getTestPointItem() != null) {
          int count = ((L1Item) item).getTestPointItem().getError_points_count();
          String date = ((L1Item) item).getTestPointItem().getError_points_date();
          viewHolder.date.setText(date);
          viewHolder.title.setText("错题考点" + count + "个");
        }

      } else if (getItemViewType(position) == TYPE_LEVEL2
          || getItemViewType(position) == TYPE_LEVEL2_LAST) {
        L2Item l2Item = (L2Item) item;
        String s = (String) l2Item.getParentItem().getError_points_list()
            .get(l2Item.getIndexInParent());

        viewHolder.title.setText(s);
      }
      
      return convertView;
    }

    class ViewHolder {
      TextView title;
      TextView date;
    }

  }
}
