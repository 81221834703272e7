// Stand-in for XUpdate (com.xuexiang.xupdate.entity.UpdateError): an update failure with its code.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {

    public static final class ERROR {
        public static final int DOWNLOAD_FAILED = 4000;
        public static final int INSTALL_FAILED = 5000;
    }

    private final int mCode;

    public UpdateError(int code, String message) {
        super(message);
        mCode = code;
    }

    public String getDetailMsg() {
        return "Code:" + mCode + ", msg:" + getMessage();
    }
}
