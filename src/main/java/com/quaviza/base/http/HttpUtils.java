/*
 * Sends GET and form-encoded POST requests built from a Params map through one OkHttp client
 * shared by every instance. get and post only build the request. enqueue runs it on OkHttp's
 * threads and reads the body there. Then the success path or deliverFail posts the BaseCallBack
 * call to the main looper through mainHandler.
 */
package com.quaviza.base.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET and form POST over OkHttp. The call runs on OkHttp's threads; the answer or the failure is
 * handed to the BaseCallBack on the main thread.
 */
public class HttpUtils
{
    /**
     * Static, so all instances share its connection pool and threads.
     */
    private static OkHttpClient client = new OkHttpClient();
    /**
     * Posts callbacks to the main looper, whatever thread the call finished on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The params go into the query string; a null value is left out.
     */
    public void get(String url, Params params, BaseCallBack callBack)
    {
        // HttpUrl.get throws IllegalArgumentException on the calling thread if url is not a valid
        // http or https address, before anything is queued.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null)
        {
            for (Map.Entry<String, String> entry : params.getStrParam().entrySet())
            {
                if (entry.getValue() != null)
                {
                    // addQueryParameter percent-encodes the key and value; their order follows
                    // Params, which keeps insertion order.
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        enqueue(request, callBack);
    }

    /**
     * The params are sent as a url-encoded form; a null value is left out.
     */
    public void post(String url, Params params, BaseCallBack callBack)
    {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null)
        {
            for (Map.Entry<String, String> entry : params.getStrParam().entrySet())
            {
                if (entry.getValue() != null)
                {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        enqueue(request, callBack);
    }

    private void enqueue(Request request, final BaseCallBack callBack)
    {
        client.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // A null exception message becomes the string "null".
                deliverFail(callBack, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try
                {
                    if (response.isSuccessful())
                    {
                        // The body is read here, off the main thread, since reading it is blocking
                        // I/O; only the finished string is posted.
                        final String result = response.body().string();
                        mainHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callBack.onResponse(result);
                            }
                        });
                    } else
                    {
                        // An unsuccessful status is reported by its code alone, such as "404".
                        deliverFail(callBack, "" + response.code());
                    }
                } catch (IOException e)
                {
                    deliverFail(callBack, String.valueOf(e.getMessage()));
                } finally
                {
                    // Closing in finally releases the connection on the success, error-code and
                    // exception paths alike.
                    response.close();
                }
            }
        });
    }

    private void deliverFail(final BaseCallBack callBack, final String e)
    {
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                callBack.onFail(e);
            }
        });
    }
}
