/*
 * Draws a vertical index of 27 labels, A to Z then "#", in equal-height slots, and turns the touch
 * position into a selected label. On down or move, each change of slot highlights that label,
 * calls the listener with it and shows it in the optional TextView from setTextView. Any other
 * action clears the highlight and hides that TextView. Text size and both colors come from the
 * Sidebar styleable attributes.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1.choosenewcomp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.utils.DensityUtils;

/**
 * 这是页面右侧的字母表视图
 */
public class SideBar extends View {
    //字母表
    public final String[] letters = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z", "#"};
    /**
     * -1 means no label is highlighted; dispatchTouchEvent sets it on each slot change and resets
     * it on any action other than down or move.
     */
    private int choose = -1;//当前选中位置
    private Paint paint = new Paint();
    private TextView mTextDialog;//上方的选中时显示的字母视图
    private OnTouchingLetterChangedListener listener;
    int tvSize;
    int tvChangeColor;
    int tvColor;

    public SideBar(Context context) {
        super(context);

        initViews(null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(attrs);
    }

    /**
     * 设置选字上方字母显示框
     *
     * @param mTextDialog
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    private void initViews(AttributeSet attrs) {
        // attrs is null when the one-argument constructor is used, and then the defaults below
        // apply.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Sidebar);

        // The size defaults to 23 and goes through DensityUtils.getDimenPx when drawing.
        tvSize = ta.getInt(R.styleable.Sidebar_sbarTextSize, 23);
        tvChangeColor = ta.getColor(R.styleable.Sidebar_sbarChangeColor,
                getContext().getResources().getColor(R.color._3399ff));
        tvColor = ta.getColor(R.styleable.Sidebar_sbarTextColor,
                getContext().getResources().getColor(R.color._3E5F8E));

        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();//高度
        int width = getWidth();//宽度
        // Integer division: a 540-pixel height gives 20 pixels per label, and any remainder is
        // left empty at the bottom.
        int singleHeight = height / letters.length;//高度平分
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(tvColor);
            paint.setTypeface(Typeface.DEFAULT_BOLD); //字体的类型
            paint.setAntiAlias(true); //抗锯齿
            paint.setTextSize(DensityUtils.getDimenPx(tvSize));
            //选中的状态
            if (i == choose) {
                paint.setColor(tvChangeColor);
                paint.setFakeBoldText(true);
            }
            // Centers the label: a width of 40 and a text width of 12 give x = 14.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // y is the text baseline at the bottom of slot i, e.g. 20 for the first label and 540
            // for "#".
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);

            // Clears the highlight color and bold so they do not carry into the next label; the
            // loop sets the normal style again at its top.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int oldChoose = choose;
        // Maps the touch to a slot: y = 105 on a 540-pixel bar gives 105 * 27 / 540 = 5.25, which
        // truncates to 5, "F".
        int c = (int) (event.getY() * letters.length / getHeight());
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change to an in-range slot acts, so moving within one label does not
                // repeat the callback, and a slot outside the bar keeps the last highlight.
                if (oldChoose != c && c >= 0 && c < letters.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[c]);//触发滑动的回调方法
                    }

                    if (mTextDialog != null) {
                        mTextDialog.setText(letters[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }

                    choose = c;
                    invalidate();
                }

                break;
            default:
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 向外公开的方法
     *
     * @param onTouchingLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    /**
     * 接口
     */
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }
}
