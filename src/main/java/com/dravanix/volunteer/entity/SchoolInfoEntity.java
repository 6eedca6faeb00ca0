/*
 * Holds one school's profile as plain strings, filled and read through getter and setter pairs
 * with no parsing, checks or defaults, so unset fields are null. Its fields are a subset of
 * ReportSchoolResultEntity's: it lacks year, batch_id, id, wl_type and the score and rank fields.
 * It therefore carries no per-year data and no record id, only school_id and school_code. It has
 * no xUtils annotations, so it maps to no table here.
 */
package com.dravanix.volunteer.entity;

/**
 * 学校详情实体
 *
 */

public class SchoolInfoEntity {
    /**
     * Field names match those of ReportSchoolResultEntity exactly, so a result record's profile
     * copies into this class one field at a time, from getter to setter.
     */
    private String academic_level_id ;
    /**
     * school_code and school_id are independent strings, and no rule keeps them consistent, so a
     * lookup must choose one of them.
     */
    private String school_code;
    private String school_info;
    private String school_addr;
    /**
     * doctor_num, master_point_num, student_num and academician_num are counts kept as text.
     * Arithmetic needs a parse, which throws NumberFormatException on null, empty or non-numeric
     * values.
     */
    private String doctor_num;
    private String school_logo;
    private String master_point_num;
    private String all_view_url;
    /**
     * Flags such as is_ttw, is_nef, is_syl, is_zyjh and is_zzzs are strings rather than booleans.
     * A test must compare with the exact text used and treat null as unset.
     */
    private String is_ttw;
    private String area_id;
    private String domain_name;
    private String school_id;
    private String is_nef;
    private String school_time;
    private String student_num;
    /**
     * create_date and sts_date have no enforced format, so string order equals time order only
     * when all values share one fixed-width layout.
     */
    private String create_date;
    /**
     * lat and lng are stored separately. Either can be null while the other is set, and both need
     * parsing before any numeric use.
     */
    private String lat;
    private String is_syl;
    private String lng;
    private String runschool_type_id;
    /**
     * school_name has no uniqueness rule here, so two objects may share a name while holding
     * different school_id values.
     */
    private String school_name;
    private String is_zyjh;
    private String academician_num;
    private String is_zzzs;
    /**
     * school_website and school_zswebsite are kept separately, with no fallback from one to the
     * other.
     */
    private String school_website;
    private String sts;
    /**
     * school_rank is text, so ordering it as a string puts "10" before "9". Parse it first for
     * numeric order.
     */
    private String school_rank;
    private String school_type_id;
    private String subjection_id;
    private String sts_date;
    private String school_zswebsite;
    private String school_conduct_id;

    public String getAcademic_level_id() {
        return academic_level_id;
    }

    public void setAcademic_level_id(String academic_level_id) {
        this.academic_level_id = academic_level_id;
    }

    public String getSchool_code() {
        return school_code;
    }

    public void setSchool_code(String school_code) {
        this.school_code = school_code;
    }

    public String getSchool_info() {
        return school_info;
    }

    public void setSchool_info(String school_info) {
        this.school_info = school_info;
    }

    public String getSchool_addr() {
        return school_addr;
    }

    public void setSchool_addr(String school_addr) {
        this.school_addr = school_addr;
    }

    public String getDoctor_num() {
        return doctor_num;
    }

    public void setDoctor_num(String doctor_num) {
        this.doctor_num = doctor_num;
    }

    public String getSchool_logo() {
        return school_logo;
    }

    public void setSchool_logo(String school_logo) {
        this.school_logo = school_logo;
    }

    public String getMaster_point_num() {
        return master_point_num;
    }

    public void setMaster_point_num(String master_point_num) {
        this.master_point_num = master_point_num;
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

    public String getDomain_name() {
        return domain_name;
    }

    public void setDomain_name(String domain_name) {
        this.domain_name = domain_name;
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

    public String getStudent_num() {
        return student_num;
    }

    public void setStudent_num(String student_num) {
        this.student_num = student_num;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getIs_syl() {
        return is_syl;
    }

    public void setIs_syl(String is_syl) {
        this.is_syl = is_syl;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getRunschool_type_id() {
        return runschool_type_id;
    }

    public void setRunschool_type_id(String runschool_type_id) {
        this.runschool_type_id = runschool_type_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getIs_zyjh() {
        return is_zyjh;
    }

    public void setIs_zyjh(String is_zyjh) {
        this.is_zyjh = is_zyjh;
    }

    public String getAcademician_num() {
        return academician_num;
    }

    public void setAcademician_num(String academician_num) {
        this.academician_num = academician_num;
    }

    public String getIs_zzzs() {
        return is_zzzs;
    }

    public void setIs_zzzs(String is_zzzs) {
        this.is_zzzs = is_zzzs;
    }

    public String getSchool_website() {
        return school_website;
    }

    public void setSchool_website(String school_website) {
        this.school_website = school_website;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getSchool_rank() {
        return school_rank;
    }

    public void setSchool_rank(String school_rank) {
        this.school_rank = school_rank;
    }

    public String getSchool_type_id() {
        return school_type_id;
    }

    public void setSchool_type_id(String school_type_id) {
        this.school_type_id = school_type_id;
    }

    public String getSubjection_id() {
        return subjection_id;
    }

    public void setSubjection_id(String subjection_id) {
        this.subjection_id = subjection_id;
    }

    public String getSts_date() {
        return sts_date;
    }

    public void setSts_date(String sts_date) {
        this.sts_date = sts_date;
    }

    public String getSchool_zswebsite() {
        return school_zswebsite;
    }

    public void setSchool_zswebsite(String school_zswebsite) {
        this.school_zswebsite = school_zswebsite;
    }
}
