/*
 * Builds a title bar by inflating view_title into this RelativeLayout. The attribute constructors
 * first read the TitleLayout styleable values into fields, then init(Context) applies those fields
 * to the inflated back image, title, right text, the two right images and the top frame
 * background. The context-only constructor skips the attribute read, so the field initialisers are
 * what get applied. Both init paths do nothing in the layout editor, which leaves every child
 * reference null. A click on the back image, or on the left text when the back image is hidden,
 * hides the soft keyboard and finishes the hosting Activity.
 */
package com.ixvevel.qqsd.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

/**
 * 自定义子布局：标题栏
 *
 */
@Deprecated
public class TitleLayout extends RelativeLayout implements View.OnClickListener {

    private ImageView ivBackImage;
    private ImageView ivRightImage;
    private ImageView ivRightSecondImage;
    private ImageView ivtitleBottomImage;
    private TextView tvLeftText;
    private RelativeLayout relTopFrame;
    private TextView tvTitleText;
    private TextView tvRightText;
    /**
     * Stored by init(Context) and cast to Activity in onClick, so the bar must be created with an
     * Activity context.
     */
    private Context context;
    private String titleTextString = "标题";
    private String rightTextString;

    /**
     * Holds a drawable resource id, not a drawable; without attributes it stays 0.
     */
    private int leftImage;
    /**
     * Holds a resource id passed to setBackgroundResource, so it may name a drawable or a colour;
     * without attributes it stays 0, which leaves the top frame with no background.
     */
    private int bgColor = 0;
    private int rightImage = 0;
    private int rightSecondImage = 0;
    /**
     * Holds a colour resource id, resolved through getResources().getColor only when applied.
     */
    private int title_textcolor = R.color._FFFFFF;
    private View view;
    private ImageView ivDot;
    private boolean rightImageFlag = true;
    private boolean rightSecondImageFlag = false;
    private boolean rightTextFlag = false;
    private boolean leftImageFlag = true;
    private int titleSizeRes = R.dimen.n42px;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleLayout(Context context) {
        super(context);
        init(context);
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Only copies attribute values into fields; nothing is shown until the nested init(context)
     * call at the end applies them, so that call must stay after every read.
     */
    private void init(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            // 按 TitleLayout 样式属性的下标读取
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
            // A missing title attribute yields null, which replaces the default title text.
            this.titleTextString = a.getString(R.styleable.TitleLayout_tlTitleText);
            this.title_textcolor = a.getResourceId(R.styleable.TitleLayout_tlTitleTextColor, R.color._FFFFFF);
            // The default is a drawable id, so an unset attribute gives a drawable background
            // rather than a plain colour.
            this.bgColor = a.getResourceId(R.styleable.TitleLayout_tlBgColor, R.drawable.shape_gradient_darkbg);
            this.rightImage = a.getResourceId(R.styleable.TitleLayout_tlRightImage, R.drawable.refresh);
            this.rightImageFlag = a.getBoolean(R.styleable.TitleLayout_tlRightImageFlag, true);
            this.rightSecondImage = a.getResourceId(R.styleable.TitleLayout_tlRightSecondImage, R.drawable.refresh);
            this.titleSizeRes = a.getResourceId(R.styleable.TitleLayout_tlTitleTextSize, this.titleSizeRes);
            this.rightSecondImageFlag = a.getBoolean(R.styleable.TitleLayout_tlRightSecondImageFlag, false);
            this.rightTextString = a.getString(R.styleable.TitleLayout_tlRightText);
            this.rightTextFlag = a.getBoolean(R.styleable.TitleLayout_tlRightTextFlag, false);
            this.leftImage = a.getResourceId(R.styleable.TitleLayout_tlLeftImage, R.drawable.icon_back_001);
            this.leftImageFlag = a.getBoolean(R.styleable.TitleLayout_tlLeftImageFlag, true);
            // Recycled before init(context) runs, so the TypedArray must not be read after this
            // point.
            a.recycle();
            init(context);
        }

    }

