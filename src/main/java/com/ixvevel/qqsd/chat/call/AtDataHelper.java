/*
 * Turns @-mentions picked in another screen into tagged text for sending. collectDatas reads a
 * name-to-id map from the returned Intent, merges it into allCallMap and inserts "@name, " at the
 * cursor of the EditText given to setEditText. Later, getEditContent scans the text and rewrites
 * each "@name," whose name is in that map as "{id|name}". setEditText must be called before
 * collectDatas or the no-argument getEditContent, since both use editText.
 */
package com.ixvevel.qqsd.chat.call;

import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;

import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description : 编辑后输入@的 数据帮助类
 */
public class AtDataHelper {
    /**
     * Name-to-id pairs gathered over every collectDatas call. It stays null until the first call,
     * and a later pick with the same name replaces the earlier id.
     */
    private HashMap<String,String> allCallMap;
    private EditText editText;
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public String getEditContent() {
        // Leading and trailing whitespace is trimmed before the mentions are rewritten.
        return getEditContent(editText.getText().toString().trim());
    }

    public String getEditContent(String s){
        String   v = changeCall(s,allCallMap);
        LogUitls.print("atlog","原->"+s+"之后->"+v);
        return v;
    }
    public  String changeCall(String s,HashMap<String,String> mapcall){
        //没有@数据的时候返回原字符串
        if(mapcall  == null ||mapcall.size() == 0)
            return s;
        // Matches "@", then one or more characters other than "@", "^" or ",", then a comma. For
        // example, "hi @Tom, ok" with map {Tom=42} becomes "hi {42|Tom} ok", because the comma is
        // consumed by the match and the space after it is kept.
        Pattern call=Pattern.compile("@[^@^,]+,");//提取出@
        Matcher matcher = call.matcher(s);
        StringBuilder sb = new StringBuilder();
        int index = 0;
        while(matcher.find()){
            // Drops the leading "@" and the trailing comma to get the map key.
            String name = s.substring(matcher.start() + 1, matcher.end() - 1);
            LogUitls.print("devlog",name + " " + mapcall);
            String uid = mapcall.get(name);
            // A name missing from the map is copied through unchanged, comma included.
            if(uid == null){
                sb.append(s.substring(index,matcher.end()));
            } else {
                sb.append(s.substring(index,matcher.start()));
                sb.append("{");
                sb.append(uid);
                sb.append("|");
                sb.append(name);
                sb.append("}");
            }
            index = matcher.end();
        }
        // Appends the text after the last match; when nothing matched, this copies the whole
        // string.
        sb.append(s.substring(index));
        return sb.substring(0);
    }
    /**
     * The Intent extra "id1" is expected to hold a HashMap from display name to id.
     */
    public void collectDatas(Intent data) {
        @SuppressWarnings("unchecked")
        HashMap<String,String> hashMapCall = (HashMap<String,String>)data.getSerializableExtra("id1");
        if(allCallMap == null){
            allCallMap = hashMapCall;
        } else {
            allCallMap.putAll(hashMapCall);
        }
        insertAtString(hashMapCall);
    }
    //在光标处插入@的内容
    private  void insertAtString(HashMap<String,String> hashMapCall) {
        if(hashMapCall.size()>0) {
            StringBuilder sb =new StringBuilder();
            for (Map.Entry<String, String> entry : hashMapCall.entrySet()) {
                String key = entry.getKey();
                sb.append("@");
                sb.append(key);
                sb.append(", ");
            }
            // All names go in as one block at the selection start, in HashMap iteration order, so
            // the order of several names is not fixed.
            int index = editText.getSelectionStart();
            Editable editable = editText.getText();
            editable.insert(index, sb.substring(0));
        }
    }
}
