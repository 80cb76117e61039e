/*
 * Serializable pair of an id and a company name. The no-argument constructor leaves both fields
 * null.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1;

import java.io.Serializable;

public class CompItem implements Serializable {
    public String id;
    public String companyname;

    public CompItem() {
    }

    public CompItem(String id, String companyname) {
        this.id = id;
        this.companyname = companyname;
    }
}
