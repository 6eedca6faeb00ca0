/*
 * Stores school-profession rows tagged with an address and reads them back by address plus an
 * extra condition supplied by the caller.
 */
package com.dravanix.volunteer.dao;

import android.util.Log;

import com.dravanix.volunteer.MyApplication;
import com.dravanix.volunteer.entity.SchoolProfessionEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SchoolProfessionDao {
    //插入数据
    public void insertData(List<SchoolProfessionEntity> list, String address) {
        // Each entity gets the address before saving, which is what the address condition in
        // selectData relies on; the objects are changed in place.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setAddress(address);
        }
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            //插入数据
            dbManager.save(list);
            Log.e("www", "wwwwwwww");
        } catch (DbException e) {
            Log.e("www", "wwwwwwww");
        }
    }

    //查询数据
    public SchoolProfessionEntity selectFirst() {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            return dbManager.findFirst(SchoolProfessionEntity.class);
        } catch (DbException e) {
            return null;
        }
    }

    //通过传入的参数查询
    public List<SchoolProfessionEntity> selectData(String value, String address) {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            // The extra condition is the text "and" followed directly by value, with no space
            // added, and is passed to expr after the address filter; a DbException yields an empty
            // list.
            return dbManager.selector(SchoolProfessionEntity.class).where("address", "=", address).expr("and" + value).findAll();
        } catch (DbException e) {
            return new ArrayList<>();
        }
    }
}
