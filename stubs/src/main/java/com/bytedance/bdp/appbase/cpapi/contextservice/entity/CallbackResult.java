package com.bytedance.bdp.appbase.cpapi.contextservice.entity;

/** Stand-in for the runtime's API callback result: "api:ok", "api:cancel" or "api:fail msg" with a code. */
public final class CallbackResult {
    private final String errMsg;
    private final int errCode;

    private CallbackResult(String errMsg, int errCode) {
        this.errMsg = errMsg;
        this.errCode = errCode;
    }

    @Override public String toString() { return errCode == 0 ? errMsg : errMsg + " (" + errCode + ")"; }

    public static final class ResultFactory {
        private final String errMsg;
        private final int errCode;

        private ResultFactory(String errMsg, int errCode) {
            this.errMsg = errMsg;
            this.errCode = errCode;
        }

        public CallbackResult build() { return new CallbackResult(errMsg, errCode); }

        public static final class Companion {
            private Companion() {}

            public static ResultFactory createOk(String apiName) { return new ResultFactory(apiName + ":ok", 0); }
            public static ResultFactory createCancel(String apiName) { return new ResultFactory(apiName + ":cancel", 0); }
            public static ResultFactory createFail(String apiName, String msg, int code) { return new ResultFactory(apiName + ":fail " + msg, code); }
        }
    }
}
