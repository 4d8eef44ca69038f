// Stand-in for the DCloud uni-app SDK (not served): hands a module method's result back to mini-program JS.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
