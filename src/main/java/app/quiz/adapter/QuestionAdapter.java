/*
 * Binds multiple-choice questions held in parallel lists to rows, in an order shuffled once when
 * the adapter is built. Each bind maps the display position through shuffledOrder to a source
 * index, then reads that index from every list. The four options are shuffled again on each bind
 * in the shared shuffledOptions scratch list. Blank options are hidden and the rest are labelled A
 * to D in display order. The answer line takes the option named by answerKeys from the unshuffled
 * lists. The image, solution and hint show only when not blank.
 */
package app.quiz.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.ak.tathtatgujarat.R;

import java.util.ArrayList;
import java.util.Collections;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionHolder> {

    /**
     * Offset added to the display position to give the printed number; for example, startNumber 11
     * makes position 0 read "11.".
     */
    int startNumber;

    Context context;

    /**
     * Indexed by source question index. Each list needs at least questions.size() entries, since
     * shuffledOrder can point at any of them.
     */
    ArrayList questions;
    ArrayList optionA;
    ArrayList optionB;
    ArrayList optionC;
    ArrayList optionD;
    ArrayList solutions;
    ArrayList hints;
    ArrayList imageUrls;

    /**
     * Entries "A", "B" and "C" pick optionA to optionC; any other value, "D" included, falls
     * through to optionD.
     */
    ArrayList answerKeys;
    String[] optionLabels = new String[]{"A. ", "B. ", "C. ", "D. "};

    /**
     * shuffledOptions only holds valid data during one bindQuestion call, which clears and refills
     * it.
     */
    ArrayList shuffledOptions;
    ArrayList shuffledOrder;

    public QuestionAdapter(int startNumber, ArrayList questions, ArrayList optionA, ArrayList optionB, ArrayList optionC, ArrayList optionD,
                           ArrayList answerKeys, ArrayList solutions, ArrayList hints, ArrayList imageUrls, Context context) {

        this.questions = questions;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;

        this.answerKeys = answerKeys;
        this.solutions = solutions;
        this.hints = hints;
        this.imageUrls = imageUrls;
        this.context = context;
        this.startNumber = startNumber;

        shuffledOptions = new ArrayList(4);
        // random display order of the questions
        shuffledOrder = new ArrayList(questions.size());
        for(int i = 0; i < questions.size(); i++) {
            // add(i, i) builds the identity 0..n-1 before shuffling. For example, 3 questions give
            // [0, 1, 2], which may become [2, 0, 1], so row 0 shows source question 2. The
            // permutation stays fixed for the adapter's lifetime.
            shuffledOrder.add(i, i);
        }
        Collections.shuffle(shuffledOrder);
    }


    /**
     * Treats null, the literal text "null" and whitespace-only strings as blank.
     */
    public static boolean isBlank(String s) {
        return s == null || s.equals("null") || s.trim().isEmpty();
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public void onBindViewHolder(QuestionHolder holder, int pos) {
        bindQuestion(holder, pos);
    }

    public void bindQuestion(final QuestionHolder holder, int pos) {

        // The number comes from the display position, not the source index, so numbering stays in
        // sequence after the shuffle.
        holder.questionView.setText(Html.fromHtml("<b>" + (startNumber + pos) + "</b>. " + ((String) questions.get((Integer) shuffledOrder.get(pos))).trim()));

        if(isBlank((String) imageUrls.get((Integer)shuffledOrder.get(pos)))) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            // Set back to VISIBLE because a recycled holder may have been hidden by an earlier row
            // that had no image.
            holder.imageView.setVisibility(View.VISIBLE);
            // Picasso shows the launcher icon while loading and the error drawable on failure;
            // onError also shows a long Toast.
            Picasso.with(context)
                    .load((String) imageUrls.get((Integer) shuffledOrder.get(pos)))
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.error)
                    .into(holder.imageView, new Callback() {
                        @Override
                        public void onError() {
                            Toast.makeText(context,"Check your internet ! Image Error !", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
        }

        // Clearing first matters: add(index, ...) inserts, so without it the previous question's
        // options would shift along and the list would keep growing.
        shuffledOptions.clear();
        shuffledOptions.add(0, (String) optionA.get((Integer)shuffledOrder.get(pos)));
        shuffledOptions.add(1, (String) optionB.get((Integer)shuffledOrder.get(pos)));
        shuffledOptions.add(2, (String) optionC.get((Integer)shuffledOrder.get(pos)));
        shuffledOptions.add(3, (String) optionD.get((Integer)shuffledOrder.get(pos)));

        // The options are shuffled on each bind, so scrolling a row away and back can show them in
        // a new order.
        Collections.shuffle(shuffledOptions);

        // labels are assigned in order to the visible options only
        int k = 0;

        // k advances only for shown options. For example, shuffled ["x", "", "y", "z"] shows "A.
        // x", hides the second view, then shows "B. y" and "C. z".
        if(isBlank((String) shuffledOptions.get(0))) {
            holder.choiceAView.setVisibility(View.GONE);
        } else {
            holder.choiceAView.setVisibility(View.VISIBLE);
            // %s calls toString on the Spanned from Html.fromHtml, so the option keeps its text
            // but loses any styling.
            holder.choiceAView.setText(String.format("%s%s", optionLabels[k++], Html.fromHtml((String) shuffledOptions.get(0))));
        }
        if(isBlank((String) shuffledOptions.get(1))) {
            holder.choiceBView.setVisibility(View.GONE);
        } else {
            holder.choiceBView.setVisibility(View.VISIBLE);
            holder.choiceBView.setText(String.format("%s%s", optionLabels[k++], Html.fromHtml((String) shuffledOptions.get(1))));
        }
        if(isBlank((String) shuffledOptions.get(2))) {
            holder.choiceCView.setVisibility(View.GONE);
        } else {
            holder.choiceCView.setVisibility(View.VISIBLE);
            holder.choiceCView.setText(String.format("%s%s", optionLabels[k++], Html.fromHtml((String) shuffledOptions.get(2))));
        }
        if(isBlank((String) shuffledOptions.get(3))) {
            holder.choiceDView.setVisibility(View.GONE);
        } else {
            holder.choiceDView.setVisibility(View.VISIBLE);
            holder.choiceDView.setText(String.format("%s%s", optionLabels[k++], Html.fromHtml((String) shuffledOptions.get(3))));
        }

        String answer;
        // A switch on a null String throws NullPointerException, so every key must be non-null.
        // The answer text comes from the original option list, so it carries no shuffled label.
        switch ((String)answerKeys.get((Integer)shuffledOrder.get(pos))) {
            case "A":
                answer = (String) optionA.get((Integer) shuffledOrder.get(pos));
                break;
            case "B":
                answer = (String) optionB.get((Integer) shuffledOrder.get(pos));
                break;
            case "C":
                answer = (String) optionC.get((Integer) shuffledOrder.get(pos));
                break;
            default:
                answer = (String) optionD.get((Integer) shuffledOrder.get(pos));
        }
        holder.answerView.setText(Html.fromHtml("<i>Ans: </i>" + answer));

        if(!isBlank((String)solutions.get((Integer)shuffledOrder.get(pos)))) {
            holder.explanationView.setText(Html.fromHtml((String)solutions.get((Integer)shuffledOrder.get(pos))));
        } else {
            // Cleared explicitly so a recycled holder does not keep the previous row's solution;
            // the hint is handled the same way.
            holder.explanationView.setText("");
        }
        if(!isBlank((String)hints.get((Integer)shuffledOrder.get(pos)))) {
            holder.hintView.setText(Html.fromHtml((String)hints.get((Integer)shuffledOrder.get(pos))));
        } else {
            holder.hintView.setText("");
        }
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.question_answer_explain, parent, false);
        return new QuestionHolder(view);
    }

    public static class QuestionHolder extends RecyclerView.ViewHolder {

        TextView questionView;

        TextView choiceAView;
        TextView choiceBView;
        TextView choiceCView;
        TextView choiceDView;

        TextView answerView;
        TextView explanationView;
        TextView hintView;

        ImageView imageView;

        public QuestionHolder(View view) {
            super(view);

            questionView = (TextView) view.findViewById(R.id.question_area_view);
            choiceAView = (TextView) view.findViewById(R.id.choice_a_view);
            choiceBView = (TextView) view.findViewById(R.id.choice_b_view);
            choiceCView = (TextView) view.findViewById(R.id.choice_c_view);
            choiceDView = (TextView) view.findViewById(R.id.choice_d_view);
            answerView = (TextView) view.findViewById(R.id.answer_view);
            explanationView = (TextView) view.findViewById(R.id.explanation_view);
            hintView = (TextView) view.findViewById(R.id.hint_view);

            imageView = (ImageView) view.findViewById(R.id.question_imageview);
        }
    }
}
