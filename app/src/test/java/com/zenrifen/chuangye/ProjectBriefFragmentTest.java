package com.zenrifen.chuangye;

import static com.zenrifen.chuangye.ProjectsFragmentTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.ProjectEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ProjectBriefFragmentTest {
    private ProjectEndpoints.Project project;
    private MainActivity main;

    @Before
    public void start() {
        StubNet.start();
        HomeDataCache.projectList = null;
        Accounts.Account me = StubNet.signedIn(true);
        ProjectEndpoints server = ChuangyeServer.get().area(ProjectEndpoints.class);
        project = server.create(me.id, "预约小站", "", "multi");
        Map<String, Object> api = new LinkedHashMap<>();
        api.put("method", "GET");
        api.put("path", "/api/slots");
        api.put("desc", "可预约的时段");
        project.apis.add(api);
        main = ProjectsFragmentTest.main();
    }

    private static TextView rowValue(ProjectBriefFragment brief, int labelRes) {
        String label = brief.getString(labelRes);
        for (int i = 0; i < brief.rowsContainer.getChildCount(); i++) {
            View row = brief.rowsContainer.getChildAt(i);
            TextView l = row.findViewById(R.id.tv_brief_label);
            if (l != null && label.contentEquals(l.getText())) return row.findViewById(R.id.tv_brief_value);
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void showsTheEnvironmentRestartsTheServiceAndOpensTheTerminal() {
        ProjectBriefFragment brief = push(main, ProjectBriefFragment.newInstance(project.projectId, project.name));
        StubNet.await(() -> brief.brief != null && brief.rowsContainer.getChildCount() > 0);
        String base = ChuangyeServer.get().baseUrl();
        assertEquals(base + "p/" + project.projectId + "/", rowValue(brief, R.string.brief_api_base).getText().toString());
        StubNet.await(() -> "运行中".equals(rowValue(brief, R.string.brief_service_label).getText().toString()));

        project.serviceRunning = false;
        ((View) rowValue(brief, R.string.brief_service_label).getParent()).performClick();
        StubNet.await(() -> ShadowToast.showedToast("服务已重启"));
        assertTrue(project.serviceRunning);

        ((View) rowValue(brief, R.string.brief_term_enter).getParent()).performClick();
        Intent[] web = new Intent[1];
        StubNet.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && WebViewActivity.class.getName().equals(next.getComponent().getClassName())) web[0] = next;
            return web[0] != null;
        });
        assertTrue(web[0].getStringExtra("url").startsWith(base + "box/term/" + project.projectId + "?ticket="));

        brief.apiTab.performClick();
        assertEquals(View.VISIBLE, brief.apiList.getVisibility());
        assertEquals(1, brief.adapter.getItemCount());
    }

    @Test
    public void theApiListCopiesTheFullAddressAndAMissingProjectShowsTheError() {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("project_id", project.projectId);
        ProjectApiListFragment list = new ProjectApiListFragment();
        list.setArguments(args);
        push(main, list);
        StubNet.await(() -> list.apiList.getVisibility() == View.VISIBLE);
        list.apiList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.apiList.layout(0, 0, 1080, 2000);
        ((ViewGroup) list.apiList.getChildAt(0)).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ChuangyeServer.get().baseUrl() + "p/" + project.projectId + "/api/slots",
                clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast("接口地址已复制"));

        ProjectBriefFragment missing = push(main, ProjectBriefFragment.newInstance("000000000000", "无"));
        StubNet.await(() -> missing.errorText.getVisibility() == View.VISIBLE);
        assertEquals("项目不存在", missing.errorText.getText().toString());
    }
}
