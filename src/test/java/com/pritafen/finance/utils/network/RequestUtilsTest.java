/*
 * Tests the request parameter that RequestUtils builds: Base64 of a JSON object that holds the
 * caller's fields plus rand, timestamp and an uppercase MD5 sign. decode unwraps a parameter,
 * md5Upper recomputes a digest, and assertSigned rebuilds the string the sign must cover. The
 * second test sends a forged parameter and a genuine one through HttpRequestUtils.switchWeb and
 * tells the replies apart by status.
 */
package com.pritafen.finance.utils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritafen.finance.AppTestBase;
import com.pritafen.finance.model.ResultModel;
import com.pritafen.finance.model.VersionModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestUtilsTest extends AppTestBase {

    private static JsonObject decode(String param) {
        return JsonParser.parseString(new String(Base64.decode(param, Base64.DEFAULT), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String md5Upper(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // Formatting a positive BigInteger with %032X pads with leading zeros, so the sign is
        // always 32 uppercase hex digits; a digest starting with byte 0x0A gives "0A…" rather than
        // "A…".
        return String.format("%032X", new BigInteger(1, digest));
    }

    private static void assertSigned(JsonObject p, String data) throws Exception {
        assertTrue(p.get("rand").getAsString().matches("\\d{4}"));
        assertTrue(p.get("timestamp").getAsString().matches("\\d{13}"));
        // The signed text is the data string, then secret, timestamp and rand in that order, so
        // moving any of these changes the expected sign.
        assertEquals(md5Upper(data + "secret=" + RequestUtils.SECRET_KEY + "&timestamp=" + p.get("timestamp").getAsString()
                + "&rand=" + p.get("rand").getAsString()), p.get("sign").getAsString());
    }

    @Test
    public void paramIsBase64JsonWithSortedUpperMd5Sign() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("user_phone", "13700000001");
        data.put("type", "2");
        data.put("log", "{\"location\":\"北京市\"}");
        String param = RequestUtils.getSign(data);
        // Android's Base64.DEFAULT wraps lines and ends its output with a newline, which shows the
        // parameter was encoded without NO_WRAP.
        assertTrue(param.endsWith("\n"));
        JsonObject p = decode(param);
        List<String> keys = new ArrayList<>(p.keySet());
        // Sorting the keys keeps the check independent of the order the JSON was written in.
        keys.sort(null);
        assertEquals(Arrays.asList("log", "rand", "sign", "timestamp", "type", "user_phone"), keys);
        assertEquals("{\"location\":\"北京市\"}", p.get("log").getAsString());
        // Data keys are sorted ascending and each is written as key=value followed by "&", with
        // the log value left as raw JSON: log, then type, then user_phone.
        assertSigned(p, "log={\"location\":\"北京市\"}&type=2&user_phone=13700000001&");

        JsonObject empty = decode(RequestUtils.getNoDataSign());
        // With no data the parameter holds only rand, timestamp and sign.
        assertEquals(3, empty.size());
        assertSigned(empty, "");
        // An empty map is signed exactly like no data, over an empty data string.
        assertSigned(decode(RequestUtils.getSign(new HashMap<>())), "");
    }

    @Test
    public void serverRefusesWrongSign() throws Exception {
        JsonObject p = decode(RequestUtils.getNoDataSign());
        // The rand is swapped for another four-digit value while the old sign stays, so the sign
        // no longer matches its fields.
        p.addProperty("rand", p.get("rand").getAsString().equals("0000") ? "0001" : "0000");
        String forged = Base64.encodeToString(p.toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        List<ResultModel<VersionModel>> replies = new ArrayList<>();
        Observer<ResultModel<VersionModel>> observer = new Observer<ResultModel<VersionModel>>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(ResultModel<VersionModel> r) {
                replies.add(r);
            }

            public void onError(Throwable e) {
                // Any transport error fails the test instead of being counted as a reply.
                throw new AssertionError(e);
            }

            public void onComplete() {
            }
        };

        HttpRequestUtils.switchWeb(forged, observer);
        HttpRequestUtils.switchWeb(RequestUtils.getNoDataSign(), observer);
        waitFor(() -> replies.size() == 2);

        // The two replies may arrive in either order, so the refused one is picked by its status
        // 0.
        ResultModel<VersionModel> refused = replies.get(0).getStatus() == 0 ? replies.get(0) : replies.get(1);
        ResultModel<VersionModel> accepted = refused == replies.get(0) ? replies.get(1) : replies.get(0);
        assertEquals(0, refused.getStatus());
        assertEquals("sign error", refused.getMsg().getError());
        assertEquals(1, accepted.getStatus());
        assertEquals("1", accepted.getData().getVersion());
    }
}
