/*
 * Shows a local document: it reads a file path, an optional name and an optional type from the
 * launching intent, picks a format icon, and hands the path to an ITTReader whose view fills the
 * reader container. Reader callbacks drive three screen states (loading, reader, not supported),
 * and each setter that shows one state hides the other two. A ten-second posted task switches to
 * the not-supported state if reading never starts. A bottom dialog offers opening the file in
 * another app or saving it, and views are fetched through a lazily filled id cache.
 */
package com.tt.miniapp.document

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.bdp.FileProviderUtils
import com.bytedance.bdp.TaskExecutor
import com.bytedance.bdp.ThreadUtils
import com.tt.miniapp.R
import com.tt.miniapp.view.loading.NewLoadingView
import com.tt.miniapp.view.swipeback.SwipeBackActivity
import com.tt.miniapphost.AppBrandLogger
import com.tt.miniapphost.render.export.ITTReader
import com.tt.miniapphost.render.export.ReaderManager
import com.tt.miniapphost.util.ScreenUtils
import org.json.JSONObject
import java.io.File
import java.util.HashMap

/**
 * 打开文档Activity，使用 ITTReader 展示文档
 */
class AppbrandOpenDocumentActivity: SwipeBackActivity(), ITTReader.Listener {
    /**
     * Created on the first findViewCached call; maps a view id to the view found for it, so
     * repeated lookups skip findViewById.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var reader: ITTReader? = null
    private var filePath = ""
    private var fileName = ""
    /**
     * Chosen once in initViews from the file type or name; only its icon is used on screen.
     */
    private var fileFormat = DocumentFormat.OTHER

