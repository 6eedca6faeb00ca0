/*
 * Maps rows of the subject table. Each row's category_id matches the category_id of a
 * CategoryEntity, the subject fields come from the server, and address is set before saving.
 */
package com.dravanix.volunteer.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 学科，属于 category_id 对应的大类
 */
@Table(name = "subject")
public class SubjectEntity {

    @Column(name = "category_id")
    private String category_id;
    @Column(name = "subject_id")
    private String subject_id;
    @Column(name = "subject_name")
    private String subject_name;
    @Column(name = "address")
    private String address;
    /**
     * This generated row key has no relation to subject_id.
     */
    @Column(isId = true, autoGen = true, name = "id")
    private int id;

    public String getCategory_id() {
        return category_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
