/*
 * Shows a project's photos, certificates and file attachments from a ProjectEnclosureBean passed
 * in as JSON. initView reads the project id and resets both photo layouts. initData parses the
 * "data" argument and hands the bean to showEnclosure. That method turns up to five photo URLs and
 * three credential URLs into media items, and up to three file entries into attachment views.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.utils.DensityUtils;
import cc.velledex.android.basicuse.utils.StringUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.common.MediaModuleBean;
import org.welvelio.android.sahar.bean.project.ProjectEnclosureBean;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.constant.MediaType;
import org.welvelio.android.sahar.network.api.ProjectApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.widget.PhotosLayout;

/**
 * 功能描述：项目附件
 */
public class ProjectAttachmentFragment extends BaseFragment {

    /**
     * Falls back to -1 when the "pid" argument is absent, as with the bean factory.
     */
    private long projectId;
    /**
     * Set only by parsing "data" in initData; a parse failure leaves its previous value.
     */
    private ProjectEnclosureBean enclosure;

    @BindView(R.id.Photos)
    PhotosLayout mPhotos;
    @BindView(R.id.Certificates)
    PhotosLayout mCertificates;
    @BindView(R.id.Attachments)
    LinearLayout mAttachments;

    public static ProjectAttachmentFragment newInstance(long projectId) {
        Bundle bundle = new Bundle();
        // This factory sets only "pid". initData reads "data", gets null, and skips
        // showEnclosure.
        bundle.putLong("pid", projectId);
        ProjectAttachmentFragment fragment = new ProjectAttachmentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    public static ProjectAttachmentFragment newInstance(ProjectEnclosureBean enclosure) {
        String json = null;
        try {
            // If serialisation throws, json stays null and initData finds no "data" to show.
            json = new Gson().toJson(enclosure);
        } catch (Exception e) {
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", json);
        ProjectAttachmentFragment fragment = new ProjectAttachmentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_project__project_attachment;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initView(View v) {
        // 6 dp converted to pixels, used as the left padding of both photo layouts.
        int leftMargin = DensityUtils.dp2px(6);

        projectId = getLongArgument("pid", -1L);

        // Clearing first keeps a recreated view from showing items left from an earlier bind.
        mPhotos.clear();
        mPhotos.setPadding(leftMargin, 0, 0, 0);

        mCertificates.clear();
        mCertificates.setPadding(leftMargin, 0, 0, 0);
    }

    @Override
    protected void initData(View v) {
        // A missing argument yields null here, so no parse is tried.
        String data = getStringArgumentOrDefault("data", null);
        if (data != null) {
            try {
                enclosure = new Gson().fromJson(data, ProjectEnclosureBean.class);
            } catch (Exception e) {
            }
        }
        // Nothing is shown unless a bean was parsed now or held from an earlier call.
        if (enclosure != null) {
            showEnclosure(enclosure);
        }
    }

    private void loadEnclosure() {
        MsgCallback<AppListBean<ProjectEnclosureBean>> callback = new MsgCallback<AppListBean<ProjectEnclosureBean>>(getCallbackContext()) {
            @Override
            public void onSuccess(AppListBean<ProjectEnclosureBean> bean) {
            }

        };
        createApi(ProjectApi.class).getProjectEnclosures(projectId).enqueue(callback);
    }

    /**
     * 显示项目附件
     */
    private void showEnclosure(ProjectEnclosureBean enclosure) {
        ArrayList<MediaModuleBean> photos = new ArrayList<>();
        // Empty URLs are skipped and order is kept. For example, only photo1 and photo3 set gives
        // two items, photo1 then photo3.
        fillMediaList(photos, enclosure.getPhoto1(), enclosure.getPhoto2(),
                enclosure.getPhoto3(), enclosure.getPhoto4(), enclosure.getPhoto5());
        mPhotos.setPhotoVideos(photos);

        ArrayList<MediaModuleBean> certificates = new ArrayList<>();
        fillMediaList(certificates, enclosure.getCredentials1(), enclosure.getCredentials2(),
                enclosure.getCredentials3());
        mCertificates.setPhotoVideos(certificates);

        List<String> files = new ArrayList<>();
        // Null or empty file entries are left out, so the attachment list holds only entries that
        // are set.
        if (!StringUtils.isEmpty(enclosure.getFile1())) {
            files.add(enclosure.getFile1());
        }
        if (!StringUtils.isEmpty(enclosure.getFile2())) {
            files.add(enclosure.getFile2());
        }
        if (!StringUtils.isEmpty(enclosure.getFile3())) {
            files.add(enclosure.getFile3());
        }
        CommonUtils.addAttachmentViews(mAttachments, files);
    }

    /**
     * Replaces the list's contents rather than appending. Each non-empty URL serves as both
     * thumbnail and media URL, typed as a photo.
     */
    private void fillMediaList(List<MediaModuleBean> medias, String... urls) {
        medias.clear();
        if (urls == null || urls.length == 0) {
            return;
        }

        for (int i = 0; i < urls.length; i++) {
            String url = urls[i];
            if (StringUtils.isEmpty(url)) {
                continue;
            }
            MediaModuleBean bean = new MediaModuleBean();
            bean.setImageThumbUrl(url);
            bean.setMediaUrl(url);
            bean.setType(MediaType.Photo.type);
            medias.add(bean);
        }
    }
}
