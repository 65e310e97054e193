/*
 * Read-only news holder: the constructor fixes all five strings and only getters expose them, so a
 * changed story needs a new instance.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model;

/** One news story as NewsAdapter shows it. */
public class NewsItem {
    private String title;
    private String description;
    private String pubdate;
    /**
     * coverImages is stored as one String, and this class does no splitting or URL checking on it.
     */
    private String coverImages;
    private String guid;

    public NewsItem(String title, String description, String pubdate, String coverImages, String guid) {
        this.title = title;
        this.description = description;
        this.pubdate = pubdate;
        this.coverImages = coverImages;
        this.guid = guid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getCoverImages() {
        return coverImages;
    }

    public String getGuid() {
        return guid;
    }
}