    /**
     * One flag per screen state. Each setter acts only when its flag changes, which also keeps the
     * setters' calls to each other from looping.
     */
    private var loadingVisible = false
    private var readerVisible = false
    private var notSupportVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.microapp_m_activity_open_document)
        initViews()
    }

    /**
     * The pending timeout is removed here so it cannot change state after the activity is gone.
     */
    override fun onDestroy() {
        reader?.release()
        findViewCached<NewLoadingView>(R.id.microapp_m_open_doc_loading_view).stopAnimation()
        findViewCached<FrameLayout>(R.id.microapp_m_open_doc_not_support_container).removeCallbacks(hideNotSupportTask)
        super.onDestroy()
    }

    /**
     * Showing the not-supported state also hides loading and the reader.
     */
    override fun onError(code: Int, data: Bundle?) {
        setNotSupportVisible(true)
        AppBrandLogger.e("OpenDocumentActivity", "ttreader error: $code")
    }

    /**
     * Only the start-of-reading event changes the screen; every other event is just logged.
     */
    override fun onInfo(what: Int, data: Bundle?) {
        AppBrandLogger.i("OpenDocumentActivity", "onInfo: ", what, " params: ", data)
        if (what == ITTReader.INFO_START_READING) {
            // 开始阅读
            setReaderVisible(true)
        }
    }

    override fun onReport(event: String?, params: JSONObject?) {
        AppBrandLogger.i("OpenDocumentActivity", "onReport: ", event, " params: ", params)
    }

    private fun initViews(){
        findViewCached<NewLoadingView>(R.id.microapp_m_open_doc_loading_view).setScale(1.0)
        findViewCached<NewLoadingView>(R.id.microapp_m_open_doc_loading_view).setLoadingPoint1AnimColor(intArrayOf(Color.parseColor("#33000000"), Color.parseColor("#1a000000")))
        findViewCached<NewLoadingView>(R.id.microapp_m_open_doc_loading_view).setLoadingPoint2AnimColor(intArrayOf(Color.parseColor("#33000000"), Color.parseColor("#1a000000")))
        findViewCached<NewLoadingView>(R.id.microapp_m_open_doc_loading_view).setLoadingPoint3AnimColor(intArrayOf(Color.parseColor("#33000000"), Color.parseColor("#1a000000")))

        findViewCached<ImageView>(R.id.microapp_m_open_doc_back_iv).setOnClickListener { finish() }
        findViewCached<ImageView>(R.id.microapp_m_open_doc_more_iv).setColorFilter(0xff222222.toInt())
        findViewCached<ImageView>(R.id.microapp_m_open_doc_more_iv).setOnClickListener { showMoreActions() }

        findViewCached<TextView>(R.id.microapp_m_open_doc_by_3rd_app_tv).setOnClickListener {
            openWithThirdPartyApp()
        }

        // Without a filePath extra there is nothing to open, so the activity returns
        // RESULT_CANCELED and closes before any reader is created.
        val paramsRaw = intent;
        if (paramsRaw == null || !paramsRaw.hasExtra("filePath")) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        val filePathRaw = paramsRaw.getStringExtra("filePath")
        val fileNameRaw = paramsRaw.getStringExtra("fileName")
        val fileTypeRaw = paramsRaw.getStringExtra("fileType")

        filePath = filePathRaw ?: ""
        // An empty or missing name falls back to the last path segment, e.g.
        // "/data/files/report.pdf" gives "report.pdf"; a path with no "/" is used whole.
        fileName = if (!TextUtils.isEmpty(fileNameRaw)) fileNameRaw!! else filePath.substringAfterLast("/", filePath)

        findViewCached<TextView>(R.id.microapp_m_open_doc_title_tv).text = fileName
        findViewCached<TextView>(R.id.microapp_m_open_doc_file_name_tv).text = fileName

        // An explicit type wins; otherwise the text after the last dot of the name is used, or ""
        // when there is no dot.
        val fileType = if (TextUtils.isEmpty(fileTypeRaw)) fileName.substringAfterLast(".", "") else fileTypeRaw
        // Matching ignores case, so "PDF" maps to PDF; any type with no match ends as OTHER.
        fileFormat = DocumentFormat.values().find { it.extension.equals(fileType, true) } ?: DocumentFormat.OTHER
        findViewCached<ImageView>(R.id.microapp_m_open_doc_file_icon_iv).setImageResource(fileFormat.iconRes)

        AppBrandLogger.i("OpenDocumentActivity", "openParamsRaw: filePath: ", filePathRaw, ", fileName: ", fileNameRaw, ", fileType: ", fileTypeRaw)
        AppBrandLogger.i("OpenDocumentActivity", "openParamsFinal: filePath: ", filePath, ", fileName: ", fileName, ", fileType: ", fileFormat)

        reader = ReaderManager.Companion.createReader(this)
        // With no reader or no reader view the document cannot be shown here, so the not-supported
        // state appears at once and no timeout is posted.
        if (reader == null || reader!!.getView() == null) {
            setNotSupportVisible(true)
        } else {
            findViewCached<FrameLayout>(R.id.microapp_m_open_doc_reader_container).addView(reader!!.getView(), FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // The listener is attached before openDocument so start and error callbacks reach this
            // activity.
            reader!!.setListener(this@AppbrandOpenDocumentActivity)
            setLoadingVisible(true)
            reader!!.openDocument(filePath)
            // If INFO_START_READING has not arrived within 10000 ms, hideNotSupportTask shows the
            // not-supported state; setReaderVisible and onDestroy remove it.
            findViewCached<FrameLayout>(R.id.microapp_m_open_doc_not_support_container).postDelayed(hideNotSupportTask, 10000)
        }
    }

    /**
     * Checks the map first and falls back to findViewById, storing the result; the cast to T is
     * unchecked, so callers must ask for the view's real type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T = ((viewCache ?: HashMap<Int, View?>().also { viewCache = it })[id] ?: findViewById<View>(id).also { viewCache!![id] = it }) as T

    /**
     * Showing loading hides the reader and not-supported states and the more button; hiding it
     * brings the more button back and stops the animation.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (visible != loadingVisible) {
            loadingVisible = visible
            if (visible) {
                findViewCached<LinearLayout>(R.id.microapp_m_open_doc_loading_view_container).visibility = View.VISIBLE
                findViewCached<ImageView>(R.id.microapp_m_open_doc_more_iv).visibility = View.GONE
                findViewCached<NewLoadingView>(R.id.microapp_m_open_doc_loading_view).startAnimation()
                setReaderVisible(false)
                setNotSupportVisible(false)
            } else {
                findViewCached<LinearLayout>(R.id.microapp_m_open_doc_loading_view_container).visibility = View.GONE
                findViewCached<ImageView>(R.id.microapp_m_open_doc_more_iv).visibility = View.VISIBLE
                findViewCached<NewLoadingView>(R.id.microapp_m_open_doc_loading_view).stopAnimation()
            }
        }
    }

    /**
     * Showing the reader cancels the timeout and hides the others. From loading: readerVisible
     * turns true first, setLoadingVisible(false) then hides the spinner, and
     * setNotSupportVisible(false) does nothing because that flag is already false.
     */
    private fun setReaderVisible(visible: Boolean) {
        if (visible != readerVisible) {
            readerVisible = visible
            if (visible) {
                findViewCached<FrameLayout>(R.id.microapp_m_open_doc_not_support_container).removeCallbacks(hideNotSupportTask)
                findViewCached<FrameLayout>(R.id.microapp_m_open_doc_reader_container).visibility = View.VISIBLE
                setLoadingVisible(false)
                setNotSupportVisible(false)
            } else {
                findViewCached<FrameLayout>(R.id.microapp_m_open_doc_reader_container).visibility = View.GONE
            }
        }
    }

    /**
     * Showing this state hides loading and the reader; hiding it changes only this container.
     */
    private fun setNotSupportVisible(visible: Boolean) {
        if (visible != notSupportVisible) {
            notSupportVisible = visible
            if (visible) {
                findViewCached<FrameLayout>(R.id.microapp_m_open_doc_not_support_container).visibility = View.VISIBLE
                setLoadingVisible(false)
                setReaderVisible(false)
            } else {
                findViewCached<FrameLayout>(R.id.microapp_m_open_doc_not_support_container).visibility = View.GONE
            }
        }
    }

    /**
     * Running it shows the not-supported state; it is posted to and removed from the not-supported
     * container's queue, so both must use the same view.
     */
    private val hideNotSupportTask = Runnable {
        setNotSupportVisible(true)
    }

    fun openWithThirdPartyApp() {
        val viewIntent = Intent(Intent.ACTION_VIEW)
        val mime = MimeTypeMap.getSingleton()
        // The extension comes from filePath, not from fileName or fileType, and the MIME type is
        // null when MimeTypeMap does not know the extension.
        val ext = MimeTypeMap.getFileExtensionFromUrl(filePath)
        val type = mime.getMimeTypeFromExtension(ext)
        // FileProviderUtils builds the URI for the file, and the read grant flag lets the
        // receiving app open it.
        viewIntent.setDataAndTypeAndNormalize(FileProviderUtils.getUriForFile(this, viewIntent, File(filePath)), type)
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // An ActivityNotFoundException, thrown when no app handles the intent, is caught and
            // logged.
            startActivity(viewIntent)
        } catch (e: ActivityNotFoundException) {
            AppBrandLogger.e("OpenDocumentActivity", " No Activity found to handle Intent. ", e)
        }
    }

    /**
     * Runs a SaveDocumentTask for this activity through TaskExecutor on the scheduler from
     * ThreadUtils.
     */
    fun saveDocument() = TaskExecutor.execute(SaveDocumentTask(this), ThreadUtils.getScheduler(), true)

    fun showMoreActions() = moreActionDialog.show()

    /**
     * Built on the first showMoreActions call and reused on later ones.
     */
    private val moreActionDialog by lazy {
        return@lazy MoreActionDialog(this, R.style.microapp_m_OpenDocMoreActionDialog)
    }

    /**
     * Inner so its buttons can call the activity's openWithThirdPartyApp and saveDocument; each
     * action dismisses the dialog after running.
     */
    inner class MoreActionDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
        override fun onCreate(savedInstanceState: Bundle?) {
            // Anchors the dialog to the bottom edge and stretches it to the full screen width.
            if (window != null) {
                val attributes = window!!.attributes;
                attributes.gravity = Gravity.BOTTOM
                attributes.width = ScreenUtils.getScreenWidth(context)
                window!!.attributes = attributes
            }
            setContentView(R.layout.microapp_m_open_doc_more_action_dialog)
            findViewById<TextView>(R.id.microapp_m_open_doc_action_open_by_3rd_tv).setOnClickListener {
                openWithThirdPartyApp()
                dismiss()
            }
            findViewById<TextView>(R.id.microapp_m_open_doc_action_save_tv).setOnClickListener {
                saveDocument()
                dismiss()
            }
            findViewById<TextView>(R.id.microapp_m_open_doc_action_cancel_tv).setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Each extension is compared with the file type ignoring case; doc and docx, xls and xlsx, and
     * ppt and pptx share an icon.
     */
    enum class DocumentFormat(val extension: String, val iconRes: Int) {
        PDF("pdf", R.drawable.microapp_m_open_doc_format_pdf),
        DOC("doc", R.drawable.microapp_m_open_doc_format_doc),
        DOCX("docx", R.drawable.microapp_m_open_doc_format_doc),
        XLS("xls", R.drawable.microapp_m_open_doc_format_xls),
        XLSX("xlsx", R.drawable.microapp_m_open_doc_format_xls),
        PPT("ppt", R.drawable.microapp_m_open_doc_format_ppt),
        PPTX("pptx", R.drawable.microapp_m_open_doc_format_ppt),
        ZIP("zip", R.drawable.microapp_m_open_doc_format_zip),
        /**
         * An empty type matches OTHER through its empty extension, and OTHER is also the fallback
         * for unmatched types.
         */
        OTHER("", R.drawable.microapp_m_open_doc_format_unknown);
    }
}
