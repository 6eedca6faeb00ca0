/*
 * Maps one row of address_data_version. Only pro is written by callers, and the database fills in
 * id when the row is saved.
 */
package com.dravanix.volunteer.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 记录已保存学校专业数据的省份（pro 为省份首字母）
 */
@Table(name = "address_data_version")
public class AddressDataVersion {

    @Column(name = "pro")
    private String pro;
    @Column(isId = true, autoGen = true, name = "id")
    private int id;

    public void setPro(String pro) {
        this.pro = pro;
    }
}
