/*
 * Runs ProfessionDao.insertData in the background for a list passed to execute, tagged with the
 * pro string given at construction. Through AsyncTask, start fires on the UI thread before the
 * insert and success after it finishes.
 */
package com.dravanix.volunteer.task;

import android.os.AsyncTask;

import com.dravanix.volunteer.dao.ProfessionDao;
import com.dravanix.volunteer.entity.ProfessionEntity;

import java.util.List;

public class SubjectTask extends AsyncTask<List<ProfessionEntity>, Void, String> {

    private CallBack call;
    private String pro;

    public SubjectTask(CallBack call, String pro) {
        this.call = call;
        this.pro = pro;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        call.start();
    }

    @Override
    protected String doInBackground(List<ProfessionEntity>... params) {
        // Only params[0] is used; extra lists are ignored, and executing with no list throws
        // ArrayIndexOutOfBoundsException before success is called.
        new ProfessionDao().insertData(params[0], pro);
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
