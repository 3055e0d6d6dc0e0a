/*
 * Registers this feature's Koin definitions (the input view model and one shared repository) so
 * that KotlinManager can gather them at startup through getInitModule.
 */
package com.sybelio.library.habit.api

import com.sybelio.expandhomework.model.EPHomeworkInputModel
import com.sybelio.expandhomework.repository.ExpandHomeworkRepository
import com.sybelio.library.kotlinmanager.KotlinModuleProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

class ExpandHomeworkAppModule : KotlinModuleProvider {
    val viewModelModule = module {
        viewModel {
            // get() resolves the constructor argument from the started Koin graph when the view
            // model is requested, so it needs the modules it depends on to be loaded.
            EPHomeworkInputModel(get())
        }
    }

    val repositoryModule = module {
        // single keeps one repository instance for as long as Koin runs.
        single { ExpandHomeworkRepository() }
    }

    override fun getInitModule(): List<Module> {
        return listOf(
            viewModelModule,
            repositoryModule
        )
    }
}
