/*
 * Checks the trailing check digits of identifiers for the schemes named in the method names. Each
 * check converts the leading characters with convert, forms a weighted sum with multiply, reduces
 * it modulo 11 and compares the result with the last character. Some schemes retry with a second
 * weight set when the first remainder is 10. No method checks length or characters: a short id
 * throws an index exception, and a non-digit converts to -1.
 */
package com.epam.sono.business.util;

public final class IdCheckSumValidator {

    /**
     * RU_INN_WEIGHTS1 weighs the first 10 digits of a 12-character id for its first check digit.
     * RU_INN_WEIGHTS2 weighs the first 11 digits for the second check digit. RU_INN_WEIGHTS3
     * weighs the first 9 digits of a 10-character id.
     */
    private static final int[] RU_INN_WEIGHTS1 = {7,2,4,10,3,5,9,4,6,8};

    private static final int[] RU_INN_WEIGHTS2 = {3,7,2,4,10,3,5,9,4,6,8};

    private static final int[] RU_INN_WEIGHTS3 = {2,4,10,3,5,9,4,6,8};


    /**
     * Each of these arrays has 11 weights, so the ids they check need at least 12 characters.
     */
    private static final int[] KZ_IIN_BIN_WEIGHTS_NEW = {1,3,7,9,3,1,9,7,3,9,1};
    private static final int[] KZ_IIN_BIN_WEIGHTS_OLD1 = {1,2,3,4,5,6,7,8,9,10,11};
    private static final int[] KZ_IIN_BIN_WEIGHTS_OLD2 = {3,4,5,6,7,8,9,10,11,1,2};

    private static final int[] AM_UNN_WEIGHTS = {31,23,17,41,19,29,13};

    /**
     * Each array has 13 weights, so validKgInn needs at least 14 characters.
     */
    private static final int[] KG_INN_WEIGHTS_UL_1 = {1,2,3,4,5,6,7,8,9,10,1,2,3};
    private static final int[] KG_INN_WEIGHTS_FL_1 = {1,2,3,4,5,6,7,8,9,10,11,12,13};
    private static final int[] KG_INN_WEIGHTS_UL_2 = {3,4,5,6,7,8,9,10,1,2,3,4,5};
    private static final int[] KG_INN_WEIGHTS_FL_2 = {3,4,5,6,7,8,9,10,11,12,13,14,15};

    /**
     * The letter strings match their _CODE arrays by index. For example, 'E' as the first
     * character maps to 14, and 'O' as the second character maps to 7.
     */
    private static final int[] BY_WEIGHTS = {29,23,19,17,13,7,5,3};
    public static final String BY_FL_FIRST_CHAR = "ABCEHKM";
    private static final int[] BY_FL_FIRST_CHAR_CODE = {10,11,12,14,17,20,22};
    public static final String BY_FL_SECOND_CHAR = "ABCEHKMOPT";
    private static final int[] BY_FL_SECOND_CHAR_CODE = {0,1,2,3,4,5,6,7,8,9};


    /**
     * Builds ten rows of 11 weights. Row 0 is 1 to 10 then 1, row 1 is 2 to 10 then 1 and 2, and
     * each later row starts one higher and wraps after 10.
     */
    private static final int[][] KZ_RNN_WEIGHTS = createRnnWeights(0, 1, 10, 11, 10);

    /**
     * These are the values of the character at index 9 that allow validKgInn to fall back to
     * validKgInn2017.
     */
    public final static int KG_POS10_SOCIAL_FUND = 0;
    public final static int KG_POS10_TAX_SERVICE = 1;
    public final static int KG_POS10_REGISTRY_SERVICE = 5;
    public final static int KG_POS10_REACHED_999 = 6;

    private IdCheckSumValidator() {};

    /**
     * Worked example: digits 1 to 9 weighted by RU_INN_WEIGHTS3 sum to 279, and 279 mod 11 is 4,
     * so "1234567894" passes.
     */
    public static boolean validRuUlCheckSum(String id) {
        int[] digits;

        digits = new int[id.length() - 1];
        convert(id, digits, 0, digits.length);
        int sum = multiply(RU_INN_WEIGHTS3, digits);

        // A remainder of 10 is compared as check digit 0.
        sum %= 11;
        if (sum == 10) {
            sum = 0;
        }
        int checkSum = Character.digit(id.charAt(id.length() - 1),10);
        return sum == checkSum;
    }

