package com.ixvevel.qqsd.lib.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 取子类在泛型基类上声明的类型参数，供基类把 JSON 解析成子类要的条目类型
 */
final class GenericTypes {
    private GenericTypes() {
    }

    /**
     * @return obj 的类在 base 上声明的第 index 个类型参数；取不到时为 null
     */
    static Class<?> getTypeArgument(Object obj, Class<?> base, int index) {
        Class<?> cls = obj.getClass();
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == base) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
                return null;
            }
            cls = cls.getSuperclass();
        }
        return null;
    }
}
