/*
 * getView builds each row's views in code once, keeps them in a ViewHolder, and on every bind
 * picks by message type which parts are visible, so a recycled row must be fully reset on each
 * bind. The message list drives the rows, while the separate image list from setData is read only
 * when an image is tapped. Red packet and gift payloads go through parse, which turns failures
 * into fallback text.
 */
package com.ixvevel.qqsd.bye.live.livestreaming;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.match.discuss.Message;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.displayimage.ImageScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间消息列表。type 1 文字、2 图片、10 红包、20 礼物，其余按系统提示居中显示。
 * 主持人的发言名字后带"主持人"；发送失败的消息带重发按钮；长按头像交给回调处理禁言；点红包交给回调抢红包；
 * 点图片按 ImageNumber 打开本场全部图片。
 */
public class LiveStreamingAdapter extends BaseAdapter {

    private final Context mContext;
    private List<Message> mList;
    /**
     * Starts empty so openImages works before setData; setData may replace it with null, which
     * openImages also tolerates.
     */
    private List<ImageItem> mImageList = new ArrayList<>();
    /**
     * Host user id; a message whose userId equals it gets the host label in getView.
     */
    private String zhuchiid;
    private boolean iszhuchi;
    private DisussItem_callback callback;
    /**
     * Read once in the constructor; dp multiplies by it and truncates, so with density 1.5 dp(5)
     * gives 7 pixels, not 7.5.
     */
    private final float density;

