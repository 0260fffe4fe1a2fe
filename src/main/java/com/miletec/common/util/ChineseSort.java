/*
 * Sorts a list of name-value pairs with Collections.sort, using this class as the comparator.
 */
package com.miletec.common.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;

public class ChineseSort implements Comparator<NameValuePair> {
    public static List<NameValuePair> sort(
            List<NameValuePair> data) {
        ChineseSort comparator = new ChineseSort();
        // Sorts in place, so the returned list is the caller's own list object.
        Collections.sort(data, comparator);
        return data;
    }

    @Override
    public int compare(NameValuePair dic1, NameValuePair dic2) {

        return 0;
    }

}
