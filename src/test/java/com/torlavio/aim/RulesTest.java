/*
 * Checks ValidateHelper's field types on real EditText views, the Retrofit client's base address
 * and token handling, and that RequestManager ends a load when the server answers 400 with a body
 * it cannot use. The error test runs its own JDK HttpServer on a free loopback port, points
 * base_url at it and rebuilds the client before any request. Its listener records only
 * onFinishLoad, so each finished call can be counted.
 */
package com.torlavio.aim;

import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.torlavio.aim.helper.ValidateHelper;
import com.torlavio.aim.network.ApiClient;
import com.torlavio.aim.network.ApiInterface;
import com.torlavio.aim.network.RequestManager;
import com.torlavio.aim.network.ResponseInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the forms and requests rest on: field validation, the server address and the token. */
public class RulesTest extends ServerTest {

    /**
     * Validates text in a new EditText and also checks that the field's error agrees with the
     * result, so a rejected value both returns false and sets an error.
     */
    private static boolean valid(String text, ValidateHelper.Type type) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText(text);
        boolean valid = ValidateHelper.validate(RuntimeEnvironment.getApplication(), field, type);
        assertEquals(valid, field.getError() == null);
        return valid;
    }

    @Test
    public void validateTypes() {
        // Whitespace alone counts as empty; KTP passes 16 digits and fails 15; LAIN accepts "0042"
        // but not "42a"; PHONE_1 accepts the number without a leading 0 and rejects it with one.
        assertFalse(valid("  ", ValidateHelper.Type.EMPTY));
        assertTrue(valid("Budi", ValidateHelper.Type.EMPTY));
        assertTrue(valid("3201010101010001", ValidateHelper.Type.KTP));
        assertFalse(valid("320101010101000", ValidateHelper.Type.KTP));
        assertTrue(valid("0042", ValidateHelper.Type.LAIN));
        assertFalse(valid("42a", ValidateHelper.Type.LAIN));
        assertTrue(valid("8123456789", ValidateHelper.Type.PHONE_1));
        assertFalse(valid("08123456789", ValidateHelper.Type.PHONE_1));
    }

    @Test
    public void clientUsesStoredServerAndSendsStoredToken() throws Exception {
        // The client's base URL is the one ServerTest stored as base_url.
        assertEquals(server.baseUrl(), ApiClient.getClient(RuntimeEnvironment.getApplication()).baseUrl().toString());
        ApiInterface api = ApiClient.getClient(RuntimeEnvironment.getApplication()).create(ApiInterface.class);
        // Before login the herd load gives a null body; after login the same api object gets a
        // body, so the token is picked up after the client was built.
        assertNull(api.herdLoad("1").execute().body());

        logIn();
        assertNotNull(api.herdLoad("1").execute().body());

        // Port 1 is only compared here, never contacted.
        prefs.putString("base_url", "http://127.0.0.1:1/");
        assertEquals("http://127.0.0.1:1/", ApiClient.getClientNewBaseUrl(RuntimeEnvironment.getApplication()).baseUrl().toString());
    }

    /** A 400 from a proxy (an HTML page) or one without a message ends the load instead of crashing. */
    @Test
    public void errorBodiesThatAreNotJsonOrLackAMessageEndTheLoad() throws Exception {
        // The handler reads the body from this array, so each step can change what the next
        // request gets.
        String[] body = new String[1];
        // Port 0 lets the OS pick a free port, read back below through getAddress.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", ex -> {
            byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
            // Every path answers 400 with the current body; the length header is the UTF-8 byte
            // count, not the string length.
            ex.sendResponseHeaders(400, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        proxy.start();
        try {
            prefs.putString("base_url", "http://127.0.0.1:" + proxy.getAddress().getPort() + "/");
            // The client must be rebuilt after base_url changes, or requests would still go to the
            // test server.
            ApiClient.getClientNewBaseUrl(RuntimeEnvironment.getApplication());
            List<String> calls = new ArrayList<>();
            RequestManager manager = new RequestManager(RuntimeEnvironment.getApplication());
            manager.setResponseInterface(new ResponseInterface<Object>() {
                public void onStartLoad() {
                }

                // Each finished load adds one entry; the waits below need one per call, so a crash
                // or a missing finish times out.
                public void onFinishLoad() {
                    calls.add("finish");
                }

                public void onResponse(List<Object> results) {
                }

                public void onFailure(String message) {
                }

                public void onNoInternetConnection() {
                }
            });

            // First an HTML error page for the login call, then a JSON body without a message for
            // the herd list call.
            body[0] = "<html><body><h1>400 Bad Request</h1></body></html>";
            manager.login("officer", "aim2026", false);
            waitFor(() -> calls.size() == 1);
            body[0] = "{}";
            manager.getHerdList("1", "{}", "10", "1");
            waitFor(() -> calls.size() == 2);
        } finally {
            proxy.stop(0);
        }
    }
}
