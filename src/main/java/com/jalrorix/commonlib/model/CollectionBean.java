/*
 * Holds just one analysis_id as a long.
 */
package com.jalrorix.commonlib.model;

/**
 * description:收藏结果数据
 */
public class CollectionBean {
    public long analysis_id;
}
