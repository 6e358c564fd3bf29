/*
 * Checks the server-facing code without a network: key list parsing with its stored groups and
 * callbacks, dispatch of error codes, conversion of the server's secret array, body parsing in the
 * request classes, reading of error answers, both forms of a key's end date, phone number forms
 * and the signed token. The listener and callback stubs record each call as a string in calls, so
 * a test can compare the whole sequence, order included.
 */
package com.prilanix.key4android;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.repository.api.ErrorsWorker;
import com.prilanix.key4android.repository.api.SimonsVolley;
import com.prilanix.key4android.repository.api.base.BaseRepository;
import com.prilanix.key4android.repository.api.base.BaseServerMethods;
import com.prilanix.key4android.repository.api.base.OnGetListener;
import com.prilanix.key4android.repository.api.base.SecretHelper;
import com.prilanix.key4android.repository.api.callbacks.IAbstractObject;
import com.prilanix.key4android.repository.api.requests.JsonArrayRequest;
import com.prilanix.key4android.repository.api.requests.JsonObjectRequest;
import com.prilanix.key4android.repository.dBase.DbMethodsKeys;
import com.prilanix.key4android.repository.model.keyDescriptionObject;
import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.utils.JWTUtils;
import com.prilanix.key4android.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;

import static org.junit.Assert.*;

/** The server side jobs: parsing answers and errors, and what the requests carry. */
public class BackendTest extends AppTest {

    /**
     * Filled by the listener and callback stubs; tests clear it between steps that check separate
     * sequences.
     */
    private final List<String> calls = new ArrayList<>();

    /** An answer built like MockKeySource's: code, state and a key description per key. */
    private static JSONArray answer(String... codeStatePairs) throws Exception {
        JSONArray array = new JSONArray();
        // Arguments must come in pairs, code then state, so the loop steps by two and reads i + 1
        // as the state.
        for (int i = 0; i < codeStatePairs.length; i += 2) {
            array.put(new JSONObject("{\"__type\":\"5d0335b0\",\"code\":" + codeStatePairs[i]
                    + ",\"keyDescription\":{\"name\":\"n\",\"notes\":\"\",\"issuer\":{\"name\":\"I\","
                    + "\"email\":\"i@mail.example\"},\"validFrom\":\"2020-01-14T18:32:24Z\","
                    + "\"validTo\":\"2029-01-17T18:32:24Z\"},\"state\":\"" + codeStatePairs[i + 1] + "\"}"));
        }
        return array;
    }

    /**
     * Each callback only appends its name, so the order in which parseResult reports groups shows
     * up in calls.
     */
    private final OnGetListener listener = new OnGetListener() {
        public void onSuccess(List<keyObject> keys) { calls.add("success"); }
        public void onFail() { calls.add("fail"); }
        public void onError(String message, int errorCode, Long... serverTimeStamp) { calls.add("error"); }
        public void onAppUpdate() { calls.add("update"); }
        public void onNewActive() { calls.add("active"); }
        public void onNewPlanned() { calls.add("planned"); }
        public void onNewExpired() { calls.add("expired"); }
    };

    private static List<String> newCodes(List<keyObject> keys) {
        List<String> codes = new ArrayList<>();
        // Keeps only the keys parseResult flagged as new, to see which codes it treated as
        // changed.
        for (keyObject k : keys) if (k.isNewKey()) codes.add(k.getCode());
        return codes;
    }

