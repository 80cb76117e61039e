/*
 * Binds each reply post on a post-detail screen to one list row: avatar, level icon, name, floor,
 * time, a marker for the thread starter, like state and count, text with an optional GIF and
 * emoji, an image grid, cached nested replies and a "view more" link. Tapping the like icon flips
 * the item's like state locally, sends the change and rebinds. Tapping "view more" pages nested
 * replies from the server into the item's commentcache and rebinds. Each clickable view carries
 * its row position as an Integer tag, which the listeners read back to find the item in mList.
 */
package com.ixvevel.qqsd.chat.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.info.CommentcacheObject;
import com.ixvevel.qqsd.lib.base.ISComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.gridview.ShowAllGridView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostDetailAdapter extends SuperAdapter<PostDetailItem> implements View.OnClickListener {

    /**
     * Shape of one nested reply as parsed by fastjson from the reply-list response; it is turned
     * into a CommentcacheObject before being cached on a post.
     */
    private static final class RelpyItem  {

            public String postid;
            public String userid;
            public String nickname;
            public String username;
            public String content;

        /**
         * Falls back to nickname when username is null or empty.
         */
        public String getUname() {
            if(username==null||"".equals(username)){
                return nickname;
            }
            return username;
        }



        /**
         * postid is copied into pid, which getLouZhongLouData later reads from the first or last
         * cached entry as its paging cursor.
         */
        public CommentcacheObject toCacheObject() {
            CommentcacheObject item=new CommentcacheObject();
            item.pid=postid;
            item.content=content;
            item.uname = getUname();
            item.userid=userid;

            return item;
        }
    }



    // 监听楼中楼按钮点击
    private View.OnClickListener clickLouneilouListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Stops here when the user is not logged in.
            if(!LoginManager.isLoginAndRedict(mContext)){
                return;
            }

            int mPosition=(int)v.getTag();
            Tools.setDisableForAWhile(v);
            // The "view more" link always pages downwards, so new replies are appended after the
            // last cached one.
            getLouZhongLouData(mPosition,true);
        }
    };

    // 监听点赞按钮点击
    private View.OnClickListener clickSupportListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if(!LoginManager.isLoginAndRedict(mContext)){
                return;
            }
            int mPosition=(int)v.getTag();
            // The tag set in onBind indexes mList; support() changes that same item object in
            // place.
            PostDetailItem  item=mList.get(mPosition);
            support(item);
        }
    };
    /**
     * User id of the thread starter. Rows whose userid equals it show the iv_ismain marker.
     * Setting it rebinds visible rows only when the list already has data.
     */
    private String louzhuID;

    public void setLouzhuID(String louzhuID){
        this.louzhuID=louzhuID;
        if(!mList.isEmpty())
            notifyDataSetChanged();
    }


    public PostDetailAdapter(Context mContext, List<PostDetailItem> mlist) {
        super(mContext, mlist, R.layout.item_chat_posthome_reviewitem);
    }

    @Override
    protected void onBind(BaseViewHolder holder, PostDetailItem data, int position) {
        UserImageView mUserImage= (UserImageView)  holder.getView(R.id.civ_headimg);
        mUserImage.setUserImage(data);
        UserImageView mUserImageView=  ((UserImageView) holder.getView(R.id.civ_headimg));
        mUserImageView.setTag(position);
        mUserImageView.setOnClickListener(this);
        //userlevel
        ImageView mLevileImg= holder.getView(R.id.im_level);
        // The level icon resource is chosen by Tools.imgLevel from the item's level.
        mLevileImg.setImageResource(Tools.imgLevel(data.level));
        // 用户名
        TextView username= (TextView) holder.getView(R.id.tv_username002);
        username.setText(data.nickname);
        //这里改监听
        username.setTag(position);
        username.setOnClickListener(this);
        // vip 设置
        Tools.setVipName(username,data.isVip());

        //更多菜单
        TextView ivMenu=  holder.getView(R.id.iv_menu);
        ivMenu.setTag(position);
        ivMenu.setOnClickListener(this);

        // The floor number gets the 楼 suffix, so floor 3 shows "3楼".
        holder.setText(R.id.tv_floor, data.floor + "楼");
        holder.setText(R.id.tv_createtime, StringUtil.getPostTime(data.createtime));

        // The marker stays hidden while louzhuID is still null. data.userid itself must not be
        // null, or equals() throws.
        holder.setVisibility(R.id.iv_ismain, data.userid.equals(louzhuID) ? View.VISIBLE: View.GONE);
        // A count of 0 or less shows empty text; a count of 5 shows "5".
        holder.setText(R.id.tv_discusssun, data.supportcount>0? (""+data.supportcount):"");

        // 点赞
        ImageView mSupport= holder.getView(R.id.iv_love);
        mSupport.setImageResource(data.isSupport() ? R.drawable.ic_loved : R.drawable.love);
        mSupport.setTag(position);
        mSupport.setOnClickListener(clickSupportListener);

        // support() raises this flag when the user likes an item. It is cleared before the
        // animation starts, so the animation plays on the next bind only and not on later rebinds.
        if (data.isSupportAnim) {
            data.isSupportAnim = false;
            mSupport.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.big_fadein));
        }

        // 内容
        final TextView ttv = (TextView) holder.getView(R.id.tv_content);
        final ImageView gif = holder.getView(R.id.img_showgif);
        // content must not be null. Empty content hides both the text view and the GIF view.
        if (data.content.length() == 0) {
            ttv.setVisibility(View.GONE);
            gif.setVisibility(View.GONE);
        } else {
            // Index 0 of the result is the text to show and index 1 is a file path for a GIF, or
            // empty when there is none.
            String[] txts = Tools.changeTextGif(data.content);
             ttv.setVisibility(View.VISIBLE);
            ttv.setVisibility(txts[0].length() == 0 ? View.GONE : View.VISIBLE);
            ttv.setText(txts[0]);
            if ("".equals(txts[1])) {
                gif.setVisibility(View.GONE);
            } else {
                gif.setVisibility(View.VISIBLE);
                LoaderFactory.getLoader().loadGifImg(mContext, gif, new File(txts[1]));
            }
            // Emoji replacement runs on the text already set, after the GIF part has been split
            // off.
            Tools.changeTextToFace(ttv);
        }
        // 图片列表
        ShowAllGridView mGridImg=(ShowAllGridView) holder.getView(R.id.llv_imglist);
        if(TextUtils.isEmpty(data.imglist)){
            mGridImg.setVisibility(View.GONE);
        }else{
            mGridImg.setVisibility(View.VISIBLE);
            // imglist is comma-separated, so "a.jpg,b.jpg" gives two grid cells. A new image
            // adapter is made on every bind.
            List<String> imgs=Arrays.asList(data.imglist.split(","));
            PostDetailImageAdapter_new mImgAdapter = new PostDetailImageAdapter_new(mContext,imgs);
            mGridImg.setAdapter(mImgAdapter);
            mImgAdapter.setDatas(imgs);
        }

            // 处理一条 回复信息 设置
            LinearLayout reContent = (LinearLayout) holder.getView(R.id.llv_replys);
            // Nested replies come from the item's commentcache and are drawn by an inner adapter
            // kept on the container view.
            initReplayViews(reContent,position);

        // 查看更多评论
        TextView threestv = (TextView)holder.getView(R.id.tv_commentcount);
        // Unshown replies are replycount minus cached replies. With replycount 8 and 3 cached, the
        // link reads "查看更多评论(5)"; at 0 or below it is hidden.
        int count = data.replycount - data.commentcache .size();
        if (count > 0) {
            threestv.setVisibility(View.VISIBLE);
            threestv.setText(("查看更多评论($)").replace("$",""+count));
            threestv.setTag(position);
            threestv.setOnClickListener(clickLouneilouListener);
        } else {
            threestv.setVisibility(View.GONE);
        }

    }

    // 浏览楼中楼网络
    public void getLouZhongLouData(final int position, final  boolean isDown) {
        // The item object is captured now, so the response is written to this post even if it
        // later sits at another position.
        final PostDetailItem mNowItem=   mList.get(position);
        Map<String, String> maps = new HashMap();
        StringBuilder sb=new StringBuilder();
        maps.put("fatherid",sb.append(mNowItem.postid).toString());
        // direct is -1 when paging down and 1 when paging up.
        maps.put("direct", (isDown ? -1 : 1)+ "");
        maps.put("pid", 0 + "");
        // The cursor is the pid of the last cached reply when paging down and of the first when
        // paging up; with nothing cached it is sent as an empty string. The earlier "0" is always
        // overwritten.
        if(mNowItem.commentcache.size()>0){
            if(isDown){
                maps.put("pid", mNowItem.commentcache.get(mNowItem.commentcache.size()-1).pid);
            }else{
                maps.put("pid", mNowItem.commentcache.get(0).pid);
            }
        }else{
            maps.put("pid", "");
        }
        NetBuilder.create(mContext).asNewApi().addAll(maps).start("comment/legalreplylist", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // Each parsed reply is converted to the cache shape before it is inserted.
                List<RelpyItem> itemList=JSON.parseArray(entity.data,RelpyItem.class);
                List<CommentcacheObject> list=new ArrayList<>(itemList.size());
                for(RelpyItem obj:itemList){
                    list.add(obj.toCacheObject());
                }
                // The item captured when the request was made receives the page. Down pages go
                // to the end and up pages to the front, so the cache stays in display order.
                PostDetailItem tempItem=mNowItem;

                if(isDown){
                    tempItem.commentcache.addAll(list);
                }else{
                    tempItem.commentcache.addAll(0,list);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Updates the like state and count locally, then posts to "10032" with the post id. Unliking
     * also sends t=2, while liking sends no t. No callback is passed, so this code never reverts
     * the local change.
     */
    public void support(PostDetailItem item) {

        if (item.isSupport()) {
            item.issupport = "0";
            item.supportcount--;

            Map<String, String> maps = new HashMap();
            maps.put("pid", item.postid + "");
            maps.put("t", "2");
            NetRequest.post("10032", maps, null);
        } else {
            // Liking needs a user level whose isattention() is true; otherwise a toast is shown
            // and nothing changes.
            if(!AppSaveData.getUserLevel().isattention()){
                ToastUtils.makeTextAndShow("等级不够1，请努力打怪！");
                return;
            }
            item.isSupportAnim=true;
            item.issupport = "1";
            item.supportcount++;
            Map<String, String> maps = new HashMap();
            maps.put("pid", item.postid + "");
            NetRequest.post("10032", maps, null);
        }
        // The rebind shows the new icon and count and, after a like, plays the animation once.
        notifyDataSetChanged();
    }


    /**
     * 初始化一个回复的控件
     *
     * @param llContent
     */
    private void initReplayViews(final LinearLayout llContent, final int mPosition) {
        // The item is looked up through getAllData() by the row position passed from onBind.
        PostDetailItem posttitem= getAllData().get(mPosition);

        if (posttitem.commentcache.size()==0) {
            llContent.setVisibility(View.GONE);
        } else {
            llContent.setVisibility(View.VISIBLE);
            PostDetailInnerTextAdapter mInnerTextAdapter;
            // The container is recycled across rows, so its tag caches one inner adapter.
            // comCallBacks is handed over only when that adapter is created, so a later
            // setComCallBacks does not reach inner adapters that already exist.
            if (llContent.getTag() == null) {
                mInnerTextAdapter = new PostDetailInnerTextAdapter(llContent);
                mInnerTextAdapter.setComCallBacks(comCallBacks);
                llContent.setTag(mInnerTextAdapter);
            } else {
                mInnerTextAdapter = (PostDetailInnerTextAdapter) llContent.getTag();
            }
            // The position is refreshed on every bind because a recycled container may now belong
            // to another row.
            mInnerTextAdapter.setmPosition(mPosition);
            mInnerTextAdapter.setDatas(posttitem.commentcache);
        }
    }


    @Override
    public void onClick(View v) {
           // A tag position at or past the list size is ignored.
           int position=(int)v.getTag();
            if(position>=mList.size()){
                return;
            }
            switch (v.getId()) {
                case R.id.iv_menu:
                    if(comCallBacks!=null){
                        // A menu tap passes the row position and -1 to the registered callback.
                        comCallBacks.call(position,-1);
                    }
                    return;
                case R.id.tv_username002:
                case R.id.civ_headimg:
                    // Name and avatar taps both open the profile of the row's user.
                    PersonMainInfoFragment.launch(mContext, mList.get(position).userid);
                break;
            }
    }


    ISComCallBacks<Integer,Integer> comCallBacks;

    public void setComCallBacks(ISComCallBacks<Integer, Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }
}
