/*
 * Maps rows of the xUtils table school to objects and also acts as an IndexableEntity. Each
 * annotated field is one string column, and id is the integer key. The index methods at the end
 * route the index key onto small_score, so whatever an index reads or writes is that score column.
 */
package com.dravanix.volunteer.entity;

import com.project.mylibrary.IndexableEntity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "school")
public class SchoolEntity implements IndexableEntity{
    /**
     * Column names are given explicitly, so renaming a field keeps its binding. Editing a name
     * attribute moves the field to another column, and rows stored under the old name are no
     * longer read into it.
     */
    @Column(name = "academic_level_id")
    private String academic_level_id ;
    @Column(name = "year")
    private String year;
    @Column(name = "batch_id")
    private String batch_id;
    @Column(name = "runschool_type_id")
    private String runschool_type_id;
    @Column(name = "wl_type")
    private String wl_type;
    @Column(name = "school_name")
    private String school_name;
    @Column(name = "school_logo")
    private String school_logo;
    @Column(name = "all_view_url")
    private String all_view_url;
    @Column(name = "is_ttw")
    private String is_ttw;
    @Column(name = "area_id")
    private String area_id;
    @Column(name = "is_nef")
    private String is_nef;
    /**
     * This field is also the index key: getFieldIndexBy and setFieldIndexBy read and write it
     * directly, so the stored score and the index key can never differ.
     */
    @Column(name="small_score")
    private String small_score;
    @Column(name = "school_conduct_id")
    private String school_conduct_id;
    @Column(name = "school_time")
    private String school_time;
    @Column(name = "school_type_id")
    private String school_type_id;
    @Column(name = "is_syl")
    private String is_syl;

    @Column(name = "is_zyjh")
    private String is_zyjh;

    @Column(name = "is_zzzs")
    private String is_zzzs;

    @Column(name = "school_id")
    private String school_id;
    /**
     * area_value is a separate column beside area_id, and neither is derived from the other here.
     */
    @Column(name = "area_value")
    private String area_value;
    /**
     * Because autoGen is false, the caller must set id before saving. An unset id stays 0, and two
     * objects with the same id collide on the table's key.
     */
    @Column(isId = true, autoGen = false, name = "id")
    public int id;

    public String getArea_value() {
        return area_value;
    }

    public void setArea_value(String area_value) {
        this.area_value = area_value;
    }

    /**
     * id is an int here but a String in ReportSchoolResultEntity and SchoolProEntity, so copying
     * between them needs a parse that fails on non-numeric text.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAcademic_level_id() {
        return academic_level_id;
    }

    public void setAcademic_level_id(String academic_level_id) {
        this.academic_level_id = academic_level_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }

    public String getRunschool_type_id() {
        return runschool_type_id;
    }

    public void setRunschool_type_id(String runschool_type_id) {
        this.runschool_type_id = runschool_type_id;
    }

    public String getWl_type() {
        return wl_type;
    }

    public void setWl_type(String wl_type) {
        this.wl_type = wl_type;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSchool_logo() {
        return school_logo;
    }

    public void setSchool_logo(String school_logo) {
        this.school_logo = school_logo;
    }

    public String getAll_view_url() {
        return all_view_url;
    }

    public void setAll_view_url(String all_view_url) {
        this.all_view_url = all_view_url;
    }

    public String getIs_ttw() {
        return is_ttw;
    }

    public void setIs_ttw(String is_ttw) {
        this.is_ttw = is_ttw;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getIs_zyjh() {
        return is_zyjh;
    }

    public void setIs_zyjh(String is_zyjh) {
        this.is_zyjh = is_zyjh;
    }

    public String getIs_zzzs() {
        return is_zzzs;
    }

    public void setIs_zzzs(String is_zzzs) {
        this.is_zzzs = is_zzzs;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getIs_nef() {
        return is_nef;
    }

    public void setIs_nef(String is_nef) {
        this.is_nef = is_nef;
    }

    public String getSmall_score() {
        return small_score;
    }

    public void setSmall_score(String small_score) {
        this.small_score = small_score;
    }

    public String getSchool_conduct_id() {
        return school_conduct_id;
    }

    public void setSchool_conduct_id(String school_conduct_id) {
        this.school_conduct_id = school_conduct_id;
    }

    public String getSchool_time() {
        return school_time;
    }

    public void setSchool_time(String school_time) {
        this.school_time = school_time;
    }

    public String getSchool_type_id() {
        return school_type_id;
    }

    public void setSchool_type_id(String school_type_id) {
        this.school_type_id = school_type_id;
    }

    public String getIs_syl() {
        return is_syl;
    }

    public void setIs_syl(String is_syl) {
        this.is_syl = is_syl;
    }

    @Override
    public void setFieldPinyinIndexBy(String field) {

    }

    /**
     * Returns small_score as the index key. For example, a school with small_score "560" is
     * indexed under "560", and a null score gives a null key.
     */
    @Override
    public String getFieldIndexBy() {
        return this.small_score;
    }

    /**
     * Writing the index key overwrites small_score, so the score column holds whatever the indexer
     * last set, and the next save stores that value.
     */
    @Override
    public void setFieldIndexBy(String fieldIndexBy) {
        this.small_score = fieldIndexBy;
    }
}
