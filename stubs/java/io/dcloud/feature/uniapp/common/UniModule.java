// Stand-in for the DCloud uni-app SDK (not served): base of a native module; the runtime sets its instance.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.AbsSDKInstance;

public abstract class UniModule {
    public AbsSDKInstance mUniSDKInstance;
}