    public static boolean validRuFlCheckSum(String id) {
        int[] digits;

        digits = new int[id.length() - 2];
        convert(id, digits, 0, digits.length);
        int sum1 = multiply(RU_INN_WEIGHTS1, digits);

        sum1 %= 11;
        if (sum1 == 10) {
            sum1 = 0;
        }
        int checkSum1 = Character.digit(id.charAt(id.length() - 2),10);

        digits = new int[id.length() - 1];
        convert(id, digits, 0, digits.length);
        int sum2 = multiply(RU_INN_WEIGHTS2, digits);

        sum2 %= 11;
        if (sum2 == 10) {
            sum2 = 0;
        }
        int checkSum2 = Character.digit(id.charAt(id.length() - 1),10);

        return sum1 == checkSum1 && sum2 == checkSum2;
    }

    /**
     * multiply runs over the digits array, so the id may have at most 9 characters. A remainder of
     * 10 is not remapped and matches no digit.
     */
    public static boolean validByUlCheckSum(String id) {
        int[] digits = new int[id.length() - 1];
        convert(id, digits, 0, digits.length);
        int sum = multiply(digits, BY_WEIGHTS);
        sum %= 11;
        int checkSum = Character.digit(id.charAt(id.length() - 1),10);
        return sum == checkSum;
    }

    /**
     * The first character goes through BY_FL_FIRST_CHAR and gives -1 if it is not found. The
     * second character is a mapped letter or a plain digit. For example, 'A' and 'B' give 10 and
     * 1, weighted by 29 and 23.
     */
    public static boolean validByFlCheckSum(String id) {
        int[] digits = new int[id.length() - 1];
        digits[0] = convertByMap(id.charAt(0), BY_FL_FIRST_CHAR, BY_FL_FIRST_CHAR_CODE);
        digits[1] = convertByMapOrDigit(id.charAt(1), BY_FL_SECOND_CHAR, BY_FL_SECOND_CHAR_CODE);
        // Fills indexes 2 through id.length()-2, which are all positions between the two mapped
        // characters and the check digit.
        convert(id, digits, 2, id.length() - 3);

        int sum = multiply(digits, BY_WEIGHTS);
        sum %= 11;
        int checkSum = Character.digit(id.charAt(id.length() - 1),10);
        return sum == checkSum;
    }

    /**
     * Tries the weight rows in order and stops at the first remainder below 10. If all ten rows
     * give 10, sum stays 10 and no digit can match.
     */
    public static boolean validKzRnn(String id) {
        int[] digits = new int[id.length() - 1];
        convert(id, digits, 0, digits.length);
        int sum = 0;
        for (int i = 0; i < KZ_RNN_WEIGHTS.length; ++i) {
            sum = multiply(KZ_RNN_WEIGHTS[i], digits);
            sum %= 11;
            if (sum < 10) {
                break;
            }
        }
        int checkSum = Character.digit(id.charAt(id.length() - 1),10);
        return sum == checkSum;
    }

    /* package */ static boolean validKzIinBinNew(String id) {
        // Eleven fixed weights apply to the first 11 digits. A remainder of 10 is kept as is and
        // therefore never matches.
        int[] digits = new int[id.length() - 1];
        convert(id, digits, 0, digits.length);
        int sum = multiply(KZ_IIN_BIN_WEIGHTS_NEW, digits);
        sum %= 11;
        int checkSum = Character.digit(id.charAt(id.length() - 1),10);
        return sum == checkSum;
    }

    /* package */ static boolean validKzIinBinOld(String id) {
        // With weights 1 to 11, a remainder of 10 triggers a second pass with weights 3 to 11,
        // then 1 and 2. The second remainder is compared without remapping.
        int[] digits = new int[id.length() - 1];
        convert(id, digits, 0, digits.length);
        int sum = multiply(KZ_IIN_BIN_WEIGHTS_OLD1, digits);
        sum %= 11;
        if (sum == 10) {
            sum = multiply(KZ_IIN_BIN_WEIGHTS_OLD2, digits);
            sum %= 11;
        }
        int checkSum = Character.digit(id.charAt(id.length() - 1),10);
        return sum == checkSum;
    }

    /**
     * The older scheme is tried first, and the id is accepted if either scheme passes.
     */
    public static boolean validKzIinBin(String id) {
        return validKzIinBinOld(id) || validKzIinBinNew(id);
    }


    /**
     * The check digit is 11 minus the remainder. Remainders 2 to 10 give digits 9 down to 1, while
     * remainders 0 and 1 (giving 11 and 10) match no digit.
     */
    public static boolean validAmUnn(String id) {
        int[] digits = new int[id.length() - 1];
        convert(id, digits, 0, digits.length);
        int sum = multiply(AM_UNN_WEIGHTS, digits);
        sum %= 11;
        int checkSum = Character.digit(id.charAt(id.length() - 1),10);
        return 11 - sum == checkSum;
    }

