package com.epam.sono.business.util;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public final class PasswordUtil {
    private PasswordUtil() {
    }

    private static final int MIN_PASSWORD_LEN = 8;

    private static final String SMALL_ENG_CHARS = "[a-z]+";
    private static final String BIG_ENG_CHARS = "[A-Z]+";
    private static final String NUMBERS = "[0-9]+";

    /**
     * Check whether new password has correct format.
     * 
     * @param password
     *            plain old password
     * @return true if password has correct format, otherwise false
     */
    public static boolean isCorrectPasswordFormat(String password) {
        boolean isPassValid = true;
        // Requires at least 8 characters, with at least one lowercase and one uppercase Latin
        // letter and one digit. Other characters are allowed. A null password throws.
        if (password.length() < MIN_PASSWORD_LEN || !Pattern.compile(SMALL_ENG_CHARS).matcher(password).find()
                || !Pattern.compile(BIG_ENG_CHARS).matcher(password).find()
                || !Pattern.compile(NUMBERS).matcher(password).find()) {
            isPassValid = false;
        }
        return isPassValid;
    }

    /**
     * Get the amount of days from now to password expiration date.
     * 
     * @param password
     *            plain old password
     * @param lastModifyDate
     *            date of the last password change
     * @return amount of days
     */
    public static int getDaysToPasswordExpiration(String password, Date lastModifyDate) {
        Calendar calendar = Calendar.getInstance();
        Date now = DateUtil.getCurrentMoment();
        calendar.setTime(lastModifyDate);
        // Expiry is one calendar month after the last change. Calendar clamps the day, so 31
        // January becomes the last day of February.
        calendar.add(Calendar.MONTH, 1);
        Date blockingDate = calendar.getTime();

        int daysToExpiration = 0;
        // Returns 0 once the expiry moment has been reached or passed.
        if (blockingDate.after(now)) {
            daysToExpiration = DateUtil.getDistance(blockingDate, now).getDaysCount();
        }

        return daysToExpiration;
    }

    public static boolean isPasswordRepeated(String password, String[] history) {
        // A null password counts as repeated so that it is rejected. The history array must not be
        // null, and null entries in it never match.
        if (password == null) {
            return true;
        }
        String histPass;
        for (int i = 0; i < history.length; i++) {
            histPass = history[i];
            if (password.equals(histPass)) {
                return true;
            }
        }
        return false;
    }
}
