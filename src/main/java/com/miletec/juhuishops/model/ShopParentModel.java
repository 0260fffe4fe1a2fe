/*
 * Holds one category with id, name, parent id and sort order; subList nests child categories of
 * the same type.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @文件：ShopParentModel.java
 * @描述：商户主要分类的数据
 */
public class ShopParentModel implements Serializable {
	private static final long serialVersionUID = -5812574504063549354L;
public String id;
public String name;
public String parent_id;
public String sort;
public List<ShopParentModel> subList;

}
