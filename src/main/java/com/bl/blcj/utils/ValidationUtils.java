/*
 * Checks resident ID numbers by their format and their check character.
 */
package com.bl.blcj.utils;

public class ValidationUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** An 18-character resident ID number whose last character is the right check digit. */
    public static boolean isIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits is weighted by WEIGHTS and summed, and sum % 11 indexes
        // CHECK_CODES. E.g. a remainder of 2 requires X as the last character, and a lowercase x
        // is accepted.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
