/*
 * The three builders share append and sign. append adds a comma and a URL-encoded value for each
 * element, skipping null arrays, and the leading comma is dropped before optional signing.
 * getDecodeParams is getRegisterAndLoginParams with one array, signed.
 */
package com.dornebex.util;

/**
 * Builds the "param" value of account requests: each field URL-encoded, joined with ",", and when
 * signed a last field MD5(text + "YOUR_SIGN_KEY").
 */
public class ParamEncoder {
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static String getRegisterAndLoginParams(String[] first, String[] second, String[] third, boolean sign) {
        StringBuilder builder = new StringBuilder();
        append(builder, first);
        append(builder, second);
        append(builder, third);
        // Take fields a and b, which encoding leaves unchanged: the builder holds ,a,b and
        // substring(1) gives a,b. When every array is null or empty, the builder is empty and
        // substring(1) throws StringIndexOutOfBoundsException.
        return sign(builder.substring(1), sign);
    }

    public static String getPhoneRegistParams(String[] first, String[] second, String token, boolean sign) {
        StringBuilder builder = new StringBuilder();
        append(builder, first);
        append(builder, second);
        // The token is encoded and joined like any other field, and always comes last.
        append(builder, new String[]{token});
        return sign(builder.substring(1), sign);
    }

    public static String getDecodeParams(String[] fields) {
        return getRegisterAndLoginParams(fields, null, null, true);
    }

    private static void append(StringBuilder builder, String[] fields) {
        if (fields == null) {
            return;
        }
        for (String field : fields) {
            builder.append(",").append(Utils.toURLEncoded(field));
        }
    }

    private static String sign(String text, boolean sign) {
        // Signed output is the text, a comma, then the MD5 of the text followed by SIGN_KEY. For
        // a,b that is a,b, then the hash of a,b with the key appended. The hash covers the
        // encoded, joined text, so any change of field order or encoding changes the signature.
        return sign ? text + "," + MD5Utils.getMD5(text + SIGN_KEY) : text;
    }
}
