/*
 * Reads gender and age straight from fixed positions of a 15- or 18-character ID number. Nothing
 * validates the format, so a shorter string throws and non-digits throw in parseInt.
 */
package com.wellebex.bridge.util;

import java.util.Calendar;

/**
 * 身份证号解析：性别与年龄
 */
public class IDCardUtil {

    public enum Gender {
        MALE("男"), FEMALE("女");

        public final String name;

        Gender(String name) {
            this.name = name;
        }
    }

    /**
     * 18 位号码的第 17 位（15 位号码的第 15 位）奇数为男
     */
    public static Gender getGender(String idCard) {
        // Indices count from zero, so a 15-character number uses its last character. Any length
        // other than 15 is read at index 16.
        int pos = idCard.length() == 15 ? 14 : 16;
        return (idCard.charAt(pos) - '0') % 2 == 1 ? Gender.MALE : Gender.FEMALE;
    }

    public static int getAgeByIdCard(String idCard) {
        // A 15-character number holds the birth date as YYMMDD from index 6, so 19 is prefixed to
        // match the eight-digit form of an 18-character number.
        String birth = idCard.length() == 15 ? "19" + idCard.substring(6, 12) : idCard.substring(6, 14);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(birth.substring(0, 4));
        int monthDay = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        // Subtracts one when this year's birthday has not come yet. For example, a birthday in
        // month 6, day 15 is 615, and month 3, day 1 today is 301, so age drops by one.
        if (monthDay < Integer.parseInt(birth.substring(4, 8))) {
            age--;
        }
        return age;
    }
}
