/*
 * Lets the user pick a place on a map and returns its name, address, latitude and longitude as the
 * activity result. Map moves and typed search text post delayed runnables that call queryLocation
 * or searchPoi, and each of those cancels its previous LocatorService task before starting a new
 * one. The activity switches between a map state and a search state, animating the search bar and
 * the result list on each change. Tapping a nearby place or a search result moves the map through
 * mapImpl.moveTo and sets selectedPoi, which the confirm button hands back.
 */
package com.tt.miniapp.map

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Path
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.bdp.AppBrandManager
import com.bytedance.bdp.LatLng
import com.bytedance.bdp.MapImpl
import com.bytedance.bdp.PoiAdapter
import com.bytedance.bdp.SearchAdapter
import com.tt.miniapp.AppBrandApplication
import com.tt.miniapp.R
import com.tt.miniapp.maplocate.LocatorService
import com.tt.miniapp.maplocate.Poi
import com.tt.miniapp.util.KeyboardUtil
import com.tt.miniapp.view.loading.NewLoadingView
import com.tt.miniapp.view.swipeback.SwipeBackActivity
import com.tt.miniapphost.AppBrandLogger

/**
 * Registers itself as a LocatorService listener in onCreate and unregisters in onDestroy.
 */
class AppbrandChooseLocationActivity : SwipeBackActivity(), LocatorService.LocatorListener {

    /**
     * Built in onCreate from locatorService; it moves the camera, looks up addresses and starts or
     * stops locating with the activity lifecycle.
     */
    private lateinit var mapImpl: MapImpl
    private lateinit var locatorService: LocatorService
    /**
     * Besides showing the map, this view is the target for posting and removing the delayed
     * address query.
     */
    private lateinit var mapView: View

    /**
     * 待查询地址的位置
     */
    private var location: LatLng? = null

    /**
     * 当前选择的位置信息
     */
    private var selectedPoi: Poi? = null

    // 查询周边信息
    private var poiQueryTask: LocatorService.PoiQueryTask? = null

    // 搜索信息
    private var searchQueryTask: LocatorService.PoiQueryTask? = null

    // 查询任务序号
    private var taskId: Int = 0

    // 待处理查询任务信息
    private var pendingQuery: Pair<Int, Poi>? = null

    private var mapMoveRunnable: Runnable? = null

    private val TAG = "AppbrandChooseLocationActivity"

    /**
     * STATE_MAP and STATE_SEARCH are the only values state takes; setState does nothing when asked
     * for the value already held.
     */
    private val STATE_MAP = 1

    private val STATE_SEARCH = 2

    /**
     * Serves both as the length of each transition animator and as the delay, in milliseconds,
     * before the address query and the search run.
     */
    private val animDuration = 200L

    private val defaultZoom = 16.0

    /**
     * Written only at the end of setState, after the new transition has started.
     */
    private var state = STATE_MAP

    /**
     * Replaced with a fresh set on every state change, so cancelling it stops only the transition
     * still running.
     */
    private var animatorSet = AnimatorSet()

    /**
     * Reads location when it runs, not when posted, so a burst of map moves within animDuration
     * ends in one query for the last center.
     */
    private val queryAddressTask = Runnable {
        if (location != null) {
            queryLocation(this, location!!.latitude, location!!.longitude)
        }
    }

    /**
     * Reads the field's text at run time, so the search uses whatever it holds once typing pauses
     * for animDuration; an empty text is still passed on.
     */
    private val searchPoiTask = Runnable {
        val et = findViewById<EditText>(R.id.microapp_m_choose_location_search_et)
        val searchKey = et.text.toString()
        searchPoi(this, searchKey)
    }

    /**
     * A one-shot switch read by queryLocation: false skips the address lookup for the next query
     * only, and queryLocation then sets it back to true.
     */
    private var hasQueriedAddress = true

    /**
     * Tapping a nearby place keeps hasQueriedAddress true, so the query that follows the move also
     * looks up the new center's address.
     */
    private val poiAdapter = PoiAdapter { poi ->
        selectedPoi = poi
        applyLocation(this, poi.location, false, true)
    }

    /**
     * A search result is already a full place, so its distance is set to -1 and the address lookup
     * for the next query is skipped.
     */
    private val searchAdapter = SearchAdapter { poi ->
        selectedPoi = poi
        poi.distance = -1L
        // The pair carries one past the current taskId, which is the id the next queryLocation
        // gives itself; with taskId 3 the pair holds 4.
        updateQueryState(this, Pair(getTaskId(this) + 1, poi))
        applyLocation(this, poi.location, true, false)
        // Going back to the map state hides the result container and the keyboard.
        setState(this, getMapState())
    }

    fun getMapState(): Int {
        return STATE_MAP
    }

