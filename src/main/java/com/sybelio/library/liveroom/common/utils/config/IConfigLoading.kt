/*
 * Declares one loadConfig call for types that load their own configuration.
 */
package com.sybelio.library.liveroom.common.utils.config

interface IConfigLoading {
    fun loadConfig();
}
