/*
 * A full-screen white view shown while a page package loads, which switches between a loading
 * state and a failure state. The constructor adds a title bar row and a container. The container
 * holds two pairs that share the same centred spot: an animated dot indicator above a loading
 * caption, and an image above an error caption. showLoading and showFailed swap which pair is
 * visible, refresh the title bar and start or stop the animation, and the failure caption ends in
 * a tappable restart link. Back, back-home and restart taps go to the optional LoadingCallback,
 * and detaching from the window stops the animation.
 */
package com.tt.miniapp.base.ui.viewwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.MainThread

import com.bytedance.bdp.HostInfoProvider
import com.bytedance.bdp.LoadErrorCode
import com.bytedance.bdp.TitleBarView
import com.tt.miniapp.R
import com.tt.miniapp.util.NetUtil
import com.tt.miniapp.view.loading.NewLoadingView
import com.tt.miniapphost.AppBrandLogger
import com.tt.miniapphost.HostEnvironment
import com.tt.miniapphost.util.DebugUtil
import com.tt.miniapphost.util.ScreenUtils

class PkgLoadingView(val mContext: Context) : RelativeLayout(mContext) {
        /**
         * Every forwarding site uses a safe call, so taps are silently dropped while no callback
         * is set.
         */
        var callback: LoadingCallback? = null
        private val container: RelativeLayout
        private val loadingText: TextView
        private val loadingView = NewLoadingView(mContext)
        private val errorImage: ImageView
        private val errorText: TextView
        /**
         * Assigned in initTitleBar during init, so showLoading and showFailed can use it without a
         * check.
         */
        private lateinit var titleBar: TitleBarView

        /**
         * onRestart fires from the restart link in the failure caption; onBack and onBackHome fire
         * from the title bar listener.
         */
        interface LoadingCallback {
                fun onRestart()

                fun onBackHome()

                fun onBack()
        }

        init {
                container = RelativeLayout(mContext)
                loadingText = TextView(mContext)
                errorImage = ImageView(mContext)
                errorText = TextView(mContext)
                this.gravity = Gravity.CENTER_HORIZONTAL
                setBackgroundColor(Color.WHITE)

                setId(R.id.microapp_m_custom_titlebar_container)

                // The title bar must be built first: it assigns the lateinit titleBar and puts its
                // children in this layout before the container.
                initTitleBar()

                initContainerView()
        }

        private fun initContainerView() {
                AppBrandLogger.log(TAG, "initContainerView")
                var params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // RelativeLayout only resolves BELOW against direct children of this layout; if
                // none carries that id, the rule has no effect and the container fills from the
                // top.
                params.addRule(RelativeLayout.BELOW, R.id.microapp_m_titleBar_content)
                addView(container, params)

                // A generated id is needed so loadingView can be placed ABOVE this caption.
                loadingText.setId(View.generateViewId())
                params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.topMargin = toPixels(15)
                params.addRule(RelativeLayout.CENTER_VERTICAL)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                loadingText.setText(mContext.getText(R.string.microapp_m_page_loading))
                loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                loadingText.setTextColor(mContext.getResources().getColor(R.color.microapp_m_text_normal))
                container.addView(loadingText, params)

                loadingView.setId(View.generateViewId())
                // These are ARGB values: 0x1A alpha is about 10% black, and the animation
                // alternates each dot between 0x33 (about 20%) and that resting shade.
                loadingView.setLoadingPoint1OrgColor(Color.parseColor("#1A000000"))
                loadingView.setLoadingPoint2OrgColor(Color.parseColor("#1A000000"))
                loadingView.setLoadingPoint3OrgColor(Color.parseColor("#1A000000"))
                loadingView.setLoadingPoint1AnimColor(intArrayOf(Color.parseColor("#33000000"), Color.parseColor("#1A000000")))
                loadingView.setLoadingPoint2AnimColor(intArrayOf(Color.parseColor("#33000000"), Color.parseColor("#1A000000")))
                loadingView.setLoadingPoint3AnimColor(intArrayOf(Color.parseColor("#33000000"), Color.parseColor("#1A000000")))
                // A 34 x 8 dp strip for the three dots, sitting directly above the caption.
                params = RelativeLayout.LayoutParams(toPixels(34), toPixels(8))
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                params.addRule(RelativeLayout.ABOVE, loadingText.getId())
                container.addView(loadingView, params)

                // The error caption takes the same centred spot as the loading caption, and only
                // one of them is shown at a time. It stays empty until showFailed fills it.
                errorText.setId(View.generateViewId())
                params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.topMargin = toPixels(15)
                params.addRule(RelativeLayout.CENTER_VERTICAL)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                errorText.setTextColor(mContext.getResources().getColor(R.color.microapp_m_text_normal))
                container.addView(errorText, params)

                errorImage.setId(View.generateViewId())
                params = RelativeLayout.LayoutParams(toPixels(60), toPixels(60))
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                params.addRule(RelativeLayout.ABOVE, errorText.getId())
                // A flat grey fill acts as a placeholder; showFailed replaces it with a drawable
                // resource. The image starts out GONE.
                val colorDrawable = GradientDrawable()
                colorDrawable.setColor(0xfff4f5f6.toInt())
                errorImage.setImageDrawable(colorDrawable)
                errorImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
                errorImage.setVisibility(View.GONE)
                container.addView(errorImage, params)
        }

