// Stand-in for the Pangle (CSJ) ad SDK: the SDK's reward-video screen (never started by the stand-in).
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_Standard_Portrait_Activity extends Activity {
}
