/*
 * Saves the current address as its toString() text through PreferenceUtils, under the key returned
 * by UserPrefs.getName() and with the AppContext application instance; a null address writes null
 * under that same key.
 */
package com.calretor.plus.citydelivery.client.addressManagement;

import com.calretor.plus.citydelivery.client.AppContext;
import com.calretor.plus.citydelivery.client.model.AddressBean;
import com.calretor.plus.citydelivery.client.utils.PreferenceUtils;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;

/**
 * 当前地址,记录器
 */

public final class AddressLogger {

    /*
    * 记录当前地址信息
    * */
    public static void logAddress(AddressBean addressInfo) {
        if (addressInfo != null) {
            PreferenceUtils.putString(AppContext.getInstance(), UserPrefs.getName(),
                    addressInfo.toString());
        } else {
            PreferenceUtils.putString(AppContext.getInstance(), UserPrefs.getName(), null);
        }
    }


}
