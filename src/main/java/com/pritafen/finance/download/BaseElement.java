/*
 * Abstract description of one request: URL, action name, form parameters, plus response-parsing
 * and reset hooks.
 */
package com.pritafen.finance.download;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class BaseElement {
    public BaseElement() {
    }

    public abstract String getUrl();

    public abstract String getAction();

    public abstract List<NameValuePair> generateParams();

    public abstract void parseResponse(String response);

    public abstract void clear();
}
