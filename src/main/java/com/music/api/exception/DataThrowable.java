/*
 * Error raised for failed requests, carrying a numeric code and a user-facing text. Any code
 * except DATA_IO_ERR fills errMsg from the try_again string resource. Since no message reaches
 * Throwable, getMessage for NET_ERR gives "null,app Throwable code:400".
 */
package com.music.api.exception;

import com.music.api.ErrCode;
import com.music.util.StringUtils;

import mp3.player.freemusic.R;

public class DataThrowable extends Throwable{
    private int errCode;
    private String errMsg;
    /**
     * Leaves errCode at 0 and errMsg null, because initErrMsg is not called here.
     */
    public DataThrowable(){
    }

    public DataThrowable(int errCode){
        this.errCode = errCode;
        initErrMsg();
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
        // Setting DATA_IO_ERR keeps any earlier errMsg, since initErrMsg only writes for other
        // codes.
        initErrMsg();
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String getMessage() {
        return super.getMessage()+",app Throwable code:" + getErrCode();
    }

    private void initErrMsg(){
        if(errCode != ErrCode.DATA_IO_ERR){
            setErrMsg(StringUtils.getTextFromResId(R.string.try_again));
        }
    }
}
