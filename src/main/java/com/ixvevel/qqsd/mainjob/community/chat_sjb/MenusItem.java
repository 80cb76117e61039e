/*
 * Serializable plain holder of three public strings: type, name and gid.
 */
package com.ixvevel.qqsd.mainjob.community.chat_sjb;

import java.io.Serializable;

public class MenusItem implements Serializable {

    public String type;
    public String name;
    public String gid;
}
