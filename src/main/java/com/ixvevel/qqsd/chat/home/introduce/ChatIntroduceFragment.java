/*
 * Sets circleID from the "id1" extra and then hands over to the parent's scroll-view setup; the
 * assignment has to come before super.initScrollView() so the parent sees the id.
 */
package com.ixvevel.qqsd.chat.home.introduce;

import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

/**
 * 从某个圈子打开的圈子介绍（"id1" 为圈子 id）。各圈子共用同一份圈规，内容与
 * {@link ChatIntroduceFragment2} 相同。
 */
@NameAnno(name = "圈子介绍")
public class ChatIntroduceFragment extends ChatIntroduceFragment2 {

    @Override
    protected void initScrollView() {
        circleID = mContext.getIntent().getStringExtra("id1");
        super.initScrollView();
    }
}
