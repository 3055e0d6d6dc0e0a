/*
 * Builds a dialog that lists log sources, lets the user set a selection for each one (none, all,
 * today or latest), and shows a running byte total for the current choices. onCreate inflates one
 * row per LogSourceItem through bindLogSourceItem. Each row's click handlers write selectionType
 * directly onto the shared item objects, restyle that row's buttons, then call updateTotalSize.
 * updateTotalSize walks every source, sums sizes with the helper that matches each selection type,
 * and formats the result with formatSize. Confirm passes the same list, with its changes, to
 * onConfirm.
 */
package com.sybelio.library.callbacklog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日志源选择对话框
 */
class LogSourceSelectorDialog(
    context: Context,
    private val logSources: List<LogSourceItem>,
    private val onConfirm: (List<LogSourceItem>) -> Unit
) : Dialog(context, android.R.style.Theme_Material_Light_Dialog) {
    
    /**
     * Assigned in onCreate before the first updateTotalSize call; any earlier call would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvTotalSize: TextView
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_log_source_selector)
        
        // 设置对话框背景透明
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        
        setCancelable(true)
        
        val container = findViewById<LinearLayout>(R.id.logSourceContainer)
        val btnCancel = findViewById<TextView>(R.id.btnCancel)
        val btnConfirm = findViewById<TextView>(R.id.btnConfirm)
        tvTotalSize = findViewById(R.id.tvTotalSize)
        
        // 遍历日志源，为每个日志源创建条目
        logSources.forEach { logSource ->
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_log_source, container, false)
            // Binding happens before the row is attached, and each row's listeners capture only
            // that row's views and its own item.
            bindLogSourceItem(itemView, logSource)
            container.addView(itemView)
        }
        
        // 初始化容量统计
        updateTotalSize()
        
        // 取消按钮点击
        btnCancel.setOnClickListener {
            // Dismissing does not undo selectionType changes already written to the items, so
            // those objects keep the last clicked choices.
            dismiss()
        }
        
        // 确定按钮点击
        btnConfirm.setOnClickListener {
            // 通知选择完成
            onConfirm(logSources)
            dismiss()
        }
    }
    
    /**
     * 绑定日志源条目
     */
    private fun bindLogSourceItem(itemView: View, logSource: LogSourceItem) {
        val tvLogSourceName = itemView.findViewById<TextView>(R.id.tvLogSourceName)
        val tvLogSourceSize = itemView.findViewById<TextView>(R.id.tvLogSourceSize)
        val btnNone = itemView.findViewById<TextView>(R.id.btnNone)
        val btnAll = itemView.findViewById<TextView>(R.id.btnAll)
        val btnToday = itemView.findViewById<TextView>(R.id.btnToday)
        val btnLatest = itemView.findViewById<TextView>(R.id.btnLatest)
        
        tvLogSourceName.text = logSource.name
        tvLogSourceSize.text = logSource.sizeDescription
        
        // 根据是否支持按今天选择显示相应的按钮
        if (logSource.supportsTodaySelection) {
            // Only one of Today or Latest is visible per row, so each row offers three choices,
            // chosen by the source's supportsTodaySelection flag.
            btnToday.visibility = View.VISIBLE
            btnLatest.visibility = View.GONE
        } else {
            btnToday.visibility = View.GONE
            btnLatest.visibility = View.VISIBLE
        }
        
        // 更新按钮状态
        updateButtonStates(btnNone, btnAll, btnToday, btnLatest, logSource.selectionType, logSource.supportsTodaySelection)
        
        // 设置按钮点击事件
        btnNone.setOnClickListener {
            // The choice is stored on the item before the total is recomputed, because
            // updateTotalSize reads selectionType from every item.
            logSource.selectionType = LogSelectionType.NONE
            updateButtonStates(btnNone, btnAll, btnToday, btnLatest, LogSelectionType.NONE, logSource.supportsTodaySelection)
            updateTotalSize()
        }
        
        btnAll.setOnClickListener {
            logSource.selectionType = LogSelectionType.ALL
            updateButtonStates(btnNone, btnAll, btnToday, btnLatest, LogSelectionType.ALL, logSource.supportsTodaySelection)
            updateTotalSize()
        }
        
        btnToday.setOnClickListener {
            logSource.selectionType = LogSelectionType.TODAY
            updateButtonStates(btnNone, btnAll, btnToday, btnLatest, LogSelectionType.TODAY, logSource.supportsTodaySelection)
            updateTotalSize()
        }
        
        btnLatest.setOnClickListener {
            logSource.selectionType = LogSelectionType.LATEST
            updateButtonStates(btnNone, btnAll, btnToday, btnLatest, LogSelectionType.LATEST, logSource.supportsTodaySelection)
            updateTotalSize()
        }
    }
    
    /**
     * 更新容量统计
     */
    private fun updateTotalSize() {
        // Sizes are summed in bytes as a Long across every entry of every source's file
        // collection. For example, ALL on a 3000-byte file plus LATEST on a folder whose newest
        // file is 500 bytes gives 3500.
        var totalSize = 0L
        logSources.forEach { logSource ->
            when (logSource.selectionType) {
                LogSelectionType.ALL -> {
                    // 全部：计算所有文件
                    logSource.file.forEach { file ->
                        totalSize += calculateFileSize(file)
                    }
                }
                LogSelectionType.TODAY -> {
                    // 今天：只计算今天日期目录下的文件
                    logSource.file.forEach { file ->
                        totalSize += calculateTodayFileSize(file)
                    }
                }
                LogSelectionType.LATEST -> {
                    // 最新：只计算最新的那个文件
                    logSource.file.forEach { file ->
                        totalSize += calculateLatestFileSize(file)
                    }
                }
                LogSelectionType.NONE -> {
                    // 不添加
                }
            }
        }
        // The label shows the combined total, not a per-source value.
        tvTotalSize.text = formatSize(totalSize)
    }
    
    /**
     * 计算今天日期目录下所有文件的大小
     */
    private fun calculateTodayFileSize(file: File): Long {
        var size = 0L
        try {
            // Wraps the same path; today's name is built as a yyyy-MM-dd string in the default
            // locale and compared exactly with folder names.
            val todayDir = File(file.absolutePath)
            // 获取今天的日期字符串
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val today = sdf.format(Date())
            
            // For a directory, only its direct child directories named exactly today are summed,
            // recursively. For a plain file, its size counts only when its parent folder carries
            // today's name.
            if (todayDir.isDirectory) {
                // 在目录中查找今天的日志目录
                todayDir.listFiles()?.forEach { child ->
                    if (child.isDirectory && child.name == today) {
                        size += calculateFileSize(child)
                    }
                }
            } else {
                // 如果是文件，检查文件所在目录是否是今天的目录
                if (todayDir.parentFile?.name == today) {
                    size = todayDir.length()
                }
            }
        } catch (e: Exception) {
            // Errors are swallowed, and whatever was summed before the failure is returned.
            e.printStackTrace()
        }
        return size
    }
    
    /**
     * 计算文件或目录的大小
     */
    private fun calculateFileSize(file: File): Long {
        var size = 0L
        try {
            // Recurses through subdirectories. A null listFiles result, as for an unreadable
            // folder, adds nothing, so that branch contributes 0.
            if (file.isDirectory) {
                val files = file.listFiles()
                files?.forEach { childFile ->
                    size += calculateFileSize(childFile)
                }
            } else {
                size = file.length()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }
    
    /**
     * 计算最新文件的大小
     * 对于目录，找到所有文件中最新的那个（最后修改时间最晚的）
     */
    private fun calculateLatestFileSize(file: File): Long {
        var size = 0L
        try {
            // Only direct regular files are compared, and subdirectories are ignored. An empty or
            // unreadable folder yields 0. When several files share the latest lastModified,
            // maxByOrNull keeps the first one found.
            if (file.isDirectory) {
                // 如果是目录，找到目录下所有文件中最新的那个
                val files = file.listFiles() ?: return 0L
                val latestFile = files
                    .filter { it.isFile }
                    .maxByOrNull { it.lastModified() }
                if (latestFile != null) {
                    size = latestFile.length()
                }
            } else {
                // 如果是文件，直接返回文件大小
                size = file.length()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }
    
    /**
     * 格式化文件大小
     */
    private fun formatSize(size: Long): String {
        // Uses binary units with two decimals in the default locale, whose decimal separator may
        // be a comma. For example, 1536 becomes "1.50 KB", 1048575 becomes "1024.00 KB" after
        // rounding, and 1023 stays "1023 B".
        return when {
            size >= 1024 * 1024 * 1024 -> {
                val gb = size / (1024.0 * 1024.0 * 1024.0)
                String.format("%.2f GB", gb)
            }
            size >= 1024 * 1024 -> {
                val mb = size / (1024.0 * 1024.0)
                String.format("%.2f MB", mb)
            }
            size >= 1024 -> {
                val kb = size / 1024.0
                String.format("%.2f KB", kb)
            }
            else -> {
                "$size B"
            }
        }
    }
    
    /**
     * 更新按钮状态（选中/未选中）
     */
    private fun updateButtonStates(
        btnNone: TextView,
        btnAll: TextView,
        btnToday: TextView,
        btnLatest: TextView,
        selectedType: LogSelectionType,
        supportsTodaySelection: Boolean
    ) {
        // 重置所有按钮为未选中状态
        resetButton(btnNone)
        resetButton(btnAll)
        // Only the button that bindLogSourceItem left visible is reset, so the hidden one keeps
        // whatever style it had.
        if (supportsTodaySelection) {
            resetButton(btnToday)
        } else {
            resetButton(btnLatest)
        }
        
        // 设置选中按钮的状态
        when (selectedType) {
            LogSelectionType.NONE -> setButtonSelected(btnNone)
            LogSelectionType.ALL -> setButtonSelected(btnAll)
            // TODAY on a source without today support, or LATEST on one with it, matches no
            // visible button, so the row shows nothing highlighted.
            LogSelectionType.TODAY -> if (supportsTodaySelection) setButtonSelected(btnToday)
            LogSelectionType.LATEST -> if (!supportsTodaySelection) setButtonSelected(btnLatest)
        }
    }
    
    /**
     * 重置按钮为未选中状态
     */
    private fun resetButton(button: TextView) {
        button.setBackgroundResource(R.drawable.button_rounded_blue_light)
        // Unselected styling uses a light background and grey text. textSize is set to the same 14
        // in both states so buttons keep equal size when toggled.
        button.setTextColor(0xFF8E8E93.toInt())
        button.textSize = 14f
        button.paint.isFakeBoldText = false
    }
    
    /**
     * 设置按钮为选中状态
     */
    private fun setButtonSelected(button: TextView) {
        // Selected styling uses a solid background, white text and synthetic bold applied to the
        // paint.
        button.setBackgroundResource(R.drawable.button_rounded_blue)
        button.setTextColor(0xFFFFFFFF.toInt())
        button.textSize = 14f
        button.paint.isFakeBoldText = true
    }
}
