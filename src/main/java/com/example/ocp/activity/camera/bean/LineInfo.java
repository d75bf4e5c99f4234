/*
 * Records a stroke as a flat float array of x, y pairs; addPoint appends one pair by copying into
 * a longer array. toPath turns the pairs into a smoothed Path. The Parcel constructor and
 * writeToParcel carry points, colour and width, in that order.
 */
package com.example.ocp.activity.camera.bean;

import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stroke of the signing pad (PaintImageView): its points in picture pixels, as x, y pairs,
 * with its colour and width.
 */
public class LineInfo implements Parcelable {
    /**
     * Always an even length; it starts empty.
     */
    private float[] points = new float[0];
    private int color;
    private float width;

    public LineInfo(int color, float width) {
        this.color = color;
        this.width = width;
    }

    protected LineInfo(Parcel in) {
        points = in.createFloatArray();
        color = in.readInt();
        width = in.readFloat();
    }

    public static final Creator<LineInfo> CREATOR = new Creator<LineInfo>() {
        @Override
        public LineInfo createFromParcel(Parcel in) {
            return new LineInfo(in);
        }

        @Override
        public LineInfo[] newArray(int size) {
            return new LineInfo[size];
        }
    };

    public void addPoint(float x, float y) {
        // Every call copies the whole array, so adding n points copies on the order of n squared
        // floats in total.
        float[] more = new float[points.length + 2];
        System.arraycopy(points, 0, more, 0, points.length);
        more[points.length] = x;
        more[points.length + 1] = y;
        points = more;
    }

    /**
     * The stroke as a path through its points, each segment smoothed to the midpoint of the next.
     */
    public Path toPath() {
        Path path = new Path();
        // Fewer than one x, y pair yields an empty path.
        if (points.length < 2) {
            return path;
        }
        path.moveTo(points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            // Each curve uses the previous point as control and ends at the midpoint. For
            // (0,0),(10,0),(20,10) it curves to (5,0), then to (15,5), and lineTo reaches (20,10).
            path.quadTo(points[i - 2], points[i - 1], (points[i - 2] + points[i]) / 2, (points[i - 1] + points[i + 1]) / 2);
        }
        path.lineTo(points[points.length - 2], points[points.length - 1]);
        return path;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeFloatArray(points);
        dest.writeInt(color);
        dest.writeFloat(width);
    }
}
