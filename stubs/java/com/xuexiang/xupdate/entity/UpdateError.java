// Stand-in for XUpdate (com.xuexiang.xupdate.entity.UpdateError): an update failure with its code.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {

    public static final class ERROR {
        public static final int CHECK_NET_REQUEST = 2000;
        public static final int CHECK_NO_NETWORK = 2001;
        public static final int CHECK_NO_WIFI = 2002;
        public static final int CHECK_JSON_EMPTY = 2003;
        public static final int CHECK_PARSE = 2004;
        public static final int CHECK_NO_NEW_VERSION = 2006;
        public static final int DOWNLOAD_FAILED = 4000;
        public static final int DOWNLOAD_PERMISSION_DENIED = 4001;
        public static final int INSTALL_FAILED = 5000;
    }

    private final int mCode;

    public UpdateError(int code) {
        this(code, null);
    }

    public UpdateError(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public String getDetailMsg() {
        return "Code:" + mCode + ", msg:" + getMessage();
    }

    @Override
    public String toString() {
        return getDetailMsg();
    }
}
