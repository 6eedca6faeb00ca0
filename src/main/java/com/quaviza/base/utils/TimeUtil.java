/*
 * Formats millisecond timestamps into fixed date patterns, normalizes date strings, turns elapsed
 * time into relative Chinese labels, and builds lists of operating dates. Every method is static
 * and builds a new SimpleDateFormat per call, so no formatter state is shared between calls.
 * getMondayCount relies on getNoWeek to turn allowed weekday codes into excluded Calendar
 * constants, on dataFor and dataForm to render days, and on compare_date to drop days before
 * today. Parse failures are printed and become null, empty, zero or epoch-based results, depending
 * on the method.
 */
package com.quaviza.base.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUtil {
    //根据毫秒值返回 yyyy/MM/dd格式数据
    public static String dataFor(long timestamp) {
        Date date = new Date(timestamp);
        // The formatter uses the device's default time zone, so the same timestamp can render as a
        // different day on devices in other zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return simpleDateFormat.format(date);
    }
    //根据毫秒值返回 yyyy-MM-dd HH:mm:ss格式数据
    public static String dataForThree(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    //根据毫秒值返回 yyyy-MM-dd格式数据
    public static String dataForm(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    //根据毫秒值返回 yyyy年MM月dd日格式数据  不带时分秒
    public static String dataFormTimeNo(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return simpleDateFormat.format(date);
    }
    //根据毫秒值返回 yyyy年MM月dd日 HH:mm格式数据
    public static String dataFormTime(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return simpleDateFormat.format(date);
    }
    //把yyyy-MM-dd 修改为yyyy-MM-dd格式数据
    public static String strForm(String strForm) {
        if(strForm==null||strForm.equals("")){
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String expect=null;
        try {
            // Parsing and then formatting with the same pattern normalizes the text: the default
            // lenient parser accepts single-digit fields, and the output is always zero-padded. On
            // a ParseException expect stays null, so callers get null rather than an empty string.
            expect = new SimpleDateFormat("yyyy-MM-dd").format(simpleDateFormat.parse(strForm));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return expect;
    }
    //把yyyy-MM-dd HH:mm:ss 修改为yyyy-MM-dd HH:mm:ss格式数据
    public static String strFormTime(String strForm) {
        if(strForm==null||strForm.equals("")){
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String expect=null;
        try {
            expect = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(simpleDateFormat.parse(strForm));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return expect;
    }
    //把yyyy/MM/dd 修改为yyyy-MM-dd格式数据
    public static String strFormTwo(String strForm) {
        if(strForm==null||strForm.equals("")){
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String expect=null;
        try {
            // Reads slash-separated input and writes dash-separated output, so a slash-separated
            // day comes back in the yyyy-MM-dd form used elsewhere in this class.
            expect = new SimpleDateFormat("yyyy-MM-dd").format(simpleDateFormat.parse(strForm));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return expect;
    }

    //通过毫秒值判断时间
    public static String timeLogicForMessage(long timeStamp) {
        String str = "";
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DATE);
        long currentMillis = calendar.getTimeInMillis();
        // Elapsed whole seconds; a timestamp later than now gives a negative value.
        long value = ((currentMillis - timeStamp) / 1000);
        Log.e("tileLogicTime", value + "");

        // Anything under an hour, including negative values from future timestamps, becomes 刚刚.
        if (value < 3600){
            //一个小时以内显示刚刚
            str = "刚刚";
        }else if (value>0&&value<3600){
            str = "刚刚";
        }else if (value>=3600&&value<86400){
            //如果在一天以内  以（小时）
            value = value/3600;
            str = (value + "小时前");
        }else {
            //大于一天直接变年月日
            Log.e("tileLogicTime", value + "");
            str = dataForm(timeStamp);
        }
        return str;
    }


    //通过毫秒值判断时间
    public static String timeLogic(long timeStamp, long todayStamp) {
        String str = "";
        // The reference time comes from the caller instead of the clock; end is in whole seconds.
        long end = (todayStamp - timeStamp) / 1000;
        StringBuffer mBuffer=new StringBuffer();
        // An end of zero or less (the same instant, or a timeStamp after todayStamp) matches no
        // range and falls to the final else, which shows the date.
        if (end > 0 && end < 60) {
            //如果在一分钟以内直接就变成刚刚
            str = mBuffer.append("刚刚").toString();
        } else if (end >= 60 && end < 3600) {
            //如果在一个小时以内显示XX分钟前
            end = end / 60;
            str = mBuffer.append(end + "分钟前").toString();

        } else if (end >= 3600 && end < 86400) {
            //如果在一天以内  以（小时）
            end = end / 3600;
            str = mBuffer.append(end + "小时前").toString();
        } else if (end >= 86400 && end < 604800) {
            //大于一天小于一周
            end = end / 86400;
            str = mBuffer.append(end + "天前").toString();
        } else {
            //大于一周
            str = dataForm(timeStamp);
        }
        return str;
    }

    //通过yyyy-MM-dd HH:mm:ss格式的日期字符串判断时间
    public static String timeLogicForString(String timeStamp, long todayStamp) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeStampLong=0;
        try {
            // If parsing fails, timeStampLong stays 0, so end is measured from the epoch and the
            // result is normally the date form of time 0.
            timeStampLong = simpleDateFormat.parse(timeStamp).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }



        String str = "";
        // From here on, the buckets and labels match timeLogic.
        long end = (todayStamp - timeStampLong) / 1000;

        StringBuffer mBuffer=new StringBuffer();
        if (end > 0 && end < 60) {
            //如果在一分钟以内直接就变成刚刚
            str = mBuffer.append("刚刚").toString();
        } else if (end >= 60 && end < 3600) {
            //如果在一个小时以内显示XX分钟前
            end = end / 60;
            str = mBuffer.append(end + "分钟前").toString();

        } else if (end >= 3600 && end < 86400) {
            //如果在一天以内  以（小时）
            end = end / 3600;
            str = mBuffer.append(end + "小时前").toString();
        } else if (end >= 86400 && end < 604800) {
            //大于一天小于一周
            end = end / 86400;
            str = mBuffer.append(end + "天前").toString();
        } else {
            //大于一周
            str = dataForm(timeStampLong);
        }
        return str;
    }


    /**
     * 传入起始日期和结束日期
     */
    public static List<String> getMondayCount(long start, long end, final String[] weekDay) {
        // Holds the Calendar DAY_OF_WEEK values of weekdays absent from weekDay; it is empty when
        // all seven codes are present.
        List<Integer> noWeekList = getNoWeek(weekDay);

        List<String> list = new ArrayList<>();
        // The start day is added without the weekday check, so it is listed even on an excluded
        // weekday unless the past-date filter below removes it.
        list.add(dataForm(start));

        final Calendar c = Calendar.getInstance();
        // Round-tripping through yyyy/MM/dd strings cuts both bounds to calendar days. c.set(year,
        // month, day) keeps the time of day from getInstance(), so both dates share it and compare
        // by day alone.
        String[] dateStrings = new String[]{dataFor(start), dataFor(end)};
        Date[] dates = new Date[dateStrings.length];
        // 初始化日期。
        for (int i = 0; i < dateStrings.length; i++) {
            String[] ymd = dateStrings[i].split("[^\\d]+");
            // Calendar months are zero-based, hence the minus one.
            c.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
            dates[i] = c.getTime();
        }

        // 循环显示日期。
        for (Date date = dates[0]; date.compareTo(dates[1]) < 0; ) {//每次加一天
            c.setTime(date);
            c.add(Calendar.DAY_OF_MONTH, +1);
            date = c.getTime();
            //数据为空时便不用判断是否存在不可运营日期
            if (noWeekList.size() == 0) {
                list.add(dataForm(date.getTime()));
            } else {
                //判断是否符合不在不运营日期
                boolean has = true;
                for (int i = 0; i < noWeekList.size(); i++) {
                    // has turns false on the first match and then stays false, so a day is kept
                    // only when its weekday matches no entry. For example, weekDay
                    // {"1","2","3","4","5"} excludes SATURDAY and SUNDAY.
                    has = (!has || (c.get(Calendar.DAY_OF_WEEK) == noWeekList.get(i))) ? false : true;
                }
                //符合再添加
                if (has) {
                    list.add(dataForm(date.getTime()));
                    System.out.println(date);
                }
            }

        }
        //去除过期日期
        List<String> lastList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String today = sdf.format(new Date());
            // compare_date returns -1 only for days before today, so today and later days stay; an
            // unparseable entry compares as 0 and is kept.
            if (-1 != compare_date(list.get(i), today)) {
                lastList.add(list.get(i));
            }

        }
        return lastList;
    }

    /**
     * Compares two yyyy-MM-dd strings by their parsed instants: 1 if DATE1 is later, -1 if
     * earlier, 0 if equal. Any exception is printed and also yields 0, which cannot be told apart
     * from equal.
     */
    public static int compare_date(String DATE1, String DATE2) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Follows the same contract as compare_date, but at second precision with the yyyy-MM-dd
     * HH:mm:ss pattern.
     */
    public static int compare_dateForTime(String DATE1, String DATE2) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    //或取以星期为单位不可运营数组
    public static List<Integer> getNoWeek(String[] day) {
        List<Integer> list = new ArrayList<>();
        // Codes 1 through 7 mean Monday through Sunday, unlike Calendar, where SUNDAY is 1. Each
        // code missing from day adds the matching Calendar constant. Matching uses exact strings,
        // so "01" does not count as present.
        for (int i = 1; i < 8; i++) {
            if (!Arrays.asList(day).contains(i + "")) {
                switch (i) {
                    case 1:
                        list.add(Calendar.MONDAY);
                        break;
                    case 2:
                        list.add(Calendar.TUESDAY);
                        break;
                    case 3:
                        list.add(Calendar.WEDNESDAY);
                        break;
                    case 4:
                        list.add(Calendar.THURSDAY);
                        break;
                    case 5:
                        list.add(Calendar.FRIDAY);
                        break;
                    case 6:
                        list.add(Calendar.SATURDAY);
                        break;
                    case 7:
                        list.add(Calendar.SUNDAY);
                        break;
                }
            }
        }
        return list;
    }

    //日期字符串转换成时间戳(秒)
    public static String date2TimeStamp(String date_str,String format){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Dividing milliseconds by 1000 truncates to whole seconds. Any failure, whether an
            // unparseable date or a bad pattern, returns an empty string.
            return String.valueOf(sdf.parse(date_str).getTime()/1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //时间戳字符串转换成日期字符串
    public static String timeStamp2Date(String seconds,String format) {
        if(seconds == null || seconds.isEmpty() || seconds.equals("null")){
            return "";
        }
        if(format == null || format.isEmpty()){
            format = "yyyy.MM.dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Length is the only unit check: exactly ten characters are read as seconds, and three
        // zeros are appended to make milliseconds. Any other length is taken as milliseconds
        // already. A non-numeric string throws NumberFormatException, which is not caught here.
        if (seconds.length() == 10) {//因  有的为毫秒 有的为秒
            return sdf.format(new Date(Long.valueOf(seconds + "000")));
        }
        return sdf.format(new Date(Long.valueOf(seconds)));
    }





}
