/*
 * Sends the app's HTTP requests and reports the results back through NetResponse. Each endpoint
 * method joins a fixed path onto AppInfo.URL and picks a transport: an OkHttp multipart form POST
 * (getData), an OkHttp JSON-body POST (postForBody), the HttpUtils GET/POST wrapper
 * (getDataForGet, getData2), or an xUtils POST (postForBody2). On success the caller's NetResponse
 * gets getResponse with the body, and on failure it gets error; complete follows in either case.
 * The OkHttp callbacks run off the calling thread, so they turn each outcome into a Message for
 * MyHandler. MyHandler then invokes NetResponse on the thread that created it.
 */
package com.dravanix.volunteer.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dravanix.volunteer.appinfo.AppInfo;
import com.dravanix.volunteer.util.UrlUtil;
import com.google.gson.Gson;
import com.quaviza.base.http.BaseCallBack;
import com.quaviza.base.http.HttpUtils;
import com.quaviza.base.http.Params;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpData {
    private Gson gson = new Gson();
    private Context activity;


    public HttpData(Context activity) {
        this.activity = activity;
    }


    /**
     * Goes through getData, so params are sent as multipart form fields rather than JSON.
     */
    public void addCollection(Params params, NetResponse netResponse) {
        getData(params, netResponse, "longkao-country-mobile/v1.0/ygzd/golden/collection/add");
    }

    //删除
    public void delCollection(Params params, NetResponse netResponse) {
        getData(params, netResponse, "longkao-country-mobile/v1.0/ygzd/golden/collection/del");
    }

    //查询收藏
    public void queryCollection(Params params, NetResponse netResponse) {
        getData(params, netResponse, "longkao-country-mobile/v1.0/ygzd/golden/collection/queryIndex");
    }

    //查询详情
    public void queryInfo(Params params, NetResponse netResponse) {
        getData(params, netResponse, "longkao-country-mobile/v1.0/ygzd/golden/collection/queryInfo");
    }

    /**
     * phoneNo is URL-encoded into the query string, while map is sent unchanged as the JSON body.
     */
    public void getCode(String map, String phoneNo, NetResponse netResponse) {
        Params params = new Params();
        params.put("phoneNo", "");
        postForBody(new StringBuffer().append("longkao-country-mobile/v1.0/ygzd/golden/user/messagecode?phoneNumber=").append(UrlUtil.getURLEncoderString(phoneNo)).toString(), map, netResponse);
    }

    /**
     * Every endpoint from here to wxPayH5 sends map unchanged as the JSON body through
     * postForBody. Map must be a non-null, already-serialized string, because it is logged and
     * wrapped before any request exists.
     */
    public void getSchoolProfession(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/appSchool/v1.0/ygzd/golden/school/getSchoolProfession").toString(), map, netResponse);
    }

    public void getCategory(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/appSchool/v1.0/ygzd/golden/school/getCategory").toString(), map, netResponse);
    }

    public void getSubject(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/appSchool/v1.0/ygzd/golden/school/getSubject").toString(), map, netResponse);
    }

    public void getProfession(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/appSchool/v1.0/ygzd/golden/school/getProfession").toString(), map, netResponse);
    }

    public void getScore(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/appSchool/v1.0/ygzd/golden/school/getScore").toString(), map, netResponse);
    }

    public void getDetail(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/appSchool/v1.0/ygzd/golden/school/detail").toString(), map, netResponse);
    }

    public void getReportSchool(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/appReport/v1.0/ygzd/golden/report/getReportSchool").toString(), map, netResponse);
    }

    public void binding(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/v1.0/ygzd/golden/report/binding").toString(), map, netResponse);
    }

    public void getReportDetail(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/appReport/v1.0/ygzd/golden/report/getReportDetail").toString(), map, netResponse);
    }

    public void getReportList(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/appReport/v1.0/ygzd/golden/report/getReportList").toString(), map, netResponse);
    }

    public void queryBindScore(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/v1.0/ygzd/golden/user/queryBindScore").toString(), map, netResponse);
    }

    public void createorder(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/v1.0/ygzd/golden/report/createorder").toString(), map, netResponse);
    }

    public void getAllReport(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/appReport/v1.0/ygzd/golden/report/getAllReport").toString(), map, netResponse);
    }

    public void queryorder(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/v1.0/ygzd/golden/report/queryorder").toString(), map, netResponse);
    }

    public void bindScore(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/v1.0/ygzd/golden/user/bindScore").toString(), map, netResponse);
    }

    public void updateBindScore(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/v1.0/ygzd/golden/user/updateBindScore").toString(), map, netResponse);
    }


    public void entrydiscount(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/v1.0/ygzd/golden/report/entrydiscount").toString(), map, netResponse);
    }

    /**
     * The path here sits under app/alipay rather than the golden/report tree, but the transport is
     * the same JSON POST.
     */
    public void wxPayH5(String map, NetResponse netResponse) {
        postForBody(new StringBuffer().append("longkao-country-mobile/app/alipay/wxPayH5").toString(), map, netResponse);
    }


    //查询资讯
    public void queryNews(Params params, NetResponse netResponse) {
        // The only endpoint shown that uses GET; its params go through HttpUtils rather than
        // OkHttp directly.
        getDataForGet(params, netResponse, "longkao-country-mobile/v1.0/ygzd/golden/news/queryNews");
    }


    /**
     * If getResponse throws, the catch reports error and complete still runs. The caller can
     * therefore see getResponse, then error, then complete for one request.
     */
    public void getDataForGet(Params params, NetResponse netResponse, String url) {
        new HttpUtils().get(getHttp(url), params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("result", response);
                    netResponse.getResponse(response);

                } catch (Exception e) {
                    e.printStackTrace();
                    netResponse.error();
                }
                netResponse.complete();
            }

            @Override
            public void onFail(String e) {
                netResponse.error();
                netResponse.complete();
            }


        });

    }

    /**
     * Same delivery rules as getDataForGet, but the HttpUtils call is a POST.
     */
    public void getData2(Params params, NetResponse netResponse, String url) {
        new HttpUtils().post(getHttp(url), params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("result", response);
                    netResponse.getResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    netResponse.error();

                }
                netResponse.complete();
            }

            @Override
            public void onFail(String e) {
                netResponse.error();

                netResponse.complete();
            }
        });
    }


    /**
     * The caller should be on a thread with a Looper, because MyHandler is built before the try
     * and a Handler created without one throws straight to the caller.
     */
    public void getData(Params params, NetResponse netResponse, String url) {

        MyHandler myHandler = new MyHandler(netResponse);


        try {

            Log.e("请求地址", url);
            // A fresh client is built for each call, with 20-second connect and read timeouts.
            OkHttpClient mOkHttpClient = new OkHttpClient
                    .Builder()
                    .connectTimeout(20000, TimeUnit.MILLISECONDS)
                    .readTimeout(20000, TimeUnit.MILLISECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            MultipartBody.Builder requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            // Entries with null values are skipped. If params is null or every value is null, the
            // multipart builder has no parts, build() throws, and the catch below reports it as
            // error.
            if (params != null) {
                for (String s : params.getStrParam().keySet()) {
                    if (params.getStrParam().get(s) != null) {
                        requestBody.addFormDataPart(s, params.getStrParam().get(s));
                    }
                }
            }
            // The URL is assembled the same way as in getHttp.
            final Request request = new Request
                    .Builder()
                    .url(new StringBuffer().append(AppInfo.URL).append(url).toString())
                    .post(requestBody.build())//这里可以更换不同的请求类型增加提交数据的多样性
                    .build();

            Call call = mOkHttpClient.newCall(request);
            // OkHttp runs these callbacks on its own worker thread, so each outcome is posted to
            // MyHandler instead of touching netResponse directly.
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(@NonNull Call call, IOException e) {
                    Message message = myHandler.obtainMessage();
                    // Code 2 marks a network failure. MyHandler treats it exactly like code 1.
                    message.what = 2;
                    myHandler.sendMessage(message);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    Message message;
                    // isSuccessful covers HTTP status 200 to 299. Any other status takes the else
                    // branch with no body delivered.
                    if (response.isSuccessful()) {
                        String result;
                        try {
                            // string() reads the whole body. If the read fails, the work is handed
                            // to onFailure, so the caller sees the same error path as a dropped
                            // connection.
                            result = response.body().string();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }

                        //这一段添加消息到主线程
                        message = myHandler.obtainMessage();
                        message.what = 0;
                        message.obj = result;
                        myHandler.sendMessage(message);

                    } else {
                        // The body is never read on this branch, so it is closed here to release
                        // the connection.
                        response.close();
                        message = myHandler.obtainMessage();
                        message.what = 1;
                        myHandler.sendMessage(message);
                    }
                }
            });
        } catch (Exception e) {
            // This covers setup failures such as an empty multipart body. The message goes through
            // the handler so error still reaches the caller on the handler's thread.
            Message message = myHandler.obtainMessage();
            message.what = 1;
            myHandler.sendMessage(message);
            e.printStackTrace();
        }


    }

    /**
     * The xUtils callback keeps its own state. onSuccess only stores the body, and onFinished
     * delivers it, so getResponse runs once the request is fully over.
     */
    public void postForBody2(String url, String pagramMap, NetResponse netResponse) {


        RequestParams requestParams = new RequestParams(getHttp(url));
        Log.e("url", getHttp(url));
        requestParams.setBodyContent(pagramMap);
        // Only the connect timeout is raised, to 40 seconds. The read timeout keeps the xUtils
        // default.
        requestParams.setConnectTimeout(40_000);

        x.http().post(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
                    private boolean hasError = false;
                    private String result = null;

                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;

                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // hasError tells onFinished that error and complete were already sent, so
                        // complete is not sent twice.
                        hasError = true;
                        netResponse.error();
                        netResponse.complete();
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Trace: on success, onSuccess stores "{…}" and onFinished calls
                        // getResponse then complete. On failure, onError sends both and onFinished
                        // does nothing. If onFinished runs with neither callback having fired,
                        // only complete is sent.
                        if (!hasError && result != null) {
                            netResponse.getResponse(result);
                        }
                        // onError has already called complete.
                        if (!hasError) {
                            netResponse.complete();
                        }
                    }
                }

        );
    }


    public void postForBody(String url, String pagramMap, NetResponse netResponse) {


        Log.e("请求地址", url);
        Log.e("请求maps", pagramMap);

        // The client setup and result handling match getData. Only the body differs: it is the raw
        // string labelled application/json.
        OkHttpClient mOkHttpClient = new OkHttpClient
                .Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .build();

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, pagramMap);
        Request request = new Request.Builder()

                .url(new StringBuffer().append(AppInfo.URL).append(url).toString())
                .post(requestBody)//这里可以更换不同的请求类型增加提交数据的多样性
                .build();


        Call call = mOkHttpClient.newCall(request);

        // The handler is created before enqueue, so it exists before any callback can post to it.
        // It binds to the Looper of the thread calling postForBody.
        MyHandler myHandler = new MyHandler(netResponse);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                Message message = myHandler.obtainMessage();
                message.what = 2;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                Message message;
                if (response.isSuccessful()) {
                    String result;
                    try {
                        result = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }

                    //这一段添加消息到主线程
                    message = myHandler.obtainMessage();
                    message.what = 0;
                    message.obj = result;
                    myHandler.sendMessage(message);

                } else {
                    response.close();
                    message = myHandler.obtainMessage();
                    message.what = 1;
                    myHandler.sendMessage(message);
                }
            }
        });


    }


    /**
     * The no-argument Handler constructor ties this handler to the Looper of the creating thread.
     * Messages sent from OkHttp's threads are therefore handled back on that thread.
     */
    class MyHandler extends Handler {
        NetResponse netResponse;


        public MyHandler(NetResponse netResponse
        ) {
            this.netResponse = netResponse;

        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // Code 0 carries the body string in obj. Codes 1 and 2 carry nothing and both produce
            // error followed by complete. Any other code is ignored, and the caller is never told
            // the request ended.
            switch (msg.what) {
                case 0:
                    String result = (String) msg.obj;
                    netResponse.getResponse(result);
                    netResponse.complete();
                    break;
                case 1:
                    netResponse.error();
                    netResponse.complete();
                    break;
                case 2:
                    netResponse.error();
                    netResponse.complete();
                    break;
            }

        }
    }


    /**
     * Plain concatenation with no separator inserted. Every path above lacks a leading slash, so
     * the slash between the base and the path has to come from AppInfo.URL itself.
     */
    public String getHttp(String url) {
        return new StringBuffer().append(AppInfo.URL).append(url).toString();
    }

}
