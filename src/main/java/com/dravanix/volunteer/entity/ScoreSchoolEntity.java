/*
 * Read-only pair of a year and a lowest score. Both are strings, so a numeric comparison needs
 * parsing first.
 */
package com.dravanix.volunteer.entity;

/**
 * 学校某一年的最低分
 */
public class ScoreSchoolEntity {
    private String year;
    private String small_score;

    public String getYear() {
        return year;
    }

    public String getSmall_score() {
        return small_score;
    }
}
