/*
 * Holds the server address and path constants and builds Retrofit services whose OkHttp client
 * rejects any status but 200 and carries a session cookie through ApiHeaders. getInstance hands
 * out one shared NetClient, and getNetService builds its NetService once and reuses it.
 * createService builds a new Retrofit, client and ApiHeaders on every call. Because each client
 * has its own ApiHeaders, a cookie learned through one service is not sent by another.
 */
package com.tortelin.businesshelp.net;

import com.tortelin.businesshelp.net.intercept.ApiHeaders;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class NetClient {
    // The server, set by the system property businesshelp.server (default: the production address).
    public static final String Host = System.getProperty("businesshelp.server", "http://203.0.113.10:8096");
    /**
     * The trailing slash matters: a path such as userinfo/userLogin resolves under it to Host +
     * /dw/index.php/userinfo/userLogin, while without the slash the relative path would replace
     * index.php.
     */
    public static final String BaseUrl = Host + "/dw/index.php/";
    public static final String PayCode = Host + "/dw/upload/photo.jpg";
    public static final String Agreement = BaseUrl + "look-te";
    public static final String Smile = "joker";
    public static final String Talk = "chat";
    public static final String Music = "music";
    public static final String Video = "movie";
    public static final String Info = "sy-info/";

    /**
     * Built on first use by getNetService and kept for the life of the singleton, together with
     * the cookie held by its client's ApiHeaders.
     */
    private NetService netService;
    private static NetClient instance;

    public static NetClient getInstance() {
        if (instance == null) {
            synchronized (NetClient.class) {
                if (instance == null) instance = new NetClient();
            }
        }
        return instance;
    }

    public NetService getNetService() {
        if (netService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClient())
                    .build();
            netService = retrofit.create(NetService.class);
        }
        return netService;
    }

    public <T > T createService(Class<T> clazz){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClient())
                .build();
        return retrofit.create(clazz);
    }

    private OkHttpClient getOkHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Any status but 200 reaches the callbacks as a failed request, told as a network failure.
        // It sits outside ApiHeaders, which still keeps the cookie of such an answer.
        okHttpClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                if (response.code() == 200) return response;
                response.body().close();
                throw new IOException("HTTP " + response.code());
            }
        });
        okHttpClient.interceptors().add(new ApiHeaders());
        return okHttpClient;
    }

}
