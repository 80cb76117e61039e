package com.ixvevel.qqsd.common;

/**
 * 接口相关常量，由 Constants 继承
 */
public interface ServicePort {
}
