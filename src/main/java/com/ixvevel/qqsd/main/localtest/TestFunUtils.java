/*
 * Supplies sample strings, fixed URLs and random values for filling screens with test data, plus a
 * global isTestInfo flag that can be toggled. The sample array, list and long string are built in
 * the static initializer only when the app config enables log output; otherwise they stay null.
 * getRandomText() and the String fields filled by getRandomObject draw from that array.
 * getRandomObject builds an instance by reflection and fills its public String, Integer and
 * Boolean fields.
 */
package com.ixvevel.qqsd.main.localtest;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class TestFunUtils
{
    public static final float ALPHA_VAR = 0.5f;

    public static boolean isTestInfo = false;

    public static final String testVideoUrl = "https://media.example/user-dir-prefix/38adarykme.mp4";
    public static final String testImgUrl = "http://static.example/upload/pic/post/2019Y0725/1vx8thj5_1843x1005_580.jpg";
    public static final String testWebUrl = "http://www.taobao.com";

    public static final String TO_DO = "警告!还没实现!!!";

    public static final String[] arrayEmpty = new String[0];

    public static String[] arrays = null;
    public static List<String> lists = null;
    public static String STR_LONG = null;


    private static final Random random;

    static
    {
        if(AppConfigFactory.getConfig().isOutputLog()){
            // The trailing null element means a random pick can return null.
            arrays = new String[]{"王者荣耀", "大画西游", "我的天哪,哈哈哈哈A", "测试1", "测试2", "测试3", "测试4", "6",null};
            // Arrays.asList gives a fixed-size list backed by the same array.
            lists = Arrays.asList(arrays);
            STR_LONG = App.getContext().getString(R.string.default_test);
        }
        // The Random is created whatever the log setting, so the numeric and boolean helpers
        // always work.
        random = new Random();
    }

    //get/set
    public static boolean isTestInfo()
    {
        return isTestInfo;
    }

    public static void toggleTestInfo()
    {
        isTestInfo = !isTestInfo;
    }

    public static String getRandomText()
    {
        // Picks a uniform index from 0 to length - 1.
        return arrays[getRandomInt(arrays.length)];
    }

    public static boolean getRandomBoolean()
    {
        return random.nextBoolean();
    }

    public static <T> List<T> getRandomList(Class<T> tClass)
    {
        // Ten items when no length is given.
        return getRandomList(tClass,10);
    }

    public static <T> List<T> getRandomList(Class<T> tClass,int len)
    {
        List<T> list = new ArrayList<>();
        for(int i = 0; i < len; i++)
        {
            list.add(getRandomObject(tClass));
        }
        return list;
    }

    public static <T> T getRandomObject(Class<T> tClass)
    {
        T t = null;
        try
        {
            // Needs an accessible no-arg constructor. Any reflection failure is printed and the
            // method returns null or a partly filled object.
            t = tClass.newInstance();
            // getFields returns only public fields, inherited ones included. Only fields declared
            // as String, Integer or Boolean are matched, so primitive int or boolean fields keep
            // their defaults.
            Field[] fields = tClass.getFields();
            for(Field field : fields)
            {
                field.setAccessible(true);
                if(field.getType() == String.class)
                {
                    field.set(t, getRandomText());
                }
                else if(field.getType() == Integer.class)
                {
                    field.set(t, getRandomInteger());
                }
                else if(field.getType() == Boolean.class)
                {
                    field.set(t, getRandomBoolean());
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return t;
    }

    public static int getRandomInteger()
    {
        // Returns 0 to 9998 inclusive.
        return random.nextInt(9999);
    }

    public static int getRandomInteger(int bounds)
    {
        // bounds must be positive or nextInt throws IllegalArgumentException.
        return random.nextInt(bounds);
    }


    public static String getRandomText(String[] array)
    {
        return array[random.nextInt(array.length)];
    }


    public static int getRandomInt(int bond)
    {
        return random.nextInt(bond);
    }
}
