/*
 * Volley string request built from a BaseElement, which supplies the URL, the default tag and the
 * form parameters. The reply is read as JSON with a "code" field. "000" delivers the "data" field
 * as the success string, and every other code becomes a typed VolleyError that VolleyErrorHelper
 * later maps to a dialog, a toast or silence. Each request also gets a fixed retry policy.
 */
package com.pritafen.finance.download.volley;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.pritafen.finance.download.BaseElement;
import com.pritafen.finance.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListStringRequest extends StringRequest implements IParseList {
    private BaseElement baseElement;

    /**
     * The BaseElement is read for its URL before the field is stored, so it must not be null.
     */
    public ListStringRequest(int method, BaseElement baseElement, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, baseElement.getUrl(), listener, errorListener);
        this.baseElement = baseElement;
    }

    /**
     * setTag works here because the delegated constructor has already stored baseElement; the
     * action name becomes the tag.
     */
    public ListStringRequest(BaseElement baseElement, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.POST, baseElement, listener, errorListener);
        setTag(this.baseElement.getAction());
    }

    public ListStringRequest(BaseElement baseElement, String tag, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.POST, baseElement, listener, errorListener);
        setTag(tag);
    }

    /**
     * Drops pairs whose name or value is null or empty, so those parameters are never sent. The
     * log line calls generateParams a second time.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        Map<String, String> params = new HashMap<String, String>();
        for (NameValuePair item : baseElement.generateParams()) {
            String key = item.getName();
            String value = item.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }
        LogUtil.i("ListStringRequest:" + baseElement.getAction(), baseElement.getUrl() + baseElement.generateParams());
        return params;
    }

    /**
     * The body is decoded with the charset from the response headers. For example,
     * {"code":"10001","data":"{...}","describe":"..."} becomes an OldVersionException carrying
     * data and describe, which UpdateNoticeDialog.setVolleyError reads. A missing field reads as
     * "" through optString, so a reply without a code takes the UnkonwStatusException branch. A
     * non-JSON body gives a ParseError.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            JSONObject ret = new JSONObject(jsonString);
            LogUtil.e("ListStringRequest:" + baseElement.getAction(), "parseNetworkResponse:" + jsonString);
            if ("000".equals(ret.optString("code"))) {
                String data = ret.optString("data");

                return Response.success(data,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else if ("10000".equals(ret.optString("code"))) {
                return Response.error(new LoginTimeOutException());
            } else if ("10001".equals(ret.optString("code"))) {
                return Response.error(new OldVersionException(ret.optString("data"), ret.optString("describe")));
            } else if ("500".equals(ret.optString("code"))) {
                // Server code "500" is wrapped as NoConnectionError, so VolleyErrorHelper treats
                // it as a network failure.
                return Response.error(new NoConnectionError(new Throwable("code:500," + ret.optString("describe"))));
            } else {
                return Response.error(new UnkonwStatusException(ret.optString("describe"), ret.optString("code"), ret.optString("data")));
            }

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        super.deliverResponse(response);
    }

    @Override
    public <T> List<T> getPersons(String jsonString, Class<T> cls) {

        return new ArrayList<>();
    }

    /**
     * The passed policy is ignored. Volley's Request constructor also calls this method, so every
     * request of this class gets a 10-second initial timeout, one retry and a backoff multiplier
     * of 1.
     */
    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        RetryPolicy retryPolicy1 =
                new DefaultRetryPolicy(10 * 1000,
                        1,
                        1f);
        return super.setRetryPolicy(retryPolicy1);

    }
}
