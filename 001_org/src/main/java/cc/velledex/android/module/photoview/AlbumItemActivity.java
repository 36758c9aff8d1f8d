package cc.velledex.android.module.photoview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cc.velledex.android.basicuse.image.ImageLoader;

/**
 * 全屏查看一张图片（网络地址或本地路径），点击关闭。
 */
public class AlbumItemActivity extends AppCompatActivity {

    /**
     * @param mode 显示方式（"Single"为一张图片）
     * @param url  图片地址
     */
    public static void start(Context context, String mode, String url) {
        Intent intent = new Intent(context, AlbumItemActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        ImageLoader.load(this, image, getIntent().getStringExtra("url"));
    }
}
