/*
 * Creates an object of a class named as a type argument in a superclass declaration; for class A
 * extends B<C>, getT(a, 0) returns a new C.
 */
package cn.garrotro.brisavan.sport.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按类声明的泛型参数创建实例
 */
public class TUtil {

    /** 创建 o 的类（或其父类）声明的第 i 个泛型参数的实例 */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        Class<?> c = o.getClass();
        // Walks up from the object's class. The first parameterized superclass found decides the
        // result, and null comes back if there is none.
        while (c != null) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[i];
                // For an argument like List<String>, the raw List is used. The class needs an
                // accessible no-argument constructor, or a RuntimeException wraps the failure. An
                // index past the argument count throws.
                Class<?> raw = arg instanceof ParameterizedType
                        ? (Class<?>) ((ParameterizedType) arg).getRawType() : (Class<?>) arg;
                try {
                    return (T) raw.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
