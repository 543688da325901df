/*
 * Builds an object of the class that owner's class hierarchy passes as a type argument at position
 * index. It climbs from owner's own class through each superclass, and the first generic
 * superclass with a plain class at that position wins; that class is built with its no-argument
 * constructor.
 */
package cn.garrotro.miao.sport.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按页面类声明的泛型参数创建对象：index 0 是 presenter，1 是模型。
 */
public class GenericUtil {

    public static Object createInstance(Object owner, int index) {
        Class<?> type = owner.getClass();
        while (type != null) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
                // An argument that is itself generic or a type variable is not a Class, so the
                // search climbs on; index must not be negative.
                if (index < arguments.length && arguments[index] instanceof Class) {
                    try {
                        return ((Class<?>) arguments[index]).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            type = type.getSuperclass();
        }
        // No superclass had a usable argument at index.
        return null;
    }
}
