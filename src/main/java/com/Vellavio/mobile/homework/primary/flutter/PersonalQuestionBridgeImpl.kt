/*
 * Empty FlutterBridge implementation that adds no members and is left open for subclasses to
 * extend.
 */
package com.Vellavio.mobile.homework.primary.flutter

import com.sybelio.sync.extflutter.FlutterBridge

open class PersonalQuestionBridgeImpl : FlutterBridge {

}
