/*
 * Translates stored integer codes for department, title, hospital type and hospital grade into
 * display names. Each method builds a fresh HashMap on every call and returns get(index). A code
 * missing from the table yields null, and code 0 yields an empty string.
 */
package com.belrilix.app.services.ui.mine.qualification;

import java.util.HashMap;
import java.util.Map;

public class QualificationDict {
    public static String getDepartmentName(int index) {
        Map<Integer, String> departments = new HashMap<>();
        // 科室
        departments.put(0, "");
        // Codes 16 and 18 map to the same name, so a name cannot be turned back into a single
        // code.
        departments.put(10, "全科");
        departments.put(11, "内科");
        departments.put(12, "外科");
        departments.put(13, "儿科");
        departments.put(14, "妇产科");
        departments.put(15, "中医科");
        departments.put(16, "综合科");
        departments.put(17, "口腔科");
        departments.put(18, "综合科");
        departments.put(99, "心理咨询科");
        // Returns null for unlisted codes such as 1 or 20, which callers must handle before using
        // the text.
        return departments.get(index);
    }

    public static String getTitleName(int index) {
        Map<Integer, String> titles = new HashMap<>();
        // 职级
        titles.put(11, "初级");
        titles.put(12, "中级");
        titles.put(13, "高级");
        titles.put(21, "护士");
        titles.put(22, "护师");
        titles.put(23, "主管护师");
        titles.put(24, "副主任护师");
        titles.put(25, "主任护师");
        titles.put(31, "医师");
        titles.put(32, "主治医师");
        titles.put(33, "副主任医师");
        titles.put(34, "主任医师");
        titles.put(41, "初级家政员");
        titles.put(42, "中级家政员");
        titles.put(43, "高级家政员");
        titles.put(51, "初级社工");
        titles.put(52, "中级社工");
        titles.put(53, "高级社工");
        titles.put(61, "初级志愿者");
        titles.put(62, "中级志愿者");
        titles.put(63, "高级志愿者");
        titles.put(0, "");
        return titles.get(index);
    }

    public static String getHospitalTypeName(int index) {
        Map<Integer, String> hospitalType = new HashMap<>();
//        医院类型
        hospitalType.put(0, "");
        // Hospital type and grade both use the codes 2010 and 2030, with different names, so the
        // lookup must match the field the code came from.
        hospitalType.put(2010, "综合医院");
        hospitalType.put(2020, "妇幼保健院");
        hospitalType.put(2030, "社区卫生服务中心");
        hospitalType.put(2040, "中心卫生院");
        hospitalType.put(2050, "疗养院");
        hospitalType.put(2060, "综合门诊部");
        hospitalType.put(2070, "诊所");
        hospitalType.put(2080, "村卫生室(所)");
        hospitalType.put(2090, "急救中心");
        hospitalType.put(2100, "临床检验中心");
        hospitalType.put(2110, "专科疾病防治院");
        hospitalType.put(2120, "护理院");
        hospitalType.put(2130, "其他诊疗机构");
        return hospitalType.get(index);
    }

    public static String getHospitalGradeName(int index) {
        Map<Integer, String> hospitalGrade = new HashMap<>();
//        医院级别
        hospitalGrade.put(0, "");
        // Grades skip 2020, so getHospitalGradeName(2020) returns null, while 2021 to 2023 and
        // 2030 to 2033 resolve.
        hospitalGrade.put(2010, "一级");
        hospitalGrade.put(2021, "二级甲等");
        hospitalGrade.put(2022, "二级乙等");
        hospitalGrade.put(2023, "二级丙等");
        hospitalGrade.put(2030, "三级特等");
        hospitalGrade.put(2031, "三级甲等");
        hospitalGrade.put(2032, "三级乙等");
        hospitalGrade.put(2033, "三级丙等");
        hospitalGrade.put(99999, "其他");
        return hospitalGrade.get(index);
    }
}
