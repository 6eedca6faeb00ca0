/*
 * Holds one dialog option. The constructor sets the text and the selection, while id stays null
 * until setId is called.
 */
package com.dravanix.volunteer.entity;

/**
 * 弹窗中的一个选项：显示的文字、是否选中，以及对应数据的id
 */
public class StringModel {
    private String zi;
    private boolean select;
    private String id;

    public StringModel(String zi, boolean select) {
        this.zi = zi;
        this.select = select;
    }

    public String getZi() {
        return zi;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * The field is mutable so a list can toggle the selection of an option in place.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
