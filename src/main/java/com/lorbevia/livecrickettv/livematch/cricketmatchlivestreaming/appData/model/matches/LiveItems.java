/*
 * Mutable holder filled one setter at a time. Every field starts null, and any field the caller
 * never sets stays null.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.matches;

/** One live match of the "live" answer. */
public class LiveItems {
    /**
     * Only link and teamName2 have getters, so the other values are read through the public
     * fields. status is the one field that RecentItems does not have.
     */
    public String link, teamScore1, teamScore2, status_note, day, vanue, subtitle, title, time, localTime, startat, image1, teamName1, image2, teamName2, status;

    public String getLink() {
        return link;
    }

    public String getTeamName2() {
        return teamName2;
    }

    /**
     * Each setter stores its argument unchanged, including null, with no trimming or checks.
     */
    public void setLink(String link) {
        this.link = link;
    }

    public void setTeamScore1(String teamScore1) {
        this.teamScore1 = teamScore1;
    }

    public void setTeamScore2(String teamScore2) {
        this.teamScore2 = teamScore2;
    }

    public void setStatus_note(String status_note) {
        this.status_note = status_note;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setVanue(String vanue) {
        this.vanue = vanue;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public void setStartat(String startat) {
        this.startat = startat;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setTeamName1(String teamName1) {
        this.teamName1 = teamName1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setTeamName2(String teamName2) {
        this.teamName2 = teamName2;
    }

    /**
     * status is kept apart from status_note and is written only by this setter.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
