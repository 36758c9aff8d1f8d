/*
 * Shows a wrapping row of media thumbnails and file attachments and, in editable mode, a trailing
 * add button that opens a picker or a caller's listener. Each item is an inflated view whose tags
 * carry its media id, type, path and directory; removeView reads them to decide whether to delete
 * local files, and getUploadKeys collects the ids. The readOnly flag changes the rules: items are
 * appended instead of inserted before the button, delete controls are hidden, removeView does
 * nothing and getMediaCount stops subtracting the button. addView and removeView show or hide the
 * add button by comparing getMediaCount with maxSelectNumber.
 */
package org.welvelio.android.sahar.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.velledex.android.basicuse.common.AppConfig;
import cc.velledex.android.basicuse.common.ImageLoader;
import cc.velledex.android.basicuse.activity.MediaActivity;
import cc.velledex.android.basicuse.util.FileUtils;
import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.basicuse.util.StringUtils;
import cc.velledex.android.basicuse.widget.FlowLayout;
import cc.velledex.android.module.photoview.AlbumItemActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.constant.MediaType;
import org.welvelio.android.sahar.bean.common.MediaModuleBean;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.ui.base.activity.MediaActivity3;
import org.welvelio.android.sahar.ui.common.activity.DownLoadAttachmentActivity;

/**
 * 选择(视频／图片)多媒体列表的组件
 */
public class PhotosLayout extends FlowLayout {

    public static final int MODE_PHOTO = 1;
    public static final int MODE_VIDEO = 2;
    /**
     * Set only by clear and never set back, so once read-only the layout stays that way.
     */
    private boolean readOnly = false;
    private boolean addEnabled = true;
    private ImageView addButton;
    private View.OnClickListener onAddClickListener;

    /**
     * Compared with getMediaCount in addView and removeView; at the default -1 every count is at
     * least -1, so the first item added hides the add button.
     */
    private int maxSelectNumber = -1;

    public PhotosLayout(Context context) {
        super(context);
        initLayout();
    }

    public PhotosLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public PhotosLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * When set, this listener replaces openMediaPicker as the add button's action.
     */
    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public int getMaxSelectNumber() {
        return maxSelectNumber;
    }

    public void setMaxSelectNumber(int max) {
        this.maxSelectNumber = max;
    }

