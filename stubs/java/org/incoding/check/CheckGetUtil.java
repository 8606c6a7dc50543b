/* Small working replacement of the incoding check-code library: makes a random code and checks typed text against it. */
package org.incoding.check;

import java.util.Random;

public class CheckGetUtil {
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyz";
    private static final Random RANDOM = new Random();

    public static String[] getRandomString(int length) {
        String[] code = new String[length];
        for (int i = 0; i < length; i++) code[i] = String.valueOf(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return code;
    }

    /** Case is ignored. */
    public static boolean checkNum(String typed, String[] code) {
        if (typed == null || code == null) return false;
        StringBuilder sb = new StringBuilder();
        for (String c : code) sb.append(c);
        return typed.trim().equalsIgnoreCase(sb.toString());
    }
}
