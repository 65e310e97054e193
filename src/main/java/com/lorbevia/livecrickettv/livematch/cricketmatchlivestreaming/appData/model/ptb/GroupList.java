package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.ptb;

/** One group of a series: its id, the url its table is asked for by, and its name. */
public class GroupList {
    private String id;
    private String url;
    private String name;

    public GroupList(String id, String url, String name) {
        this.id = id;
        this.url = url;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
