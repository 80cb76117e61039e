/*
 * A ScrollView holding one vertical LinearLayout whose children are EditTexts and ImageViews in
 * reading order. A shared focus listener tracks currentEditText, which decides where insertImage
 * places a picture. Each image keeps its file path as its view tag so buildEditData can export it.
 * The text helpers join every input's text, and getAllRecdMatches and isEditOverLength scan that
 * text for match markers.
 */
package com.ixvevel.qqsd.chat.send;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图文混排编辑器：纵向排列的若干输入框与图片。插图时图片放在当前输入框之后，
 * 其后总跟着一个输入框；buildEditData 按顺序导出文字块与图片块。
 */
public class RichTextEditor extends ScrollView {

    /**
     * The single child of the ScrollView; every content view is added here.
     */
    private LinearLayout allLayout;
    /**
     * Starts as the first input and is moved by focus, insertImage and addEditText; insertImage
     * reads it to find where to insert.
     */
    private EditText currentEditText;
    private OnHasFocusCallBack onHasFocusCallBack;
    /**
     * Shared by every input the editor creates. Gaining focus makes an input current, while losing
     * focus leaves currentEditText as it was but still reports false to the callback.
     */
    private final OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                currentEditText = (EditText) v;
            }
            if (onHasFocusCallBack != null) {
                onHasFocusCallBack.onHasFocus(hasFocus);
            }
        }
    };

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        allLayout.setLayoutTransition(new LayoutTransition());
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText first = createEditText("说点什么吧...");
        allLayout.addView(first);
        currentEditText = first;
    }

    /**
     * The transparent background drops the default underline, so the inputs read as one continuous
     * text.
     */
    private EditText createEditText(String hint) {
        EditText editText = new EditText(getContext());
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setHint(hint);
        editText.setTextSize(16);
        editText.setOnFocusChangeListener(focusListener);
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    public LinearLayout getAllLayout() {
        return allLayout;
    }

    public EditText getCurrentEditText() {
        return currentEditText;
    }

    public void setOnHasFocusCallBack(OnHasFocusCallBack callBack) {
        this.onHasFocusCallBack = callBack;
    }

    /** 关闭时增删子视图不带过渡动画（恢复草稿时用） */
    public void setHasAnimation(boolean hasAnimation) {
        allLayout.setLayoutTransition(hasAnimation ? new LayoutTransition() : null);
    }

    /** 在当前输入框之后插入一张本地图片 */
    public void insertImage(String imagePath) {
        // With children [text0, img, text1] and text1 current, index is 3, so the image goes right
        // after text1.
        int index = allLayout.indexOfChild(currentEditText) + 1;
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half width and half height, a quarter of the pixels, to keep large photos
        // smaller in memory.
        options.inSampleSize = 2;
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath, options));
        imageView.setTag(imagePath);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        allLayout.addView(imageView, index);
        // An input already following the image is reused; otherwise an empty one is inserted right
        // after it. Either way it becomes current without requesting focus, e.g. [text0] turns
        // into [text0, img, new input].
        View next = allLayout.getChildAt(index + 1);
        if (next instanceof EditText) {
            currentEditText = (EditText) next;
        } else {
            EditText editText = createEditText("");
            allLayout.addView(editText, index + 1);
            currentEditText = editText;
        }
    }

    /**
     * @param firstAdd true 时文字写入第一个输入框；否则写入末尾的空输入框，没有则在末尾新增一个
     */
    public void addEditText(String text, boolean firstAdd) {
        EditText target;
        // Read before any insert, so it is the child that was last when the call started.
        View last = allLayout.getChildAt(allLayout.getChildCount() - 1);
        if (firstAdd) {
            // The cast relies on child 0 being an input, which the constructor sets up.
            target = (EditText) allLayout.getChildAt(0);
        } else if (last instanceof EditText && ((EditText) last).length() == 0) {
            target = (EditText) last;
        } else {
            target = createEditText("");
            allLayout.addView(target);
        }
        target.setText(text);
        currentEditText = target;
    }

    /**
     * Walks the children in order, so the list follows the on-screen order; an empty input still
     * yields an entry whose inputStr is "".
     */
    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View v = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (v instanceof EditText) {
                data.inputStr = ((EditText) v).getText().toString();
            } else if (v instanceof ImageView) {
                data.imagePath = (String) v.getTag();
            } else {
                continue;
            }
            list.add(data);
        }
        return list;
    }

    /**
     * Joins the inputs with no separator, so text split by an image runs together, e.g. "ab" and
     * "cd" give "abcd".
     */
    private String getAllText() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View v = allLayout.getChildAt(i);
            if (v instanceof EditText) {
                builder.append(((EditText) v).getText());
            }
        }
        return builder.toString();
    }

    public int countImageCount() {
        int count = 0;
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            if (allLayout.getChildAt(i) instanceof ImageView) {
                count++;
            }
        }
        return count;
    }

    /**
     * Text made only of whitespace counts as no content, but a single image is enough.
     */
    public boolean isHasData() {
        return countImageCount() > 0 || getAllText().trim().length() > 0;
    }

    /** 正文中插入的全部赛事 fid，按出现顺序 */
    public List<String> getAllRecdMatches() {
        List<String> fids = new ArrayList<>();
        // Each marker found in the joined text is parsed with MatchFlagParser, and its fid is kept
        // in text order.
        Matcher matcher = Pattern.compile(MatchFlagUtils.PATTEN_STRING_MATCHES).matcher(getAllText());
        while (matcher.find()) {
            fids.add(new MatchFlagParser().doParse(matcher.group()).getFid());
        }
        return fids;
    }

    /**
     * 正文字数是否达到 limit。赛事标记不按字符计；有赛事时每场算一个字。
     */
    public boolean isEditOverLength(int limit, boolean isHasMatches) {
        // Markers are removed before counting, e.g. 48 characters plus 2 matches, with
        // isHasMatches true, gives 50 and reaches a limit of 50.
        String text = getAllText().replaceAll(MatchFlagUtils.PATTEN_STRING_MATCHES, "").trim();
        int length = text.length() + (isHasMatches ? getAllRecdMatches().size() : 0);
        return length >= limit;
    }

    public interface OnHasFocusCallBack {
        void onHasFocus(boolean hasFocus);
    }

    /** 一个内容块：文字块 inputStr 非空，图片块 imagePath 非空 */
    public static class EditData {
        public String inputStr;
        public String imagePath;

        @Override
        public String toString() {
            // A text block prints its text, and an image block prints "[img]" followed by the
            // path.
            return inputStr != null ? inputStr : "[img]" + imagePath;
        }
    }
}
