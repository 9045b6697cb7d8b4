/*
 * Decrypts a secured response string, logs the plaintext, and parses it with Gson after wrapping
 * it as the value of a "data" field. Callers reach it through a lazily created singleton;
 * getContent calls AES256Utils, then show, then Gson, in that order.
 */
package cn.fennoto.net;

import cn.fennoto.encryption.AES256Utils;

import com.google.gson.Gson;

import java.util.logging.Logger;

public class BocResponse {
    private static BocResponse instance;

    public static BocResponse getInstance() {
        if (null == instance) {
            synchronized (BocResponse.class) {
                if (null == instance) instance = new BocResponse();
            }
        }
        return instance;
    }

    public <T> T getContent(String secure, Class<T> cls) {
        String result = null;
        try {
            result = AES256Utils.getInstance().decryptSecure(secure);
        } catch (Exception e) {
            e.printStackTrace();
        }
        show(result);
        // If decryption throws, result stays null and the text parsed is {"data":null}.
        return new Gson().fromJson(String.format("{\"data\":%s}", result), cls);
    }

    private void show(String result) {
        if (result != null && !"".equals(result)) {
            result = result.trim();
            int index = 0;
            int maxLength = 4000;
            while (index < result.length()) {
                String sub = "";
                // Splits the trimmed text into slices of at most 4000 characters; 9000 characters
                // log as slices 0-3999, 4000-7999 and 8000-8999.
                if (result.length() <= (index + maxLength))
                    sub = result.substring(index);
                else
                    sub = result.substring(index, index + maxLength);
                index += maxLength;
                Logger.getLogger("json").info(String.format("{\"data\":%s}", sub.trim()));
            }
        }
    }
}
