/*
 * Holds one second-level category entry with id, parent id, name and sort as strings.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;

public class ClassficationTwoModel implements Serializable {
    private static final long serialVersionUID = 1842678974458806784L;
    public String id;
    public String parent_id;
    public String name;
    public String sort;
}
