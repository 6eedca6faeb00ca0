package com.project.mylibrary;

/**
 * A row of an IndexableLayout. getFieldIndexBy gives the text the row is indexed by; its first
 * letter (A-Z, otherwise "#") names the title row the entity is listed under.
 */
public interface IndexableEntity
{
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /**
     * Told the text the entity was sorted and grouped by, when setDatas lays out the list.
     */
    void setFieldPinyinIndexBy(String pinyin);
}
