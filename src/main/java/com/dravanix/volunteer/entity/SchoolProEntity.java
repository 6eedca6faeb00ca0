/*
 * Holds one record of string values under short field names. Each value is written by its setter
 * and returned unchanged by its getter. Nothing is parsed, validated, defaulted or derived, so a
 * field never set reads as null and an empty string stays empty. The class has no annotations, so
 * it is not bound to an xUtils table the way ProfessionEntity and SchoolEntity are.
 */
package com.dravanix.volunteer.entity;

public class SchoolProEntity {
    /**
     * Each accessor name is the field name with its first letter capitalised, for example zdwc
     * through getZdwc and setZdwc. Keep that pattern when adding fields, since JavaBeans-style
     * access by name finds values through it.
     */
    private String xx;
    private String mywc;
    private String zgfwc;
    private String zyxs;
    private String yxid;
    private String pjfwc;
    private String xc;
    private String zymc;
    private String pjf;
    /**
     * Accessors appear in a different order from these declarations, so find a field's pair by
     * name rather than by position.
     */
    private String zdwc;
    private String pc;
    private String zylb;
    private String lqs;
    private String zywc;
    /**
     * Any numeric content in these fields is still text, and comparing as strings orders by
     * character, so "100" comes before "99". Parse values first for numeric order.
     */
    private String xs;
    private String myxc;
    private String zdf;
    private String zspc;
    private String wl;
    private String myxs;
    private String zgf;
    private String mylb;
    /**
     * id is a String here, as in ReportSchoolResultEntity, not the int key used by the xUtils
     * entities.
     */
    private String id;
    private String zsdq;
    private String zyxc;
    private String sj;

    public String getZyxs() {
        return zyxs;
    }

    public void setZyxs(String zyxs) {
        this.zyxs = zyxs;
    }

    public String getMyxc() {
        return myxc;
    }

    public void setMyxc(String myxc) {
        this.myxc = myxc;
    }

    public String getMywc() {
        return mywc;
    }

    public void setMywc(String mywc) {
        this.mywc = mywc;
    }

    public String getZylb() {
        return zylb;
    }

    public void setZylb(String zylb) {
        this.zylb = zylb;
    }

    public String getMylb() {
        return mylb;
    }

    public void setMylb(String mylb) {
        this.mylb = mylb;
    }

    public String getZywc() {
        return zywc;
    }

    public void setZywc(String zywc) {
        this.zywc = zywc;
    }

    public String getZyxc() {
        return zyxc;
    }

    public void setZyxc(String zyxc) {
        this.zyxc = zyxc;
    }

    public String getMyxs() {
        return myxs;
    }

    public void setMyxs(String myxs) {
        this.myxs = myxs;
    }

    public String getXx() {
        return xx;
    }

    public void setXx(String xx) {
        this.xx = xx;
    }

    public String getZgfwc() {
        return zgfwc;
    }

    public void setZgfwc(String zgfwc) {
        this.zgfwc = zgfwc;
    }

    public String getYxid() {
        return yxid;
    }

    public void setYxid(String yxid) {
        this.yxid = yxid;
    }

    public String getPjfwc() {
        return pjfwc;
    }

    public void setPjfwc(String pjfwc) {
        this.pjfwc = pjfwc;
    }

    public String getXc() {
        return xc;
    }

    public void setXc(String xc) {
        this.xc = xc;
    }

    public String getZymc() {
        return zymc;
    }

    public void setZymc(String zymc) {
        this.zymc = zymc;
    }

    public String getPjf() {
        return pjf;
    }

    public void setPjf(String pjf) {
        this.pjf = pjf;
    }

    public String getZdwc() {
        return zdwc;
    }

    public void setZdwc(String zdwc) {
        this.zdwc = zdwc;
    }

    public String getLqs() {
        return lqs;
    }

    public void setLqs(String lqs) {
        this.lqs = lqs;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getZspc() {
        return zspc;
    }

    public void setZspc(String zspc) {
        this.zspc = zspc;
    }

    public String getWl() {
        return wl;
    }

    public void setWl(String wl) {
        this.wl = wl;
    }

    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getZgf() {
        return zgf;
    }

    public void setZgf(String zgf) {
        this.zgf = zgf;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXs() {
        return xs;
    }

    public void setXs(String xs) {
        this.xs = xs;
    }

    public String getZdf() {
        return zdf;
    }

    public void setZdf(String zdf) {
        this.zdf = zdf;
    }

    public String getZsdq() {
        return zsdq;
    }

    public void setZsdq(String zsdq) {
        this.zsdq = zsdq;
    }

}
