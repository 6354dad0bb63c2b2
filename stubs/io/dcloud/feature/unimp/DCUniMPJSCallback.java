// Stand-in for DCloud uniMP SDK's DCUniMPJSCallback: the answer channel back to the mini-program.
package io.dcloud.feature.unimp;

public interface DCUniMPJSCallback {
    void invoke(Object data);
}
