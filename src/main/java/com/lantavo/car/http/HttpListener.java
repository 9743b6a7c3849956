/*
 * A do-nothing IHttpListener, so callers override only the callbacks they need.
 */
package com.lantavo.car.http;

import com.google.gson.JsonObject;

public class HttpListener implements IHttpListener {

    @Override
    public void onJsonResult(JsonObject result) {

    }

    @Override
    public void onStringResult(String result) {

    }

    @Override
    public void onError(String msg) {

    }
}
