/*
 * Wraps one picture address so it can be passed in a Parcel; the Parcel constructor reads back the
 * single string that writeToParcel writes.
 */
package com.example.ocp.activity.camera.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the full-screen preview: a local path or an http address.
 */
public class PreImageInfo implements Parcelable {
    private String url;

    public PreImageInfo(String url) {
        this.url = url;
    }

    protected PreImageInfo(Parcel in) {
        // Reads the single string written by writeToParcel; a null url round-trips as null.
        url = in.readString();
    }

    public static final Creator<PreImageInfo> CREATOR = new Creator<PreImageInfo>() {
        @Override
        public PreImageInfo createFromParcel(Parcel in) {
            return new PreImageInfo(in);
        }

        @Override
        public PreImageInfo[] newArray(int size) {
            return new PreImageInfo[size];
        }
    };

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
