package cc.velledex.android.module.photoview;

public class AlbumItemActivity {
}
