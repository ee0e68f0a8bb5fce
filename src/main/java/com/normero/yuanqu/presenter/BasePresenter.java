/*
 * Turns a path and query pairs into an asynchronous GET through one OkHttp client and one Gson
 * instance shared by every presenter. Each reply is first parsed into a JsonObject so its code
 * field can pick the branch before the whole body is mapped onto the caller's bean type.
 * Subclasses wrap get with a fixed path and bean class, and pass a view method or a lambda as the
 * reply.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.tools.MyApp;

import java.io.IOException;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** GETs base_url + path; code 200 goes to the reply on the network thread, other codes to fail. */
public class BasePresenter<V extends BasePresenter.BaseView> {

    /**
     * Receives every failure: -1 for a transport error, otherwise the code and msg taken from the
     * reply.
     */
    public interface BaseView {
        void fail(int code, String err);
    }

    /**
     * Static, so all presenters share one client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    protected final V view;
    private final String baseUrl;

    BasePresenter(V view, Context context) {
        this.view = view;
        // Read once here, and path is appended to it as plain text, so base_url plus path must
        // form a URL that HttpUrl.get accepts, or get throws.
        baseUrl = context.getString(R.string.base_url);
    }

    /** query holds name, value pairs. */
    <T> void get(String path, Class<T> type, Consumer<T> reply, String... query) {
        HttpUrl.Builder url = HttpUrl.get(baseUrl + path).newBuilder();
        // Steps by two, with query[i] as the name and query[i+1] as its value, so the count must
        // be even: "gender","x" adds gender=x, while a lone name runs past the array's end.
        for (int i = 0; i < query.length; i += 2) {
            url.addQueryParameter(query[i], query[i + 1]);
        }
        // Once a token reply has been stored in MyApp, every later request carries its token;
        // requests made before that carry none.
        if (MyApp.userInfoBean != null) {
            url.addQueryParameter("token", MyApp.userInfoBean.getData().getToken());
        }
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on OkHttp's thread, like both reply paths, so views must switch to the UI
                // thread themselves.
                view.fail(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply must have a top-level code field, and also a msg field whenever code
                // is not 200.
                JsonObject json = gson.fromJson(response.body().string(), JsonObject.class);
                int code = json.get("code").getAsInt();
                if (code == 200) {
                    // Maps the already-parsed tree onto the requested type, so only fields that
                    // the bean declares are kept.
                    reply.accept(gson.fromJson(json, type));
                } else {
                    view.fail(code, json.get("msg").getAsString());
                }
            }
        });
    }
}
