package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model;

/**
 * One record of the records lists. category is the record's name shown in the row, state the kind
 * ("Batting" or "Blowing") that picks the details address.
 */
public class Records {
    private String id;
    private String category;
    private String link;
    private String status;
    private String state;

    public Records(String id, String category, String link, String status, String state) {
        this.id = id;
        this.category = category;
        this.link = link;
        this.status = status;
        this.state = state;
    }

    public String getCategory() {
        return category;
    }

    public String getLink() {
        return link;
    }

    public String getStatus() {
        return status;
    }

    public String getState() {
        return state;
    }
}
