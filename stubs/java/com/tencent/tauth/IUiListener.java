// Stand-in for the QQ Open SDK (com.tencent.tauth.IUiListener): the answer to a login, share or API call.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
