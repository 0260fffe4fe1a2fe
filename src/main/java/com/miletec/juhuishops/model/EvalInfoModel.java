/*
 * Plain serializable holder for one evaluation: id, time, content, avatar, three image fields,
 * rank, author id and name, and a goods string.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;

public class EvalInfoModel implements Serializable{
    private static final long serialVersionUID = -1270953681418695080L;
    public String id;
    public String comment_time;
    public String content;
    public String head_ico;
    public String img1;
    public String img2;
    public String img3;
    public String rank;
    public String user_id;
    public String user_name;
    public String goods_array;
}