    public LiveStreamingAdapter(Context context, List<Message> list, String zhuchiid, boolean iszhuchi) {
        this.mContext = context;
        this.mList = list;
        this.zhuchiid = zhuchiid;
        this.iszhuchi = iszhuchi;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public void setDisussItemCallback(DisussItem_callback callback) {
        this.callback = callback;
    }

    /**
     * Changes the host and redraws every row so the name labels follow the new zhuchiid.
     */
    public void LiveStreamZhuchi(String zhuchiid, boolean iszhuchi) {
        this.zhuchiid = zhuchiid;
        this.iszhuchi = iszhuchi;
        notifyDataSetChanged();
    }

    /**
     * The given lists are kept by reference, so later changes to them show after the next
     * notifyDataSetChanged.
     */
    public void setData(List<Message> list, List<ImageItem> imageList) {
        this.mList = list;
        this.mImageList = imageList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView assume a non-null list whenever this is
        // above 0.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int dp(int v) {
        return (int) (v * density);
    }

    /**
     * One recycled view can carry any message type over time, so every branch below resets the
     * visibility, text and click listeners it relies on.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(dp(10), dp(5), dp(10), dp(5));
            // AbsListView.LayoutParams because the root is placed directly into the list.
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            holder.tvTime = new TextView(mContext);
            holder.tvTime.setTextSize(11);
            holder.tvTime.setTextColor(0xff999999);
            holder.tvTime.setGravity(Gravity.CENTER);
            root.addView(holder.tvTime, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            holder.tvSystem = new TextView(mContext);
            holder.tvSystem.setTextSize(12);
            holder.tvSystem.setTextColor(0xff999999);
            holder.tvSystem.setGravity(Gravity.CENTER);
            root.addView(holder.tvSystem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            holder.llRow = new LinearLayout(mContext);
            holder.llRow.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(holder.llRow);

            holder.ivHead = new ImageView(mContext);
            holder.llRow.addView(holder.ivHead, new LinearLayout.LayoutParams(dp(36), dp(36)));

            LinearLayout body = new LinearLayout(mContext);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setPadding(dp(8), 0, dp(8), 0);
            // Width 0 with weight 1 lets the body take the space left after the 36dp head and the
            // resend button.
            holder.llRow.addView(body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            holder.tvName = new TextView(mContext);
            holder.tvName.setTextSize(12);
            holder.tvName.setTextColor(0xff829cc0);
            body.addView(holder.tvName);

            holder.tvContent = new TextView(mContext);
            holder.tvContent.setTextSize(15);
            holder.tvContent.setTextColor(0xff333333);
            body.addView(holder.tvContent);

            holder.ivImage = new ImageView(mContext);
            holder.ivImage.setAdjustViewBounds(true);
            holder.ivImage.setMaxHeight(dp(160));
            holder.ivImage.setMaxWidth(dp(160));
            holder.ivImage.setScaleType(ImageView.ScaleType.FIT_START);
            body.addView(holder.ivImage, new LinearLayout.LayoutParams(dp(120), dp(120)));

            holder.tvResend = new TextView(mContext);
            holder.tvResend.setText("重发");
            holder.tvResend.setTextColor(Color.WHITE);
            holder.tvResend.setBackgroundColor(0xffdd4a4a);
            holder.tvResend.setPadding(dp(6), dp(2), dp(6), dp(2));
            holder.llRow.addView(holder.tvResend, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            convertView = root;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Message message = mList.get(position);
        // TextUtils.isEmpty treats null and "" alike, so either hides the time line.
        holder.tvTime.setVisibility(TextUtils.isEmpty(message.showTime) ? View.GONE : View.VISIBLE);
        holder.tvTime.setText(message.showTime);

        // A null type becomes "" so the string switch below does not throw; "" then counts as a
        // system notice.
        String type = message.type == null ? "" : message.type;
        // Only these four types use the head and name row; type "3" or "" falls to the centered
        // system line.
        boolean isChat = "1".equals(type) || "2".equals(type) || "10".equals(type) || "20".equals(type);
        holder.tvSystem.setVisibility(isChat ? View.GONE : View.VISIBLE);
        holder.llRow.setVisibility(isChat ? View.VISIBLE : View.GONE);
        // System rows stop here; the chat row keeps stale contents but stays GONE until a chat
        // message rebinds it.
        if (!isChat) {
            holder.tvSystem.setText(message.content);
            return convertView;
        }

        // From here on message.info must be non-null, since every chat type reads its img and
        // name.
        LoaderFactory.getLoader().loadPersonImage(holder.ivHead, message.info.img);
        // Returns true to consume the long press whether or not a callback is set.
        holder.ivHead.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callback != null) {
                    callback.onBanned(message);
                }
                return true;
            }
        });
        // An empty zhuchiid marks nobody; with zhuchiid "88" and userId "88" the name shows
        // followed by "  主持人".
        boolean isHost = !TextUtils.isEmpty(zhuchiid) && zhuchiid.equals(message.userId);
        holder.tvName.setText(isHost ? message.info.name + "  主持人" : message.info.name);

        // The listener is set on every bind even while the button is hidden, and it passes the
        // position captured for this bind.
        holder.tvResend.setVisibility(message.isSendAgain ? View.VISIBLE : View.GONE);
        holder.tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAdpterSendAgain(message, position);
                }
            }
        });

        // Cleared first because only red packets set a click on tvContent; a reused red packet row
        // would otherwise fire onRedpacket for a text message.
        holder.tvContent.setOnClickListener(null);
        if ("2".equals(type)) {
            holder.tvContent.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);
            // The user's own just-sent images are decoded from the local file; anything else loads
            // content as the image address.
            if (message.isfromuser && !TextUtils.isEmpty(message.sourcePath)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 4 decodes at a quarter of each side: a 4000×3000 photo becomes
                // 1000×750, sixteen times fewer pixels.
                options.inSampleSize = 4;
                holder.ivImage.setImageBitmap(BitmapFactory.decodeFile(message.sourcePath, options));
            } else {
                LoaderFactory.getLoader().loadImage(holder.ivImage, message.content);
            }
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ImageNumber picks the starting picture among all images of the list.
                    openImages(message.ImageNumber);
                }
            });
            // Image rows return before the switch, which only handles text-based rows.
            return convertView;
        }

        // Undoes the image layout a reused image row may have left.
        holder.ivImage.setVisibility(View.GONE);
        holder.tvContent.setVisibility(View.VISIBLE);
        switch (type) {
            case "10": {
                Message.Content10 content10 = parse(message.content, Message.Content10.class);
                // A failed parse or an empty wish both fall back to the default greeting.
                String wish = content10 == null || TextUtils.isEmpty(content10.wish) ? "恭喜发财，大吉大利" : content10.wish;
                holder.tvContent.setText("[红包] " + wish + "（点击领取）");
                holder.tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onRedpacket(message);
                        }
                    }
                });
                break;
            }
            case "20": {
                Message.Content20 content20 = parse(message.content, Message.Content20.class);
                // If the payload does not parse, the raw content is shown instead.
                if (content20 == null) {
                    holder.tvContent.setText(message.content);
                } else {
                    // byUserName "A", gift "flower" and num 3 give "送给 A flower x3".
                    holder.tvContent.setText("送给 " + content20.byUserName + " " + content20.gift + " x" + content20.num);
                }
                break;
            }
            // Type "1" lands here; changeTextToFace receives the TextView, so it runs after
            // setText.
            default:
                holder.tvContent.setText(message.content);
                Tools.changeTextToFace(holder.tvContent);
                break;
        }
        return convertView;
    }

    /**
     * Any parse exception becomes null, letting callers fall back to default text instead of
     * crashing the list.
     */
    private static <T> T parse(String content, Class<T> clazz) {
        try {
            return JSON.parseObject(content, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** 打开本场所有图片，从第 orderNumber 张开始 */
    private void openImages(int orderNumber) {
        // Nothing opens without images, even if an image row was tapped.
        if (mImageList == null || mImageList.isEmpty()) {
            return;
        }
        List<String> urls = new ArrayList<>(mImageList.size());
        int current = 0;
        // Network items add url, local ones sourcePath; current becomes the last index whose
        // orderNumber matches, so with orders 3, 5, 7 a tap on 5 opens at index 1, and no match
        // opens at index 0.
        for (int i = 0; i < mImageList.size(); i++) {
            ImageItem item = mImageList.get(i);
            urls.add(item.isnet ? item.url : item.sourcePath);
            if (item.orderNumber == orderNumber) {
                current = i;
            }
        }
        ImageScanActivity.launch(mContext, urls, current);
    }

    private static class ViewHolder {
        TextView tvTime;
        TextView tvSystem;
        LinearLayout llRow;
        ImageView ivHead;
        TextView tvName;
        TextView tvContent;
        ImageView ivImage;
        TextView tvResend;
    }

    /**
     * Set through setDisussItemCallback; each row checks it for null, so an unset callback just
     * ignores taps.
     */
    public interface DisussItem_callback {
        /** 重发发送失败的消息 */
        void onAdpterSendAgain(Message Senddata, int onWhichPosition);

        /** 点击红包消息 */
        void onRedpacket(Message Senddata);

        /** 长按某人的消息（主持人可禁言） */
        void onBanned(Message Senddata);
    }
}
