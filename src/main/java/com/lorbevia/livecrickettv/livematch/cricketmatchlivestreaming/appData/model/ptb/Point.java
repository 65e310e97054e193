package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.ptb;

/** One series of the point-table list: its id, the link its groups are asked for by, and its title. */
public class Point {
    private String id;
    private String link;
    private String title;

    public Point(String id, String link, String title) {
        this.id = id;
        this.link = link;
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
