/*
 * Wraps a background step that does no work in the AsyncTask lifecycle, so callers get start on
 * the UI thread before execution and success right after, in that order. The result string is
 * always empty.
 */
package com.dravanix.volunteer.task;

import android.os.AsyncTask;

import java.util.List;

public class SearchTask extends AsyncTask<List<String>, Void, String> {

    private CallBack call;
    private String pro;

    public SearchTask(CallBack call, String pro) {
        this.call = call;
        this.pro = pro;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        call.start();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        call.success();
    }

    @Override
    protected String doInBackground(List<String>... params) {
        // No background work; only the start/success callbacks are fired
        return "";
    }


    /**
     * Same two-method shape as the other task callbacks but a separate type, so a listener must
     * implement each interface it needs.
     */
    public interface CallBack {
        void start();

        void success();
    }
}
