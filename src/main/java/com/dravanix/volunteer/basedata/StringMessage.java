/*
 * Fixed option tables for selection screens plus a few mutable static defaults. Most label arrays
 * have a matching _value array of the same length that is read by shared index. The region_*
 * arrays and the rows of addressStr list the same province names, with addressStr adding a group
 * heading at the start of each row.
 */
package com.dravanix.volunteer.basedata;

import java.util.ArrayList;
import java.util.List;

public class StringMessage {
    //批次
    public static String[] school_batch = {"零批次", "一批次", "二批次", "三批次"};

    /**
     * Paired with school_batch by index, e.g. index 2 maps "二批次" to "04", so both arrays must keep
     * the same length and order.
     */
    public static String[] school_batch_value = {"01", "03", "04", "05"};
    //办学类型
    public static String[] school_type = {"公办", "民办", "合作办学"};

    public static String[] school_type_value = {"GB", "MB", "HZ"};
    //院校范围
    public static String[] school_discipline_scope = {"卓越计划", "985", "211", "双一流", "自招院校"};

    /**
     * Column names paired index-for-index with school_discipline_scope, e.g. index 2 pairs "211"
     * with "is_ttw".
     */
    public static String[] school_discipline_scope_value = {"is_zyjh", "is_nef", "is_ttw", "is_syl", "is_zzzs"};
    //院校特性
    public static String[] school_frature = {"综合大学", "工科类", "师范类", "农林类", "政法类", "医学类", "财经类", "民族类", "语言类", "体育类", "军事类", "艺术类"};

    /**
     * Twelve codes matching school_frature by position; they are not in ascending order, so look
     * them up by index, e.g. index 3, "农林类", gives "8".
     */
    public static String[] school_frature_value = {"1", "2", "3", "8", "7", "5", "6", "9", "10", "12", "11", "13"};
    //院校所在地区
    public static String[] region_rm = {"北京", "上海", "天津", "重庆", "香港", "澳门"};

    public static String[] region_db = {"黑龙江", "吉林", "辽宁"};

    public static String[] region_hb = {"湖南", "湖北", "河南"};

    public static String[] region_hd = {"河北", "山西", "内蒙古"};

    public static String[] region_hz = {"江苏", "浙江", "安徽", "福建", "江西", "山东"};

    public static String[] region_hn = {"广东", "广西", "海南"};

    public static String[] region_xn = {"贵州", "云南", "西藏", "四川", "重庆"};

    public static String[] region_xb = {"陕西", "甘肃", "青海", "宁夏", "新疆"};
    //年份
    public static String[] year = {"2013", "2014", "2015", "2016", "2017", "2018"};

    /**
     * Each row begins with a group heading followed by its provinces, so element 0 of a row is
     * never a province; row 6 holds a heading plus five names.
     */
    public static String[][] addressStr = {{"热门城市", "北京", "上海", "天津", "重庆", "香港", "澳门"},
            {"东北地区", "黑龙江", "吉林", "辽宁"},
            {"华北地区", "湖南", "湖北", "河南"},
            {"华东地区", "河北", "山西", "内蒙古"},
            {"华中地区", "江苏", "浙江", "安徽", "福建", "江西", "山东"},
            {"华南地区", "广东", "广西", "海南"},
            {"西南地区", "贵州", "云南", "西藏", "四川", "重庆"},
            {"西北地区", "陕西", "甘肃", "青海", "宁夏", "新疆"}
            };

    //可填报的地区
    public static String[][] canSelectAddress = {
            {"黑龙江", "吉林", "重庆", "陕西", "广西", "河北"},
            {"hlj", "jl", "cq", "shx", "gx", "hb"}};
    //搜藏的列表
    public static List<String> collectionList = new ArrayList<>();

    //选择年份用的
    public static String yearStr = "2018";
    //文理科
    public static String wlType = "WK";
    //我的分数
    public static String myScore = "";

}
