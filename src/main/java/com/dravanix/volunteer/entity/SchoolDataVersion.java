/*
 * Maps one row of school_data_version. Callers set pro and year before saving and the database
 * generates id, so one province can have a separate row for each year.
 */
package com.dravanix.volunteer.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 记录已保存分数线数据的省份和年份（pro 为省份首字母）
 */
@Table(name = "school_data_version")
public class SchoolDataVersion {

    @Column(name = "pro")
    private String pro;
    @Column(name = "year")
    private String year;
    @Column(isId = true, autoGen = true, name = "id")
    private int id;

    public void setPro(String pro) {
        this.pro = pro;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
