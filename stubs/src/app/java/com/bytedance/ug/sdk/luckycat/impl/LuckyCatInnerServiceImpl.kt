package com.bytedance.ug.sdk.luckycat.impl

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.bytedance.ug.sdk.luckycat.api.LuckyCatInnerService
import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback
import com.bytedance.ug.sdk.luckycat.api.callback.ISecCallback
import com.bytedance.ug.sdk.luckycat.api.config.LuckyCatConfig
import com.bytedance.ug.sdk.luckycat.api.config.WXAuthConfig
import com.bytedance.ug.sdk.luckycat.api.custom_task.IUpdateMultiTimeTaskCallback
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskExtra
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse
import com.bytedance.ug.sdk.luckycat.api.pendant.IFloatPendantView
import com.bytedance.ug.sdk.luckycat.api.pendant.model.PendantViewConfig
import com.bytedance.ug.sdk.luckycat.api.push.AbsPushCallback
import com.bytedance.ug.sdk.luckycat.api.redpacket.IRedCallback
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Stand-in for the LuckyCat SDK core (not in the tree; kept in stubs/src/app because it implements
 * the program's LuckyCatInnerService), to register in ServiceManager as the
 * LuckyCatInnerService. Requests to [host] are real; the host app's account is not rebuilt (uid
 * is the host's, a login succeeds at once); events go to the log; pendant, red packet, push,
 * tasks and WeChat do nothing.
 */
open class LuckyCatInnerServiceImpl(override val host: String, private val hostUid: Long) : LuckyCatInnerService {
    private var login = false
    private var newUser = true
    private var block = false

    override fun onAppLogEvent(event: String, param: JSONObject) {
        Log.d(TAG, "$event $param")
    }

    override fun getDeviceId() = ""
    override fun getInstallId() = ""
    override fun getUid() = if (login) hostUid else 0L
    override fun getRedDotData(): JSONObject? = null
    override fun startRedDot() {}
    override fun refreshBlock(isBlock: Boolean) { block = isBlock }
    override fun isDealHunterBlock() = block
    override fun isLogin() = login
    override fun blockIfNeeded(url: String) = false
    override fun generateHeaders(): Map<String, String> = emptyMap()
    override fun generateMockResponse() = NetResponse("")

    override fun executeGet(maxLength: Int, url: String, headers: Map<String, String>?) = execute(maxLength, url, headers, null)

    override fun executePost(maxLength: Int, url: String, json: JSONObject) = execute(maxLength, url, null, json)

    private fun execute(maxLength: Int, url: String, headers: Map<String, String>?, body: JSONObject?): NetResponse {
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            headers?.forEach { (name, value) -> conn.setRequestProperty(name, value) }
            if (body != null) {
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                conn.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val text = conn.inputStream.bufferedReader().use { it.readText() }
            return NetResponse(if (maxLength > 0) text.take(maxLength) else text)
        } finally {
            conn.disconnect()
        }
    }

    override fun onALogEvent(level: Int, tag: String, msg: String?, tr: Throwable?) {
        Log.println(level, tag, if (tr == null) msg.orEmpty() else msg.orEmpty() + '\n' + Log.getStackTraceString(tr))
    }

    override fun onAccountRefresh(isLogin: Boolean) { login = isLogin }
    override fun getCoinAlias() = "金币"
    override fun isTaskDone() = false

    override fun login(activity: Activity, platform: String, enterFrom: String, callback: ILoginCallback) {
        onAccountRefresh(true)
        callback.loginSuccess()
    }

    override fun setApplicationContext(ctx: Context) {}
    override fun init(application: Application, luckyCatConfig: LuckyCatConfig) {}
    override fun initConfigUpdateManager() {}
    override fun registerSecManager(secCallback: ISecCallback) {}
    override fun isNewUser() = newUser
    override fun setIsNewUser(isNewUser: Boolean) { newUser = isNewUser }
    override fun tryShowPush(callback: AbsPushCallback?) {}
    override fun getVideoNotifyDuration() = 0
    override fun getArticleNotifyDuration() = 0
    override fun handleWXIntent(context: Context, intent: Intent, handler: IWXAPIEventHandler) {}
    override fun wxAuth(context: Context, wxAuthConfig: WXAuthConfig?) {}
    override fun onConfigUpdate(did: String, iid: String) {}
    override fun updateMultiTimeTask(taskKey: String, showToast: Boolean, progressValue: Int, callback: IUpdateMultiTimeTaskCallback, taskExtra: TaskExtra) {}
    override fun loadImageView(url: String, view: ImageView, defaultDrawable: Drawable) = view.setImageDrawable(defaultDrawable)
    override fun getIsGoldPendant() = false
    override fun stopPendantView(tag: String) {}
    override fun startPendantView(tag: String) {}
    override fun initRedPackage(context: Context, autoShow: Boolean, callback: IRedCallback?) {}
    override fun initPendantView(context: Context, config: PendantViewConfig) {}
    override fun createPendantView(context: Context, page: String) = object : IFloatPendantView {}
    override fun getDevicePolling() = false

    override fun getStatusBarHeight(): Int {
        val id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) Resources.getSystem().getDimensionPixelSize(id) else 0
    }

    private companion object {
        const val TAG = "LuckyCat"
    }
}
