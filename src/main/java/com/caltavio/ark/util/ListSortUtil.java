/*
 * A private constructor and an eager static instance make getInstance return one shared object.
 */
package com.caltavio.ark.util;

public class ListSortUtil
{


    private ListSortUtil(){
    }
    public static ListSortUtil instance=new ListSortUtil();

    public static ListSortUtil getInstance() {
        return instance;
    }


}
