/*
 * Holds one review for the comment wall as a Serializable record: who was reviewed (name, title
 * text, company, logo), who wrote it, the text and the item, the like count, whether the current
 * user liked it, and its tags. Only likes and liked have setters, so a like can be shown on this
 * instance while every other field stays as read.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A review shown on the comment wall; liked is 1 when the current user already liked it.
 */
public class CommentsModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cid;
    private String reviewedTargetName;
    private String reviewedTargetTitleCnDesc;
    private String reviewedTargetCompany;
    private String reviewedTargetLogo;
    private String reviewerName;
    private String reviewerPhone;
    private String content;
    private String itemName;
    /**
     * The total like count, kept apart from liked: changing one never changes the other, so both
     * must be set when a like is applied.
     */
    private int likes;
    private int liked;
    /**
     * Creation time as a primitive long, so it reads 0 when the data lacks it.
     */
    private long ctime;
    /**
     * Null when the data carries no tags; an empty array gives an empty list instead.
     */
    private List<TagsBean> tags;

    public String getCid() {
        return cid;
    }

    public String getReviewedTargetName() {
        return reviewedTargetName;
    }

    public String getReviewedTargetTitleCnDesc() {
        return reviewedTargetTitleCnDesc;
    }

    public String getReviewedTargetCompany() {
        return reviewedTargetCompany;
    }

    public String getReviewedTargetLogo() {
        return reviewedTargetLogo;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public String getReviewerPhone() {
        return reviewerPhone;
    }

    public String getContent() {
        return content;
    }

    public String getItemName() {
        return itemName;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public long getCtime() {
        return ctime;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    /**
     * Nested tag holding only a name. It is Serializable too because serializing a review also
     * serializes its tag list, and a non-serializable element would make that fail with
     * NotSerializableException.
     */
    public static class TagsBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;

        public String getName() {
            return name;
        }
    }
}
