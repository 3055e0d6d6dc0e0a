package com.quavatec.os.app.baselib.http.viewmodel

import kotlinx.coroutines.Job

/** A view model asks its page to show the loading dialog while job runs. */
class ShowLoadingEvent(val job: Job)

/** A view model asks its page to close the loading dialog. */
object DismissLoadingEvent

/** A view model asks its page to show a toast. */
class ShowToastEvent(val message: String)

/** A view model asks its page to close. */
object FinishViewEvent
