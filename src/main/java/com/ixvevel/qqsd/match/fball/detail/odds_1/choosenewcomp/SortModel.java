/*
 * Holds one selectable company entry for a letter-indexed list: its name, id, pinyin index, a
 * string chosen flag, and a boolean selection that exchangeSelected flips.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1.choosenewcomp;

/**
 * 可选公司的实体类
 *
 */
public class SortModel {

    public String companyname;   //显示的数据
    public String ischosed;   //是否选中
    public String pyindex; 	 //显示数据拼音的首字母
    public String id;

    /**
     * Kept apart from the ischosed string; in this class only exchangeSelected changes it.
     */
    public boolean isSelected = false;

    public String getName() {
        return companyname;
    }

    public void setName(String name) {
        this.companyname = name;
    }

    private String sortLetters;  //显示数据拼音的首字母
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void exchangeSelected(){
        this.isSelected = !isSelected;
    }

}
