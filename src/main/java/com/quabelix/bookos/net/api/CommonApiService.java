package com.quabelix.bookos.net.api;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * The one Retrofit service behind BookApis: every endpoint is a multipart POST of text parts to
 * ApiHost.getHost() + name, and the raw reply body is handed back for the caller to parse.
 */
public interface CommonApiService {

    /**
     * @param name  endpoint name, e.g. "onechapter", resolved against the base URL
     * @param parts the common parts plus the endpoint's own parts, one text part each
     */
    @Multipart
    @POST("{name}")
    Observable<ResponseBody> post(@Path("name") String name, @PartMap Map<String, RequestBody> parts);
}
