/*
 * Integer codes carried by DataThrowable to label request outcomes.
 */
package com.music.api;

public class ErrCode {
    // 数据、网络问题
    public static final int SUCCESS = 200;
    public static final int NET_ERR = 400;
    public static final int DATA_IO_ERR = 800;
}
