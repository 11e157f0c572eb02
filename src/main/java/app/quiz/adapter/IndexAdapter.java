/*
 * Lists the sub-subjects of one subject as rows built from three parallel lists, showing each
 * title and description rendered from HTML. Tapping a row starts QuizIndex with the fixed category
 * and subject ids as "cid" and "sid" and the tapped row's id as "ssid". Rows come from the
 * sub_category layout, and each IndexHolder finds its views once, so binding only sets text and a
 * listener.
 */
package app.quiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ak.tathtatgujarat.QuizIndex;
import com.ak.tathtatgujarat.R;

import java.util.ArrayList;

public class IndexAdapter extends RecyclerView.Adapter<IndexAdapter.IndexHolder> {

    /**
     * Parallel lists that share one index per row. The row count comes from subSubjectIds, so
     * titles and descriptions need at least as many entries. Elements are cast to String when
     * read, so any other type throws ClassCastException at bind or tap time.
     */
    ArrayList subSubjectIds;
    ArrayList titles;
    ArrayList descriptions;

    /**
     * Same for every row and sent unchanged with each tap.
     */
    String categoryId;
    String subjectId;

    Context context;

    public IndexAdapter(ArrayList subSubjectIds, ArrayList titles, ArrayList descriptions, String categoryId, String subjectId, Context context) {

        this.subSubjectIds = subSubjectIds;
        this.titles = titles;
        this.descriptions = descriptions;

        this.categoryId = categoryId;
        this.subjectId = subjectId;

        this.context = context;
    }

    @Override
    public int getItemCount() {
        return subSubjectIds.size();
    }

    @Override
    public void onBindViewHolder(IndexHolder holder, int i) {
        bindHolder(holder, i);
    }

    @Override
    public IndexHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout's params resolve.
        View view = layoutInflater.inflate(R.layout.sub_category, parent, false);

        return new IndexHolder(view);
    }

    /**
     * The texts and the tapped id are indexed by holder.getAdapterPosition(). The id is looked up when the row is
     * clicked, not when it is bound.
     */
    public void bindHolder(final IndexHolder holder, int position) {

        holder.titleView.setText(Html.fromHtml((String) titles.get(holder.getAdapterPosition())));
        holder.descriptionView.setText(Html.fromHtml((String) descriptions.get(holder.getAdapterPosition())));

        holder.container.setOnClickListener(v -> {

            Intent intent = new Intent(context, QuizIndex.class);
            intent.putExtra("cid", categoryId);
            intent.putExtra("sid", subjectId);
            intent.putExtra("ssid", (String) subSubjectIds.get(holder.getAdapterPosition()));
            context.startActivity(intent);

        });
    }

    public static class IndexHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView descriptionView;

        LinearLayout container;

        public IndexHolder(View view) {
            super(view);

            // These ids match the ones SubCategoryAdapter uses, since both adapters inflate the
            // sub_category layout.
            titleView = (TextView) view.findViewById(R.id.subcat_title_view);
            descriptionView = (TextView) view.findViewById(R.id.subcat_description_view);

            container = (LinearLayout) view.findViewById(R.id.subcat_container_list);
        }
    }
}
