package app.callback2

import ad.util.JsonUtils
import callback3.RequestCallback
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Reads a server reply as JSON of the type argument T and hands it on, or hands on the failure. */
abstract class BaseResultCallback<T> : RequestCallback {
    abstract fun handleSuccess(result: T?)

    abstract fun handleFailure(reason: String?)

    override fun onReqSuccess(result: String?) {
        val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        handleSuccess(JsonUtils.getInstance().fromJsonType<T>(result, type))
    }

    override fun onReqFailed(message: String?) {
        handleFailure(message)
    }
}
