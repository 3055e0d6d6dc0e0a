/*
 * Starts and stops Koin for the app through one lazily created instance. initKotlinModule gathers
 * every provider's modules and starts Koin once with all of them, and stopKotlinModule stops it.
 * Koin refuses a second start, so each init must be followed by a stop before the next init.
 */
package com.sybelio.library.kotlinmanager

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module

/**
 * 配置koin的初始化入口
 */
class KotlinManager private constructor() {
    companion object {

        private var instance: KotlinManager? = null
            private set(value) {
                field = value
            }
            /**
             * The getter builds the instance on its first read, so the !! in getInstance cannot
             * fail.
             */
            @JvmName("instanceOrNew")
            get() {
                //检查
                if (field == null) {
                    field = KotlinManager()
                }

                return field
            }

        @Synchronized
        fun getInstance(): KotlinManager {
            return instance!!
        }
    }

    /**
     * 收集所有 KotlinModuleProvider 提供的 Module, 非空时启动 Koin
     * @param modules ArrayList<KotlinModuleProvider>
     */
    fun initKotlinModule(context: Application, modules: ArrayList<KotlinModuleProvider>) {
        val allModulesToLoad = ArrayList<Module> ()
        modules.forEach {
            // getInitModule is called twice here, so a provider that builds a new list on each
            // call builds two. Null and empty results are skipped.
            if (!it.getInitModule().isNullOrEmpty()) {
                allModulesToLoad.addAll(it.getInitModule()!!)
            }
        }

        // If no provider returns modules, Koin is never started.
        if (allModulesToLoad.isNotEmpty()) {
            startKoin {
                androidContext(context)
                modules(allModulesToLoad)
            }
        }

    }

    fun stopKotlinModule() {
        stopKoin()
    }
}
