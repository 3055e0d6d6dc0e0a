package diyi.book.controller;

import android.graphics.RectF;
import android.view.ViewGroup;

import com.jalrorix.greendao.entity.BookListItem;

import diyi.book.bean.PagesDTO;
import diyi.book.views.DyComponentClickReadActivity;

import java.util.List;

/**
 * 绘本界面控制器接口，封装 Activity 需要提供给 Component 的能力。
 */
public interface DyIBookController {

    // ==================== 生命周期 ====================

    /**
     * Activity 是否正在 finishing
     */
    boolean isActivityFinishing();

    /**
     * 返回点读 Activity
     */
    DyComponentClickReadActivity getActivity();

    // ==================== 数据获取 ====================

    /**
     * 获取绘本 ID
     */
    String getBookId();

    /**
     * 获取绘本名称
     */
    String getBookName();

    /**
     * 获取绘本数据
     */
    BookListItem getBookItem();

    /**
     * 获取绘本页面列表
     */
    List<PagesDTO> getBookPageList();

    /**
     * 根据索引获取页面
     *
     * @param pageIndex 页面索引
     */
    PagesDTO getPage(int pageIndex);

    /**
     * 获取绘本页数
     */
    int getPageCount();

    /**
     * 获取当前页面数据
     */
    PagesDTO getCurrentPage();

    /**
     * 获取年级字母标识
     */
    String getGradeLetter();

    /**
     * 获取 JSON 文件 URL
     */
    String getJsonUrl();

    /**
     * 获取 camp 产品 ID
     */
    int getCampProductId();

    // ==================== 控制能力 ====================

    /**
     * 刷新绘本引擎数据
     */
    void refreshBookEngineData(String activateMagicList);

    /**
     * 重置 Adapter 数据
     */
    void resetAdapterData(int isPapertBook);

    /**
     * 过滤 Adapter 数据
     */
    void filterAdapterData(String returnUrl);

    /**
     * 切换版本
     */
    void changeVersion(boolean isPapertBook);

    /**
     * 是否启用滚动
     *
     * @param enable true=启用, false=禁用
     */
    void enableScroll(boolean enable);

    /**
     * 设置页码
     *
     * @param pageIndex 页面索引
     */
    void setPage(int pageIndex, boolean autoNextAfter);

    /**
     * 设置页码（带回调）
     *
     * @param pageIndex 页面索引
     * @param callback  页面变化回调
     */
    void setPage(int pageIndex, boolean autoNextAfter, DyBaseClickReadController.PageChangeCallback callback);

    /**
     * 返回
     */
    void back();

    // ==================== 行为记录 ====================

    /**
     * 上传时长
     */
    void uploadTime(int seconds, boolean force, boolean finish);

    /**
     * 记录时长
     */
    void trackTimeDru(boolean firstOrSecond);

    // ==================== UI 操作 ====================

    /**
     * 启动波纹动画
     *
     * @param x X 坐标
     * @param y Y 坐标
     */
    void startRippleAnim(float x, float y);

    /**
     * 显示 Toast 提示
     *
     * @param message 提示内容
     */
    void showToast(String message);

    // ==================== 布局信息 ====================

    /**
     * 获取绘本容器 ViewGroup
     */
    ViewGroup getBookContainerView();

    /**
     * 获取根布局边界
     */
    RectF getRootRectF();

    /**
     * 获取 Pager 边界
     */
    RectF getPagerRectF();

    /**
     * 获取点读视图边界
     */
    RectF getClickReadViewRectF();
}
