/*
 * Extends ScoreSetItem and passes title and sub_type straight to the parent constructor.
 */
package com.ixvevel.qqsd.match.score.setting;

public class SettingNewItem extends ScoreSetItem {

    private String lable;
    private boolean isChecked;
    private int isVip;


    public SettingNewItem(String title, int sub_type) {
        super(title, sub_type);
    }


}
