// Stand-in for DCloud uniMP SDK's IDCUniMPPreInitCallback.
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPPreInitCallback {
    void onInitFinished(boolean isSuccess);
}
