/*
 * Shows a task's photos and attached files. initValues clears mPhotos and reads the "tid"
 * argument, with -1 meaning none was given. loadData stops at -1; otherwise it builds one
 * TaskEnclosureBean with two fixed file addresses and passes it to showEnclosures. showEnclosures
 * turns the bean's letter fields into photo items for mPhotos and its non-null other-file fields
 * into the attachment list.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cc.velledex.android.basicuse.fargment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.constant.MediaType;
import org.welvelio.android.sahar.bean.common.MediaModuleBean;
import org.welvelio.android.sahar.bean.project.TaskEnclosureBean;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.widget.PhotosLayout;

public class TaskAttachmentFragment extends BaseFragment {

    @BindView(R.id.Photos)
    PhotosLayout mPhotos;
    @BindView(R.id.Attachments)
    LinearLayout mAttachments;

    /**
     * -1 when no "tid" argument was given. It is only compared against -1 in loadData.
     */
    private long taskId;
    public static TaskAttachmentFragment newInstance(long taskId) {

        Bundle bundle = new Bundle();
        bundle.putLong("tid", taskId);
        TaskAttachmentFragment fragment = new TaskAttachmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_project__task_attachment;
    }

    @Override
    protected void initValues(View view) {
        mPhotos.clear();
        taskId = getLongArgument("tid",-1L);
    }

    @Override
    protected void loadData(View view) {
        if(taskId == -1)
            return;

        loadSampleEnclosures();
    }

    /**
     * Only the two other-file fields are set here; the letter fields are not set.
     */
    private void loadSampleEnclosures() {
        TaskEnclosureBean bean = new TaskEnclosureBean();
        bean.setOther_file1("https://storage.example/local/files/20191217/201912171337565353.xlsx");
        bean.setOther_file2("https://storage.example/local/files/20191217/201912171338033369.xlsx");

        List<TaskEnclosureBean> files = new ArrayList<>();
        files.add(bean);

        showEnclosures(files);
    }

    private void showEnclosures(List<TaskEnclosureBean> files) {
        if(files == null || files.size() == 0)
            return;

        // Only the first bean in the list is shown.
        TaskEnclosureBean bean = files.get(0);

        ArrayList<MediaModuleBean> medias = new ArrayList<>();
        fillMediaList(medias, bean.getLetter1(),bean.getLetter2(),bean.getLetter3());
        mPhotos.setPhotoVideos(medias);

        // The attachment list keeps field order and skips null entries, so one null and one set
        // field give a one-entry list.
        List<String> attachments = new ArrayList<>();
        if(bean.getOther_file1() != null)
            attachments.add(bean.getOther_file1());
        if(bean.getOther_file2() != null)
            attachments.add(bean.getOther_file2());

        CommonUtils.showAttachments(mAttachments, attachments);
    }

    /**
     * Clears medias, then adds one photo item per non-null URL, using the same URL for thumbnail
     * and media. For example, (a, null, c) gives two items, a and c.
     */
    private void fillMediaList(List<MediaModuleBean> medias, String ...url){
        medias.clear();

        // url is null only when a null array is passed explicitly; medias is left empty.
        if(url == null || url.length == 0)
            return;

        for(int i = 0;i < url.length;++i){
            String mediaUrl = url[i];

            if(mediaUrl == null)
                continue;

            MediaModuleBean bean = new MediaModuleBean();
            bean.setImageThumbUrl(mediaUrl);
            bean.setMediaUrl(mediaUrl);
            bean.setType(MediaType.Photo.type);
            medias.add(bean);
        }
    }
}
