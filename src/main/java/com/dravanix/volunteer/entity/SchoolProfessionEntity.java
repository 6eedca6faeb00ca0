package com.dravanix.volunteer.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 学校开设的专业：一行表示 id 对应的学校行开设 profession_id 专业
 */
@Table(name = "school_profession")
public class SchoolProfessionEntity {

    @Column(name = "profession_id")
    private String profession_id;
    @Column(name = "address")
    private String address;
    /**
     * The id of the school row (SchoolEntity.id) this profession belongs to, as the server sends
     * it; it is not the key of this table.
     */
    @Column(name = "id")
    private int id;
    @Column(isId = true, autoGen = true, name = "sp_id")
    private int sp_id;

    public void setAddress(String address) {
        this.address = address;
    }

    public int getId() {
        return id;
    }
}
