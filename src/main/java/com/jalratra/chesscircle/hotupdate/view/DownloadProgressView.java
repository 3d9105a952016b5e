/*
 * Compound widget that inflates a layout holding a progress bar and a text label and adds it to
 * itself. updateProgress sets the bar value and formats the label from a string resource, then
 * appends "%", so calling updateProgress(42) shows the resource's text for 42 followed by "%".
 */
package com.jalratra.chesscircle.hotupdate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalratra.chesscircle.R;

/**
 * 游戏下载进度条显示视图
 */
public class DownloadProgressView extends LinearLayout{
    View contentView;//View布局
    ProgressBar progressBar;
    TextView progressText;
    Context context;
    public DownloadProgressView(Context context) {
        super(context);
        this.initView(context);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    private void initView(Context context){
        this.context = context;
        // Inflated without a parent, so the layout root's own params are ignored and replaced by
        // the MATCH_PARENT/WRAP_CONTENT params given to addView.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.download_progress_view,null);
        this.progressBar = (ProgressBar)contentView.findViewById(R.id.proBar_download);
        this.progressText = (TextView)contentView.findViewById(R.id.tv_download_progress);
        this.addView(contentView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        // Each constructor calls initView, so every instance starts at 0 with its label already
        // filled in.
        this.updateProgress(0);
    }

    public void updateProgress(int progress){
        this.progressBar.setProgress(progress);
        // progress is passed as the format argument of R.string.game_update_progress before "%" is
        // appended.
        this.progressText.setText(context.getString(R.string.game_update_progress, progress) + "%");
    }

}
