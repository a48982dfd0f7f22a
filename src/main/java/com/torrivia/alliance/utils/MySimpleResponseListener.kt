package com.torrivia.alliance.utils

import com.torrivia.alliance.R
import com.yanzhenjie.nohttp.rest.Response
import com.yanzhenjie.nohttp.rest.SimpleResponseListener

/**
 * Base response listener that shows a toast and dismisses the dialog when a request fails.
 */
abstract class MySimpleResponseListener<T> : SimpleResponseListener<T>() {

    override fun onStart(what: Int) {
        super.onStart(what)
    }

    abstract override fun onSucceed(what: Int, response: Response<T>?)

    /**
     * Every failure shows the same toast whatever the response holds, then dismisses the dialog.
     */
    override fun onFailed(what: Int, response: Response<T>?) {
        super.onFailed(what, response)
        ToastUtil.showToast(R.string.NetWorkRequestFailed)
        DialogUtils.newDismiss()
    }

    /**
     * Re-declared abstract so every subclass must implement finish handling itself.
     */
    abstract override fun onFinish(what: Int)

}