    /**
     * 过渡动画集合
     *
     * @param show 是否显示搜索相关信息，true 显示，false 隐藏
     */
    private fun buildTransitionAnimators(show: Boolean): Collection<Animator> {
        // Every animator starts from the view's current value, so a transition cancelled halfway
        // continues from where the views stopped instead of jumping.
        return if (show) {
            val searchResultAnim =
                    ValueAnimator.ofFloat(findViewById<LinearLayout>(R.id.microapp_m_choose_location_search_result_container).alpha, 1F)
                            .setDuration(animDuration)
                            .apply {
                                addUpdateListener {
                                    findViewById<LinearLayout>(R.id.microapp_m_choose_location_search_result_container).alpha = it.animatedValue as Float
                                }
                            }

            // Moves the search bar up by one title bar height so it takes the title bar's place
            // while searching.
            val searchBarContainerTranslationAnim =
                    ValueAnimator.ofFloat(findViewById<FrameLayout>(R.id.microapp_m_choose_location_search_bar_container).translationY, -resources.getDimension(R.dimen.microapp_m_titlebar_height))
                            .setDuration(animDuration)
                            .apply {
                                addUpdateListener {
                                    findViewById<FrameLayout>(R.id.microapp_m_choose_location_search_bar_container).translationY = it.animatedValue as Float
                                }
                            }

            val et = findViewById<EditText>(R.id.microapp_m_choose_location_search_et)
            // Narrows the field to end 32dp left of the cancel text; at density 3 with that text's
            // left at 900 px the target is 803.5, written as 803 after toInt.
            val searchResultEtWidthAnim =
                    ValueAnimator.ofFloat(et.width.toFloat(),
                            findViewById<TextView>(R.id.microapp_m_choose_location_title_confirm_tv).left - (32 * resources.displayMetrics.density + 0.5f))
                            .setDuration(animDuration)
                            .apply {
                                addUpdateListener {
                                    findViewById<EditText>(R.id.microapp_m_choose_location_search_et).run {
                                        val params = layoutParams
                                        // Writing layoutParams back makes the view lay out again
                                        // at the new width on each frame.
                                        if (params != null && it.animatedValue is Float) {
                                            params.width = (it.animatedValue as Float).toInt()
                                            layoutParams = params
                                        }
                                    }
                                }
                            }

            // Shifts the field down 4dp, about 12.5 px at density 3.
            val etTranslationAnim =
                    ValueAnimator.ofFloat(et.translationY, 4 * resources.displayMetrics.density + 0.5f)
                            .setDuration(animDuration)
                            .apply {
                                addUpdateListener {
                                    findViewById<EditText>(R.id.microapp_m_choose_location_search_et).translationY = it.animatedValue as Float
                                }
                            }

            listOf(
                    searchResultAnim,
                    searchBarContainerTranslationAnim,
                    searchResultEtWidthAnim,
                    etTranslationAnim)
        } else {
            // Hiding has no alpha animator; setState makes the result container GONE at once
            // instead.
            val searchBarContainerTranslationAnim =
                    ValueAnimator.ofFloat(findViewById<FrameLayout>(R.id.microapp_m_choose_location_search_bar_container).translationY, 0F)
                            .setDuration(animDuration)
                            .apply {
                                addUpdateListener {
                                    findViewById<FrameLayout>(R.id.microapp_m_choose_location_search_bar_container).translationY = it.animatedValue as Float
                                }
                            }

            val et = findViewById<EditText>(R.id.microapp_m_choose_location_search_et)
            // Widens the field back to end 32dp left of the title bar container's right edge.
            val searchResultEtWidthAnim =
                    ValueAnimator.ofFloat(et.width.toFloat(),
                            findViewById<FrameLayout>(R.id.microapp_m_choose_location_title_bar_container).right - (32 * resources.displayMetrics.density + 0.5f))
                            .setDuration(animDuration)
                            .apply {
                                addUpdateListener {
                                    findViewById<EditText>(R.id.microapp_m_choose_location_search_et).run {
                                        val params = layoutParams
                                        if (params != null && it.animatedValue is Float) {
                                            params.width = (it.animatedValue as Float).toInt()
                                            layoutParams = params
                                        }
                                    }
                                }
                            }

            // Returns the field to its resting vertical offset.
            val etTranslationAnim =
                    ValueAnimator.ofFloat(et.translationY, 0F)
                            .setDuration(animDuration)
                            .apply {
                                addUpdateListener {
                                    findViewById<EditText>(R.id.microapp_m_choose_location_search_et).translationY = it.animatedValue as Float
                                }
                            }

            listOf(
                    searchBarContainerTranslationAnim,
                    searchResultEtWidthAnim,
                    etTranslationAnim)
        }
    }

