/*
 * Stores profession rows tagged with an address and reads them back by the subject_id column.
 * insertData tags rows before saving. selectAll narrows the lookup to one address, while
 * selectAllByFirst matches on subject_id alone.
 */
package com.dravanix.volunteer.dao;

import android.util.Log;

import com.dravanix.volunteer.MyApplication;
import com.dravanix.volunteer.entity.ProfessionEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class ProfessionDao {
    //插入数据
    public void insertData(List<ProfessionEntity> list, String address) {
        // Writing the address onto each entity before the save is what later lets selectAll filter
        // by it; the passed objects are modified in place.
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
    public ProfessionEntity selectFirst() {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            // Returns the table's first row, or null on a DbException.
            return dbManager.findFirst(ProfessionEntity.class);
        } catch (DbException e) {
            return null;
        }
    }

    //查询数据
    public List<ProfessionEntity> selectAll(String categoryId, String address) {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            // The categoryId argument is compared with the subject_id column, not with a category
            // column, and the address must also match; a DbException yields an empty list.
            return dbManager.selector(ProfessionEntity.class).where("subject_id", "=", categoryId).and("address", "=", address).findAll();
        } catch (DbException e) {
            return new ArrayList<>();
        }
    }

    //查询数据
    public List<ProfessionEntity> selectAllByFirst(String categoryId) {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            // There is no address condition, so matching rows saved under every address are
            // returned together.
            return dbManager.selector(ProfessionEntity.class).where("subject_id", "=", categoryId).findAll();
        } catch (DbException e) {
            return new ArrayList<>();
        }
    }
}
