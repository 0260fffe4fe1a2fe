/*
 * Holds one third-level category entry with id, parent id, name and sort, all as strings.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;

public class ClassficationThreedModel implements Serializable {
    private static final long serialVersionUID = 5696856140552781454L;
    public String id;
    public String parent_id;
    public String name;
    public String sort;
}
