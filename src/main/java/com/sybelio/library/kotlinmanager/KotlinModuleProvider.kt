/*
 * Contract for handing a feature's Koin modules to KotlinManager, which skips null.
 */
package com.sybelio.library.kotlinmanager

import org.koin.core.module.Module

interface KotlinModuleProvider {
    fun getInitModule(): List<Module>?
}
