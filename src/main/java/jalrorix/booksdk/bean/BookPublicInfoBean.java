/*
 * Raw customer-service JSON is kept as a JsonObject, while qiwei and energy_info are typed beans.
 */
package jalrorix.booksdk.bean;

import com.google.gson.JsonObject;
import com.jalrorix.commonlib.model.EnergyInfo;

//所有引擎相关的公共信息
public class BookPublicInfoBean {
    //微信客服
    public JsonObject wxcustomservice;
    public BookMagicInfo.QiweiBean qiwei;
    //能量球
    public EnergyInfo energy_info;
}
