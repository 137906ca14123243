/*
 * Supplies one lazily built Retrofit service for the report, enquiry, sale and repairing calls.
 * The first getClient call builds an OkHttp client with a logging interceptor, wires it into
 * Retrofit with a Gson converter, and caches the generated interface in a static field; later
 * calls reuse that instance. Each method takes its target through @Url, so callers pass a path
 * that is resolved against the base URL.
 */
package com.telnevia.satellitephoneapp;

import android.util.Log;

import com.telnevia.satellitephoneapp.Reports.EnquiryDetailResponse;
import com.telnevia.satellitephoneapp.Reports.RepairingDetailResponse;
import com.telnevia.satellitephoneapp.Reports.ReportResponse;
import com.telnevia.satellitephoneapp.Reports.SaleDetailResponse;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Url;

public class RestClient {

    /**
     * Null until the first getClient call; being static, one instance is shared across the whole
     * app process.
     */
    private static GitApiInterface gitApiInterface;

    public static GitApiInterface getClient() {
        if (gitApiInterface == null) {

            OkHttpClient client = new OkHttpClient();
            // Registered as an application interceptor, so it runs once per call, outside OkHttp's
            // own redirects and retries.
            client.interceptors().add(new Interceptor() {

                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request    request = chain.request();
                    // Elapsed time is taken with nanoTime and divided by 1e6 for the log, so
                    // 2,500,000 ns prints as 2.5ms.
                    long t1 = System.nanoTime();
                    Log.d("OkHttp", String.format("Sending SignUpRequest %s on %s%n%s", request.url(), chain.connection(), request.headers()));
                    // proceed sends the request on to the server, and the response it returns is
                    // the one the caller receives.
                    Response response = chain.proceed(chain.request());
                    long t2 = System.nanoTime();
                    Log.d("OkHttp", String.format("Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d, response.headers()));
                    return response;
                }
            });
            // Because the base ends in a slash, a relative @Url value is appended after the last
            // segment instead of replacing it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://www.shop-backend.example/android_json/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            gitApiInterface = retrofit.create(GitApiInterface.class);
        }
        return gitApiInterface;
    }
    public interface GitApiInterface {
        /**
         * The Content-Type header is sent even on this bodyless GET; the URL alone selects the
         * report.
         */
        @GET
        @Headers("Content-Type: application/json")
        Call<ReportResponse> Report(@Url String url);

        @Headers("Content-Type: application/json")
        @POST
        Call<EnquiryDetailResponse> EnquiryDetail(@Body JsonObject detail, @Url String url);

        @Headers("Content-Type: application/json")
        @POST
        Call<SaleDetailResponse> SaleDetail(@Body JsonObject detail, @Url String url);

        @Headers("Content-Type: application/json")
        @POST
        Call<RepairingDetailResponse> RepairingDetail(@Body JsonObject detail, @Url String url);

        /**
         * Enquiry, UpdateRepairing and UpdateEnquiry all post a Gson-serialised JsonObject and
         * share EnquiryResponse as their reply type.
         */
        @Headers("Content-Type: application/json")
        @POST
        Call<EnquiryResponse> Enquiry(@Body JsonObject enquiry, @Url String url);

        @Headers("Content-Type: application/json")
        @POST
        Call<EnquiryResponse> UpdateRepairing(@Body JsonObject enquiry, @Url String url);

        @Headers("Content-Type: application/json")
        @POST
        Call<EnquiryResponse> UpdateEnquiry(@Body JsonObject enquiry, @Url String url);

        /**
         * Returns the same ReportResponse type as Report, but posts a JSON body instead of issuing
         * a plain GET.
         */
        @Headers("Content-Type: application/json")
        @POST
        Call<ReportResponse> GetReportDatewise(@Body JsonObject enquiry, @Url String url);

    }
}
