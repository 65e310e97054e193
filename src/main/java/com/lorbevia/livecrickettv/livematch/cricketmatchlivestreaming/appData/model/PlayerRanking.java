package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model;

/**
 * One row of a player ranking list: the id is the player's rank, the link the path of the profile.
 */
public class PlayerRanking {
    private String name, img, country, points, rankPosition, playerDetails;

    public PlayerRanking(String name, String img, String country, String points, String rankPosition, String playerDetails) {
        this.name = name;
        this.img = img;
        this.country = country;
        this.points = points;
        this.rankPosition = rankPosition;
        this.playerDetails = playerDetails;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getCountry() {
        return country;
    }

    public String getPoints() {
        return points;
    }

    public String getRankPosition() {
        return rankPosition;
    }

    public String getPlayerDetails() {
        return playerDetails;
    }
}
