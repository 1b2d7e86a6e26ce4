/*
 * Pairs an integer module number with the SpaceInfo entries that belong to it, as one element of
 * AdLayoutResponse's data list.
 */
package com.dalrira.striker.sdk.striker.data.model.adLayout;

import java.util.List;

public class ModInfo {
    private int mod;
    /**
     * Null until set; toString prints each SpaceInfo through its own toString.
     */
    private List<SpaceInfo> space_infos;

    public int getMod() {
        return mod;
    }

    public List<SpaceInfo> getSpace_infos() {
        return space_infos;
    }

    public void setMod(int mod) {
        this.mod = mod;
    }

    public void setSpace_infos(List<SpaceInfo> space_infos) {
        this.space_infos = space_infos;
    }

    @Override
    public String toString() {
        return "modInfo{" +
                "mod=" + mod +
                ", space_infos=" + space_infos +
                '}';
    }
}
