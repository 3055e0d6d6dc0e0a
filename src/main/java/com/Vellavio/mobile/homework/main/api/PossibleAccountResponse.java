/*
 * Wraps a raw response body bound to PossibleAccountListItem by the shared Gson instance,
 * returning null when Utils.isStrValid rejects the body.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.main.bean.PossibleAccountListItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class PossibleAccountResponse extends MainApiResponseData{
    private PossibleAccountListItem possibleAccountItem ;

    public static PossibleAccountResponse parseRawData(String rawData){
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        PossibleAccountResponse response = new PossibleAccountResponse();
        // No try block surrounds this call, so an exception from binding reaches the caller
        // instead of becoming an error code.
        PossibleAccountListItem  possibleAccountItem= GsonUtils.getGsson().fromJson(rawData,PossibleAccountListItem.class);
        response.setPossibleAccountItem(possibleAccountItem);
        // Error code 0 is set whenever binding returns, whatever the item contains.
        response.setErrorCode(0);

        return response;
    }

    public PossibleAccountListItem getPossibleAccountItem(){
        return possibleAccountItem;
    }

    public void setPossibleAccountItem(PossibleAccountListItem PossibleAccountItem){
        this.possibleAccountItem = PossibleAccountItem;
    }


}
