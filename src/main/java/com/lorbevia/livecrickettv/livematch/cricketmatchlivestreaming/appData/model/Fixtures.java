/*
 * Plain holder for one fixture. Every field is a public String set by the constructor and can be
 * read or overwritten directly, and nothing here parses or checks the values.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model;

/**
 * One upcoming match of the fixtures list, as the "data" entries of ApiLinks.fixtures() give it.
 */
public class Fixtures {

    /**
     * Ids and the date-time stay as text, so match_date_time keeps whatever format the source
     * supplies.
     */
    public String id, match_title, team_one_name, team_one_image, team_two_name, team_two_image,
            tournament_id, match_type, match_date_time, description, tournament_name;

    /**
     * The arguments are taken in field order, and all eleven are Strings, so swapping two still
     * compiles and callers must keep this exact order.
     */
    public Fixtures(String id, String match_title, String team_one_name, String team_one_image,
                    String team_two_name, String team_two_image, String tournament_id,
                    String match_type, String match_date_time, String description,
                    String tournament_name) {
        this.id = id;
        this.match_title = match_title;
        this.team_one_name = team_one_name;
        this.team_one_image = team_one_image;
        this.team_two_name = team_two_name;
        this.team_two_image = team_two_image;
        this.tournament_id = tournament_id;
        this.match_type = match_type;
        this.match_date_time = match_date_time;
        this.description = description;
        this.tournament_name = tournament_name;
    }
}
