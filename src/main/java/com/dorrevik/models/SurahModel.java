/*
 * Keeps one list row's six texts and three numbers and passes them between screens as a
 * Parcelable. The Parcel constructor passes the main constructor values read in exactly the order
 * writeToParcel writes them: six strings, then three ints. Adding or moving a field therefore
 * means changing both methods. The setters let a caller change the names, the juz text, the place
 * and the ayah index after the row is built.
 */
package com.dorrevik.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a surah list (surahs, juz, sajdahs, bookmarks or search results) and the surah it
 * opens; ayahIndex is the ayah to show first.
 */
public class SurahModel implements Parcelable {
    public String listType, arabicName, englishName, title, juzInfo, revealedPlace;
    public int surahNo, ayahCount, ayahIndex;

    /**
     * Stores each argument as given with no checks, so null texts are kept and come back as null
     * after a Parcel round trip.
     */
    public SurahModel(String listType, String arabicName, String englishName, String title, String juzInfo,
                      String revealedPlace, int surahNo, int ayahCount, int ayahIndex) {
        this.listType = listType;
        this.arabicName = arabicName;
        this.englishName = englishName;
        this.title = title;
        this.juzInfo = juzInfo;
        this.revealedPlace = revealedPlace;
        this.surahNo = surahNo;
        this.ayahCount = ayahCount;
        this.ayahIndex = ayahIndex;
    }

    /**
     * With left-to-right argument evaluation, the reads map in turn to listType, arabicName,
     * englishName, title, juzInfo, revealedPlace, surahNo, ayahCount and ayahIndex.
     */
    protected SurahModel(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readInt(), in.readInt(), in.readInt());
    }

    public static final Creator<SurahModel> CREATOR = new Creator<SurahModel>() {
        @Override
        public SurahModel createFromParcel(Parcel in) {
            return new SurahModel(in);
        }

        @Override
        public SurahModel[] newArray(int size) {
            return new SurahModel[size];
        }
    };

    /**
     * The ints come after all six strings; the Parcel constructor expects exactly this layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(listType);
        dest.writeString(arabicName);
        dest.writeString(englishName);
        dest.writeString(title);
        dest.writeString(juzInfo);
        dest.writeString(revealedPlace);
        dest.writeInt(surahNo);
        dest.writeInt(ayahCount);
        dest.writeInt(ayahIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getListType() {
        return listType;
    }

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    /** The English name of the surah. */
    public String getName() {
        return englishName;
    }

    /**
     * Returns the same field as getName.
     */
    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    /** The row's title in its list ("Juz 2" for a juz row). */
    public String getTitle() {
        return title;
    }

    /** The juz numbers of the surah, or the verse text of a search result. */
    public String getJuzInfo() {
        return juzInfo;
    }

    public void setJuzInfo(String juzInfo) {
        this.juzInfo = juzInfo;
    }

    public String getRevealedPlace() {
        return revealedPlace;
    }

    public void setRevealedPlace(String revealedPlace) {
        this.revealedPlace = revealedPlace;
    }

    public int getSurahNo() {
        return surahNo;
    }

    public int getAyahCount() {
        return ayahCount;
    }

    public int getAyahIndex() {
        return ayahIndex;
    }

    /**
     * Writes the value to ayahIndex, the field that getAyahIndex returns.
     */
    public void setAyahNo(int ayahNo) {
        this.ayahIndex = ayahNo;
    }
}
