package com.tt.miniapp.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tt.miniapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppbrandOpenDocumentActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private AppbrandOpenDocumentActivity open(Intent intent) {
        AppbrandOpenDocumentActivity activity = Robolectric.buildActivity(AppbrandOpenDocumentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private File document(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4 报告".getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void previewsTheDocumentAndSavesACopy() throws Exception {
        File file = document("report.pdf");
        AppbrandOpenDocumentActivity activity = open(new Intent(app, AppbrandOpenDocumentActivity.class).putExtra("filePath", file.getPath()));

        assertEquals("report.pdf", ((TextView) activity.findViewById(R.id.microapp_m_open_doc_title_tv)).getText().toString());
        assertEquals(R.drawable.microapp_m_open_doc_format_pdf,
                shadowOf(((ImageView) activity.findViewById(R.id.microapp_m_open_doc_file_icon_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.microapp_m_open_doc_reader_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.microapp_m_open_doc_loading_view_container).getVisibility());
        // the not-supported timeout no longer fires once reading started
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.GONE, activity.findViewById(R.id.microapp_m_open_doc_not_support_container).getVisibility());

        activity.findViewById(R.id.microapp_m_open_doc_more_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.microapp_m_open_doc_action_save_tv).performClick();
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
        for (int i = 0; i < 100 && saved.length() < file.length(); i++) Thread.sleep(20);
        assertEquals("%PDF-1.4 报告", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void givenNameAndTypeWinOverThePath() throws Exception {
        File file = document("tmp_1234");
        AppbrandOpenDocumentActivity activity = open(new Intent(app, AppbrandOpenDocumentActivity.class)
                .putExtra("filePath", file.getPath()).putExtra("fileName", "季度报表").putExtra("fileType", "XLSX"));

        assertEquals("季度报表", ((TextView) activity.findViewById(R.id.microapp_m_open_doc_file_name_tv)).getText().toString());
        assertEquals(R.drawable.microapp_m_open_doc_format_xls,
                shadowOf(((ImageView) activity.findViewById(R.id.microapp_m_open_doc_file_icon_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unreadableDocumentShowsNotSupportedAndOffersOtherApps() {
        AppbrandOpenDocumentActivity activity = open(new Intent(app, AppbrandOpenDocumentActivity.class)
                .putExtra("filePath", new File(app.getCacheDir(), "missing.docx").getPath()));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.microapp_m_open_doc_not_support_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.microapp_m_open_doc_reader_container).getVisibility());
        activity.findViewById(R.id.microapp_m_open_doc_by_3rd_app_tv).performClick();
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertTrue(other.getDataString().endsWith("missing.docx"));
    }

    @Test
    public void withoutFilePathTheScreenIsCancelled() {
        AppbrandOpenDocumentActivity activity = open(new Intent(app, AppbrandOpenDocumentActivity.class));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
