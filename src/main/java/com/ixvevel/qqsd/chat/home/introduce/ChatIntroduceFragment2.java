/*
 * Shows a static page of community rules inside a scrolling fragment by overriding the hooks of
 * IBaseScrollViewFragment. The hooks supply the body layout and background color. setAPIRequest
 * makes no request and simply shows the content. initScrollView sets the title and fills a single
 * TextView by joining five string fields, with the two short headings in bold and the longer
 * passages in default style. All displayed text lives in instance fields, so the page needs no
 * data source.
 */
package com.ixvevel.qqsd.chat.home.introduce;

import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * Attaches a name string through NameAnno, an annotation from the datacount utilities package.
 */
@NameAnno(name = "圈子介绍")
public class ChatIntroduceFragment2 extends IBaseScrollViewFragment {
    /**
     * Looked up once in initScrollView. It is the only view this class writes to.
     */
    private TextView tvDetails;
    String circleID;
    /**
     * Holds the main rules passage, which comes first on the page. It ends with "\n\n", so a blank
     * line separates it from the bold heading that follows.
     */
    String shuoming = "   为打造内容真实和谐、导向积极进取、文化多元丰富的社区氛围，依照《网络信息内容生态治理规定》及相关法律规定，球球体育平台特制定《球球体育内容发布规范》，明确球球用户使用球球体育社区类功能(含比赛聊天室、帖子发布、帖子评论、帖子回复、资讯评论，以下统称为“社区”)发布内容的合法边界。希望广大用户朋友们可以遵守本规范，共同打造和维护球球体育合法、健康、积极、向上的社区环境。\n" +
            "一、价值观\n" +
            "   倡导所有加入并热爱的球球体育的用户发布在社区发布的内容应符合如下标准。\n" +
            "   遵守宪法和相关法律法规\n" +
            "   践行社会主义核心价值观\n" +
            "   弘扬爱国主义、集体主义和社会主义\n" +
            "   传播正确的历史观、民族观、国家观和文化观\n" +
            "   弘扬中华民族优秀传统文化\n" +
            "   弘扬社会公德、职业道德、家庭和个人美德，尊重公序良俗\n" +
            "   弘扬科学精神、普及科学知识\n" +
            "   提倡积极健康向上的时代风尚和生活方式\n" +
            "二、禁止性规定\n" +
            "   球球体育对于社区内违反法律、行政法规及相关规定、危害国家及社会安全的行为，将采用最严格的管理办法，予以从源头上杜绝。\n" +
            " （一）球球体育平台绝对禁止发布和传播包含下列信息的内容：\n" +
            "   （1）违反宪法所确定的基本原则的\n" +
            "   （2）危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的\n" +
            "   （3）损害国家荣誉和利益的，如损害国旗国徽形象的\n" +
            "   （4）煽动民族仇恨、民族歧视，破坏民族团结的\n" +
            "   （5）破坏国家宗教政策，宣扬邪教和封建迷信的\n" +
            "   （6）散布谣言，扰乱社会秩序，破坏社会稳定的\n" +
            "   （7）散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的\n" +
            "   （8）侮辱或者诽谤他人，侵害他人合法权益的\n" +
            "   （9）宣扬恐怖主义、极端主义或者煽动实施恐怖活动、极端主义活动的\n" +
            "   （10）侮辱滥用英烈形象，否定歪曲英烈事迹，美化或粉饰侵略者和侵略战争行为的\n" +
            "   （11）攻击诋毁党和国家领导人，捏造领导人负面信息，滥用领导人形象的\n" +
            "   （12）违背公序良俗的内容，如低俗婚闹等\n" +
            "   （13）含有法律、行政法规禁止的其他内容的\n" +
            " (二)球球体育禁止和抵制一切违法信息\n" +
            " （1）禁止传播违法内容\n" +
            "   1.1涉及违禁物品，包括但不限于毒品、违禁药物、违法工具等，如大麻、鸦片、处方药物、投资理财产品、假币、枪支、烟草、爆炸物、翻墙软件、外挂程序等其他内容\n" +
            "   1.2涉及违禁活动，包括但不限于有关传销、胎儿性别鉴定、售卖假货等其他内容\n" +
            " （2）禁止发布欺诈或赌博信息\n" +
            "   2.1发布欺诈信息，如假冒官方客服、正规网站，以短信、站内私信或链接等形式提示虚假中奖信息，设计“杀猪盘”类欺诈行为等\n" +
            "   2.2提供赌博交易平台信息或赌博性质类服务，如赌博平台链接、币商、中介、游戏币回收等\n" +
            "   2.3涉及赌博技巧、赌博器具等赌博内容，如老虎机、透视扑克等\n" +
            " （3）禁止发布非法彩票销售信息\n" +
            "   3.1发布非法彩票网站地址、名称及LOGO等\n" +
            "   3.2发布非法投注单截图等\n" +
            "   3.3发布其他非法涉赌网站等各类情况\n" +
            " （4）抵制一切色情低俗内容\n" +
            "   4.1禁止发布、传播的信息包括但不限于:\n" +
            "   4.2直接暴露和描写人体性部位的内容\n" +
            "   4.3表现或隐晦表现性行为、具有挑逗性或者侮辱性的内容\n" +
            "   4.4以带有性暗示、性挑逗的语言描述性行为、性过程、性方式的内容\n" +
            "   4.5全身或者隐私部位未着衣物，仅用肢体掩盖隐私部位的内容带有侵犯个人隐私性质的走光、偷拍、漏点等内容\n" +
            "   4.6以庸俗和挑逗性标题吸引点击的内容\n" +
            "   4.7相关部门禁止传播的负情和有伤社会风化的文字、音视频内容，包括一些电影的删减片段\n" +
            "   4.8宣扬暴力、恶意谩骂、侮辱他人等的内容\n" +
            "   4.9非法的性药品广告和性病治疗广告等相关内容恶意传播侵害他人隐私的内容\n" +
            "   4.10推介淫秽色情网站和网上低俗信息的链接、图片、文字等内容\n" +
            "三、严禁交易及导流行为\n" +
            "   球球体育禁止用户在社区平台发布营销或导流的信息，包括但不限于以下内容：\n" +
            " （一）交易行为\n" +
            "   （1）侵害消费者合法权益的行为，如假冒伪劣商品、侵害他人账户财务、恶意骚扰等\n" +
            "   （2）扰乱市场秩序的行为，如虚假宣传、虚假交易、价格欺诈、侵犯知识产权等\n" +
            "   （3）发布其他具有营销倾向的内容，如代购、转卖、拼单等\n" +
            " （二）导流行为\n" +
            "   （1）发布导流到个人的联系方式，如手机号、微信号、邮箱、地址等\n" +
            "   （2）发布导流到其他平台的联系方式，如网址链接、二维码、水印等\n" +
            "四、不鼓励不倡导的不当行为\n" +
            "   球球体育不鼓励发布不友好、欺骗或危险行为的内容，禁止任何作弊信息及行为，包括但不限于以下内容:\n" +
            " (一)不友好内容/不合适的内容\n" +
            "   （1）发布含人身攻击、骚扰他人的内容，如辱骂、侮辱、恶意引战、故意骚扰等\n" +
            "   （2）发布含不文明的行为，如禁烟场所吸烟、妨碍导盲犬、随地吐痰等\n" +
            "   （3）发布严重影响用户体验的内容，如首图血腥恐怖、标题党、图文不符等\n" +
            "   （4）分享的产品和内容无相关性、无真实体验经历、未还原真实感受、过分参照商家指引或使用过多官方宣传语句等\n" +
            "   （5）发布其他不符合大众审美的内容等\n" +
            " (二)欺骗行为\n" +
            "   （1）编造公众人物的社会谣言，如绝症、去世或其他有违事实的信息\n" +
            "   （2）发布违背科学常识的内容，如在食品安全、健康养生等领域发布已被官方或权威机构辟谣的内容\n" +
            " (三)危险行为\n" +
            "   （1）易引人模仿的危险行为，如危险驾驶车辆，不当使用明火、干扰电梯等\n" +
            "   （2）无安全提示、无防护措施的危险行为，如无提示的极限运动、无防护措施的高空行为等\n" +
            " (四)作弊行为\n" +
            "   （1）球球体育严厉打击利用虚假流量获取不当利益的作弊行为，包括但不限于以下内容:恶意注册/盗取账号，如批量注册、钓鱼短信盗号等\n" +
            "   （2）滥用权益注册或开设多个账号，开展如破坏、干扰球球体育平台秩序等的不当行为\n" +
            "   （3）非正常模式地发布笔记，如批量发布、高频发布、机器发布等\n" +
            "   （4）通过程序、脚本模拟、人刷或其他非正常手段、方法，产生虚假数据，如虚假关注、点赞、评论、转发、双#号话题词、搜索、投票、有奖活动等\n" +
            "   （5）自行或通过第三方来谋取不正当利益、损害他人权益或干扰球球体育平台正常运   行的行为，如恶意陷害、恶意举报等\n" +
            "   （6）其他破坏球球体育平台秩序，影响球球体育平台公平性、真实性或造成其他不利于生态健康发展的情形\n" +
            "五、侵权行为\n" +
            "   球球体育禁止一切侵犯他人合法权益的行为，如模仿冒充、抄袭搬运，包括但不限于以下内容：\n" +
            " (一)姓名权、肖像权、名誉权及隐私权\n" +
            "   （1）未经授权使用信息，冒充他人注册账号或使用他人名称、头像等\n" +
            "   （2）通过发布不实言论，散播虚假信息，损害他人名誉、商誉的内容，如他人的感情生活、商业负面等\n" +
            "   （3）未经授权发布他人身份证号码、家庭住址、病史、财产信用状况等个人隐私资料\n" +
            " (二)知识产权及其他权利\n" +
            "   （1）未经他人授权，发布内容侵犯他人著作权权益，如视频，照片，图文等\n" +
            "   （2）侵犯他人已经登记注册的企业名称、商标、商号、商品装潢等\n" +
            "   （3）未经他人授权，发布内容侵犯他人专利权权益，如许诺销售等\n" +
            "   （4）未经授权披露商业机密或其他保密信息的内容\n" +
            "   （5）发布内容用以蓄意传播假冒伪劣商品信息\n" +
            "六、关于违规处理的认定标准及处理方式\n" +
            "违规内容处理方式包括:\n" +
            " (一)认定标准\n" +
            "   符合下述任一情形的，可认定用户违规\n" +
            "   （1）人工排查发现违反本规范情形的\n" +
            "   （2）球球体育算法系统对一定周期内的数据进行排查后，抓取到异常数据的。\n" +
            " (二)违规处理措施\n" +
            "   球球体育平台会基于其独立认定的事实(违规性质、严重程度等，下同)，独立确定采取如下一项或几项处理措施的组合\n" +
            " （1）内容处理\n" +
            "   1.1扣除作弊数据 \n" +
            "   1.2限制展示范围 \n" +
            "   1.3禁止展示\n" +
            "   1.4依法追究法律责任\n" +
            " （2）账号处理\n" +
            "   2.1限制账号功能\n" +
            "   2.2限制展示范围 \n" +
            "   2.3账号聊天室禁言\n" +
            "   2.4账号禁止在所有社区相关业务内发布内容 \n" +
            "   2.5账号永久封禁\n" +
            "   2.6依法追究法律责任\n" +
            "   当用户朋友违反本规范，球球体育平台将对违规内容和用户做相应处理及通知。对处理结果有任何异议，均可通过球球体育在线客服进行反馈。\n" +
            "球球体育平台将根据相关法律法规和社区管理经验，不断调整和修改本规范。为维护社区良好氛围，任何有违本规范或扰乱社区生态秩序的行为，平台有权依据本规范进行处理。\n\n";
    /**
     * This is a bold heading with no newline of its own. The line break after it comes from the
     * leading "\n" of shuoming2.
     */
    String shuoming1 = "《违规内容举报》";
    /**
     * Explains how to report content. It starts with "\n" so that it begins on the line after the
     * shuoming1 heading, and it ends with "\n\n" to leave a blank line before the next heading.
     */
    String shuoming2 = "\n   维护球球体育社区环境离不开各位用户朋友的共同努力，我们欢迎用户朋友们对任何可能违规的内容进行举报。\n" +
            "如发现违规内容，可点击帖子右上角“…”或长按评论内容进行举报，被举报内容一旦被确认为违规，我们将给予积分奖励。积分可提升用户等级，同时可用于抽取APP各种奖励。\n\n";
    /**
     * This is the second bold heading. Like shuoming1, it relies on the next segment's leading
     * "\n" to break the line.
     */
    String shuoming3 = "《圈子使用技巧》";
    /**
     * Holds the closing question-and-answer tips section, which is the last segment shown.
     */
    String shuoming4 = "\n如何上置顶和精华发现？\n" +
            "Q：什么是置顶和精华发现？\n" +
            "A：帖子被管理员设为置顶帖后会固定显示在各圈子主页头部的3个置顶位子显示，优质干货还有可能上首页；\n\n" +
            "Q：上置顶和首页有什么用？\n" +
            "A：置顶和上首页能大幅增加您帖子的曝光，为您累计人气增加粉丝。同时，上置顶和精华发现会被官方计算为您在圈内提供了优质内容；\n\n" +
            "为了让自己的帖子上置顶和精华发现，请球友们参考一下建议：\n" +
            "建议一：发布内容清晰易懂有干货。\n" +
            "   首先要建议的就是对内容质量的把控。关于一场比赛的推荐，我们希望不仅仅是给出一个结果，我们更看重您分析的思路和过程，所以非常建议拿出您最擅长的思路去分析，因为这样能让思路相同的球友与你产生共鸣。\n\n" +
            "建议二：尽量使用合适的图片配合您的内容，同时图片的使用也要把握尺度。\n" +
            "   精彩的文章配合适当的图片一定会有更好的讲解效果。由于固定位子的曝光量巨大，所以建议不要使用尺度不当的图片，以免出现图片尺度不当导致管理员放弃置顶。\n\n" +
            "建议三：欢迎@张晓宇及其他管理员，这也可以及时发现您的文章并推荐置顶。\n";

