/*
 * Watches connectivity and tells Lynx script through an "onNetworkStatusChange" event when the
 * connection state or network type changes. Each connectivity broadcast cancels and reposts
 * checker 500 ms ahead on a main-looper handler, so a burst of broadcasts leads to one
 * refreshNetworkState call. That method compares a fresh reading against the cached isConnected,
 * networkType and lastCheckTime, and for a real change it sends the event. A drop to "none" waits
 * debounceMillis before it is sent, while any other type cancels a waiting "none" event and is
 * sent at once.
 */
package com.bytedance.bdp.cpapi.lynx.service.impl.netstate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.bytedance.bdp.AppContext
import com.bytedance.bdp.BaseService
import com.bytedance.bdp.bdlynxapi.BDLynxApiContext
import com.bytedance.bdp.common.net.NetUtil
import org.json.JSONObject
import java.util.ArrayList

class NetStateServiceImpl(baContext: AppContext) : BaseService(baContext) {

    /**
     * Stays null until the first refresh, which only fills the cache and sends no event.
     */
    private var networkType: String? = null
    private var isConnected: Boolean = false
    private var lastCheckTime: Long = 0
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val debounceMillis: Long = 1000L // 防抖时间窗口，单位ms
    /**
     * Holds the delayed "none" event so that a later non-"none" reading can cancel it.
     */
    private var pendingRunnable: Runnable? = null

    init {
        NetworkMonitor(baContext)
        baContext.applicationContext.registerReceiver(NetworkBroadcastReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private val checker: RefreshRunnable = RefreshRunnable()

    inner class RefreshRunnable : Runnable {
        override fun run() {
            refreshNetworkState()
        }
    }

    /**
     * Returns "none" when there is no active network, "wifi", the generation string from NetUtil
     * for cellular, or "unknown" for any other transport such as ethernet, using
     * NetworkCapabilities on API 23 and later and NetworkInfo below that.
     */
    override fun getNetworkType(): String {
        val connectivityManager = baseContext.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var networkType = "unknown"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            val network = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities == null) {
                networkType = "none"
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                networkType = NetUtil.getNetGeneration(baseContext.applicationContext)
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                networkType = "wifi"
            }

        } else {

            @Suppress("DEPRECATION")
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo == null || !networkInfo.isAvailable) {
                networkType = "none"
            } else {
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_MOBILE -> networkType = NetUtil.getNetGeneration(baseContext.applicationContext)
                    ConnectivityManager.TYPE_WIFI -> networkType = "wifi"
                }
            }
        }
        return networkType
    }

    fun getHandler(): Handler = handler
    fun getChecker(): RefreshRunnable = checker

    /**
     * An unchanged reading is dropped only when it falls within 1000 ms of the last check, and it
     * still moves lastCheckTime forward. For example, with the last check at t=0 and "wifi", an
     * identical reading at t=600 is dropped, while one at t=1700 is sent again.
     */
    fun refreshNetworkState() {
        val currentStatus = NetUtil.isNetAvailable(baseContext.applicationContext)
        val currentType = getNetworkType()
        val currentTimeMillis = System.currentTimeMillis()

        if (isConnected == currentStatus && networkType == currentType &&
                (currentTimeMillis - lastCheckTime <= debounceMillis)) {
            lastCheckTime = currentTimeMillis
            return
        }
        val lastType = networkType
        isConnected = currentStatus
        networkType = currentType

        // On the first call lastType is null, so the state is cached without an event and
        // lastCheckTime stays unchanged.
        if (lastType != null) {
            lastCheckTime = currentTimeMillis

            if (currentType == "none") {

                // The event carries the values captured now, not a reading taken when the delay
                // ends.
                val delayedRunnable = Runnable {
                    sendStatusEvent(currentType, currentStatus)
                }

                pendingRunnable = delayedRunnable

                handler.postDelayed(delayedRunnable, debounceMillis)
            } else {

                handler.removeCallbacks(pendingRunnable)

                sendStatusEvent(currentType, currentStatus)
            }
        }
    }

    /**
     * For example, it emits ["onNetworkStatusChange",
     * "{\"isConnected\":true,\"networkType\":\"wifi\"}"], and it needs baseContext to be a
     * BDLynxApiContext or the cast throws.
     */
    private fun sendStatusEvent(currentType: String, currentStatus: Boolean) {
        val json = JSONObject().apply {
            put("isConnected", currentStatus)
            put("networkType", currentType)
        }
        val event = ArrayList<Any>().apply {
            add("onNetworkStatusChange")
            add(json.toString())
        }
        BDLynxApiContext.sendEvent(baseContext as BDLynxApiContext, null, null, event, 3)
    }

    inner class NetworkBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            handler.removeCallbacks(checker)
            // A later broadcast within 500 ms replaces this pending check.
            handler.postDelayed(checker, 500)
        }
    }

}
