/*
 * Default callback for ApiSendReq results; subclasses override onNext and onError to act on them.
 */
package com.music.api;

import com.music.api.exception.DataThrowable;
import com.music.util.LogUtil;

public class BaseResCallBack<T> {
    private String TAG = "ResCallBack";

    public void onNext(T baseResponse){

    }

    /**
     * The default handling only logs the code and message.
     */
    public void onError(DataThrowable throwable){
        LogUtil.i(TAG, "onError:" + throwable.getErrCode() + "," + throwable.getMessage());
    }

}
