package com.Vellavio.mobile.homework.primary.adapter;

import java.util.List;

/**
 * 描述：列表数据提供接口
 */

public interface DataListProvider {

    //获取数据
    List getItems();
}
