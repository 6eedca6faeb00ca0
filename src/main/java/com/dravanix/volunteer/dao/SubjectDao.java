/*
 * Stores subject rows tagged with an address and reads them back by address plus either
 * category_id or subject_id. insertData tags the rows first, so both lookups only find rows saved
 * under the same address string.
 */
package com.dravanix.volunteer.dao;

import android.util.Log;

import com.dravanix.volunteer.MyApplication;
import com.dravanix.volunteer.entity.SubjectEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SubjectDao {
    //插入数据
    public void insertData(List<SubjectEntity> list, String address) {
        // Writing address onto every entity before the save is what lets both selectAll and
        // selectAllBySub filter by it; the passed objects are modified in place.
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
    public SubjectEntity selectFirst() {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            // Returns the first stored row, or null on a DbException.
            return dbManager.findFirst(SubjectEntity.class);
        } catch (DbException e) {
            return null;
        }
    }

    //查询数据
    public List<SubjectEntity> selectAll(String categoryId, String address) {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            // Matches categoryId against the category_id column and requires the same address; a
            // DbException yields an empty list.
            return dbManager.selector(SubjectEntity.class).where("category_id", "=", categoryId).and("address", "=", address).findAll();
        } catch (DbException e) {
            return new ArrayList<>();
        }
    }

    //查询数据
    public List<SubjectEntity> selectAllBySub(String subjectId, String address) {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            // Same address filter as selectAll, but keyed on the subject_id column instead of
            // category_id.
            return dbManager.selector(SubjectEntity.class).where("subject_id", "=", subjectId).and("address", "=", address).findAll();
        } catch (DbException e) {
            return new ArrayList<>();
        }
    }
}
