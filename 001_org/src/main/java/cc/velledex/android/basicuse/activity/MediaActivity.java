package cc.velledex.android.basicuse.activity;

public abstract class MediaActivity {
}
