// Stand-in for the Douyin open SDK: the client key configuration.
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig {
    public DouYinOpenConfig(String clientKey) {
    }
}
