/*
 * Read-only batsman row. Seven strings are fixed by the constructor and exposed only through
 * getters, so every figure stays as the supplied text.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.scoreboard;

/** One batsman of an innings in the scorecard. */
public class BattingT1Item {
    /**
     * None of the figures is parsed, so an empty or null value still builds a row.
     */
    private String playerName, howOut, r, b, jsonMember4s, jsonMember6s, sr;

    /**
     * Parameter order must match field order, and all seven are Strings, so a swap still compiles.
     */
    public BattingT1Item(String playerName, String howOut, String r, String b, String jsonMember4s, String jsonMember6s, String sr) {
        this.playerName = playerName;
        this.howOut = howOut;
        this.r = r;
        this.b = b;
        this.jsonMember4s = jsonMember4s;
        this.jsonMember6s = jsonMember6s;
        this.sr = sr;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getHowOut() {
        return howOut;
    }

    public String getR() {
        return r;
    }

    public String getB() {
        return b;
    }

    public String getJsonMember4s() {
        return jsonMember4s;
    }

    public String getJsonMember6s() {
        return jsonMember6s;
    }

    public String getSr() {
        return sr;
    }
}
