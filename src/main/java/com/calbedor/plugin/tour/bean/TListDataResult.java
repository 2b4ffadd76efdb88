/*
 * Serializable holder for a paged list response: items, row and page counts, page index, return
 * code, message and one result.
 */
package com.calbedor.plugin.tour.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TListDataResult<T> implements Serializable {

    public boolean isLoadMore;

    public ArrayList<T> resourceList = new ArrayList<T>();
    
    public int rowcount;
    
    public int  pagecount;
    
    public int pageindex;

    public int returncode;
    
    public String message;
    
    public T result;
}