    /**
     * Reads the fields set by the attribute init, or their initial values when called straight
     * from the one-argument constructor.
     */
    private void init(Context context) {
        if (!isInEditMode()) {
            this.context = context;
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 获得layout
            view = mInflater.inflate(R.layout.view_title, null);
            if (null != view) {
                ivBackImage = (ImageView) view.findViewById(R.id.back);
                tvLeftText = (TextView) view.findViewById(R.id.titleBack);
                relTopFrame = (RelativeLayout) view.findViewById(R.id.rel_top);
                tvTitleText = (TextView) view.findViewById(R.id.title);
                tvRightText = (TextView) view.findViewById(R.id.right_textview);
                ivRightImage = (ImageView) view.findViewById(R.id.iv_right);
                ivRightSecondImage = (ImageView) view.findViewById(R.id.right_imagview_second);
                ivtitleBottomImage = (ImageView) view.findViewById(R.id.iv_title);
                ivDot = (ImageView) view.findViewById(R.id.iv_dot);
                addView(view);
                // Stretches rel_top to the full display width in pixels, taken from the Activity's
                // default display, so a non-Activity context fails here with a ClassCastException.
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                // The cast needs rel_top's params to be RelativeLayout params, so its parent in
                // view_title must be a RelativeLayout.
                android.widget.RelativeLayout.LayoutParams params = (LayoutParams) relTopFrame.getLayoutParams();
                params.width = width;
                relTopFrame.setLayoutParams(params);
                ivBackImage.setOnClickListener(this);
                ivBackImage.setImageResource(leftImage);
                tvTitleText.setText(titleTextString);
                tvTitleText.setTextColor(context.getResources().getColor(title_textcolor));
                if (rightTextFlag) {
                    tvRightText.setVisibility(VISIBLE);
                    tvRightText.setText(rightTextString);
                } else
                    tvRightText.setVisibility(GONE);
                if (rightImageFlag) {
                    ivRightImage.setVisibility(VISIBLE);
                    ivRightImage.setImageResource(rightImage);
                } else
                    ivRightImage.setVisibility(GONE);
                // Visibility depends on the flag, but the image resource at 130 is set either way,
                // so turning the view visible later shows the configured image.
                if (rightSecondImageFlag)
                    ivRightSecondImage.setVisibility(VISIBLE);
                else
                    ivRightSecondImage.setVisibility(GONE);
                ivRightSecondImage.setImageResource(rightSecondImage);
                relTopFrame.setBackgroundResource(bgColor);
                // When the back image is hidden, the left text view takes its place and its click.
                // It is looked up again through this layout, which works because the inflated view
                // was already added at 105.
                if (!leftImageFlag) {
                    ivBackImage.setVisibility(GONE);
                    tvLeftText = (TextView) findViewById(R.id.titleBack);
                    tvLeftText.setOnClickListener(this);
                    tvLeftText.setVisibility(VISIBLE);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // The cases match ids inside view_title. Both back ids hide the keyboard using the
        // inflated view's window token and then finish the Activity.
        int vId = v.getId();
        switch (vId) {
            case R.id.right_imagview_second:

                break;
            case R.id.back:
            case R.id.titleBack:
                InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                ((Activity) context).finish();
                break;

            default:
                break;
        }
    }

    /**
     * Wired to onClick only when leftImageFlag was false at construction.
     */
    public TextView getLeftTextView() {
        return tvLeftText;
    }

    public ImageView getIvDot() {
        return ivDot;
    }

    public ImageView getIvtitleBottomImage() {
        return ivtitleBottomImage;
    }

    public RelativeLayout getRelTopFrame() {
        return relTopFrame;
    }

    /**
     * Only replaces the stored reference; the view in the hierarchy is untouched, and later
     * getters return the new object.
     */
    public void setRelTopFrame(RelativeLayout relTopFrame) {
        this.relTopFrame = relTopFrame;
    }

    public ImageView getIvBackImage() {
        return ivBackImage;
    }

    public void setIvBackImage(ImageView ivBackImage) {
        this.ivBackImage = ivBackImage;
    }

    public TextView getTvTitleText() {
        return tvTitleText;
    }

    public void setTvTitleText(TextView tvTitleText) {
        this.tvTitleText = tvTitleText;
    }

    /**
     * Writes to whatever tvTitleText currently references; it is null when the bar was built in
     * edit mode.
     */
    public void setTitleText(CharSequence title) {
        tvTitleText.setText(title);
    }

    public ImageView getIvRightImage() {
        return ivRightImage;
    }

    public void setIvRightImage(ImageView ivRightImage) {
        this.ivRightImage = ivRightImage;
    }

    public TextView getTvRightText() {
        return tvRightText;
    }

    public void setTvRightText(TextView tvRightText) {
        this.tvRightText = tvRightText;
    }

    public ImageView getIvRightSecondImage() {
        return ivRightSecondImage;
    }

    public void setBarViewPaddingTop0() {
    }

}
