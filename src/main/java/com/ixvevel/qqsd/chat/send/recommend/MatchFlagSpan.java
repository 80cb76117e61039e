package com.ixvevel.qqsd.chat.send.recommend;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;

/**
 * Clickable text span that keeps the surrounding text style and opens a match detail on tap. Type
 * 1 opens the football detail and type 2 the basketball detail, both for fid. Any other type does
 * nothing, so setType and setFid must be called before the span is clicked.
 */
public class MatchFlagSpan extends ClickableSpan {

    // 不改变文字样式（不加链接颜色和下划线）
    @Override
    public void updateDrawState(TextPaint ds) {
    }

    int type;

    public void setType(int type){
        this.type = type;
    }

    String fid;
    public void setFid(String fid){
        this.fid = fid;
    }

    @Override
    public void onClick(View widget) {
        switch (type){
            case 1:
                FBallDetailFragment_new.launch(widget.getContext(),fid);
                break;
            case 2:
                BasketDetailActivity.launchNewTask(widget.getContext(),fid);
                break;
            default:
        }
    }
}
