/*
 * An ArrayList of PhotoFileTypeBean that adds no members of its own.
 */
package com.dalbevex.broker.bean;

import java.util.ArrayList;

public class PhotoFileTypeList extends ArrayList<PhotoFileTypeBean> {
    private static final long serialVersionUID = 8744312007154582847L;
}
