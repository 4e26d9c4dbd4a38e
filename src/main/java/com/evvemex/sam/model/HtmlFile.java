/*
 * Holds one asset page's path and display name in a form that can travel in a Parcel, for example
 * as an Intent extra.
 */
package com.evvemex.sam.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One HTML page of the assets: its file:///android_asset/ path and the name that the list shows.
 */
public class HtmlFile implements Parcelable {
    private String path;
    private String name;

    public HtmlFile(String path, String name) {
        this.path = path;
        this.name = name;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing one order
     * without the other would swap path and name.
     */
    protected HtmlFile(Parcel in) {
        path = in.readString();
        name = in.readString();
    }

    /**
     * CREATOR is the static field that Android looks up to rebuild the object from a parcel.
     */
    public static final Creator<HtmlFile> CREATOR = new Creator<HtmlFile>() {
        @Override
        public HtmlFile createFromParcel(Parcel in) {
            return new HtmlFile(in);
        }

        @Override
        public HtmlFile[] newArray(int size) {
            return new HtmlFile[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
    }
}
