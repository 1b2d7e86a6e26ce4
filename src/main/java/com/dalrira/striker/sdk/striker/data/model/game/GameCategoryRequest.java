/*
 * Builds the JSON body for a game category request. create takes the shared Media and Device for
 * the Context and the current network type from NetworkUtil, pairs them with the given ad space
 * and serializes the result with Gson. Because create returns only the String, the getters,
 * setters and toString apply to instances built through the constructor.
 */
package com.dalrira.striker.sdk.striker.data.model.game;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrira.striker.core.network.util.NetworkUtil;
import com.dalrira.striker.sdk.striker.data.model.Device;
import com.dalrira.striker.sdk.striker.data.model.Media;
import com.dalrira.striker.sdk.striker.data.model.adApp.Space;

public class GameCategoryRequest {
    private Media media;
    private Device device;

    private Space adspace;
    private int net_type;

    public GameCategoryRequest(Media media, Device device, Space adspace, int net_type) {
        this.media = media;
        this.device = device;
        this.adspace = adspace;
        this.net_type = net_type;
    }

    public static String create(Context context, Space adspace) {
        Media media = Media.getInstance(context);
        Device device = Device.getInstance(context);
        int net_type = NetworkUtil.getNetworkType(context);

        // getAppRequest is only a local name; the Gson output uses the field names media, device,
        // adspace and net_type.
        GameCategoryRequest getAppRequest = new GameCategoryRequest(media, device, adspace, net_type);
        return new Gson().toJson(getAppRequest, GameCategoryRequest.class);
    }

    public Space getAdspace() {
        return adspace;
    }

    public Device getDevice() {
        return device;
    }

    public Media getMedia() {
        return media;
    }

    public int getNet_type() {
        return net_type;
    }

    public void setAdspace(Space adspace) {
        this.adspace = adspace;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setNet_type(int net_type) {
        this.net_type = net_type;
    }

    @Override
    public String toString() {
        return "GameCategoryRequest{" +
                "media=" + media +
                ", device=" + device +
                ", adspace=" + adspace +
                ", net_type=" + net_type +
                '}';
    }
}
