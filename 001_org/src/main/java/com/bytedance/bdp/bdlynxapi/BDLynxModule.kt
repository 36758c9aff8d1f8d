/*
 * Lets Lynx script call host APIs by name through one bridge method and get results back either as
 * a return string or through a script callback. The constructor casts its parameter to a
 * BDLynxApiContext and attaches it to the LynxContext before any call can arrive. invoke wraps the
 * script parameters in an ApiInvokeInfo whose source runtime is mLynxApiRuntime, then runs it
 * synchronously on a runtime that mApiRuntime creates on first use. Async answers go through
 * ApiCallback on a task posted by AsyncDispatcher, and calls sent to mLynxApiRuntime come back to
 * script as events through BDLynxApiContext.sendEvent.
 */
package com.bytedance.bdp.bdlynxapi

import com.bytedance.bdp.ApiParams
import com.bytedance.bdp.ApiRuntime
import com.bytedance.bdp.ApiRuntimeService
import com.bytedance.bdp.AsyncApiCallback
import com.bytedance.bdp.AsyncPoster
import com.bytedance.bdp.AsyncRunner
import com.bytedance.bdp.appbase.base.BaseContext
import com.bytedance.bdp.appbase.base.log.AppLog
import com.bytedance.bdp.appbase.service.protocol.api.entity.ApiCallbackData
import com.bytedance.bdp.appbase.service.protocol.api.entity.ApiInvokeInfo
import com.bytedance.bdp.appbase.service.protocol.api.entity.ApiInvokeResult
import com.bytedance.bdp.common.service.ImageLoaderProvider
import com.lynx.jsbridge.LynxContextModule
import com.lynx.jsbridge.LynxMethod
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.LynxContext
import java.util.ArrayList

/**
 * param defaults to a fresh BDLynxApiContext, and a value of any other type makes the cast in init
 * throw ClassCastException.
 */
class BDLynxModule @JvmOverloads constructor(val lynxContext: LynxContext, var param: Any = BDLynxApiContext()) : LynxContextModule(lynxContext) {
    companion object {
        /**
         * Returned when the runtime handled the call synchronously but produced no data, so the
         * answer will only reach script through the callback.
         */
        const val EMPTY = ""
        const val TAG = "BDLynxModule"
        const val NAME = "BDLynxModule"
    }


    private val bdLynxApiContext: BDLynxApiContext


    init {

        // This assignment must run before mLynxApiRuntime and mApiRuntime are used, because both
        // read bdLynxApiContext.
        bdLynxApiContext = param as BDLynxApiContext
        bdLynxApiContext.attach(lynxContext)
    }


    /**
     * There are three results: the callback data as a string for a sync answer, EMPTY when the
     * answer is deferred to the callback, or a built failure naming "no exist api" when the
     * runtime did not treat the call as sync.
     */
    @LynxMethod
    fun invoke(apiName: String, params: ReadableMap?, callback: Callback?): String {

        AppLog.info(TAG, "invoke apiName: $apiName, params: $params")

        val apiParams = ApiParams(params)
        val apiInvokeInfo: ApiInvokeInfo =
                ApiInvokeInfo.Builder.create(mLynxApiRuntime, apiName, apiParams)
                        .withCallbacks(AsyncDispatcher(), ApiCallback(callback))
                        .setAsync(false)
                        .build()

        // Reading mApiRuntime here is what triggers its lazy creation and listener registration on
        // the first call.
        val apiInvokeResult = mApiRuntime.invokeSync(apiInvokeInfo)
        if (apiInvokeResult.isSync) {
            val apiCallbackData = apiInvokeResult.result()
            if (apiCallbackData == null) {
                AppLog.debug(TAG, "ApiService handle asyncEvent:", apiName)
                return EMPTY
            }
            AppLog.debug(TAG, "ApiService handle syncEvent:", apiName, "result:", apiCallbackData.data().toString())
            return apiCallbackData.toString()
        } else {
            AppLog.warn(TAG, "no exist api apiName: $apiName, params: $params")
            return ApiCallbackData.Builder.createFail(apiName, "no exist api", 0).build().toString()
        }
    }

    /**
     * Serves as the calling runtime in every ApiInvokeInfo: an API that invokes through it sends
     * [apiName, params string] to script as an event and is always reported HANDLED.
     */
    private val mLynxApiRuntime = object : ApiRuntime {
        override fun getBaseContext(): BaseContext {
            return bdLynxApiContext
        }

        override fun invokeSync(apiInvokeInfo: ApiInvokeInfo): ApiInvokeResult {

            val arg = ArrayList<Any>()
            arg.add(apiInvokeInfo.apiName)
            arg.add(apiInvokeInfo.params.toString())

            BDLynxApiContext.sendEvent(bdLynxApiContext, null, null, arg, 3)
            return ApiInvokeResult.HANDLED
        }

    }

    /**
     * The runtime is created once, on the first invoke, and a listener holding both this module
     * and the new runtime is registered at that point.
     */
    private val mApiRuntime: ApiRuntime by lazy {
        val apiRuntimeService: ApiRuntimeService = bdLynxApiContext.getService(ApiRuntimeService::class.java)
        val apiRuntime = apiRuntimeService.createApiRuntime()
        apiRuntimeService.registerListener(ApiRuntimeListener(this, apiRuntime))
        apiRuntime
    }

    /**
     * Runs posted work on the AsyncRunner service taken from ImageLoaderProvider, so async API
     * work leaves the bridge thread.
     */
    class AsyncDispatcher : AsyncPoster {
        override fun post(runnable: Runnable) {
            ImageLoaderProvider.getInstance().getService(AsyncRunner::class.java).execute(runnable)
        }
    }

    /**
     * A null script callback is allowed, and the result is then logged and dropped.
     */
    class ApiCallback(private val callback: Callback?) : AsyncApiCallback {
        override fun onResult(result: ApiCallbackData) {
            AppLog.debug(TAG, "ApiService handle asyncEvent result:", result.data().toString())
            callback?.invoke(result.toString())
        }

    }

}
