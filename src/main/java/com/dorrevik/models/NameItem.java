/*
 * Carries one name's four texts between Android components as a Parcelable.
 */
package com.dorrevik.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the names of Allah: Arabic, English, its meaning and benefits.
 */
public class NameItem implements Parcelable {
    public String arabicName, englishName, meaning, benefits;

    public NameItem(String arabicName, String englishName, String meaning, String benefits) {
        this.arabicName = arabicName;
        this.englishName = englishName;
        this.meaning = meaning;
        this.benefits = benefits;
    }

    /**
     * Reads four strings in the order writeToParcel writes them; because Java evaluates
     * constructor arguments left to right, the first string read becomes arabicName.
     */
    protected NameItem(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    /**
     * Android needs this static field to rebuild NameItem objects from a Parcel.
     */
    public static final Creator<NameItem> CREATOR = new Creator<NameItem>() {
        @Override
        public NameItem createFromParcel(Parcel in) {
            return new NameItem(in);
        }

        @Override
        public NameItem[] newArray(int size) {
            return new NameItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay arabicName, englishName, meaning, benefits to match the Parcel
        // constructor.
        dest.writeString(arabicName);
        dest.writeString(englishName);
        dest.writeString(meaning);
        dest.writeString(benefits);
    }

    /**
     * 0 means the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getArabicName() {
        return arabicName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getBenefits() {
        return benefits;
    }
}