    @Override
    protected int setBodyID() {
        // Supplies the layout that must contain the tv_details view looked up in initScrollView.
        return R.layout.body_chat_introduce;
    }

    @Override
    public int setBackgroundColor() {
        // Returns the _FFFFFF color resource id, not a color value.
        return R.color._FFFFFF;
    }

    @Override
    protected void setAPIRequest() {
        // No data is fetched because every string is already held in fields. The hook only
        // switches the scroll view to its normal display.
        scrollView.showNormal();
    }

    @Override
    protected void initScrollView() {
        {
            // Only the bottom padding is set, while the other three sides stay zero. This keeps
            // the last lines of text off the bottom edge. The value 20 is passed through the
            // getDimen750Px helper rather than being used as raw pixels.
            getScrollView().setPadding(0, 0, 0, Tools.getDimen750Px(20));
            getTitleBar().setTitleText("球球体育圈规");
            // The cast assumes tv_details in body_chat_introduce is a TextView; any other view
            // type throws ClassCastException. If the id is missing from the layout, tvDetails
            // would be null at the setText call below.
            tvDetails = (TextView) findViewByID(R.id.tv_details);
            // The segments are joined in a fixed order: rules body, bold heading, reporting text,
            // bold heading, tips text. Reordering them would break the line layout, because each
            // heading depends on the segment after it to supply the opening newline. For example,
            // "《违规内容举报》" followed by "\n   维护…" puts the heading on its own line, with the passage
            // starting on the next one.
            tvDetails.setText(ITextStyle.getTexts(ITextStyle.createDefaultText(shuoming),
                    ITextStyle.createBoldText(shuoming1), ITextStyle.createDefaultText(shuoming2),
                    ITextStyle.createBoldText(shuoming3), ITextStyle.createDefaultText(shuoming4)));
        }
    }

}
