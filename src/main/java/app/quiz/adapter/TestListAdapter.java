/*
 * Shows one row per test id, titled with its one-based number, and each row has a read control and
 * a play control. Read starts QuizRead and play starts QuizPlay. Both send the fixed "cid", "sid"
 * and "ssid" ids and the row's test id as "id"; read also sends "qno". Positions are read when a
 * control is tapped, not when the row is bound.
 */
package app.quiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ak.tathtatgujarat.QuizPlay;
import com.ak.tathtatgujarat.QuizRead;
import com.ak.tathtatgujarat.R;

import java.io.Serializable;
import java.util.ArrayList;

public class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.TestHolder> {

    Context context;

    String categoryId;
    String subjectId;
    String subSubjectId;

    /**
     * The only per-row data; its size is the row count.
     */
    ArrayList testIds;

    public TestListAdapter(String categoryId, String subjectId, String subSubjectId, ArrayList testIds, Context context) {

        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.subSubjectId = subSubjectId;
        this.testIds = testIds;

        this.context = context;
    }

    @Override
    public int getItemCount() {
        return testIds.size();
    }

    @Override
    public void onBindViewHolder(TestHolder holder, int i) {

        bindHolder(holder, i);
    }

    @Override
    public TestHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = layoutInflater.inflate(R.layout.testlist, parent, false);

        return new TestHolder(view);
    }

    public void bindHolder(final TestHolder holder, int position) {

        // Tests are numbered from one, so an index of 0 from holder.getAdapterPosition() shows "Test: 1".
        holder.titleView.setText(Html.fromHtml("Test: <b>"+(holder.getAdapterPosition() + 1)+"</b>"));

        holder.readView.setOnClickListener(v -> {

            Intent i = new Intent(context, QuizRead.class);
            i.putExtra("cid", categoryId);
            i.putExtra("sid", subjectId);
            i.putExtra("ssid", subSubjectId);

            // The cast selects putExtra(String, Serializable), so each id must be Serializable or
            // the tap throws ClassCastException; a String id qualifies.
            i.putExtra("id", (Serializable) testIds.get(holder.getAdapterPosition()));

            // "qno" is the zero-based position, one less than the title shows; for example, the
            // row shown as "Test: 3" sends 2.
            i.putExtra("qno", (holder.getAdapterPosition()));

            context.startActivity(i);
        });

        // Unlike read, play sends no "qno", only the ids.
        holder.playView.setOnClickListener(v -> {

            Intent i = new Intent(context, QuizPlay.class);
            i.putExtra("cid", categoryId);
            i.putExtra("sid", subjectId);
            i.putExtra("ssid", subSubjectId);

            i.putExtra("id", (Serializable) testIds.get(holder.getAdapterPosition()));

            context.startActivity(i);
        });
    }

    public static class TestHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView readView;
        TextView playView;

        public TestHolder(View view) {
            super(view);

            // Found once per holder; rebinding only resets the title and both listeners.
            titleView = (TextView) view.findViewById(R.id.testpaper_title_view);
            readView = (TextView) view.findViewById(R.id.testpaper_read_view);
            playView = (TextView) view.findViewById(R.id.testpaer_play_view);
        }
    }
}
