/*
 * Holds one competition tab from the fixture index: its name and season id.
 */
package com.ixvevel.qqsd.match.team.schedule;

public class SeasonsItem {

    public String lname;
    public String sid;

}
