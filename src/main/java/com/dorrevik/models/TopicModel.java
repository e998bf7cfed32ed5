/*
 * Passes a search topic's id, name and verse-count text between screens as a Parcelable.
 */
package com.dorrevik.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A search topic with its verse-count text; id 0 is a free-text search whose name holds the words.
 */
public class TopicModel implements Parcelable {
    public long id;
    public String name, versesText;

    public TopicModel(long id, String name, String versesText) {
        this.id = id;
        this.name = name;
        this.versesText = versesText;
    }

    /**
     * Reads a long and then two strings, the same order writeToParcel uses; with left-to-right
     * argument evaluation, the first string becomes name.
     */
    protected TopicModel(Parcel in) {
        this(in.readLong(), in.readString(), in.readString());
    }

    public static final Creator<TopicModel> CREATOR = new Creator<TopicModel>() {
        @Override
        public TopicModel createFromParcel(Parcel in) {
            return new TopicModel(in);
        }

        @Override
        public TopicModel[] newArray(int size) {
            return new TopicModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written as a long, so the Parcel constructor must read it with readLong before the
        // strings.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(versesText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVersesText() {
        return versesText;
    }
}
