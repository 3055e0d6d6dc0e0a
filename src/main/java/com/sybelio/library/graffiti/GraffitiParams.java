package com.sybelio.library.graffiti;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Launch parameters of the graffiti screens (ScratchPaperActivity, CorrectActivity). They travel
 * as a Parcelable extra under the screens' KEY_PARAMS and are kept across recreation.
 */
public class GraffitiParams implements Parcelable {

    /** Image to draw on; null starts from a blank board. */
    public String mImagePath;
    /** Where the result is saved: a directory when mSavePathIsDir, else the file itself. */
    public String mSavePath;
    /** File name (without ".png") of the saved board inside mSavePath. */
    public String mSaveName;
    public boolean mSavePathIsDir;
    public boolean mIsFullScreen;
    public boolean mOptimizeDrawing = true;
    /** Pen size in unit sizes when isDP; non-positive falls back to mPaintPixelSize. */
    public float mPaintUnitSize = -1;
    /** Pen size in pixels, used when the unit size gives none; non-positive keeps the view's size. */
    public float mPaintPixelSize = -1;
    public boolean isDP = true;
    public int mPaintColor = Color.RED;
    /** Magnifier scale while drawing; non-positive shows none. */
    public float mZoomerScale = 2.5f;
    public boolean mSupportScaleItem = true;
    public boolean mEntiretyZoom = true;
    public boolean mIsDrawableOutside;
    public float mMinScale = 0.25f;
    public float mMaxScale = 5f;
    public boolean isShowGuidance;
    public boolean isTextScale;
    public boolean aiMarkGray;
    /** Shapes saved earlier by the correct screen, restored when it opens. */
    public String smartData;
    /** Delay in ms before the panel hides or shows while drawing; non-positive toggles at once. */
    public long mChangePanelVisibilityDelay;

    public GraffitiParams() {
    }

    protected GraffitiParams(Parcel in) {
        mImagePath = in.readString();
        mSavePath = in.readString();
        mSaveName = in.readString();
        mSavePathIsDir = in.readInt() == 1;
        mIsFullScreen = in.readInt() == 1;
        mOptimizeDrawing = in.readInt() == 1;
        mPaintUnitSize = in.readFloat();
        mPaintPixelSize = in.readFloat();
        isDP = in.readInt() == 1;
        mPaintColor = in.readInt();
        mZoomerScale = in.readFloat();
        mSupportScaleItem = in.readInt() == 1;
        mEntiretyZoom = in.readInt() == 1;
        mIsDrawableOutside = in.readInt() == 1;
        mMinScale = in.readFloat();
        mMaxScale = in.readFloat();
        isShowGuidance = in.readInt() == 1;
        isTextScale = in.readInt() == 1;
        aiMarkGray = in.readInt() == 1;
        smartData = in.readString();
        mChangePanelVisibilityDelay = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImagePath);
        dest.writeString(mSavePath);
        dest.writeString(mSaveName);
        dest.writeInt(mSavePathIsDir ? 1 : 0);
        dest.writeInt(mIsFullScreen ? 1 : 0);
        dest.writeInt(mOptimizeDrawing ? 1 : 0);
        dest.writeFloat(mPaintUnitSize);
        dest.writeFloat(mPaintPixelSize);
        dest.writeInt(isDP ? 1 : 0);
        dest.writeInt(mPaintColor);
        dest.writeFloat(mZoomerScale);
        dest.writeInt(mSupportScaleItem ? 1 : 0);
        dest.writeInt(mEntiretyZoom ? 1 : 0);
        dest.writeInt(mIsDrawableOutside ? 1 : 0);
        dest.writeFloat(mMinScale);
        dest.writeFloat(mMaxScale);
        dest.writeInt(isShowGuidance ? 1 : 0);
        dest.writeInt(isTextScale ? 1 : 0);
        dest.writeInt(aiMarkGray ? 1 : 0);
        dest.writeString(smartData);
        dest.writeLong(mChangePanelVisibilityDelay);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GraffitiParams> CREATOR = new Creator<GraffitiParams>() {
        @Override
        public GraffitiParams createFromParcel(Parcel in) {
            return new GraffitiParams(in);
        }

        @Override
        public GraffitiParams[] newArray(int size) {
            return new GraffitiParams[size];
        }
    };
}
