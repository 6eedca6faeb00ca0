/*
 * Runs SchoolProfessionDao.insertData off the main thread for a list passed to execute, tagged
 * with the pro string given at construction. Through AsyncTask, start runs on the UI thread before
 * the insert and success after it returns.
 */
package com.dravanix.volunteer.task;

import android.os.AsyncTask;

import com.dravanix.volunteer.dao.SchoolProfessionDao;
import com.dravanix.volunteer.entity.SchoolProfessionEntity;

import java.util.List;

public class SchoolProfessionTask extends AsyncTask<List<SchoolProfessionEntity>, Void, String> {

    private CallBack call;
    private String pro;

    public SchoolProfessionTask(CallBack call, String pro) {
        this.call = call;
        this.pro = pro;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        call.start();
    }

    @Override
    protected String doInBackground(List<SchoolProfessionEntity>... params) {
        // Only params[0] is used, so extra lists are ignored, and calling execute with no argument
        // throws ArrayIndexOutOfBoundsException before success can fire.
        new SchoolProfessionDao().insertData(params[0], pro);
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        call.success();
    }


    public interface CallBack {
        void start();

        void success();
    }
}
