/*
 * Maps rows of the xUtils table profession to objects. Each annotated field is one column, which
 * the library reads and writes by the name given in its annotation, and id is a key the database
 * generates.
 */
package com.dravanix.volunteer.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "profession")
public class ProfessionEntity {

    /**
     * Column names are given explicitly, so renaming a Java field keeps its column binding.
     * Changing a name attribute points the field at a different column.
     */
    @Column(name = "subject_id")
    private String subject_id;
    @Column(name = "address")
    private String address;
    @Column(name = "profession_id")
    private String profession_id;
    @Column(name = "profession_type")
    private String profession_type;
    @Column(name = "profession_name")
    private String profession_name;
    /**
     * With autoGen true the database assigns the id on insert, and before that the int holds its
     * default of 0.
     */
    @Column(isId = true, autoGen = true, name = "id")
    public int id;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getProfession_id() {
        return profession_id;
    }

    public void setProfession_id(String profession_id) {
        this.profession_id = profession_id;
    }

    public String getProfession_type() {
        return profession_type;
    }

    public void setProfession_type(String profession_type) {
        this.profession_type = profession_type;
    }

    public String getProfession_name() {
        return profession_name;
    }

    public void setProfession_name(String profession_name) {
        this.profession_name = profession_name;
    }
}
