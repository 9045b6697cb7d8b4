/*
 * Reads a whole response body into a String in 256-char chunks, closing the reader even when
 * reading throws.
 */
package com.tortelin.businesshelp.net.converter;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.Reader;

import retrofit.Converter;

final class StringResponseBodyConverter implements Converter<ResponseBody, String> {
    @Override public String convert(ResponseBody value) throws IOException {
        Reader reader = value.charStream();
        try {
            char[] tmp = new char[256];
            int count;
            StringBuilder builder = new StringBuilder();
            // read gives -1 only at end of stream, so a 600-char body is read in chunks of 256,
            // 256 and 88.
            while ((count = reader.read(tmp)) > -1) {
                builder.append(new String(tmp, 0, count));
            }
            return builder.toString();
        } finally {
            reader.close();
        }
    }
}