    /**
     * Tries the UL weight pair first, then the FL pair. Only if both fail and the character at
     * index 9 is 0, 1, 5 or 6 does it call validKgInn2017 with the FL weights.
     */
    public static boolean validKgInn(String id) {
        boolean res = validKgInn(id, KG_INN_WEIGHTS_UL_1, KG_INN_WEIGHTS_UL_2);
        if (!res) {
            res = validKgInn(id, KG_INN_WEIGHTS_FL_1, KG_INN_WEIGHTS_FL_2);
        }
        int issueOrg = convertDigit(id.charAt(9));
        if (!res && (issueOrg == KG_POS10_SOCIAL_FUND
                || issueOrg == KG_POS10_TAX_SERVICE
                || issueOrg == KG_POS10_REGISTRY_SERVICE
                || issueOrg == KG_POS10_REACHED_999)) {
            res = validKgInn2017(id, KG_INN_WEIGHTS_FL_1, KG_INN_WEIGHTS_FL_2);
        }
        return res;
    }

    private static boolean validKgInn(String id, int[]INN_WEIGHTS_1, int[] INN_WEIGHTS_2) {
        int[] digits = new int[id.length() - 1];
        convert(id, digits, 0, digits.length);
        int sum = multiply(INN_WEIGHTS_1, digits);
        sum %= 11;
        // A first remainder of 10 switches to the second weights, and a second 10 becomes 0.
        if (sum > 9) {
            sum = multiply(INN_WEIGHTS_2, digits);
            sum %= 11;
            if (sum > 9) {
                sum = 0;
            }
        }
        int checkSum = Character.digit(id.charAt(id.length() - 1),10);
        return sum == checkSum;
    }

    private static boolean validKgInn2017(String id, int[]INN_WEIGHTS_1, int[] INN_WEIGHTS_2) {
        int[] digits = new int[id.length() - 1];
        convert(id, digits, 0, digits.length);
        int sum1 = multiply(INN_WEIGHTS_1, digits);
        if ((sum1 % 11) == 10) {
            sum1 = multiply(INN_WEIGHTS_2, digits);
        }
        int checkSum = 0;
        if ((sum1 % 11) != 10) {
            // sum2 is the largest multiple of 11 not above sum1, so checkSum is sum1 mod 11; for
            // example, 57 gives 55 and then 2. A remainder that is still 10 leaves checkSum at 0.
            int sum2 = (sum1 / 11) * 11;
            checkSum = sum1 - sum2;
        }
        return checkSum == convertDigit(id.charAt(id.length() - 1));
    }

    /**
     * Writes the characters at positions offset to offset+len-1 into the same positions of arr.
     */
    private static void convert(final String str, final int[] arr, final int offset, final int len) {
        for (int i = 0; i < len; ++i) {
            arr[i + offset] = convertDigit(str.charAt(i + offset));
        }
    }

    private static int convertDigit(final char c) {
        return Character.digit(c,10);
    }


    /**
     * Computes a dot product over arr1's length, so arr2 must be at least as long. A -1 from a
     * non-digit is summed like any other value.
     */
    private static int multiply(final int[] arr1, final int arr2[]) {
        int res = 0;
        for (int i = 0; i < arr1.length; ++i) {
            res += arr1[i] * arr2[i];
        }
        return res;
    }

    /**
     * map and val are aligned by index, and the method returns -1 when c is not in map.
     */
    private static int convertByMap(final char c, final String map, final int[] val) {
        for (int i = 0; i < map.length(); ++i) {
            if (c == map.charAt(i)) {
                return val[i];
            }
        }
        return -1;
    }

    private static int convertByMapOrDigit(final char c, final String map, final int[] val) {
        int res = convertByMap(c, map, val);
        if (res == -1) {
            res = convertDigit(c);
        }
        return res;
    }

    /**
     * Row i starts at start+i. The inner overload takes its arguments in the order (start, mod,
     * size, offset).
     */
    private static int[][] createRnnWeights(int start, int offset, int mod, int size, int count) {
        int[][] res = new int[count][];
        for (int i = 0; i < count; ++i) {
            res[i] = createRnnWeights(start + i, mod, size, offset);
        }
        return res;
    }

    /**
     * Each value is start+offset, and start then advances modulo mod. With offset 1 and mod 10,
     * the values run 1 to 10 and wrap back to 1.
     */
    private static int[] createRnnWeights(int start, int mod, int size, int offset) {
        int[] res = new int[size];
        for(int i = 0; i < size; ++i) {
            res[i] = start + offset;
            ++start; start %= mod;
        }
        return res;
    }
}