    @Test
    public void parseResultMarksNewKeysAndReportsChangedGroups() throws Exception {
        // First load on an empty database: every key is new, and the Revoked key is stored with
        // state Expired. The active, planned and expired callbacks fire in that order, the
        // Inactive key counting as planned.
        List<keyObject> first = BaseRepository.parseResult(answer("15", "Active", "21", "Inactive", "27", "Revoked"), listener);
        assertEquals("Expired", first.get(2).getState());
        assertEquals(Arrays.asList("15", "21", "27"), newCodes(first));
        assertEquals(Arrays.asList("active", "planned", "expired"), calls);
        assertEquals("27", DbMethodsKeys.getExpiredKeysList().get(0).getCode());

        // Key 21 turns active: only it is new again; the expired group is unchanged.
        calls.clear();
        // With 21 moved from Inactive to Active, both its old and new groups report, active then
        // planned, and the active list now holds 15 and 21.
        List<keyObject> second = BaseRepository.parseResult(answer("15", "Active", "21", "Active", "27", "Revoked"), listener);
        assertEquals(Arrays.asList("21"), newCodes(second));
        assertEquals(Arrays.asList("active", "planned"), calls);
        assertEquals(2, DbMethodsKeys.getActiveKeysList().size());

        calls.clear();
        // An empty answer returns null, empties the stored keys and reports no group.
        assertNull(BaseRepository.parseResult(new JSONArray(), listener));
        assertTrue(DbMethodsKeys.getKeysList().isEmpty());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void failCallbacksDispatchOnTheFirstErrorCode() {
        IAbstractObject callback = new IAbstractObject() {
            public void error(String message, int code, Long... ts) { calls.add("error " + message + " " + code + " " + ts[0]); }
            public void repeatRequest() { calls.add("repeatRequest"); }
            public void failProcess() { calls.add("failProcess"); }
            public void repeatProcess() { calls.add("repeatProcess"); }
            public void appUpdateRequest() { calls.add("appUpdateRequest"); }
        };
        // Expected dispatch per array: 8195 gives repeatProcess then error, 4097 only failProcess,
        // 4098 repeatRequest then error, 61441 appUpdateRequest then error, and 500 only error. In
        // {4098, 4097} the second code is ignored.
        int[][] codes = {{8195}, {4097}, {4098, 4097}, {61441}, {500}};
        // The message and timestamp pass through unchanged into error, hence "m" and 7 in every
        // error entry.
        for (int[] code : codes) BaseServerMethods.failCallbacks(code, "m", 7L, callback);
        assertEquals(Arrays.asList("repeatProcess", "error m 8195 7", "failProcess",
                "repeatRequest", "error m 4098 7", "appUpdateRequest", "error m 61441 7",
                "error m 500 7"), calls);
    }

    @Test
    public void secretBytesFromServerArray() throws Exception {
        JSONArray server = new JSONArray("[0,5,15,16,127,128,200,255,1,2,3,4,171,205,239,9]");
        // Values above 127 must wrap into negative Java bytes; for example, 200 becomes (byte)
        // 200, which is -56.
        byte[] expected = {0, 5, 15, 16, 127, (byte) 128, (byte) 200, (byte) 255, 1, 2, 3, 4,
                (byte) 0xab, (byte) 0xcd, (byte) 0xef, 9};
        assertArrayEquals(expected, SecretHelper.convertToByteArray(server));
    }

    @SuppressWarnings("unchecked")
    private static <T> Response<T> parse(Request<T> request, String body) throws Exception {
        // parseNetworkResponse is protected in Volley's Request, so reflection calls it directly
        // on a body without sending anything.
        Method m = request.getClass().getDeclaredMethod("parseNetworkResponse", NetworkResponse.class);
        m.setAccessible(true);
        return (Response<T>) m.invoke(request, new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void requestsParseBodies() throws Exception {
        SimonsVolley.volleyCallbacks<Object> ignore = new SimonsVolley.volleyCallbacks<Object>() {
            public void onSuccess(Object result) { }
            public void onError(String d, Long v, int... c) { }
        };
        // The raw casts let one Object-typed callback serve both requests; no request is queued,
        // so the URL is never contacted.
        JsonArrayRequest arrays = new JsonArrayRequest(Request.Method.GET, "http://127.0.0.1/", null, null,
                (SimonsVolley.volleyCallbacks) ignore);
        JsonObjectRequest objects = new JsonObjectRequest(Request.Method.GET, "http://127.0.0.1/", null, null,
                (SimonsVolley.volleyCallbacks) ignore);

        assertEquals(2, parse(arrays, "[1,{\"a\":2}]").result.length());
        assertEquals(2, parse(objects, "{\"code\":2}").result.getInt("code"));
        for (Request<?> request : Arrays.asList(arrays, objects)) {
            // For both request types, an empty body counts as success with a null result, while
            // truncated JSON fails with ParseError.
            Response<?> empty = parse(request, "");
            assertTrue(empty.isSuccess());
            assertNull(empty.result);
            Response<?> bad = parse(request, "{\"a\":");
            assertFalse(bad.isSuccess());
            assertTrue(bad.error instanceof ParseError);
        }
    }

    private static VolleyError answerError(int status, String body) {
        // Wraps a status and body as the network response of an error, the shape Volley hands to
        // error listeners.
        return new VolleyError(new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8), false, 0,
                Collections.<Header>emptyList()));
    }

    @Test
    public void errorHandlerReadsTheServerAnswer() {
        List<Object[]> got = new ArrayList<>();
        SimonsVolley.volleyCallbacks<Object> callback = new SimonsVolley.volleyCallbacks<Object>() {
            public void onSuccess(Object result) { fail(); }
            public void onError(String d, Long v, int... c) { got.add(new Object[]{d, v, c}); }
        };
        // A JSON body supplies the message, the value as a Long, and the code. The timeout error
        // has no response, so it gets the default message and an empty code array.
        ErrorsWorker.volleyErrorHandler(answerError(400, "{\"code\":4098,\"message\":\"Try again\",\"value\":1234}"), callback);
        ErrorsWorker.volleyErrorHandler(new VolleyError("timeout"), callback);
        // Without a code in the body, the HTTP status is the code.
        ErrorsWorker.volleyErrorHandler(answerError(401, ""), callback);
        ErrorsWorker.volleyErrorHandler(answerError(401, "{\"message\":\"Token expired\"}"), callback);
        // A body that is not JSON falls back to the default message, with the HTTP status as the
        // code.
        ErrorsWorker.volleyErrorHandler(answerError(502, "<html>"), callback);

        assertEquals("Try again", got.get(0)[0]);
        assertEquals(1234L, got.get(0)[1]);
        assertArrayEquals(new int[]{4098}, (int[]) got.get(0)[2]);
        assertFalse(ErrorsWorker.getDefaultError().isEmpty());
        // The rows match the four calls after the first: the timeout, the empty 401, the 401 with
        // only a message, and the HTML 502. None of them carries a value.
        int[][] codes = {{}, {401}, {401}, {502}};
        String[] messages = {ErrorsWorker.getDefaultError(), ErrorsWorker.getDefaultError(),
                "Token expired", ErrorsWorker.getDefaultError()};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(messages[i], got.get(i + 1)[0]);
            assertNull(got.get(i + 1)[1]);
            assertArrayEquals(codes[i], (int[]) got.get(i + 1)[2]);
        }
    }

