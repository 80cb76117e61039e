package com.ixvevel.qqsd.match.score.info.odds_1.oddeditor;

import java.io.Serializable;

/**
 * Implements Serializable because the list travels as the "id2" intent extra.
 */
public class OddEditorItem implements Serializable{

    /**
     * All getters show two decimals, for example 2.5 → "2.50". String.format uses the default
     * locale, so the decimal mark can differ.
     */
    private static final String FORMAT_STRING="%.2f";
    /**
     * 公司
     */
    public String companyID;
    public String companyName;
    /**
     * 水位
     */
    public float w;
    public float w2;
    public int wColorFlag;
    /**
     * 盘口
     */
    public float p;
    public float p2;
    public int pColorFlag;
    public String pShow;
    public String pShow2;

    /**
     * 水位
     */
    public float l;
    public float l2;
    public int lColorFlag;

    /**
     * 返还率
     */
    public float backRate;
    public float backRate2;

    /**
     * 凯利
     */
    public float klW;
    public float klW2;

    public float klP;
    public float klP2;

    public float klL;
    public float klL2;

    public String date;
    public String date2;


    /**
     * 概率
     */
    public float rateW;
    public float rateW2;
    public float rateP;
    public float rateP2;
    public float rateL;
    public float rateL2;

    /**
     * 是否为空
     */
    public boolean isNull=true;
    /**
     * 是否选中
     */
    public boolean isSelected =true;




    /**
     * Returns this so calls can be chained.
     */
    public OddEditorItem setCompanyName(String companyName){
        this.companyName=companyName;
        return this;
    }


    public String getW() {
        return String.format(FORMAT_STRING,w);
    }

    public String getP() {
        return String.format(FORMAT_STRING,p);
    }

    public String getL() {
        return String.format(FORMAT_STRING,l);
    }

    public String getW2() {
        return String.format(FORMAT_STRING,w2);
    }

    public String getP2() {
        return String.format(FORMAT_STRING,p2);
    }

    public String getKlL() {
        return String.format(FORMAT_STRING,klL);
    }

    public String getKlL2() {
        return String.format(FORMAT_STRING,klL2);
    }

    public String getBackRate() {
        return String.format(FORMAT_STRING,backRate);
    }

    public String getBackRate2() {
        return String.format(FORMAT_STRING,backRate2);
    }

    public String getKlP() {
        return String.format(FORMAT_STRING,klP);
    }

    public String getKlP2() {
        return String.format(FORMAT_STRING,klP2);
    }

    public String getKlW() {
        return String.format(FORMAT_STRING,klW);
    }

    public String getKlW2() {
        return String.format(FORMAT_STRING,klW2);
    }

    public String getL2() {
        return String.format(FORMAT_STRING,l2);
    }

    public String getRateL() {
        return String.format(FORMAT_STRING,rateL);
    }

    public String getRateL2() {
        return String.format(FORMAT_STRING,rateL2);
    }

    public String getRateP() {
        return String.format(FORMAT_STRING,rateP);
    }

    public String getRateP2() {
        return String.format(FORMAT_STRING,rateP2);
    }

    public String getRateW() {
        return String.format(FORMAT_STRING,rateW);
    }

    public String getRateW2() {
        return String.format(FORMAT_STRING,rateW2);
    }

    public void exchangeSelect(){
        isSelected=!isSelected;
    }

    /**
     * Sets only the float fields to 1000. Company, dates, pShow and colour flags are left
     * unchanged.
     */
    public void allMax(){
        p2=1000;
        p=1000;
        l=1000;
        l2=1000;
        w2=1000;
        w=1000;
        backRate2=1000;
        backRate=1000;

        klW2=1000;
        klW=1000;
        klL2=1000;
        klL=1000;
        klP2=1000;
        klP=1000;

        rateW2=1000;
        rateW=1000;
        rateL2=1000;
        rateL=1000;
        rateP2=1000;
        rateP=1000;

    }

    /**
     * Mirrors allMax with -1000 on the same float fields.
     */
    public void allMin(){
        p2=-1000;
        p=-1000;
        l=-1000;
        l2=-1000;
        w2=-1000;
        w=-1000;
        backRate2=-1000;
        backRate=-1000;

        klW2=-1000;
        klW=-1000;
        klL2=-1000;
        klL=-1000;
        klP2=-1000;
        klP=-1000;

        rateW2=-1000;
        rateW=-1000;
        rateL2=-1000;
        rateL=-1000;
        rateP2=-1000;
        rateP=-1000;
    }
}
