/*
 * Contract for parsing a JSON string into a list of one class.
 */
package com.pritafen.finance.download.volley;

import java.util.List;

public interface IParseList {

    public <T> List<T> getPersons(String jsonString, Class<T> cls);
}
