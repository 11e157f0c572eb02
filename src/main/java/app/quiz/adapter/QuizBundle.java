package app.quiz.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 Parcelable holder of quiz list data.
 */

public class QuizBundle implements Parcelable {

    public ArrayList<String> ids, titles, descriptions;

    public ArrayList<String> categoryIds, subjectIds, subSubjectIds;

    public ArrayList<String> explanations, hints, answers;

    public String[] keys;

    public ArrayList<Integer> items;

    /**
     * answers comes before explanations and hints here, unlike the field and parcel order. b is
     * not stored, and keys and items stay null. A null list is written as null and read back as
     * null.
     */
    public QuizBundle(ArrayList ids, ArrayList titles, ArrayList descriptions, ArrayList categoryIds, ArrayList subjectIds, ArrayList answers, ArrayList explanations, ArrayList hints, int b, ArrayList subSubjectIds) {
        this.ids = ids;
        this.titles = titles;
        this.descriptions = descriptions;
        this.categoryIds = categoryIds;
        this.subjectIds = subjectIds;

        this.subSubjectIds = subSubjectIds;

        this.answers = answers;
        this.explanations = explanations;
        this.hints = hints;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in exactly
        // the same sequence. Adding or moving a field means changing both places.
        dest.writeStringList(this.ids);
        dest.writeStringList(this.titles);
        dest.writeStringList(this.descriptions);
        dest.writeStringList(this.categoryIds);
        dest.writeStringList(this.subjectIds);
        dest.writeStringList(this.subSubjectIds);
        dest.writeStringList(this.explanations);
        dest.writeStringList(this.hints);
        dest.writeStringList(this.answers);
        dest.writeStringArray(this.keys);
        // items goes through writeList, so its elements must be types a Parcel can write.
        dest.writeList(this.items);
    }

    protected QuizBundle(Parcel in) {
        this.ids = in.createStringArrayList();
        this.titles = in.createStringArrayList();
        this.descriptions = in.createStringArrayList();
        this.categoryIds = in.createStringArrayList();
        this.subjectIds = in.createStringArrayList();
        this.subSubjectIds = in.createStringArrayList();
        this.explanations = in.createStringArrayList();
        this.hints = in.createStringArrayList();
        this.answers = in.createStringArrayList();
        this.keys = in.createStringArray();
        this.items = in.readArrayList(null);

    }

    public static final Parcelable.Creator<QuizBundle> CREATOR = new Parcelable.Creator<QuizBundle>() {
        @Override
        public QuizBundle createFromParcel(Parcel source) {
            return new QuizBundle(source);
        }

        @Override
        public QuizBundle[] newArray(int size) {
            return new QuizBundle[size];
        }
    };
}
