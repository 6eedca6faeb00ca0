/*
 * Stores and reads category rows, each tagged with an address. insertData writes that address onto
 * every entity before saving, and selectAll uses the same address together with category_type to
 * read the rows back.
 */
package com.dravanix.volunteer.dao;

import android.util.Log;

import com.dravanix.volunteer.MyApplication;
import com.dravanix.volunteer.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class CategoryDao {
    //插入数据
    public void insertData(List<CategoryEntity> list, String address) {
        // Stamping each entity with address is what later lets selectAll filter by it; the
        // caller's entities are changed in place before the save.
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
    public CategoryEntity selectFirst() {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            // Returns the first stored row, or null on a DbException.
            return dbManager.findFirst(CategoryEntity.class);
        } catch (DbException e) {
            return null;
        }
    }

    //查询数据
    public List<CategoryEntity> selectAll(String categoryType, String address) {
        DbManager dbManager = x.getDb(MyApplication.getDaoConfig());
        try {
            // Both conditions must match, e.g. a category_type saved under another address is not
            // returned; a DbException yields an empty list.
            return dbManager.selector(CategoryEntity.class).where("category_type", "=", categoryType).and("address", "=", address).findAll();
        } catch (DbException e) {
            return new ArrayList<>();
        }
    }
}
