/*
 * Plain holder for a game category reply: serial id, return code and the top-level GameCategory
 * nodes, each of which may hold children.
 */
package com.dalrira.striker.sdk.striker.data.model.game;

import java.util.List;

public class GameCategoryResponse {
    private String bid;
    private String ret;
    /**
     * Holds only the root nodes; each GameCategory holds its own children.
     */
    private List<GameCategory> data;

    public String getBid() {
        return bid;
    }

    public List<GameCategory> getData() {
        return data;
    }

    public String getRet() {
        return ret;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setData(List<GameCategory> data) {
        this.data = data;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }


    @Override
    public String toString() {
        return "GameCategoryResponse{" +
                "bid='" + bid + '\'' +
                ", ret='" + ret + '\'' +
                ", data=" + data +
                '}';
    }
}
