/*
 * Tracks in the local xUtils database which provinces already have address data: selectData looks
 * for a row with the given pro value, and insertData saves a batch of version rows. Each call gets
 * its DbManager from MyApplication's shared DaoConfig.
 */
package com.dravanix.volunteer.dao;

import android.util.Log;

import com.dravanix.volunteer.MyApplication;
import com.dravanix.volunteer.entity.AddressDataVersion;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class AddressDataVersionDao {
    //查询是否有对应的省份数据
    public boolean selectData(String pro) {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            List<AddressDataVersion> list = dbManager.selector(AddressDataVersion.class).where("pro", "=", pro).findAll();
            // A null or empty result counts as absent, and a DbException also returns false, so a
            // failed read looks the same as missing data.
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
    public void insertData(List<AddressDataVersion> list) {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        // A DbException is caught and logged and the method returns normally.
        try {
            //插入数据
            dbManager.save(list);
            Log.e("www", "wwwwwwww");
        } catch (DbException e) {
            Log.e("www", "wwwwwwww");
        }
    }
}
