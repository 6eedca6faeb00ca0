/*
 * Read-only pair of a year and an admission count, both kept as strings.
 */
package com.dravanix.volunteer.entity;

/**
 * 学校某一年的录取人数
 */
public class SchoolNumEntity {
    private String year;
    private String matriculate_num;

    public String getYear() {
        return year;
    }

    public String getMatriculate_num() {
        return matriculate_num;
    }
}
