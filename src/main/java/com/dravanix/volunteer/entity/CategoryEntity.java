/*
 * Maps rows of the category table. The id, type and name come from the server, address is set
 * locally before saving, and the database generates id.
 */
package com.dravanix.volunteer.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 专业大类，category_type 为 "BK"（本科）或 "ZK"（专科）
 */
@Table(name = "category")
public class CategoryEntity {

    @Column(name = "category_type")
    private String category_type;
    @Column(name = "category_id")
    private String category_id;
    @Column(name = "category_name")
    private String category_name;
    @Column(name = "address")
    private String address;
    /**
     * This generated key is separate from category_id, so the table itself does not stop one
     * category_id from appearing in several rows.
     */
    @Column(isId = true, autoGen = true, name = "id")
    private int id;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
