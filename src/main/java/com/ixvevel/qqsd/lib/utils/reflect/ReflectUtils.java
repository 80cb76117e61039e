/*
 * Reads the values of a class's own public static String fields into a list of strings.
 */
package com.ixvevel.qqsd.lib.utils.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ReflectUtils {
    public static List<String> getAllPublicStaticFiledsValues(Class cls) {
        List<String> stringList = new ArrayList<>();
        Field[] field = cls.getDeclaredFields();
        // Any exception ends the loop quietly, and the values gathered so far are returned.
        try {
            for (int j = 0; j < field.length; j++) { //遍历所有属性
                int mod = field[j].getModifiers();

                if (field[j].getType() == String.class && Modifier.isStatic(mod) && Modifier.isPublic(mod)) {
                    field[j].setAccessible(true);
                    // Static fields are read with a null target; a null value becomes the text
                    // "null" through the concatenation.
                    stringList.add(field[j].get(null) + "");

                }
            }
        } catch (Exception e) {

        }
        return stringList;
    }
}
