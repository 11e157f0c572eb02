/*
 * Lists the subjects of one category from parallel ids, titles and descriptions, with text
 * rendered from HTML. Tapping a row starts QuizSubCategory with the fixed category id as "cid" and
 * that row's id as "sid". It inflates the same sub_category layout and view ids as IndexAdapter,
 * so changes to that layout affect both lists.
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

import com.ak.tathtatgujarat.QuizSubCategory;
import com.ak.tathtatgujarat.R;

import java.util.ArrayList;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder> {
    /**
     * Parallel lists indexed by row. The count comes from ids, so titles and descriptions need at
     * least as many entries, and every element is cast to String when read.
     */
    ArrayList ids;
    ArrayList titles;
    ArrayList descriptions;
    /**
     * Sent unchanged as "cid" with every tap.
     */
    String categoryId;
    Context context;

    public SubCategoryAdapter(ArrayList ids, ArrayList titles, ArrayList descriptions, String categoryId, Context context) {
        this.ids = ids;
        this.titles = titles;
        this.descriptions = descriptions;
        this.categoryId = categoryId;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.ids.size();
    }

    @Override
    public void onBindViewHolder(SubCategoryHolder holder, int pos) {
        bindHolder(holder, pos);
    }

    /**
     * Both the texts and the clicked id are indexed by holder.getAdapterPosition() rather than by position. Inside
     * the listener the lookup happens when the row is tapped, not when it is bound.
     */
    public void bindHolder(final SubCategoryHolder holder, int position) {

        holder.titleView.setText(Html.fromHtml((String) titles.get(holder.getAdapterPosition())));
        holder.subtitleView.setText(Html.fromHtml((String) descriptions.get(holder.getAdapterPosition())));

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuizSubCategory.class);
                intent.putExtra("cid", categoryId);
                // A non-String id throws ClassCastException only when the row is tapped, not when
                // it is bound.
                intent.putExtra("sid", (String) ids.get(holder.getAdapterPosition()));
                context.startActivity(intent);
            }
        });
    }

    public static class SubCategoryHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        LinearLayout container;

        public SubCategoryHolder(View view) {
            super(view);

            // Views are found once per holder and reused on each rebind.
            titleView = (TextView) view.findViewById(R.id.subcat_title_view);
            subtitleView = (TextView) view.findViewById(R.id.subcat_description_view);
            container = (LinearLayout) view.findViewById(R.id.subcat_container_list);
        }
    }

    @Override
    public SubCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = layoutInflater.inflate(R.layout.sub_category, parent, false);
        return new SubCategoryHolder(view);
    }
}
