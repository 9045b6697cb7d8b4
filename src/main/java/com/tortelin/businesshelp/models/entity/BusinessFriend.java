/*
 * Chainable value object for an entry of six strings. Every setter stores its argument and returns
 * the same instance, so one object can be filled in a single expression, and the getters hand back
 * the stored values unchanged, or null when a value was never set.
 */
package com.tortelin.businesshelp.models.entity;

public class BusinessFriend {
    private String title;
    private String content;
    private String author;
    /**
     * Stored as text; nothing here parses or counts it, so any string is kept as given, numeric or
     * not.
     */
    private String readNumber;
    private String comment;

    private String image;

    /**
     * Example: new BusinessFriend().setTitle(t).setAuthor(a) yields one object with title and
     * author set and the other four fields null.
     */
    public BusinessFriend setTitle(String title) {
        this.title = title;
        return this;
    }

    public BusinessFriend setContent(String content) {
        this.content = content;
        return this;
    }

    public BusinessFriend setAuthor(String author) {
        this.author = author;
        return this;
    }

    public BusinessFriend setReadNumber(String readNumber) {
        this.readNumber = readNumber;
        return this;
    }

    public BusinessFriend setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public BusinessFriend setImage(String image) {
        this.image = image;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public String getReadNumber() {
        return readNumber;
    }

    public String getComment() {
        return comment;
    }

    public String getImage() {
        return image;
    }
}
