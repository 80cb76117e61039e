/*
 * One entry of the red packet history, turned into a display line by toString.
 */
package com.ixvevel.qqsd.match.score.info.redpacket;

/**
 * 抢红包历史记录中的一条（socket hisRecord）
 */
public class SupportItem {
    public String nickname;
    public String money;
    public String unit;
    public String goods;

    /**
     * 例如 "张三 抢到了 5元"，奖品不是钱时显示奖品名
     */
    @Override
    public String toString() {
        // A non-empty goods wins. Otherwise money and unit are joined, with null read as empty.
        // For example, money "5" and unit null give "5".
        String prize = goods != null && goods.length() > 0 ? goods : (money == null ? "" : money) + (unit == null ? "" : unit);
        return (nickname == null ? "" : nickname) + " 抢到了 " + prize;
    }
}
