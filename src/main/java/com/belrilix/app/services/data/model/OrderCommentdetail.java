/*
 * A read-only Serializable record of one review on an order: who wrote it, with logo, name and
 * title text, plus score, text, time and tags.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * One review of an order; reviewerType 1 is the user, 2 the servicer; score is out of 100.
 */
public class OrderCommentdetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private int reviewerType;
    private String reviewerLogo;
    private String reviewerName;
    private String reviewerTitleCnDesc;
    /**
     * An int, so a missing score reads 0, which is the lowest possible value and not a sign of
     * absence.
     */
    private int score;
    private String content;
    /**
     * A boxed Long, unlike the primitive times elsewhere: it stays null when absent, and unboxing
     * it to long then throws NullPointerException.
     */
    private Long ctime;
    private List<TagsBean> tags;

    public int getReviewerType() {
        return reviewerType;
    }

    public String getReviewerLogo() {
        return reviewerLogo;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public String getReviewerTitleCnDesc() {
        return reviewerTitleCnDesc;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public Long getCtime() {
        return ctime;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    /**
     * Has the same shape as CommentsModel.TagsBean but is a separate type, so tags from one model
     * can't be assigned to the other's list.
     */
    public static class TagsBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;

        public String getName() {
            return name;
        }
    }
}
