/*
 * Keeps one session cookie per instance: every request through the interceptor carries the stored
 * value as its Cookie header, and any Set-Cookie in the response replaces it.
 */
package com.tortelin.businesshelp.net.intercept;

import com.squareup.okhttp.Interceptor;

import java.io.IOException;

public class ApiHeaders implements Interceptor {

    private String sessionId;

    public void setSessionId(String cookie) {
        // A response without a cookie keeps the session of the last one that had it.
        if (cookie != null) sessionId = cookie;
    }

    /**
     * After this, requests go out without a Cookie until some response sets one again.
     */
    public void clearSessionId(){
        sessionId=null;
    }

    // Sends the stored cookie and keeps the one the server returns
    @Override
    public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
        com.squareup.okhttp.Request request = chain.request();
        com.squareup.okhttp.Response response;
        if (sessionId != null) {
            request = request.newBuilder().addHeader("Cookie", sessionId).build();
            response = chain.proceed(request);
            // headers().get returns only the last Set-Cookie value, which is stored raw,
            // attributes included, and sent back as-is.
            setSessionId(response.headers().get("Set-Cookie"));
        } else {
            response = chain.proceed(request);
            setSessionId(response.headers().get("Set-Cookie"));
        }
        return response;
    }
}
