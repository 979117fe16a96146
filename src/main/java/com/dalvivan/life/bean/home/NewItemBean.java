/*
 * Holds one news article, from title and author to reader count, creation time and body, each as
 * plain text with a getter and setter. It is a single object, not a Rows list.
 */
package com.dalvivan.life.bean.home;

/**
 * 一条资讯（APPGetNewsInfo 的 data）
 */
public class NewItemBean {
    private String title;
    private String createduser;
    /**
     * The reader count is text; adding one to it needs parsing first, and a null value would
     * throw.
     */
    private String readers;
    private String createdOn;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateduser() {
        return createduser;
    }

    public void setCreateduser(String createduser) {
        this.createduser = createduser;
    }

    public String getReaders() {
        return readers;
    }

    public void setReaders(String readers) {
        this.readers = readers;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
