/*
 * Carries a command type with a payload across a Parcel: one LineInfo for types 1 and 2, a
 * LineInfo list for types 3 and 4. Writing picks the format from the payload's runtime type, while
 * reading picks it from cmdType, so the two must agree. Other types read back with a null payload.
 */
package com.example.ocp.activity.camera.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ActionLineInfo implements Parcelable {
    private int cmdType;
    private Object obj;


    public ActionLineInfo(int cmdType, Object obj) {
        this.cmdType = cmdType;
        this.obj = obj;
    }

    protected ActionLineInfo(Parcel in) {
        cmdType = in.readInt();
        // Reads rely on cmdType alone, which is written first.
        if (cmdType == 1 || cmdType == 2) {
            obj = in.readParcelable(LineInfo.class.getClassLoader());
        } else if (cmdType == 3 || cmdType == 4) {
            obj = in.createTypedArrayList(LineInfo.CREATOR);
        }
    }

    public static final Creator<ActionLineInfo> CREATOR = new Creator<ActionLineInfo>() {
        @Override
        public ActionLineInfo createFromParcel(Parcel in) {
            return new ActionLineInfo(in);
        }

        @Override
        public ActionLineInfo[] newArray(int size) {
            return new ActionLineInfo[size];
        }
    };

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cmdType);
        // List elements are written as typed entries and read back with LineInfo.CREATOR. A list
        // payload writes no type marker of its own.
        if (obj instanceof ArrayList) {
            dest.writeTypedList((ArrayList) obj);
        } else if (obj instanceof LineInfo) {
            dest.writeParcelable((LineInfo) obj, flags);
        }
    }
}
