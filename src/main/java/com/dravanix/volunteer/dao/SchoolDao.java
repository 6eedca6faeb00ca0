/*
 * Stores school rows tagged with an area value and reads them back. The rows can be read in three
 * ways: the first row, all rows, or rows matching a caller-built WHERE expression. Each method
 * gets its DbManager from MyApplication's shared DaoConfig.
 */
package com.dravanix.volunteer.dao;

import android.util.Log;

import com.dravanix.volunteer.MyApplication;
import com.dravanix.volunteer.entity.SchoolEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SchoolDao {
    //插入数据
    public void insertData(List<SchoolEntity> list, String areaValue) {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            // area_value is set on every entity before the save, which lets callers later filter
            // on it through selectData; the caller's objects are changed in place.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setArea_value(areaValue);
            }
            //插入数据
            dbManager.save(list);
            Log.e("www", "wwwwwwww");
        } catch (DbException e) {
            Log.e("www", "wwwwwwww");
        }
    }

    //查询数据
    public SchoolEntity selectFirst() {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            return dbManager.findFirst(SchoolEntity.class);
        } catch (DbException e) {
            return null;
        }
    }

    //通过传入的参数查询
    public List<SchoolEntity> selectData(String sqlStr) {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            Log.e("sqlStr", sqlStr);
            // sqlStr is used verbatim as the whole condition, so it must be a complete expression
            // over SchoolEntity's columns; on a DbException the error text is logged and an empty
            // list is returned.
            return dbManager.selector(SchoolEntity.class).expr(sqlStr).findAll();
        } catch (DbException e) {
            Log.e("sql", e.toString());
            return new ArrayList<>();
        }
    }

    //查询所有数据
    public List<SchoolEntity> selectDataAll() {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            // Reads every stored school row; a DbException yields an empty list.
            return dbManager.findAll(SchoolEntity.class);
        } catch (DbException e) {
            return new ArrayList<>();
        }
    }
}
