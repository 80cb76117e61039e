package com.ixvevel.qqsd.lib.utils.bufferknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 添加方法，
 * 配合MyButterKnife工具
 * 可以生成OnClickListener
 * <p>
 * 格式：int 数组
 * @MyOnClick(R.id.what)
 * private void method(View v) {}
 * 名字和主法主体自己定义
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MyOnClick {
    //设置默认
    int[] value() default {-1};
}
