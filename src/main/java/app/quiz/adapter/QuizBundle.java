/*
 * Carries the quiz's parallel string lists, plus a keys array and an Integer list, across a Parcel
 * so they can travel in an Intent or Bundle. writeToParcel and the Parcel constructor must handle
 * the fields in the same order: questions, four options, images, explanations, hints, answers,
 * keys, items. Any other order puts values in the wrong fields on read. CREATOR is how Android
 * rebuilds the object.
 */
package app.quiz.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 Parcelable holder of quiz list data.
 */

public class QuizBundle implements Parcelable {

    /**
     * Public and mutable; keys and items are set only by assigning them directly.
     */
    public ArrayList<String> questions, option1, option2;

    public ArrayList<String> option3, option4, images;

    public ArrayList<String> explanations, hints, answers;

    public String[] keys;

    public ArrayList<Integer> items;

    /**
     * answers comes before explanations and hints here, unlike the field and parcel order. count
     * is not stored, and keys and items stay null. A null list is written as null and read back as
     * null.
     */
    public QuizBundle(ArrayList questions, ArrayList option1, ArrayList option2, ArrayList option3, ArrayList option4, ArrayList answers, ArrayList explanations, ArrayList hints, int count, ArrayList images) {
        // Raw lists are stored unchecked, so nothing here confirms that their elements are
        // Strings.
        this.questions = questions;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;

        this.images = images;

        this.answers = answers;
        this.explanations = explanations;
        this.hints = hints;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.questions);
        dest.writeStringList(this.option1);
        dest.writeStringList(this.option2);
        dest.writeStringList(this.option3);
        dest.writeStringList(this.option4);
        dest.writeStringList(this.images);
        dest.writeStringList(this.explanations);
        dest.writeStringList(this.hints);
        dest.writeStringList(this.answers);
        dest.writeStringArray(this.keys);
        // writeList tags each element with its type, so readArrayList(null) can rebuild Integer
        // values without a class loader.
        dest.writeList(this.items);
    }

    protected QuizBundle(Parcel in) {
        this.questions = in.createStringArrayList();
        this.option1 = in.createStringArrayList();
        this.option2 = in.createStringArrayList();
        this.option3 = in.createStringArrayList();
        this.option4 = in.createStringArrayList();
        this.images = in.createStringArrayList();
        this.explanations = in.createStringArrayList();
        this.hints = in.createStringArrayList();
        this.answers = in.createStringArrayList();
        this.keys = in.createStringArray();
        this.items = in.readArrayList(null);

    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the class.
     */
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
