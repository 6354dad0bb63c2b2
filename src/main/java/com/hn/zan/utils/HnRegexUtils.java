package com.hn.zan.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of what users type in forms: phone number, e-mail, QQ number, ID card, bank card.
 */
public class HnRegexUtils {

    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";
    private static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";
    private static final String REGEX_QQ = "^[1-9][0-9]{4,10}$";
    private static final String REGEX_ID_CARD18 = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$";
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private HnRegexUtils() {
    }

    /**
     * A mainland mobile number: 11 digits, "1" then 3-9.
     */
    public static boolean isMobileExact(String input) {
        return matches(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isEmail(String input) {
        return matches(REGEX_EMAIL, input);
    }

    /**
     * A QQ number: 5 to 11 digits, not starting with 0.
     */
    public static boolean isQqNum(String input) {
        return matches(REGEX_QQ, input);
    }

    /**
     * An 18-character resident ID card number with a real birth date and a correct check
     * character.
     */
    public static boolean isIDCard18(String input) {
        if (!matches(REGEX_ID_CARD18, input)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date birth = format.parse(input.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (input.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(input.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    /**
     * A bank card number: 15 to 19 digits passing the Luhn check.
     */
    public static boolean checkBankCard(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber) || !cardNumber.matches("^\\d{15,19}$")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int digit = cardNumber.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    private static boolean matches(String regex, String input) {
        return input != null && input.length() > 0 && input.matches(regex);
    }
}
