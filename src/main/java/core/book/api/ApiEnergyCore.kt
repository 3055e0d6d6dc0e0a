/*
 * Declares suspend Retrofit calls for energy data. getEnergyInfo returns raw JSON. get6to1Data
 * returns a lib_net BookApiBaseModel wrapper that holds a ControllerEnergyStatusRes.
 */
package core.book.api

import com.brirafen.lib_net.model.BookApiBaseModel
import com.google.gson.JsonObject
import core.book.bean.ControllerEnergyStatusRes
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiEnergyCore {
    @GET("/cube/energy_history/user_book_daily_energy")
    suspend fun getEnergyInfo(@Query("bookid") bookid: String): JsonObject

    /**
     * The page_id query value comes from the Int parameter named page_no.
     */
    @GET("/cube/super_node_data")
    suspend fun get6to1Data(
        @Query("bookid") bookid: String,
        @Query("page_id") page_no: Int,
        @Query("section_id") section_id: String,
    ): BookApiBaseModel<ControllerEnergyStatusRes>
}
