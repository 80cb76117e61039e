/*
 * Row model for the selection lists, with chainable setters and factories for fixed type and
 * company lists. It is Serializable so a row can travel in an Intent extra.
 */
package com.ixvevel.qqsd.match.score.setting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingItem implements Serializable {
    //选择赔率公司 的 一些数据
    public String name;
    public int id;
    public boolean isSelected = false;
    /**
     * The adapter shows no header for 2, a grey default header for 1, and an icon header for 3.
     */
    public int showtype = 2;//1:默认。2:普通。3：vip等后续扩展。
    public String lable = "";//头部显示字样。
    /**
     * Company rows built from the VIP group set this to false, which gates them behind the
     * subscription.
     */
    public boolean isdefult = true;//是否默认包含。数据公司使用

    public SettingItem setData(String name, int id) {
        this.name = name;
        this.id = id;
        return this;
    }

    public SettingItem setSelected(boolean isSeleted) {
        this.isSelected = isSeleted;
        return this;
    }

    public List<SettingItem> listchange(List<String> lisdata) {
        List<SettingItem> list = new ArrayList<>();
        for (String da : lisdata) {
            try {
                SettingItem item = new SettingItem();
                // Uses the same "[id,name]" parsing as ScoreSettingItem.listchange. A bad id skips
                // the entry.
                String[] daarr = da.replace("[", "").replace("]", "").replace("\"", "").split(",");
                item.id = Integer.valueOf(daarr[0]);
                item.name = daarr[1];
                list.add(item);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    /**
     * The ids are 1-based by position, so oddtype 2 checks only the second row. A value outside 1
     * to 3 checks nothing.
     */
    public List<SettingItem> initListFoot(int oddtype) {
        List<SettingItem> list = new ArrayList<>();
        String array[] = new String[]{"亚盘", "欧赔", "大小球"};
        for (int i = 0; i < array.length; i++) {
            list.add(new SettingItem().setData(array[i], i + 1).setSelected(oddtype == i + 1));
        }
        return list;
    }

    public List<SettingItem> initListBasket(int oddtype) {
        List<SettingItem> list = new ArrayList<>();
        String array[] = new String[]{"让分胜负", "胜负", "大小分"};
        for (int i = 0; i < array.length; i++) {
            list.add(new SettingItem().setData(array[i], i + 1).setSelected(oddtype == i + 1));
        }
        return list;
    }

    //公司
    public List<SettingItem> initListCompany(int comid) {
        List<SettingItem> list = new ArrayList<>();
        // The ids and names are parallel arrays, so comid 280 checks the third row. The loop bound
        // of 6 must match both lengths.
        int array[] = new int[]{3, 5, 280, 9, 6, 2};
        String array2[] = new String[]{"Bet365", "澳门", "皇冠", "易胜博", "伟德", "立博"};
        for (int i = 0; i < 6; i++) {
            list.add(new SettingItem().setData(array2[i], array[i]).setSelected(comid == array[i]));
        }
        return list;
    }

}
