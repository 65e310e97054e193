/*
 * Holds one stream in public String fields set by the constructor. Only the source URL, the match
 * type and the media player value also have getters.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model;

/**
 * One live stream of the Live TV list, as the "data" entries of ApiLinks.liveTvUrl() give it.
 */
public class Stream {

    /**
     * The fields are public and mutable, so other code may read or overwrite them directly as well
     * as through the getters.
     */
    public String id, team_one_name, team_one_image, team_two_name, team_two_image, match_type,
            media_player, source_url, continent;

    /**
     * All nine parameters are Strings in field order, so a swapped pair still compiles and callers
     * must keep this order.
     */
    public Stream(String id, String team_one_name, String team_one_image, String team_two_name,
                  String team_two_image, String match_type, String media_player, String source_url,
                  String continent) {
        this.id = id;
        this.team_one_name = team_one_name;
        this.team_one_image = team_one_image;
        this.team_two_name = team_two_name;
        this.team_two_image = team_two_image;
        this.match_type = match_type;
        this.media_player = media_player;
        this.source_url = source_url;
        this.continent = continent;
    }

    public String getSource_url() {
        return source_url;
    }

    public String getMatch_type() {
        return match_type;
    }

    public String getMedia_player() {
        return media_player;
    }
}
