package com.sybelio.library.framgent;

import com.sybelio.library.ajax.bridge.AjaxRequestHandler;
import com.sybelio.library.audioplayer1.bridge.IMultiPlay1Interface;
import com.sybelio.library.audioplayer1.bridge.IPlay1Interface;
import com.sybelio.library.recordengine.bridge.IAudioRecordBrigeInterface;
import com.sybelio.library.storage4h5.IStorage4H5Interface;

/**
 * 
 *H5 基础接口
 */
public interface IBaseJsCallNativeFuntion extends AjaxRequestHandler,
		IMultiPlay1Interface, IPlay1Interface,IAudioRecordBrigeInterface,IStorage4H5Interface {
	
	/**
	 * H5通用js函数接口
	 * @param data
	 */
	public void commonJs(String data);

	/**
	 * H5传递初始化数据
	 * 
	 * @param data
	 */
	public void setInitParams(String data);

	/**
	 * 设置容许返回
	 */
	public void setCanGoBack();


	/**
	 * 是否允许返回
	 */
	public void setWebViewGoBack(String data);

	/**
	 * 配置即时通讯长链接参数
	 * 
	 * @param data
	 */
	public void setLongLinkConnection(String data);
	

	/**
	 * 通知native回退一页
	 * 
	 * @param data
	 *            回退页层数
	 */
	public void pageQueueBack(String data);
	
	/**
	 * 显示提示
	 */

	public void showToast(String data);

	/**
	 * 通知native新建一页
	 * 
	 * @param data
	 */
	public void pageQueueNew(String data);

	/**
	 * 通知natvie h5通道要退出了
	 */
	public void pageQueueQuit();

	/**
	 * 通知native刷新一页
	 * 
	 * @param data
	 */
	public void pageQueueRefresh(String data);


	/**
	 * PC刷新标题
	 * 
	 * @param title
	 */
	public void updateTitle(String title, String rightImageSrc, String actionJs);

	/**
	 * PC显示录音面板
	 * 
	 * @param data
	 */
	public void showVoicePanel(String data);

	/**
	 * PC显示画板
	 * 
	 * @param data
	 */
	public void takeCanvasPanel(String data);

	/**
	 * PC显示拍摄面板
	 * 
	 */
	public void showTakePhoto(String data);
	
	/**
	 * PC显示视屏录制面板
	 * 
	 */
	public void takeVideo(String data);

	/**
	 * PC调用上传文件接口
	 * 
	 * @param data
	 */
	public void uploadFileCloud(String data);

	/**
	 * PC调用上传图片接口
	 * 
	 * @param data
	 */
	public void uploadImageCloud(String data);

	/**
	 * 查询本地是否有其他app
	 * 
	 * @param data
	 * @return
	 */
	public String isExistApp(String data);
	/**
	 * 打开其他app
	 * @param data
	 */
	public void openApp(String data);
	/**
	 * 打开应用内部webView
	 * @param data
	 */
	public void innerJump(String data);
	
	/**
	 * 路由绑定和解绑
	 * @param data
	 */
	public void openRoute(String data);
	
	/**
	 * 显示菊花等待
	 * @param data
	 */
	public void showLoading(String data);
	
	/**
	 * 隐藏菊花等待
	 * @param data
	 */
	public void closeLoading(String data);
	
	/**
	 * 打开二级页面
	 * @param data
	 */
	public void openSecondWebview(String data);
	
	/**
	 * 统计h5时间
	 * @param data
	 */
	public void timeStatistics(String data);

	/**
	 * 获取app是否登录成功
	 * @return
	 */
	public String getAppIsLogin();
	
	/**
	 * 重登录
	 */
	public void redirectLogin(String reason);
	
	/**
	 * h5统一显示直播
	 * @param data
	 */
	public void openLiveStream(String data);
	
	/**
	 * 设置当前横竖屏
	 */
	public void setScreenOrientation(String type);

	/**
	 * 统一日志接口
	 * @param tag
	 * @param msg
	 */
	public void log_b(String tag, String msg);
	
	/**
	 * 打开浏览器
	 * @param msg
	 */
	public void openBrowser(String msg);
	
	/**
	 * Called from H5 with a single string argument, like the other bridge methods here.
	 */
	public void externalConfig(String msg);
	
	/**
	 * 关闭视频
	 * @param msg
	 */
	public void closeVideo(String msg);
	
	/**
	 * H5播放本地视频
	 * @param msg
	 */
	public void playerVideo(String msg);
	
	/**
	 * 暂停本地视频
	 * @param msg
	 */
	public void pauseVideo(String msg);
	
	/**
	 * 退出webviewh5页面
	 */
	public void disMissView();
	
	/**
	 * 去首页接口
	 * @param msg
	 */
	public void goHome(String msg);
	
	/**
	 * 显示图片浏览器
	 * @param msg
	 */
	public void showPhotoBrowser(String msg);
	
	public void send2Native(String msg);

	public void send2Server(String msg);

	/**
	 * Takes the callback description from H5 as one string. It is paired with
	 * unregisterCallBackFunction below.
	 */
	public void registerCallBackFunction(String msg);

	public void unregisterCallBackFunction(String msg);
}
