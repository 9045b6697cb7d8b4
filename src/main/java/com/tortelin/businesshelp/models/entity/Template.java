/*
 * Holds the shop's templates as Gson fills them and lets one template cross between screens. Data
 * writes its twelve strings to a Parcel in a fixed order, and its Parcel constructor reads them
 * back in that same order. CREATOR is what Android uses to rebuild a Data, or an array of them,
 * from a Parcel. A new field must be added at the same place in both the constructor and
 * writeToParcel.
 */
package com.tortelin.businesshelp.models.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Content of userinfo/mobanlist: the shop's template list. getData returns null until Gson fills it.
 */
public class Template {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One template. Parcelable so it can travel as an Intent extra; every value is a String and
     * type ("1" to "7") picks the layout. Fields a type does not use stay null.
     */
    public static class Data implements Parcelable {
        /**
         * The template's id, which templateDetail, templateDelete and templateEdit take.
         */
        private String mid;
        private String type;
        private String photo;
        private String title;
        private String name;
        private String tel;
        private String content;
        private String url;
        private String title1;
        private String title2;
        private String title3;
        private String title4;

        /**
         * Used only by CREATOR. readString returns null where writeString wrote null, so fields a
         * type leaves unused stay null across the Parcel. Reading in any other order would shift
         * every value into the wrong field without an error.
         */
        protected Data(Parcel in) {
            mid = in.readString();
            type = in.readString();
            photo = in.readString();
            title = in.readString();
            name = in.readString();
            tel = in.readString();
            content = in.readString();
            url = in.readString();
            title1 = in.readString();
            title2 = in.readString();
            title3 = in.readString();
            title4 = in.readString();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                // Creates an empty array of the given size whose slots stay null.
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        /**
         * Written in the same order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mid);
            dest.writeString(type);
            dest.writeString(photo);
            dest.writeString(title);
            dest.writeString(name);
            dest.writeString(tel);
            dest.writeString(content);
            dest.writeString(url);
            dest.writeString(title1);
            dest.writeString(title2);
            dest.writeString(title3);
            dest.writeString(title4);
        }

        public String getMid() {
            return mid;
        }

        public String getType() {
            return type;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle1() {
            return title1;
        }

        public String getTitle2() {
            return title2;
        }

        public String getTitle3() {
            return title3;
        }

        public String getTitle4() {
            return title4;
        }
    }
}
