/*
 * Groups message handling under dealOverTimeMsg, which receives an integer message type and
 * returns nothing.
 */
package com.jallania.bean;

public class MsgProcessor{

    /**
     * 消息处理
     */
    public void dealOverTimeMsg(int type) {
    }

}
