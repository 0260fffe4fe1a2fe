/*
 * Holds one review row: entry id, reviewer id and name, image, content with its creation time, and
 * a reply with its time.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;

public class GJUserInfoMudel implements Serializable {
    private static final long serialVersionUID = -3398999150852491958L;
    public String id;
    public String reviewers_id;
    public String review_name;
    public String img;
    public String content;
    public String createtime;
    public String recontent;
    public String retime;
}
