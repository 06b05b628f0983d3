// Stand-in for the Douyin open SDK: authorization is not available, so authorize answers false and nothing opens.
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public class DouYinOpenApi {
    public boolean authorize(Authorization.Request request) {
        return false;
    }
}
