package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model;

/**
 * One row of a team ranking list: the id is the team's rank.
 */
public class TeamRanking {
    private String teamRank, teamName, rating, points;

    public TeamRanking(String teamRank, String teamName, String rating, String points) {
        this.teamRank = teamRank;
        this.teamName = teamName;
        this.rating = rating;
        this.points = points;
    }

    public String getTeamRank() {
        return teamRank;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getRating() {
        return rating;
    }

    public String getPoints() {
        return points;
    }
}
