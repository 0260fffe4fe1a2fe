/*
 * Holds one top-level category: its id, parent id, display name and sort value, all as strings.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;

public class ClassficationOneModel implements Serializable{
    private static final long serialVersionUID = 5950186831511039190L;
    public String id;
    public String parent_id;
    public String name;
    public String sort;
}
