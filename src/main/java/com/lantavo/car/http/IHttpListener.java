/*
 * Callbacks for a request's outcome: raw text, parsed JSON, or error message.
 */
package com.lantavo.car.http;

import com.google.gson.JsonObject;

public interface IHttpListener {
    public void onJsonResult(JsonObject result);

    public void onStringResult(String result);

    public void onError(String msg);
}
