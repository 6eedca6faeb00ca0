/*
 * Tracks which provinces already have this kind of versioned data stored locally: selectData
 * reports whether any row has the given pro, and insertData saves a batch of rows through the
 * shared DaoConfig.
 */
package com.dravanix.volunteer.dao;

import android.util.Log;

import com.dravanix.volunteer.MyApplication;
import com.dravanix.volunteer.entity.IsSubDataVersion;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class IsSubDataVersionDao {
    //查询是否有对应的省份数据
    public boolean selectData(String pro) {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            List<IsSubDataVersion> list = dbManager.selector(IsSubDataVersion.class).where("pro", "=", pro).findAll();
            // A null or empty list means absent; a DbException also returns false, so callers
            // cannot tell a failed read from missing data.
            if (list != null && list.size() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (DbException e) {
            return false;
        }
    }

    //添加省份数据
    public void insertData(List<IsSubDataVersion> list) {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        // A DbException is caught and logged without being rethrown.
        try {
            //插入数据
            dbManager.save(list);
            Log.e("www", "wwwwwwww");
        } catch (DbException e) {
            Log.e("www", "wwwwwwww");
        }
    }
}
