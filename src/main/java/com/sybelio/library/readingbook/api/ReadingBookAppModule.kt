package com.sybelio.library.readingbook.api

import com.sybelio.library.kotlinmanager.KotlinModuleProvider
import com.sybelio.library.readingbook.model.ReadingBookModel
import com.sybelio.library.readingbook.repository.ReadingBookInfoRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin modules of the reading book: the screens' ReadingBookModel (getViewModel, sharedViewModel)
 * and the repository it is built with.
 */
class ReadingBookAppModule : KotlinModuleProvider {
    val viewModelModule = module {
        viewModel {
            ReadingBookModel(get())
        }
    }

    val repositoryModule = module {
        single { ReadingBookInfoRepository() }
    }

    override fun getInitModule(): List<Module> {
        return listOf(
            viewModelModule,
            repositoryModule
        )
    }
}
