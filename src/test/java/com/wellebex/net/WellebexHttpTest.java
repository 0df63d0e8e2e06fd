/*
 * Checks that WellebexHttp.post reports failures through onFail. An unknown path on a running
 * server gives "404", and the same call after the server stops gives FAIL_NETWORK. Both answers
 * arrive asynchronously, so the test waits on a one-element array that each listener fills.
 */
package com.wellebex.net;

import com.wellebex.TestSupport;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WellebexHttpTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void failedRequestReachesOnFail() {
        // onSuccess also writes a value, so an unexpected success still ends the wait and then
        // fails the assertion.
        final String[] kind = new String[1];
        WellebexHttp.post(null, "no/such", new BaseJSONObject(), Object.class, new IHttpRequestListener<Object>() {
            @Override
            public void onSuccess(Object data, List<Object> dataList, String msg) {
                kind[0] = "success";
            }

            @Override
            public void onFail(String k, String msg) {
                kind[0] = k;
            }
        });
        TestSupport.waitUntil(() -> kind[0] != null);
        assertEquals("404", kind[0]);
        // Stopping the server mid-test turns the next request into a connection failure; tearDown
        // stops it again.
        server.stop();
        // Reset so the wait below only ends on the second answer.
        kind[0] = null;
        // A null parameter object is passed here and still ends in onFail.
        WellebexHttp.post(null, "no/such", null, Object.class, new IHttpRequestListener<Object>() {
            @Override
            public void onSuccess(Object data, List<Object> dataList, String msg) {
                kind[0] = "success";
            }

            @Override
            public void onFail(String k, String msg) {
                kind[0] = k;
            }
        });
        TestSupport.waitUntil(() -> kind[0] != null);
        assertEquals(WellebexHttp.FAIL_NETWORK, kind[0]);
    }
}
