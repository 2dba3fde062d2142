/*
 * Each test starts a JDK HttpServer on a free loopback port, writes a domain record pointing at
 * it, and runs an SdkApi call through LTestSupport, which returns what the callback received. The
 * handler records each request's headers and body and replies with the current value of answer, so
 * a test sets answer before calling. Recorded bodies are decrypted with CryptoUtils to check the
 * request, and replies are built by encrypting JSON with the key the client reads them with.
 */
package com.lorneren.api;

import static org.junit.Assert.*;

import com.lorneren.LTestSupport;
import com.lorneren.bean.InnerInitData;
import com.lorneren.core.DomainManager;
import com.lorneren.open.ErrorInfo;
import com.lorneren.util.CacheUtils;
import com.lorneren.util.CryptoUtils;
import com.lorneren.util.SignKeyUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The L request and response envelope, through SdkApi against a local server that the domain record names. */
@RunWith(RobolectricTestRunner.class)
public class SdkApiEnvelopeTest {

    /**
     * Key under which init requests are sent and init replies are read, as the tests below decrypt
     * and encrypt with it; the product query reply uses LTestSupport.KEY instead.
     */
    private static final String INIT_KEY = SignKeyUtils.decodeSignKey(LTestSupport.SIGN_KEY);

    private HttpServer server;
    private String base;
    /**
     * Written on the test thread and read on the server's handler thread, hence volatile; an empty
     * value means a reply with no body.
     */
    private volatile String answer = "";
    /**
     * Filled by the handler thread in arrival order, so index 0 holds the first request of a test.
     */
    private final List<Headers> headers = Collections.synchronizedList(new ArrayList<>());
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        LTestSupport.setUp();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            headers.add(ex.getRequestHeaders());
            bodies.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, which the empty-body case needs; 0
            // would mean a chunked reply.
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // Kept as a quoted JSON string so it can be spliced straight into the url array of the
        // domain record.
        base = "\"http://127.0.0.1:" + server.getAddress().getPort() + "\"";
        useDomains(base);
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        LTestSupport.tearDown();
    }

    private static void useDomains(String urls) {
        // Both ids get the same url list, so whichever id a call resolves reaches this server.
        CacheUtils.putString("DomainConfig_V2", "{\"version\":1,\"domain\":[{\"id\":\"init\",\"url\":[" + urls
                + "]},{\"id\":\"pay\",\"url\":[" + urls + "]}]}");
    }

    private static ErrorInfo queryProducts() throws Exception {
        return (ErrorInfo) LTestSupport.call((ctx, cb) -> SdkApi.queryProducts(ctx, "p1", cb));
    }

    @Test
    public void requestCarriesTheHeadersAndAnEncryptedSortedForm() throws Exception {
        answer = CryptoUtils.encrypt("{\"status\":200}", INIT_KEY);
        LTestSupport.call(SdkApi::initSdk);
        assertEquals("200002", headers.get(0).getFirst("prot"));
        assertEquals(LTestSupport.APP_ID, headers.get(0).getFirst("aid"));
        assertEquals("504", headers.get(0).getFirst("sver"));
        String form = CryptoUtils.decrypt(bodies.get(0), INIT_KEY);
        String[] pairs = form.split("&");
        String[] sorted = pairs.clone();
        Arrays.sort(sorted);
        // Sorting the pairs leaves them unchanged only if the client already sent them in
        // ascending order.
        assertArrayEquals(sorted, pairs);
        assertTrue(form, form.contains("protocol=200002") && form.contains("appid=" + LTestSupport.APP_ID));
        // The same form sent again travels as another cipher text.
        LTestSupport.call(SdkApi::initSdk);
        assertEquals(form, CryptoUtils.decrypt(bodies.get(1), INIT_KEY));
        // Same plain text, different cipher text: CryptoUtils.encrypt draws a new random IV for
        // each message, and the client's bodies decrypt with it.
        assertNotEquals(bodies.get(0), bodies.get(1));
    }

    @Test
    public void status200ReachesSuccessWithTheFieldsParsed() throws Exception {
        answer = CryptoUtils.encrypt("{\"status\":200,\"channelappid\":\"2001\",\"h5url\":\"http://h5\",\"updatetype\":1}",
                INIT_KEY);
        InnerInitData data = (InnerInitData) LTestSupport.call(SdkApi::initSdk);
        assertEquals("2001", data.getChannelAppId());
        assertEquals("http://h5", data.getH5Url());
        assertEquals(1, data.getUpdateType());
    }

    @Test
    public void otherStatusReachesFailureWithTheServerErrorAndMessage() throws Exception {
        answer = CryptoUtils.encrypt("{\"status\":400,\"error\":20003,\"errorMsg\":\"unknown product\"}",
                LTestSupport.KEY);
        ErrorInfo error = queryProducts();
        assertEquals(20003, error.getErrorCode());
        assertEquals("unknown product", error.getErrorMsg());
    }

    @Test
    public void undecryptableOrEmptyBodyGivesTheClientErrorCodes() throws Exception {
        answer = "not-a-cipher";
        assertEquals(ErrorCodes.ERROR_DECRYPT, queryProducts().getErrorCode());
        answer = "";
        assertEquals(ErrorCodes.ERROR_EMPTY_BODY, queryProducts().getErrorCode());
    }

    @Test
    public void urlsOfAnIdAreTriedInOrderAndTheWorkingOneIsKept() throws Exception {
        // Binding and then closing a socket leaves a port with no listener, so a connection to the
        // first url is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        useDomains("\"http://127.0.0.1:" + closed.getLocalPort() + "\"," + base);
        answer = CryptoUtils.encrypt("{\"status\":200}", INIT_KEY);
        assertTrue(LTestSupport.call(SdkApi::initSdk) instanceof InnerInitData);
        // Only one request reached the live server, and the domain manager now holds index 1, the
        // second url, for init.
        assertEquals(1, bodies.size());
        assertEquals(1, DomainManager.getInstance().getDomain("init"));
    }
}
