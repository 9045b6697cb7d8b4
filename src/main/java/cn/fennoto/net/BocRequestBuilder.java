/*
 * Gathers string pairs into a Gson JsonObject and turns them into one encrypted string through
 * AES256Utils. put calls can be chained, and build can follow at any point.
 */
package cn.fennoto.net;

import cn.fennoto.encryption.AES256Utils;

import com.google.gson.JsonObject;

/**
 * Collects the request pairs and builds the text sent as the form field "content": the pairs as
 * one JSON object, encrypted by AES256Utils. Example: put("tel", "138").put("type", "1") sends the
 * cipher text of {"tel":"138","type":"1"}.
 */
public class BocRequestBuilder {
    /**
     * Keeps the order of the put calls. A key put twice keeps its last value.
     */
    private final JsonObject mParams = new JsonObject();

    /**
     * A null value is kept as JSON null rather than dropped.
     */
    public BocRequestBuilder put(String key, String value) {
        mParams.addProperty(key, value);
        return this;
    }

    /**
     * Can be called more than once; each call encrypts the pairs put so far.
     */
    public String build() {
        // toString gives compact JSON with no spaces, so the same pairs put in a different order
        // give different cipher text.
        return AES256Utils.getInstance().encryptSecure(mParams.toString());
    }
}
