/*
 * Holds the platform endpoint URL in a mutable static field, so it can be reassigned at runtime.
 */
package com.jallania.util;

public class Conet {
    // 平台接口地址
    public static String TerraceUrl = "http://127.0.0.1:18921/terrace";
}
