/*
 * Data holder pairing an IP string with an address string. Both fields are private, and the class
 * declares no methods.
 */
package com.jallania.bean;

public class IPBean {
    private String ip;
    private String address;
}
