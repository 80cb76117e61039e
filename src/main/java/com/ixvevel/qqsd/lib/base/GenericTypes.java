/*
 * Walks the superclass chain upward from the object's class, mapping each generic superclass's
 * type variables to their arguments until the given base is reached.
 */
package com.ixvevel.qqsd.lib.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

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
        // 中间的泛型基类（如 IBasePullScrollFragment<T>）把类型参数再传给 base：沿途记下类型变量的实际类型
        Map<TypeVariable<?>, Type> vars = new HashMap<>();
        Class<?> cls = obj.getClass();
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) type;
                TypeVariable<?>[] params = ((Class<?>) p.getRawType()).getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < args.length; i++) {
                    // When a level's argument is a type variable bound at a lower level, it is
                    // replaced by that binding. For example, with A extends Mid<Foo> and Mid<T>
                    // extends Base<T>, Mid's T maps to Foo, then Base's T maps to Foo.
                    vars.put(params[i], args[i] instanceof TypeVariable && vars.containsKey(args[i]) ? vars.get(args[i]) : args[i]);
                }
            }
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == base) {
                Type arg = vars.get(base.getTypeParameters()[index]);
                // A parameterized argument such as List<Foo> yields List; a wildcard, generic
                // array or unresolved variable yields null.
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