    @Test
    public void validToInBothServerDateForms() {
        keyDescriptionObject description = new keyDescriptionObject();
        // An ISO-8601 UTC string is read as epoch milliseconds.
        description.setValidTo("2020-01-14T18:32:24Z");
        assertEquals(1579026744000L, description.validToDateLong());
        // In the /Date(ms+offset)/ form the milliseconds are taken as written; the +0200 offset
        // does not shift the result.
        description.setValidTo("/Date(1464818400000+0200)/");
        assertEquals(1464818400000L, description.validToDateLong());
    }

    @Test
    public void phoneNumberForms() {
        // Digits without a plus are still read with the country code first. Text with no digits
        // makes parsing fail and comes back unchanged.
        assertEquals("+49 1512 3456789", Utils.formatingPhoneForDisplaying("4915123456789"));
        assertEquals("+4915123456789", Utils.getPhoneNumber("+49 (1512) 345-6789"));
        // Only eight digits are typed, so the as-you-type formatter shows a partial number.
        assertEquals("+49 1512 34", Utils.getFormattedPhone("49151234"));
        assertEquals("abc", Utils.formatingPhoneForDisplaying("abc"));
        assertEquals("abc", Utils.getPhoneNumber("abc"));
    }

    @Test
    public void jwsVerifiesWithTheStoredSecretKey() {
        String jws = JWTUtils.getJws("user@mail.example", JWTUtils.JwtMode.normal, 42);
        // Parsing with the same key checks the signature, so a token signed with any other key
        // would throw here.
        Claims claims = Jwts.parserBuilder().setSigningKey(Config.getSecretKey()).build()
                .parseClaimsJws(jws).getBody();
        assertEquals("user@mail.example", claims.getSubject());
        assertEquals("normal", claims.get("mode"));
        // The nonce is read through Number because the parser picks the boxed type for a JSON
        // integer.
        assertEquals(42, ((Number) claims.get("nonce")).intValue());
    }
}
