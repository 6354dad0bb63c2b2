// Stand-in for TIMCommon's IUIKitCallback: TUIKit's result callback; override what you need.
package com.tencent.qcloud.tuikit.timcommon.component.interfaces;

public abstract class IUIKitCallback<T> {

    public void onSuccess(T data) {
    }

    public void onError(String module, int errCode, String errMsg) {
    }
}
