package org.welvelio.android.sahar.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.common.MediaModuleBean;

/**
 * PhotosLayout，另外能取出所有图片的地址（已有的和新传的），用来保存相册
 */
public class PhotosLayout2 extends PhotosLayout {

    public PhotosLayout2(Context context) {
        super(context);
    }

    public PhotosLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotosLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addMediaBeanFit(MediaModuleBean bean) {
        super.addMediaBeanFit(bean);
        if (bean != null) {
            getChildAt(getMediaCount() - 1).setTag(R.id.media_path, bean.getMediaUrl());
        }
    }

    /**
     * 按顺序取出每张图片的地址
     */
    public List<String> getUploadPaths() {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < getMediaCount(); i++) {
            Object path = getChildAt(i).getTag(R.id.media_path);
            if (path != null) {
                paths.add((String) path);
            }
        }
        return paths;
    }
}
