/*
 * Converts objects to and from Java serialization bytes, and renders byte arrays as strings of '0'
 * and '1', with the most significant bit of each byte first.
 */
package com.ixvevel.qqsd.lib.utils.convert;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ByteUtil {


    /**
     * 把byte转换为object对象
     */
    public static Object byteToObject(byte[] data) throws Exception{
        ObjectInputStream ois=null;
        Object obj=null;
        try {
            // readObject needs the serialized object's class to be loadable, and the finally block
            // closes the stream even when reading throws.
            ois=new ObjectInputStream(new ByteArrayInputStream(data));
            obj=ois.readObject();
        }finally {
            if(ois!=null){
                ois.close();
            }
        }
        return obj;
    }
    /**
     * 把obj对象转为byte[]
     */
    public static byte[] objectToByte(Object obj) throws Exception{
        ObjectOutputStream oos = null;
        byte[] data = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            data = bos.toByteArray();
        }finally {
            if(oos!=null){
                oos.close();
            }
        }
        return data;
    }

    /**
     * byte数组转为二进位
     *
     * @param bytes 要转换的数据
     * @param s        追加结果的StringBuilder
     */
    public static void byteToBit(byte[] bytes, StringBuilder s) {
        //把 byte 转化成2进制s
        for (int j = 0; j < bytes.length * 8; j++) {
            // For bit j the byte is shifted left by j%8 and masked with 128, which reads bits from
            // high to low, so byte 5 yields 00000101; the output grows by 8 characters per byte.
            s.append((bytes[j / 8] << j % 8 & 128) == 0 ? '0' : '1');
        }
    }

    /**
     * byte数组转为二进位
     *
     * @param byte_array 要转换的数据
     */
    public static String byteToBit(byte[] byte_array) {
        StringBuilder builder = new StringBuilder();
        //把 byte 转化成2进制s
        for (int j = 0; j < byte_array.length * 8; j++) {
            // Same bit order as the overload above; an empty array gives an empty string.
            builder.append((byte_array[j / 8] << j % 8 & 128) == 0 ? '0' : '1');
        }
        return builder.toString();
    }
}
