/*
 * Plain holder for one list row, with no checks. AddressAdapter reads both fields and needs type
 * to be set.
 */
package com.dravanix.volunteer.entity;

/**
 * 地点列表的一行：type "1" 是分组标题，"2" 是地点
 */
public class AddressEntity {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
