/*
 * Serializable holder for a recommended-search response: a list of items, each carrying a single
 * keyword.
 */
package com.brirafen.common.bean;

import java.io.Serializable;
import java.util.List;

public class DIYIRecommendSearch implements Serializable {

    public List<RecommendItem> data;

    public static class RecommendItem implements Serializable {
        public String keyword;
    }
}
