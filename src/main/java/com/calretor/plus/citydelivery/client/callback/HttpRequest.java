/*
 * Sends one JSON POST per call on a shared pool of four daemon threads and hands the outcome back
 * on the main thread. send records its arguments so sendAgain can repeat the last request, and it
 * can show and hide the activity's loading view around the call. Every outcome, including network
 * and parse errors, becomes one code and message pair. On success the data is parsed into the
 * caller's Type. When order placement fails with a SKU list, that list is posted on the event bus
 * before the callback runs.
 */
package com.calretor.plus.citydelivery.client.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.model.DownSkuDto;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;

import org.simple.eventbus.EventBus;

/**
 * POSTs the signed PostData as JSON off the main thread and answers on the main thread from the
 * reply envelope {"code","msg","data"}: "0000" is success, any other code a failure. The flag is
 * set ready after the callback, true on success and false on failure.
 */
public class HttpRequest<T> extends ObservableFlag {

    // 后台线程不阻止进程退出
    private static final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpRequest");
            thread.setDaemon(true);
            return thread;
        }
    });

    // 请求期间是否显示加载框(仅当context为PageListActivity时)
    public boolean showLoading = true;

    // 上一次发送的参数，供FlagGroup.sendRequest重发
    private Context context;
    private String url;
    private PostData postData;
    private ResultCallback<T> callback;
    private Type type;

    /**
     * Overwrites the stored fields on every call, so sendAgain always repeats the newest request.
     * The body and the loading choice are fixed at this moment, so later changes to postData or
     * showLoading do not affect a request already sent.
     */
    public void send(Context context, final String url, PostData postData, final ResultCallback<T> callback, final Type type) {
        this.context = context;
        this.url = url;
        this.postData = postData;
        this.callback = callback;
        this.type = type;
        // showLoading is read at send time; with a plain Context or with showLoading false there
        // is no loading view and no hideLoading later.
        final PageListActivity activity = showLoading && context instanceof PageListActivity ? (PageListActivity) context : null;
        if (activity != null) {
            activity.showLoading();
        }
        final String body = postData.toString();
        // Bound to the main looper rather than to the caller's thread, so callbacks reach the main
        // thread even when send is called from a worker.
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays "-1" unless a reply with a code is parsed, so network errors, non-200
                // statuses and parse errors all reach onFailure with code "-1".
                String code = "-1";
                String msg;
                T result = null;
                DownSkuDto downSkus = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    // A non-200 status keeps code "-1" and puts the status in the message; for
                    // example, 502 becomes 服务器异常(502).
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        msg = "服务器异常(" + conn.getResponseCode() + ")";
                    } else {
                        JsonObject reply = new JsonParser().parse(new InputStreamReader(conn.getInputStream(), "UTF-8")).getAsJsonObject();
                        // A reply without "code" throws here and is reported through the
                        // RuntimeException branch.
                        String replyCode = reply.get("code").getAsString();
                        JsonElement data = reply.get("data");
                        JsonElement message = reply.get("msg");
                        // A missing or JSON-null msg becomes an empty string, so the callback
                        // never receives a null message.
                        msg = message == null || message.isJsonNull() ? "" : message.getAsString();
                        if ("0000".equals(replyCode)) {
                            // A success with no data, JSON-null data or a null type gives
                            // onSuccess(null), so callers must accept a null result.
                            result = type == null || data == null || data.isJsonNull() ? null : new Gson().<T>fromJson(data, type);
                        } else if (url.contains("ecommerce/order/addOrder") && data != null && data.isJsonObject() && data.getAsJsonObject().has("skuList")) {
                            // 下单时返回的已下架商品
                            downSkus = new Gson().fromJson(data, DownSkuDto.class);
                        }
                        // The server's code is passed on as it is, even when it is not "0000".
                        code = replyCode;
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    msg = "网络连接失败";
                } catch (RuntimeException e) {
                    msg = "数据解析失败";
                }
                // Copied into finals so the main-thread runnable can capture them.
                final String replyCode = code;
                final String replyMsg = msg;
                final T replyData = result;
                final DownSkuDto replyDownSkus = downSkus;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null) {
                            // Hidden before any callback runs, on success and on failure alike.
                            activity.hideLoading();
                        }
                        if (replyDownSkus != null) {
                            // Posted before onFailure, so subscribers see the removed SKUs before
                            // the caller's failure handling runs.
                            EventBus.getDefault().post(replyDownSkus, "com.calretor.product.sku.down");
                        }
                        boolean success = "0000".equals(replyCode);
                        if (success) {
                            callback.onSuccess(replyData);
                            if (callback instanceof ErrorCallback) {
                                ((ErrorCallback<T>) callback).onError(replyMsg);
                            }
                        } else {
                            callback.onFailure(replyCode, replyMsg);
                        }
                        // Runs after the callback, so an observer of the flag sees it only once
                        // the callback has finished.
                        setReady(success);
                    }
                });
            }
        });
    }

    /**
     * 用上一次的参数重新发送
     */
    final void sendAgain() {
        // Needs an earlier send, since before one every stored field is null. It reuses the stored
        // context, so the loading view comes back on the same activity.
        send(context, url, postData, callback, type);
    }

    /**
     * With the system property citydelivery.server set (e.g. http://127.0.0.1:18080), the url's
     * scheme://host[:port] is replaced by it; the path and query stay.
     */
    private static String serverUrl(String url) {
        String server = System.getProperty("citydelivery.server");
        // An unset or empty property leaves the url unchanged.
        if (server == null || server.isEmpty()) {
            return url;
        }
        // The pattern matches the scheme, "://" and everything up to the first '/', '?' or '#'.
        // quoteReplacement keeps any '$' or '\' in the property literal, and a url without a
        // scheme comes back unchanged.
        return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(server));
    }
}
