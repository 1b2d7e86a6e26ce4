/*
 * A game category tree node that Android components can pass as a Parcelable. Each node has a
 * name, an icon URL, a context string and a list of child nodes of the same type. writeToParcel
 * and the Parcel constructor must write and read the four fields in the same order, because a
 * Parcel is read back by position.
 */
package com.dalrira.striker.sdk.striker.data.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GameCategory implements Parcelable {
    private String category_name;
    private String icon_url;
    private List<GameCategory> child;
    private String category_context;

    /**
     * Reads in the order writeToParcel writes: name, icon, children, context. Changing one side
     * without the other shifts every later field.
     */
    public GameCategory(Parcel in) {
        category_name = in.readString();
        icon_url = in.readString();
        // Rebuilds each child through CREATOR, so a nested tree is restored level by level. A null
        // list written by writeTypedList comes back as null.
        child = in.createTypedArrayList(GameCategory.CREATOR);
        category_context = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category_name);
        dest.writeString(icon_url);
        dest.writeTypedList(child);
        dest.writeString(category_context);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable requires this field; createFromParcel delegates to the Parcel constructor and
     * newArray allocates an empty array of the given size.
     */
    public static final Creator<GameCategory> CREATOR = new Creator<GameCategory>() {
        @Override
        public GameCategory createFromParcel(Parcel source) {
            return new GameCategory(source);
        }

        @Override
        public GameCategory[] newArray(int size) {
            return new GameCategory[size];
        }
    };

    public String getCategory_context() {
        return category_context;
    }

    public String getCategory_name() {
        return category_name;
    }

    public List<GameCategory> getChild() {
        return child;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setCategory_context(String category_context) {
        this.category_context = category_context;
    }


    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setChild(List<GameCategory> child) {
        this.child = child;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    @Override
    public String toString() {
        return "GameCategory{" +
                "category_name='" + category_name + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", child=" + child +
                ", category_context='" + category_context + '\'' +
                '}';
    }
}
