/*
 * Read-only holder whose seven values are fixed by the constructor and read only through getters.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model;

/**
 * One row of a record's details: the player, and for an expandable row a sub text and four stats.
 */
public class RecordDetails {
    private String playerName;
    private String subText;
    /**
     * s1 to s4 keep the order they were passed in, so the code that builds a row decides which
     * statistic goes in each slot.
     */
    private String s1, s2, s3, s4;
    /**
     * A row that is not expandable still keeps whatever sub text and stats it was given, because
     * nothing here clears them.
     */
    private boolean expandable;

    public RecordDetails(String playerName, String subText, String s1, String s2, String s3, String s4, boolean expandable) {
        this.playerName = playerName;
        this.subText = subText;
        this.s1 = s1;
        this.s2 = s2;
        this.s3 = s3;
        this.s4 = s4;
        this.expandable = expandable;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getSubText() {
        return subText;
    }

    public String getS1() {
        return s1;
    }

    public String getS2() {
        return s2;
    }

    public String getS3() {
        return s3;
    }

    public String getS4() {
        return s4;
    }

    public boolean isExpandable() {
        return expandable;
    }
}
