package com.dalsarex.agritecgeo;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit clients of the server's API. Replies of getClient() are read by Gson; the
 * token and string clients hand the body on as a String.
 */
public class ApiClient {

    /**
     * The server's address: a setting, given as -Dagritecgeo.api.url, that points at this machine
     * by default.
     */
    public static String BASE_URL = System.getProperty("agritecgeo.api.url", "http://localhost:8089/");

    public static Retrofit getClient() {
        return build(GsonConverterFactory.create());
    }

    /**
     * The reply is handed on as the raw body string, with no JSON parsing.
     */
    public static Retrofit getClientToken() {
        return build(ScalarsConverterFactory.create());
    }

    public static Retrofit getClientString() {
        return build(ScalarsConverterFactory.create());
    }

    /**
     * A new Retrofit is built on each call, so a changed BASE_URL holds for clients built after
     * the change. Retrofit requires the base URL to end with "/".
     */
    private static Retrofit build(Converter.Factory factory) {
        return new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(factory).build();
    }
}
