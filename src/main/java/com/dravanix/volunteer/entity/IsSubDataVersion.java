/*
 * Maps one row of is_sub_data_version. Callers set only pro, and the database generates id when
 * the row is saved.
 */
package com.dravanix.volunteer.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 记录已保存专业分类数据的省份（pro 为省份首字母）
 */
@Table(name = "is_sub_data_version")
public class IsSubDataVersion {

    @Column(name = "pro")
    private String pro;
    @Column(isId = true, autoGen = true, name = "id")
    private int id;

    public void setPro(String pro) {
        this.pro = pro;
    }
}
