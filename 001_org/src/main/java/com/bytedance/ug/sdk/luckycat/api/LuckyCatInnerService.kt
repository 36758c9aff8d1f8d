/*
 * Declares what the LuckyCat SDK needs from its host beyond ILuckyCatService. This covers device
 * and user identity, login and account state, size-limited GET and POST requests, logging, WeChat
 * authorization through the OpenSDK event handler, red-dot and red-packet setup, multi-time task
 * progress, and the floating pendant view's lifecycle.
 */
package com.bytedance.ug.sdk.luckycat.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.widget.ImageView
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

interface LuckyCatInnerService : ILuckyCatService {
    fun onAppLogEvent(event: String, param: JSONObject)

    /**
     * A read-only property, so an implementation can either store it or compute it on every read.
     */
    val host: String

    fun getDeviceId(): String
    fun getInstallId(): String
    fun getUid(): Long

    /**
     * Nullable, so callers must handle the case where no red-dot data exists.
     */
    fun getRedDotData(): JSONObject?

    fun startRedDot()

    fun refreshBlock(isBlock: Boolean)

    fun isDealHunterBlock(): Boolean

    fun isLogin(): Boolean

    fun blockIfNeeded(url: String): Boolean

    fun generateHeaders(): Map<String, String>

    fun generateMockResponse(): NetResponse

    /**
     * Headers may be null for GET, while POST takes a JSON body and no header map. In both,
     * maxLength comes first and is passed through to the implementation.
     */
    fun executeGet(maxLength: Int, url: String, headers: Map<String, String>?): NetResponse

    fun executePost(maxLength: Int, url: String, json: JSONObject): NetResponse

    /**
     * Both the message and the throwable may be null, and level is a plain integer whose meaning
     * is left to the implementation.
     */
    fun onALogEvent(level: Int, tag: String, msg: String?, tr: Throwable?)

    fun onAccountRefresh(isLogin: Boolean)
    fun getCoinAlias(): String
    fun isTaskDone(): Boolean
    fun login(activity: Activity, platform: String, enterFrom: String, callback: ILoginCallback)
    fun setApplicationContext(ctx: Context)
    fun init(application: Application, luckyCatConfig: LuckyCatConfig)
    fun initConfigUpdateManager()
    fun registerSecManager(secCallback: ISecCallback)
    fun isNewUser(): Boolean
    fun setIsNewUser(isNewUser: Boolean)
    fun tryShowPush(callback: AbsPushCallback?)
    fun getVideoNotifyDuration(): Int
    fun getArticleNotifyDuration(): Int
    /**
     * Takes an IWXAPIEventHandler from the WeChat OpenSDK, and wxAuth accepts a null WXAuthConfig.
     */
    fun handleWXIntent(context: Context, intent: Intent, handler: IWXAPIEventHandler)
    fun wxAuth(context: Context, wxAuthConfig: WXAuthConfig?)
    fun onConfigUpdate(did: String, iid: String)
    /**
     * When a caller omits taskExtra, a new TaskExtra(0, 0, 0, "") is built for that call. Kotlin
     * forbids overriding functions from declaring their own default, so every implementation
     * receives this one.
     */
    fun updateMultiTimeTask(taskKey: String, showToast: Boolean, progressValue: Int, callback: IUpdateMultiTimeTaskCallback, taskExtra: TaskExtra = TaskExtra(0, 0, 0, ""))
    fun loadImageView(url: String, view: ImageView, defaultDrawable: Drawable)
    fun getIsGoldPendant(): Boolean
    /**
     * Pendant views are stopped and started by a string tag, so the same tag is expected in both
     * calls.
     */
    fun stopPendantView(tag: String)
    fun startPendantView(tag: String)
    /**
     * The callback is optional, and autoShow is passed straight to the implementation.
     */
    fun initRedPackage(context: Context, autoShow: Boolean, callback: IRedCallback?)
    fun initPendantView(context: Context, config: PendantViewConfig)
    /**
     * Returns a non-null IFloatPendantView for the given page name, so an implementation must
     * always build one.
     */
    fun createPendantView(context: Context, page: String): IFloatPendantView
    fun getDevicePolling(): Boolean
    fun getStatusBarHeight(): Int
}
