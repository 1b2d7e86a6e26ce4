/*
 * Describes one ad creative: a picture or video link, an interaction type string, a jump target
 * and the AppInfo entries it promotes. isValid checks whether an app entry exists at a given index
 * before a caller reads it, and showed is a local flag that toString leaves out.
 */
package com.dalrira.striker.sdk.striker.data.model.adApp;

import java.util.List;

/**
 * 广告创意数据类
 */
public class Creative {

    private String pic;               // string 图片链接
    private String video;             //string 视频链接
    private String interaction_type;  //string 交互类型 download：下载类（默认）
    //downLoaded ：	已下载
    //direct：		直达链接类
    private String jump_url;          //广告跳转目标
    private List<AppInfo> app_infos;

    private boolean showed;         //内部使用

    public List<AppInfo> getApp_infos() {
        return app_infos;
    }

    public String getInteraction_type() {
        return interaction_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getPic() {
        return pic;
    }

    public String getVideo() {
        return video;
    }

    public boolean isShowed() {
        return showed;
    }

    /**
     * True only when app_infos is non-null and longer than position: with 3 entries, position 2
     * gives true and 3 gives false; a negative position gives true for any non-null list, even an
     * empty one.
     */
    public boolean isValid(int position){
        return (null != getApp_infos() && getApp_infos().size() > position);
    }

    public void setApp_infos(List<AppInfo> app_infos) {
        this.app_infos = app_infos;
    }

    public void setInteraction_type(String interaction_type) {
        this.interaction_type = interaction_type;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    @Override
    public String toString() {
        return "Creative{" +
                "pic='" + pic + '\'' +
                ", video='" + video + '\'' +
                ", interaction_type='" + interaction_type + '\'' +
                ", jump_url='" + jump_url + '\'' +
                ", app_infos=" + app_infos +
                '}';
    }
}
