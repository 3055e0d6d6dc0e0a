package diyi.book.controller;

import android.view.View;

import diyi.book.bean.DyNewBook;
import diyi.book.componnet.GuideBaseComponent;

import jalrorix.booksdk.bean.BookMagicInfo;

/**
 * 绘本组件公共接口。
 */
public interface DyClickReadComponent {

    /**
     * 获取组件显示的 View
     */
    View getView();

    /**
     * 获取布局 ID
     */
    int getLayoutId();

    /**
     * Component 接入 Controller
     *
     * @param controller Controller 实例
     */
    void attach(DyBaseClickReadController controller);

    /**
     * Inflate 组件视图
     */
    View inflateView();

    /**
     * 初始化 View
     */
    void initView(View view);

    /**
     * 创建引导组件
     */
    GuideBaseComponent createGuideComponent();

    /**
     * 绘本引擎数据刷新回调
     */
    boolean refreshBookEngineData();

    /**
     * 魔法配置请求成功回调
     */
    void onRequestBookMagicSuccess(BookMagicInfo bookmagicInfo);

    /**
     * 绘本初始化成功回调
     */
    void onBookInitSuccess(DyNewBook book);

    /**
     * 绘本状态改变回调
     */
    void onBookStateChanged(int state);

    /**
     * 页面切换后回调
     */
    void onPageChanged(int position, boolean fromUser);

    /**
     * 页面切换前回调
     */
    void onPageBeforeChanged(int position, boolean fromUser);

    /**
     * 处理返回键事件
     *
     * @return true=已处理返回键，false=未处理
     */
    boolean onBackPressed();

    /**
     * 释放资源
     */
    void release();

}
