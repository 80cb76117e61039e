package com.ixvevel.qqsd.lib.utils.datacount;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面名称和统计编号，运行时由 DCPageUtils、IBaseActivity 读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface NameAnno {
    /**
     * 页面名称
     */
    String name() default "";

    /**
     * 页面统计编号，例如 "P00003"
     */
    String code() default "";
}
