package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.model.AdItem;
import com.sybelio.network.api.ApiResponse;
import java.util.List;

/**
 * Answer of AdListRequest: the promotions to show.
 */
public class AdListResponse extends ApiResponse {

    private List<AdItem> adList;

    public List<AdItem> getAdList() {
        return adList;
    }
}
