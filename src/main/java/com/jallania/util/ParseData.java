/*
 * Decodes Base64 text into a UTF-8 string. Malformed Base64 throws IllegalArgumentException.
 */
package com.jallania.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class ParseData {
    // 服务器的回答是 JSON 的 Base64 文本
    public static String deciphering(String result) {
        return new String(Base64.decode(result, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
