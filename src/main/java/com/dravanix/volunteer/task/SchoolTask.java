/*
 * Runs SchoolDao.insertData in the background for a list passed to execute, tagged with the area
 * value given at construction. Through AsyncTask, start fires on the UI thread before the insert
 * and success after it completes.
 */
package com.dravanix.volunteer.task;

import android.os.AsyncTask;

import com.dravanix.volunteer.dao.SchoolDao;
import com.dravanix.volunteer.entity.SchoolEntity;

import java.util.List;

public class SchoolTask extends AsyncTask<List<SchoolEntity>, Void, String> {

    private CallBack call;
    private String areaValue;


    public SchoolTask(CallBack call, String areaValue) {
        this.call = call;
        this.areaValue = areaValue;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        call.start();
    }

    @Override
    protected String doInBackground(List<SchoolEntity>... params) {
        // Only params[0] is read; additional lists are ignored and an empty argument array throws
        // ArrayIndexOutOfBoundsException, so success is never reached.
        new SchoolDao().insertData(params[0], areaValue);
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
