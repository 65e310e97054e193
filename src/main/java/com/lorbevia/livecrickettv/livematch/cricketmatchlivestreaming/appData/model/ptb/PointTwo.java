/*
 * Read-only table row. Every value is a String fixed by the constructor, so figures such as points
 * and net run rate arrive already formatted and are never summed or compared here.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.ptb;

/** One row of a group's point table: rank, team, matches, won, lost, tied, no result, points, net run rate. */
public class PointTwo {
    private String rexId;
    private String teamName;
    private String mat;
    private String won;
    private String lost;
    private String tied;
    private String nr;
    private String pts;
    private String nnr;

    /**
     * There are nine String parameters in field order, and swapping two, such as won and lost,
     * still compiles, so callers must keep this order.
     */
    public PointTwo(String rexId, String teamName, String mat, String won, String lost, String tied,
                    String nr, String pts, String nnr) {
        this.rexId = rexId;
        this.teamName = teamName;
        this.mat = mat;
        this.won = won;
        this.lost = lost;
        this.tied = tied;
        this.nr = nr;
        this.pts = pts;
        this.nnr = nnr;
    }

    public String getRexId() {
        return rexId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getMat() {
        return mat;
    }

    public String getWon() {
        return won;
    }

    public String getLost() {
        return lost;
    }

    public String getNr() {
        return nr;
    }

    public String getPts() {
        return pts;
    }

    /**
     * Returned exactly as supplied, with no sign or decimal formatting applied.
     */
    public String getNnr() {
        return nnr;
    }
}
