/*
 * Declares SysConfigBean, an empty class with no fields, methods or constructor parameters.
 */
package com.brirafen.common.bean

class SysConfigBean
