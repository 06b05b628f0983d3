// Stand-in for Huawei HMS: the error a push-service call fails with.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
