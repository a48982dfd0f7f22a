package com.torrivia.alliance.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.torrivia.alliance.activity.resume.ResumeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static helpers for text checks, dates and sizes.
 */
public class Tools {
    /** The date-time form the server sends. */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Null, empty, blank or the text "null" count as no value.
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    public static boolean isNull(EditText editText) {
        return editText == null || isNull(editText.getText().toString());
    }

    /**
     * Text safe for setText: no value gives "".
     */
    public static String checkNull(String str) {
        return isNull(str) ? "" : str;
    }

    /** An 11-digit mainland mobile number. */
    public static boolean validatePhone(String phone) {
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    public static boolean isMobileNO(String phone) {
        return validatePhone(phone);
    }

    /** 6 to 16 letters or digits. */
    public static boolean validatePwd(String pwd) {
        return pwd != null && Pattern.matches("^[0-9A-Za-z]{6,16}$", pwd);
    }

    public static boolean validateEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    public static boolean isEmail(String email) {
        return validateEmail(email);
    }

    /** A 15-digit, or an 18-character (last may be X) identity card number. */
    public static boolean validateIdCard(String idCard) {
        return idCard != null && Pattern.matches("^(\\d{15}|\\d{17}[0-9Xx])$", idCard);
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int DPtoPX(int dp, Context context) {
        return dp2px(context, dp);
    }

    /**
     * Re-formats a date from one pattern to another; text that does not parse is given back as it
     * came.
     */
    public static String formatStringDate(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.CHINA)
                    .format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            return checkNull(date);
        }
    }

    public static String stringToYMD(String date) {
        return formatStringDate(date, DATE_TIME, "yyyy-MM-dd");
    }

    public static String stringToYMD(String date, String toPattern) {
        return formatStringDate(date, DATE_TIME, toPattern);
    }

    public static String stringToYMD2(String date) {
        return formatStringDate(date, DATE_TIME, "yyyy.MM.dd");
    }

    public static String stringToMD(String date) {
        return formatStringDate(date, DATE_TIME, "MM-dd");
    }

    /**
     * Milliseconds of a date in the given pattern; 0 when it does not parse.
     */
    public static long dateStringToLong(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static long stringToMillis(String date) {
        return dateStringToLong(date, DATE_TIME);
    }

    /**
     * A server date-time in milliseconds, or a plain count (hours, days) as its number; 0 for
     * neither.
     */
    public static long dateToStamp(String date) {
        long time = stringToMillis(date);
        if (time == 0 && date != null) {
            try {
                time = Long.parseLong(date.trim());
            } catch (NumberFormatException e) {
                time = 0;
            }
        }
        return time;
    }

    /**
     * Whether a resume is missing (null) or lacks the basic and education details that applying
     * needs: name, sex, birthday, phone, college, degree and major.
     */
    public static boolean checkResumeIsNull(ResumeBean resume) {
        return resume == null || isNull(resume.getName()) || isNull(resume.getSex())
                || isNull(resume.getBirthday()) || isNull(resume.getPhone())
                || isNull(resume.getCollege()) || isNull(resume.getDegree()) || isNull(resume.getMajor());
    }
}
