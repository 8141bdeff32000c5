package com.daldavel.peppermint;

import org.json.JSONObject;

public class PeppermintRequest {

    private String buffer=new String();

    public PeppermintRequest() {
    }

    /**
     * Starts a new task on each call and returns at once; the outcome arrives only through the
     * callback, so the returned object carries no result.
     */
    public PeppermintRequest request(String requestType, String host, JSONObject params, String tag, PeppermintCallback callback) {
        new PeppermintRequestTask().execute(host, requestType, params, tag, callback);

        return this;
    }

}
