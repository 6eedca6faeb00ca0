/*
 * Records which province and year pairs already have school data stored locally. insertData saves
 * a batch of version rows, and selectData reports whether a row exists for a given pro and year.
 */
package com.dravanix.volunteer.dao;

import android.util.Log;

import com.dravanix.volunteer.MyApplication;
import com.dravanix.volunteer.entity.SchoolDataVersion;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SchoolDataVersionDao {
    //插入数据
    public void insertData(List<SchoolDataVersion> list) {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            //插入数据
            dbManager.save(list);
            Log.e("www", "wwwwwwww");
        } catch (DbException e) {
            Log.e("www", "wwwwwwww");
        }
    }

    //查询是否有对应的省份数据
    public boolean selectData(String pro, String year) {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            // Both pro and year must match, so data for the same province in another year counts
            // as absent; a null or empty result or a DbException returns false.
            List<SchoolDataVersion> list = dbManager.selector(SchoolDataVersion.class).where("pro", "=", pro).and("year", "=", year).findAll();
            if (list != null && list.size() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (DbException e) {
            return false;
        }
    }
}
