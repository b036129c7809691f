/*
 * Sends single HttpRequest calls and records what each callback delivers. The tests check that a
 * reply is parsed into the given type, that a server error code reaches onFailure, and that an
 * unreachable server reports code -1. Every callback must run on the main thread. send wraps each
 * request in a one-flag FlagGroup whose ConditionCallback records the outcome, so the wait ends
 * only once the group has resolved.
 */
package com.calretor.plus.citydelivery.client.callback;

import android.os.Looper;

import com.calretor.plus.citydelivery.client.AppTest;
import com.calretor.plus.citydelivery.client.model.DicItemDto;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** HttpRequest against the stand-in server: the envelope, the main thread and the flag. */
public class HttpRequestTest extends AppTest {

    /**
     * Filled by send's callbacks; JUnit makes a new instance for each test method, so each test
     * starts with empty lists.
     */
    private final List<Object> results = new ArrayList<>();
    private final List<Boolean> onMainThread = new ArrayList<>();
    private final List<String> outcomes = new ArrayList<>();

    private <T> void send(String url, String key, String value, java.lang.reflect.Type type) throws Exception {
        FlagGroup group = new FlagGroup();
        // One flag, so the group resolves on this request's own result.
        group.expectedCount = 1;
        group.callback = new ConditionCallback() {
            @Override
            public boolean onAnyFailed() {
                // List.add returns true, so both outcome methods return true while recording the
                // outcome.
                return outcomes.add("failed");
            }

            @Override
            public boolean onAllPassed() {
                return outcomes.add("passed");
            }
        };
        HttpRequest<T> request = new HttpRequest<>();
        // The request joins the group before it is sent, so its result is counted toward the
        // group.
        group.addFlag(request);
        PostData postData = new PostData();
        postData.push(key, value);
        postData.post();
        request.send(RuntimeEnvironment.getApplication(), url, postData, new ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                results.add(data);
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onFailure(String code, String msg) {
                results.add(code + " " + msg);
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }
        }, type);
        // Waits for the group outcome and not for a result; the assertions then require exactly
        // one callback to have fired, on the main looper.
        waitUntil(() -> !outcomes.isEmpty());
        assertEquals(1, results.size());
        assertEquals(true, onMainThread.get(0));
    }

    @Test
    public void successIsParsedIntoTheType() throws Exception {
        send("http://server.example/cts/dict/query/list", "typeCode", "cargo000001",
                new TypeToken<List<DicItemDto>>() {
                }.getType());
        List<DicItemDto> items = (List<DicItemDto>) results.get(0);
        assertEquals("普通货物", items.get(0).getDictKey());
        assertEquals("1", items.get(0).getDictValue());
        assertEquals("passed", outcomes.get(0));
    }

    @Test
    public void failureCodeReachesOnFailure() throws Exception {
        // A null type is enough here, since only the failure path is checked.
        send("https://api.delivery.example/cts/user/login", "name", "13800000000", null);
        assertEquals("0601", ((String) results.get(0)).split(" ")[0]);
        assertEquals("failed", outcomes.get(0));
    }

    @Test
    public void unreachableServerReachesOnFailure() throws Exception {
        // Points the client at port 1 on the loopback address, which the test expects to fail to
        // connect.
        System.setProperty("citydelivery.server", "http://127.0.0.1:1");
        try {
            send("http://server.example/cts/dict/query/list", "typeCode", "cargo000001", null);
        } finally {
            // Restored in finally, so later tests reach the server again even when this send
            // throws.
            System.setProperty("citydelivery.server", server.baseUrl());
        }
        // The whole result is the assertion message, so a failure shows what actually arrived.
        assertTrue((String) results.get(0), ((String) results.get(0)).startsWith("-1 "));
        assertEquals("failed", outcomes.get(0));
    }
}
