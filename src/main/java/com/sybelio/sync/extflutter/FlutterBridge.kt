package com.sybelio.sync.extflutter

/**
 * Flutter桥接类的标记接口
 */
interface FlutterBridge {
}