    /**
     * forceClear empties the nearby list and turns off its load-more flag; the loading view is
     * made INVISIBLE rather than GONE, so its space stays reserved.
     */
    private fun updateLoading(show: Boolean, forceClear: Boolean) {
        if (forceClear) {
            poiAdapter.setData(listOf())
            poiAdapter.setHasMore(false)
        }
        if (show) {
            findViewById<NewLoadingView>(R.id.microapp_m_choose_location_loadingView).apply {
                startLoading()
                visibility = View.VISIBLE
            }
        } else {
            findViewById<NewLoadingView>(R.id.microapp_m_choose_location_loadingView).apply {
                stopLoading()
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The helpers take the activity as an argument and use its private members, so lambdas and
     * callback objects that hold an activity can call them.
     */
    companion object {

        fun setState(activity: AppbrandChooseLocationActivity, state: Int) {
            // Skipping an unchanged state stops repeated focus events from restarting the
            // animation.
            if (activity.state != state) {
                // The running transition is cancelled before being replaced so two sets never
                // drive the same views at once.
                activity.animatorSet.cancel()
                activity.animatorSet = AnimatorSet()

                if (state == activity.STATE_MAP) {
                    activity.animatorSet.playTogether(
                            activity.buildTransitionAnimators(false)
                    )
                    activity.findViewById<LinearLayout>(R.id.microapp_m_choose_location_search_result_container).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.microapp_m_choose_location_title_confirm_tv).setText(R.string.microapp_m_choose_location_confirm)
                    // The result list is hidden only when the search text is empty; otherwise it
                    // keeps its results for the next search state.
                    if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.microapp_m_choose_location_search_et).text)) {
                        activity.findViewById<RecyclerView>(R.id.microapp_m_choose_location_search_result_list).visibility = View.GONE
                    }
                    // Clearing focus lets the next tap on the field fire the focus listener again
                    // and re-enter the search state.
                    activity.findViewById<EditText>(R.id.microapp_m_choose_location_search_et).clearFocus()
                    KeyboardUtil.hideSoftKeyboard(activity.findViewById<EditText>(R.id.microapp_m_choose_location_search_et), activity)
                } else if (state == activity.STATE_SEARCH) {
                    activity.animatorSet.playTogether(
                            activity.buildTransitionAnimators(true)
                    )
                    activity.findViewById<LinearLayout>(R.id.microapp_m_choose_location_search_result_container).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.microapp_m_choose_location_title_confirm_tv).setText(R.string.microapp_m_choose_location_search_cancel)
                }

                val path = Path()
                path.moveTo(0F, 0F)
                path.cubicTo(0.25f, 0.1f, 0.25f, 1f, 1f, 1f)
                // Cubic Bezier easing with control points (0.48, 0.04) and (0.52, 0.96), shared by
                // every animator in the set.
                activity.animatorSet.interpolator = PathInterpolatorCompat.create(0.48f, 0.04f, 0.52f, 0.96f)
                activity.animatorSet.start()

                // Recorded last, so the comparison at the top sees the old state during this call.
                activity.state = state
            }
        }

        /**
         * 定位或获取到了用户想要的位置之后，将地图移动到该位置
         */
        fun applyLocation(activity: AppbrandChooseLocationActivity, location: LatLng?, keepVision: Boolean, queryCurrentAddress: Boolean) {
            // A null location leaves both the map and hasQueriedAddress unchanged.
            if (location != null) {
                // Set before the move so the query run after the map stops sees the requested
                // choice.
                activity.hasQueriedAddress = queryCurrentAddress
                activity.mapImpl.moveTo(location)
            }
        }

        fun getLocation(activity: AppbrandChooseLocationActivity): LatLng? {
            return activity.location
        }

        fun searchPoi(activity: AppbrandChooseLocationActivity, key: String?) {
            // Only the newest search task is kept; the earlier one is cancelled before the new key
            // is sent.
            activity.searchQueryTask?.cancel()
            activity.searchQueryTask = activity.locatorService.searchPoi(null, key, null, 50, 0, SearchCallback(activity))
        }

        /**
         * 设置当前的位置信息
         */
        fun setSelectedPoi(activity: AppbrandChooseLocationActivity, selectedPoi: Poi) {
            activity.selectedPoi = selectedPoi
        }

        /**
         * 获取当前定位、选择任务序号
         */
        fun getTaskId(activity: AppbrandChooseLocationActivity): Int {
            return activity.taskId
        }

        /**
         * 更新查询、搜索任务的状态
         */
        fun updateQueryState(activity: AppbrandChooseLocationActivity, pendingQuery: Pair<Int, Poi>) {
            // Only stores the pair and logs it beside the current taskId; it starts no query.
            activity.pendingQuery = pendingQuery
            AppBrandLogger.info(activity.TAG, "expectTaskId: ", getTaskId(activity), " queryCurAddress: ", pendingQuery, " queryPoiList: ", null)
        }

        /**
         * 查询指定位置的相关信息
         */
        fun queryLocation(activity: AppbrandChooseLocationActivity, latitude: Double, longitude: Double) {
            // Cancels the previous nearby query and increments taskId first, so taskId always
            // names the newest query.
            activity.poiQueryTask?.cancel()
            val curLatLng = LatLng(latitude, longitude)
            activity.taskId++

            activity.updateLoading(true, true)

            // The address lookup runs only when the flag is true; a search-result tap sets it
            // false for exactly this call.
            if (activity.hasQueriedAddress) {
                AppBrandLogger.info(activity.TAG, "query current address, taskId: ", activity.taskId, latitude, longitude)
                activity.mapImpl.queryAddress(curLatLng, AddressQueryCallback(activity, curLatLng))
            }
            // Reset right after the check, so the skip never outlasts one query.
            activity.hasQueriedAddress = true

            AppBrandLogger.info(activity.TAG, "query poi list, taskId: ", activity.taskId, latitude, longitude)
            // The new task replaces poiQueryTask so the next call can cancel it.
            activity.poiQueryTask = activity.locatorService.queryPoiList(curLatLng, 50, 0, 5000, PoiListCallback(activity))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appbrand_choose_location)
        // The manager is prepared before this activity is attached to it.
        AppBrandManager.getInstance().prepare()
        AppBrandManager.getInstance().attach(this)
        // The service must exist before MapImpl is built, because it is passed to MapImpl's
        // constructor.
        locatorService = AppBrandApplication.getInstance().getService(LocatorService::class.java)
        locatorService.addListener(this)
        mapImpl = MapImpl(this, locatorService)
        mapView = mapImpl.getView()
        findViewById<FrameLayout>(R.id.microapp_m_choose_location_map_container).addView(mapView)
        // 地图停止移动后查询中心的地址和周边
        mapImpl.setOnMapMoveListener { center ->
            location = center
            // Removing the pending query before reposting it means only the last of several quick
            // moves triggers a lookup.
            mapView.removeCallbacks(queryAddressTask)
            mapView.postDelayed(queryAddressTask, animDuration)
        }
        findViewById<RecyclerView>(R.id.microapp_m_choose_location_poi_list).apply { layoutManager = LinearLayoutManager(context); adapter = poiAdapter }
        findViewById<RecyclerView>(R.id.microapp_m_choose_location_search_result_list).apply { layoutManager = LinearLayoutManager(context); adapter = searchAdapter }
        val et = findViewById<EditText>(R.id.microapp_m_choose_location_search_et)
        // Focus only enters the search state; leaving it goes through the cancel button or a
        // tapped search result.
        et.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) setState(this, STATE_SEARCH) }
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each keystroke resets the delay, so the search runs once typing pauses for
                // animDuration.
                et.removeCallbacks(searchPoiTask)
                et.postDelayed(searchPoiTask, animDuration)
            }
        })
        // 搜索时为“取消”，否则为“确定”：返回选择的位置
        findViewById<TextView>(R.id.microapp_m_choose_location_title_confirm_tv).setOnClickListener {
            // In the search state the button acts as cancel and returns to the map instead of
            // finishing.
            if (state == STATE_SEARCH) {
                setState(this, STATE_MAP)
            } else {
                // With no selection no result is set, so the caller gets Android's default
                // RESULT_CANCELED; the activity finishes either way.
                selectedPoi?.let {
                    setResult(RESULT_OK, Intent().putExtra("name", it.name).putExtra("address", it.address)
                            .putExtra("latitude", it.location.latitude).putExtra("longitude", it.location.longitude))
                }
                finish()
            }
        }
    }

    /**
     * Releases the map, stops locating, unregisters the listener and removes the pending runnables
     * so none runs after the map is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapImpl.destroy()
        mapImpl.stopLocating()
        locatorService.removeListener(this)
        mapView.removeCallbacks(mapMoveRunnable)
        mapView.removeCallbacks(queryAddressTask)
        findViewById<EditText>(R.id.microapp_m_choose_location_search_et).removeCallbacks(searchPoiTask)
        findViewById<NewLoadingView>(R.id.microapp_m_choose_location_loadingView).stopLoading()
        // Cancelling the set stops update listeners from writing to views after the activity is
        // gone.
        animatorSet.cancel()
    }

    /**
     * Locating runs only while the activity is in the foreground; onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        mapImpl.pause()
        mapImpl.stopLocating()
    }

    override fun onResume() {
        super.onResume()
        mapImpl.resume()
        mapImpl.startLocating()
    }
}
