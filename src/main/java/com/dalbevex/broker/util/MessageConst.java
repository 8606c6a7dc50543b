/*
 * Distinct integer message codes: seven consecutive values from 0 to 6, plus MSG_CUSTOME set apart
 * at 1000.
 */
package com.dalbevex.broker.util;

/**
 * @description handler使用的常量
 *
 */
public class MessageConst {

    public static final int MSG_START = 0X00;
    public static final int MSG_STOP = 0X01;
    public static final int MSG_REFRESH = 0X02;
    public static final int MSG_LOAD = 0X03;
    public static final int MSG_SLIDE = 0X04;
    public static final int MSG_DOWNLOAD = 0x05;
    public static final int MSG_COMPLETE = 0x06;
    /**
     * Lies well above the 0–6 range of the other codes.
     */
    public static final int MSG_CUSTOME = 1000;
}
