/*
 * Fetches lists of dictionary items from the server by type code. Each public loader passes one
 * fixed code to loadDictList. loadDictList builds a PostData whose only field is typeCode, sends
 * it through HttpRequest and has the reply parsed into a List<DicItemDto>. A successful result
 * reaches the caller only through DicItemsCallback.onItemsLoaded.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.content.Context;

import com.calretor.plus.citydelivery.client.base.DicItemsCallback;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.model.DicItemDto;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class DictLoader {

    private static void loadDictList(Context context, boolean showProgressDialog, String dictTypeCode,
                                     final DicItemsCallback callback) {
        // showLoading is set on this request object before send, so the progress-dialog choice
        // applies to this call only.
        HttpRequest<List<DicItemDto>> httpClient=new HttpRequest<>();
        httpClient.showLoading = showProgressDialog;
        PostData data = new PostData();
        data.push("typeCode",dictTypeCode);
        data.post();
        // The anonymous TypeToken subclass keeps the full generic type List<DicItemDto>, which
        // erasure would otherwise drop, so the reply can be parsed into a typed list.
        httpClient.send(context,"http://server.example/cts/dict/query/list",data,
                new ResultCallback<List<DicItemDto>>() {
                    @Override
                    public void onSuccess(List<DicItemDto> data) {
                        callback.onItemsLoaded(data);

                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }
                },new TypeToken<List<DicItemDto>>(){}.getType());

    }

    /**
     * Takes a PageListActivity but uses it only as the Context for the request. The other loaders
     * accept any Context.
     */
    public static void loadPackageDicts(PageListActivity activity, boolean showProgressDialog, DicItemsCallback callback) {
        loadDictList(activity, showProgressDialog, "package000001", callback);
    }

    public static void loadCargoDicts(Context context, boolean showProgressDialog, DicItemsCallback callback) {
        loadDictList(context, showProgressDialog, "cargo000001", callback);
    }

    public static void loadReceiptDicts(Context context, boolean showProgressDialog, DicItemsCallback callback) {
        loadDictList(context, showProgressDialog, "receipt000001", callback);
    }
}
