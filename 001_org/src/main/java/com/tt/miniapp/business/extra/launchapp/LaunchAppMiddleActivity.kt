/*
 * Opens an external app from a scheme URL carried in the starting intent, then reports the outcome
 * over IPC and closes itself. onCreate reads the scheme and optional package extras, fires an
 * ACTION_VIEW intent in a new task, maps the outcome to a result code, and sends it through the
 * async IPC handler found from the same URI.
 */
package com.tt.miniapp.business.extra.launchapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.bdp.core.util.StackTraceUtil
import com.tt.miniapphost.AppBrandLogger
import com.tt.miniapphost.process.data.CrossProcessDataEntity
import com.tt.miniapphost.util.DebugLogger
import com.tt.miniapphost.util.IpcHandlerUtil

class LaunchAppMiddleActivity :AppCompatActivity(){

    private var errorMessage :String ?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The scheme extra is required; if it is missing, this throws before any result is
        // reported.
        val schemeUrl: String = intent.getStringExtra("bdp_launch_app_scheme")!!
        val packageName = intent.getStringExtra("bdp_launch_app_package_ame")
        val asyncIpcHandler = IpcHandlerUtil.getAsyncIpcHandler(Uri.parse(schemeUrl))
        var openAppResult = 0

        try {
            openAppResult = LAUNCH_APP_SUCCESS
            val launchIntent = Intent().apply {
                action = Intent.ACTION_VIEW
                putExtra("start_only_for_android", true)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.parse(schemeUrl)
                // With no package set, the system resolves any app that handles the URI.
                if (null != packageName){
                    `package`=packageName
                }
            }
            startActivity(launchIntent)

        }catch (e:RuntimeException) {
            openAppResult = LAUNCH_APP_FAIL
            AppBrandLogger.e(TAG, e)
        }catch (e:Exception){
            openAppResult= LAUNCH_APP_ERROR
            errorMessage = StackTraceUtil.getStackInfo(e, 0, 5)
        }
        asyncIpcHandler?.let {
            val builder: CrossProcessDataEntity.Builder = CrossProcessDataEntity.Builder().put("result",
                    openAppResult)
            // Only code 3 carries errMsg, and only when the stack summary is not empty.
            if (openAppResult == LAUNCH_APP_ERROR && !TextUtils.isEmpty(errorMessage)) {
                builder.put("errMsg", errorMessage)
            }
            asyncIpcHandler.callback(builder.build())

        }?: DebugLogger.d(TAG, "asyncIpcHandler ==null")
        // The activity finishes once the outcome is reported or logged, so it never stays on
        // screen.
        finish()
    }

    companion object{
        private const val TAG = "LaunchAppMiddleActivity"

        // Result codes reported back over IPC
        private const val LAUNCH_APP_SUCCESS = 1
        private const val LAUNCH_APP_FAIL = 2
        private const val LAUNCH_APP_ERROR = 3
    }
}