    private void initLayout() {

        setBackgroundColor(Color.WHITE);

        // The button is 55 dp square, and the 16 dp spacing serves as both layout padding and
        // button margin.
        final int buttonSize = DensityUtils.dp2px(55.0F);
        final int buttonSpacing = DensityUtils.dp2px(16.0F);
        int top = 0;
        // Left and bottom padding match the spacing; the button's top gap comes from its top
        // margin.
        setPadding(buttonSpacing, top, 0, buttonSpacing);

        // 添加新多媒体的按钮
        addButton = new ImageView(getContext());
        addButton.setImageResource(R.drawable.img_upload_photo);
        // Depends on FlowLayout's default layout params being MarginLayoutParams; any other type
        // makes this cast throw.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) generateDefaultLayoutParams();
        params.height = buttonSize;
        params.width = buttonSize;
        params.rightMargin = buttonSpacing;
        params.topMargin = buttonSpacing;

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddClickListener != null) {
                    onAddClickListener.onClick(v);
                } else {
                    openMediaPicker();
                }
            }
        });

        // The button starts as the only child; every editable insert goes at getChildCount() - 1,
        // so it stays last.
        addView(addButton, params);
    }

    public void clear() {
        // Switching to read-only first makes removeAllViews drop every child, the add button
        // included, and forget the button, so it cannot be shown again.
        this.readOnly = true;
        removeAllViews();
    }

    /**
     * 给布局添加新的图片
     */
    public void addPhoto(String mediaId, Bitmap bitmap) {
        addMedia(MediaType.Photo, null, mediaId, bitmap, null);
    }

    public void addVideo(String mediaDirectory, String mediaId, String thumbUrl) {
        addMedia(MediaType.Video, mediaDirectory, mediaId, null, thumbUrl);
    }

    /**
     * 给布局添加新的多媒体
     *
     * @param type           文件类型
     * @param mediaDirectory 文件所在文件夹（image/video）
     * @param mediaId        文件唯一标识
     * @param cover          图片／视频封面图，没有则使用mediaId转换
     */
    public void addMedia(MediaType type, String mediaDirectory, String mediaId, Bitmap cover, String videoCoverUrl) {
        // An empty id adds nothing, with no error.
        if (StringUtils.isEmpty(mediaId)) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View itemView = inflater.inflate(R.layout.item_photo, this, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.item_photo_image);
        ImageView deleteView = (ImageView) itemView.findViewById(R.id.item_photo_delete);
        ImageView videoView = (ImageView) itemView.findViewById(R.id.item_photo_video);

        // 记录资源ID
        itemView.setTag(R.id.media_type, type);
        // The id goes into both the path and the id tag; getUploadKeys later returns it from the
        // id tag.
        itemView.setTag(R.id.media_directory, mediaDirectory);
        itemView.setTag(R.id.media_path, mediaId);
        itemView.setTag(R.id.media_id, mediaId);

        // In editable mode the item is inserted before the last child, which keeps the add button
        // at the end. In read-only mode it is appended and its delete control is hidden.
        if (readOnly) {
            deleteView.setVisibility(View.GONE);
            addView(itemView);
        } else {
            addView(itemView, getChildCount() - 1);
        }

        // 设置图片
        if (cover != null) {
            imageView.setImageBitmap(cover);
        } else {
            if (videoCoverUrl != null) {
                ImageLoader.load(getContext(), imageView, videoCoverUrl);
            } else {
                ImageLoader.load(getContext(), imageView, mediaId);
            }
        }

        if (type == MediaType.Photo) {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the album viewer on this one item, passing mediaId as the image to
                    // show.
                    AlbumItemActivity.start(getContext(), "Single", mediaId);
                }
            });

        } else if (type == MediaType.Video) {
            // Only video items show the play overlay.
            videoView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }


        // Deletion goes through the overridden removeView, which also updates the add button.
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(itemView);
            }
        });
    }

    public void addAttachment(final File file, final String id) {
        // Only an existing regular file is added; a null, missing or directory path adds nothing.
        if (file == null || !file.exists() || !file.isFile()) {
            return;
        }
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_attachment, this, false);
        ImageView img = (ImageView) itemView.findViewById(R.id.Img);
        TextView extensionName = (TextView) itemView.findViewById(R.id.ExtensionName);
        TextView name = (TextView) itemView.findViewById(R.id.Name);
        ImageView delete = (ImageView) itemView.findViewById(R.id.Delete);

        // Attachments carry only the path and id tags, and getUploadKeys returns the id.
        itemView.setTag(R.id.media_path, id);
        itemView.setTag(R.id.media_id, id);


        List<String> picTypes = Arrays.asList(CommonUtils.IMAGE_TYPES);
        String path = file.getPath();
        String fileName = file.getName();
        name.setText(fileName);
        // The extension is the text after the last dot, upper-cased: "Report.final.pdf" gives
        // "PDF".
        String[] types = fileName.split("\\.");
        String type = types[types.length - 1].toUpperCase(Locale.US);
        // A name without a dot, or with an extension of 7 or more characters, gets neither an icon
        // nor a click action, though its view is still added.
        if (type.length() < 7 && types.length > 1) {
            // Extensions found in CommonUtils.IMAGE_TYPES show the file itself as the thumbnail
            // and open it in the album viewer.
            if (picTypes.contains(type)) {
                ImageLoader.load(getContext(), img, path);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent sendIntent = new Intent(getContext(), AlbumItemActivity.class);
                        // The file path is passed under the extra key "Single".
                        sendIntent.putExtra("Single", path);
                        getContext().startActivity(sendIntent);
                    }
                });
            } else {
                int iconRes = R.drawable.icon_file_unknown;
                // Other extensions get a document icon by type, or the unknown-file icon, and open
                // through DownLoadAttachmentActivity.
                switch (type) {
                    case "PDF":
                        iconRes = R.drawable.icon_file_pdf;
                        break;
                    case "DOC":
                    case "DOCX":
                        iconRes = R.drawable.icon_file_word;
                        break;
                    case "XLS":
                    case "XLSX":
                        iconRes = R.drawable.icon_file_excel;
                        break;
                }
                img.setImageResource(iconRes);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownLoadAttachmentActivity.openFile(getContext(), file);
                    }
                });
            }
        }

        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(itemView);
            }
        });
        // Added only after the listeners are set, with the same read-only placement rule as
        // addMedia.
        if (readOnly) {
            delete.setVisibility(View.GONE);
            addView(itemView);
        } else {
            addView(itemView, getChildCount() - 1);
        }
    }

    public void addMediaBean(MediaModuleBean bean) {
        if (bean == null) {
            return;
        }
        // Builds an item from a MediaModuleBean, tagging only its id; the thumbnail comes from
        // getImageThumbUrl and the photo viewer opens getMediaUrl.
        int type = bean.getType();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View itemView = inflater.inflate(R.layout.item_photo, this, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.item_photo_image);
        ImageView deleteView = (ImageView) itemView.findViewById(R.id.item_photo_delete);
        ImageView videoView = (ImageView) itemView.findViewById(R.id.item_photo_video);

        itemView.setTag(R.id.media_id, bean.getId());

        // 添加到容器
        if (readOnly) {
            deleteView.setVisibility(View.GONE);
            addView(itemView);
        } else {
            addView(itemView, getChildCount() - 1);
        }

        // 设置图片
        ImageLoader.load(getContext(), imageView, bean.getImageThumbUrl());

        // The bean's int type is matched against the type values of MediaType.Photo and
        // MediaType.Video; any other value gets no click action and no overlay.
        if (type == MediaType.Photo.type) {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlbumItemActivity.start(getContext(), "Single", bean.getMediaUrl());
                }
            });

        } else if (type == MediaType.Video.type) {
            videoView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (readOnly) {
                        addPath(AppConfig.getInstance().getFullUrl(bean.getMediaUrl()));
                    }
                }
            });
        }


        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(itemView);
            }
        });
    }

    /**
     * Same steps as addMediaBean except that the thumbnail is loaded with ImageLoader.loadFit.
     */
    public void addMediaBeanFit(MediaModuleBean bean) {
        if (bean == null) {
            return;
        }
        int type = bean.getType();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View itemView = inflater.inflate(R.layout.item_photo, this, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.item_photo_image);
        ImageView deleteView = (ImageView) itemView.findViewById(R.id.item_photo_delete);
        ImageView videoView = (ImageView) itemView.findViewById(R.id.item_photo_video);

        itemView.setTag(R.id.media_id, bean.getId());

        // 添加到容器
        if (readOnly) {
            deleteView.setVisibility(View.GONE);
            addView(itemView);
        } else {
            addView(itemView, getChildCount() - 1);
        }

        // 设置图片
        ImageLoader.loadFit(getContext(), imageView, bean.getImageThumbUrl());

        if (type == MediaType.Photo.type) {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlbumItemActivity.start(getContext(), "Single", bean.getMediaUrl());
                }
            });

        } else if (type == MediaType.Video.type) {
            videoView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (readOnly) {
                        addPath(AppConfig.getInstance().getFullUrl(bean.getMediaUrl()));
                    }
                }
            });
        }


        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(itemView);
            }
        });
    }

    private void addPath(String path) {
    }

    public void setPhotoVideos(List<MediaModuleBean> photoVideos) {
        // Existing items are cleared first, so the list replaces rather than appends; a null or
        // empty list leaves the layout cleared, with the add button kept in edit mode.
        removeAllViews();
        if (photoVideos == null || photoVideos.size() == 0) {
            return;
        }
        for (int i = 0; i < photoVideos.size(); i++) {
            MediaModuleBean mediaModuleBean = photoVideos.get(i);
            // Null entries are skipped inside addMediaBean.
            addMediaBean(mediaModuleBean);
        }
    }

    public void setPhotoVideosFit(List<MediaModuleBean> photoVideos) {
        removeAllViews();
        if (photoVideos == null || photoVideos.size() == 0) {
            return;
        }
        for (int i = 0; i < photoVideos.size(); i++) {
            MediaModuleBean mediaModuleBean = photoVideos.get(i);
            addMediaBeanFit(mediaModuleBean);
        }
    }


    /**
     * 打开图片选择
     */
    public void openMediaPicker() {
        Context context = getContext();
        // Only a MediaActivity3 host can start the picker, asked for a single image with no
        // multi-select and no crop; elsewhere the add button does nothing unless a listener is
        // set.
        if (context != null && context instanceof MediaActivity3) {
            ((MediaActivity3) context).startMediaSelect(new MediaActivity.Builder().setMediaType("image")
                    .setMultiSelect(false).setCrop(false).setMaxCount(1));
        }
    }

    @Override
    public void addView(View child, int index) {
        // Inserts first and counts afterwards, so the new child is included in the comparison with
        // maxSelectNumber.
        super.addView(child, index);
        // The add button is hidden once the media count reaches maxSelectNumber. It is shown again
        // from removeView and removeAllViews.
        if (addButton != null && getMediaCount() >= maxSelectNumber) {
            addButton.setVisibility(GONE);
        }
    }

    /**
     * 移除子View，并根据其类型删除文件
     */
    @Override
    public void removeView(View view) {
        // Read-only items cannot be removed here; removeAllViews is the only way to empty the
        // layout then.
        if (readOnly) {
            return;
        }
        if (view == null) {
            return;
        }
        // Items with an id tag are only detached; an item lacking one also has its local file or
        // video directory deleted, chosen by its type tag.
        Object mediaId = view.getTag(R.id.media_id);
        if (mediaId == null) {
            Object type = view.getTag(R.id.media_type);
            if (type == MediaType.Photo) {
                //删除本地图片
                String mediaPath = (String) view.getTag(R.id.media_path);
                FileUtils.deleteFile(mediaPath);
            } else if (type == MediaType.Video) {
                String mediaDirectory = (String) view.getTag(R.id.media_directory);
                FileUtils.deleteDirectory(mediaDirectory);
            }
            super.removeView(view);
        } else {
            super.removeView(view);
        }
        // Runs after the removal so the freed slot counts: with a limit of 3 and 3 items, deleting
        // one leaves 2 and shows the button.
        if (addButton != null && getMediaCount() < maxSelectNumber) {
            addButton.setVisibility(VISIBLE);
        }
    }

    /**
     * 移除所有多媒体资源
     */
    @Override
    public void removeAllViews() {
        // Read-only removal takes everything, the add button included, and nulls the field so
        // later add or remove calls skip button updates.
        if (readOnly) {
            super.removeAllViews();
            addButton = null;
            return;
        }
        int mediaCount = getChildCount();
        // With only the add button left, or no children at all, there is nothing to remove.
        if (mediaCount <= 1) {
            return;
        }

        // 保留最后的添加按钮
        removeViews(0, mediaCount - 1);
        // Once the items are gone the count is 0, so the button reappears for any positive limit.
        if (addButton != null && getMediaCount() < maxSelectNumber) {
            addButton.setVisibility(VISIBLE);
        }
    }

    public int getMediaCount() {
        // Read-only mode is entered only through clear, which removes the add button, so every
        // child is media.
        if (readOnly) {
            return getChildCount();
        }
        int mediaCount = getChildCount();
        // In edit mode the last child is the add button and is not counted: 4 children mean 3
        // items.
        if (mediaCount <= 1) {
            return 0;
        }
        return mediaCount - 1;
    }

    public boolean isEmpty() {
        return getMediaCount() == 0;
    }

    /**
     * Collects the id tag of each child in layout order; the add button and any untagged view give
     * null and are skipped, so the list may be empty but is never null.
     */
    public List<String> getUploadKeys() {
        List<String> keys = new ArrayList<>();
        String key;
        int mediaCount = getChildCount();
        for (int i = 0; i < mediaCount; i++) {
            View child = getChildAt(i);
            key = (String) child.getTag(R.id.media_id);
            if (key != null) {
                keys.add(key);
            }

        }
        return keys;
    }

    public void inspectTags() {
        View child;
        Object type;
        Integer typeValue;
        String path;
        String directory;
        Object key;
        int mediaCount = getChildCount();
        for (int i = 0; i < mediaCount; i++) {
            child = getChildAt(i);
            key = child.getTag(R.id.media_id);
            if (key == null) {
                type = child.getTag(R.id.media_type);
                path = (String) (child.getTag(R.id.media_path));
                if (type == MediaType.Photo) {
                    typeValue = MediaType.Photo.type;
                } else if (type == MediaType.Video) {
                    typeValue = MediaType.Video.type;
                    directory = (String) (child.getTag(R.id.media_directory));
                }
            }
        }
    }

}
