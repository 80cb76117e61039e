package com.ixvevel.qqsd.lib.utils.bufferknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 子布局/视图
 * 配合MyButterKnife工具
 * 可以自动传入view 的 id即可
 *
 * 只针对findViewById
 *
 * 格式为：使用的是int
 * @MyBindView(R.id.frg_my_textView_invite)
 * private TextView textViewInvite;
 * 变量根据自己命名
 *
 * 传人的为R.id.什么的int,这个int返回类型由findViewById那里自己转换
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface MyBindView {
    // The view id handed to findViewById; RUNTIME retention keeps it readable by reflection at run
    // time.
    int value();
    //自加的参数
    @Deprecated
    boolean click() default false;
}