        // Converts a dp value to pixels
        private fun toPixels(dp: Int): Int {
                // toInt truncates, so if dip2Px returns 41.25 for 15 dp, the margin becomes 41 px.
                return ScreenUtils.dip2Px(mContext, dp.toFloat()).toInt()
        }

        private fun initTitleBar() {
                AppBrandLogger.log(TAG, "initTitleBar")
                // Inflating with a null parent drops the XML root's layout params, so the params
                // given to addView below decide its size.
                val customRootView = LayoutInflater.from(mContext).inflate(R.layout.microapp_m_game_titlebar, null) as ViewGroup
                val statusBarMarginTop = ScreenUtils.getStatusBarHeight(mContext, false)
                // The inflated row is only as tall as the status bar.
                addView(customRootView, LayoutParams(LayoutParams.MATCH_PARENT, statusBarMarginTop))

                val titleBarContent = RelativeLayout(mContext)
                titleBarContent.setId(R.id.microapp_m_custom_titlebar_container)
                addView(titleBarContent, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

                // The listener only relays clicks and logs whether a callback was set. It does not
                // navigate by itself.
                titleBar = TitleBarView(mContext, this)
                titleBar.setTitleBarListener(object : TitleBarView.TitleBarListener {
                        override fun onClickBack() {
                                AppBrandLogger.log(TAG, "onClickBack", callback != null)
                                callback?.onBack()
                        }

                        override fun onClickBackHome() {
                                AppBrandLogger.log(TAG, "onClickBackHome", callback != null)
                                callback?.onBackHome()
                        }
                })
        }

    /**
     * Hides the error pair, shows the indicator and caption, and restarts the animation at scale
     * 1.0, so it can follow showFailed directly.
     */
    @MainThread
        fun showLoading(pageUrl: String, isEaster: Boolean) {
        AppBrandLogger.log(TAG, "showLoading", pageUrl, isEaster)
        errorImage.setVisibility(View.GONE)
        errorText.setVisibility(View.GONE)
        loadingText.setVisibility(View.VISIBLE)
        loadingView.setVisibility(View.VISIBLE)
        titleBar.updateTitle(pageUrl, isEaster)
        loadingView.setAnimationScale(1.0)
        loadingView.startLoadingAnim()
    }

    @MainThread
        fun showFailed(pageUrl: String, isEaster: Boolean, errorCode: LoadErrorCode) {
        AppBrandLogger.log(TAG, "showFailed", pageUrl, isEaster, errorCode.getCode())
        errorImage.setVisibility(View.VISIBLE)
        errorText.setVisibility(View.VISIBLE)
        loadingText.setVisibility(View.GONE)
        loadingView.setVisibility(View.GONE)
        // The indicator is hidden here, so its animation is stopped rather than left running out
        // of sight.
        loadingView.stopLoadingAnim()
        titleBar.updateTitle(pageUrl, isEaster)

        // Picks the load-failed image when the network is available, and the network-error image
        // otherwise.
        errorImage.setImageResource(
                if (NetUtil.isNetworkAvailable(mContext))
                        R.drawable.microapp_m_sub_load_failed
                else
                        R.drawable.microapp_m_sub_net_error
        )

        val name = StringBuilder()
        val clickRestartText = mContext.getText(R.string.microapp_m_click_restart)
        val title = if (HostEnvironment.getInst().isGame()) ScreenUtils.getString(R.string.microapp_m_microgame) else ScreenUtils.getString(R.string.microapp_m_microapp);
        HostInfoProvider.getInstance().getHostInfo()
        // TextUtils.isEmpty(null) is true, so appbrandTitle always equals title.
        val appbrandTitle =
                if (HostEnvironment.getInst().isGame() || TextUtils.isEmpty(null)) title else null;
        if (NetUtil.isNetworkAvailable(mContext)) {
            name.append(appbrandTitle)
        }
        // With network the text reads title followed by the load-failed string. Without network it
        // is only the network-error string, because the title is skipped above.
        name.append(if (NetUtil.isNetworkAvailable(mContext)) ScreenUtils.getString(R.string.microapp_m_load_failed) else ScreenUtils.getString(R.string.microapp_m_network_error))
        // Debug builds append the numeric code, for example "(1001)", before the restart link.
        if (DebugUtil.isDebug()) {
            name.append("(").append(errorCode.getCode()).append(")")
        }

        val content: String = name.toString()
        // The span covers the last clickRestartText.length characters. For example, a 10-character
        // content plus a space plus a 4-character link gives length 15, so the span runs from 11
        // to 15.
        val contentAndRestartLink = SpannableString(content + ' ' + clickRestartText)
        // ClickableSpan taps only reach onClick with LinkMovementMethod installed. The transparent
        // highlight removes the coloured box drawn while the link is pressed.
        errorText.setMovementMethod(LinkMovementMethod.getInstance())
        errorText.setHighlightColor(Color.TRANSPARENT)
        contentAndRestartLink.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                callback?.onRestart()
            }

            // Draws the link in blue without the default underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(Color.parseColor("#3c88ff"))
                ds.isUnderlineText = false
            }
        }, contentAndRestartLink.length - clickRestartText.length,
                contentAndRestartLink.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        errorText.setText(contentAndRestartLink)
    }

    /**
     * Stops the animation once the view leaves the window, whichever state it was left in.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingView.stopLoadingAnim()
    }

    companion object {
        private const val TAG: String = "PkgLoadingView"
    }
}
