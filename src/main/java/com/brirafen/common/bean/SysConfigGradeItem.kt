package com.brirafen.common.bean

/** The grade item of the system configuration, under the name the common library uses. */
typealias SysConfigGradeItem = com.jalrorix.commonlib.model.SysConfig.GradeItem
