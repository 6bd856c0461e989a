/*
 * Binds a list of FAQ entries to RecyclerView rows, showing a 1-based index, the question and the
 * answer. Only the row whose position equals selectedPosition shows its answer, and that row's
 * arrow is turned 180 degrees. Text colours and the row background are looked up from the hosting
 * FaqsActivity on every bind, so a theme change is applied the next time rows are rebound. Each
 * row's click is handed to a FaqItemClickListener built with the adapter, the row position and the
 * activity.
 */
package app.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.FaqsActivity;
import com.cylatro.hdcamera.model.FaqData;

import app.util.ContextExtKt;

import java.util.List;

    public final class FaqAdapter extends RecyclerView.Adapter {
        public final FaqsActivity activity;
        public final List<FaqData> faqList;
        /**
         * Starts at NO_POSITION (-1), which no adapter position can equal, so every answer starts
         * collapsed.
         */
        public int selectedPosition = RecyclerView.NO_POSITION;

        public FaqAdapter(FaqsActivity activity, List<FaqData> faqList) {
            this.activity = activity;
            this.faqList = faqList;
        }

        @Override
        public int getItemCount() {
            return this.faqList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FaqViewHolder holder = (FaqViewHolder) viewHolder;

            final List faqs = this.faqList;
            holder.titleText.setText(((FaqData) faqs.get(position)).getQuestion());
            // The list index plus one gives the label, so position 0 shows "1." and position 4
            // shows "5.".
            holder.indexText.setText((position + 1) + ".");
            TextView textView = holder.answerText;
            FaqData faqData = (FaqData) faqs.get(position);
            textView.setText(faqData != null ? faqData.getAnswer() : null);
            TextView titleText = holder.titleText;
            FaqsActivity faqsActivity = FaqAdapter.this.activity;
            ContextExtKt.setTextColorRes(faqsActivity, titleText, faqsActivity.getTextColor());
            TextView themedText = holder.indexText;
            ContextExtKt.setTextColorRes(faqsActivity, themedText, faqsActivity.getTextColor());
            themedText = holder.answerText;
            ContextExtKt.setTextColorRes(faqsActivity, themedText, faqsActivity.getComponentValueColor());
            View itemLayout = holder.itemLayout;
            int bgCardItem = FaqAdapter.this.activity.getBgCardItem();
            ContextExtKt.setBackgroundRes(faqsActivity, itemLayout, bgCardItem);
            // Both branches set visibility and rotation because holders are recycled; a holder
            // that last showed an expanded row would otherwise keep its answer open.
            if (FaqAdapter.this.selectedPosition == position) {
                holder.answerText.setVisibility(View.VISIBLE);
                holder.arrowIcon.setRotation(180.0F);
            } else {
                holder.answerText.setVisibility(View.GONE);
                holder.arrowIcon.setRotation(0.0F);
            }

            // A new listener is attached on every bind so that it carries the position this holder
            // now shows.
            holder.itemView.setOnClickListener(new FaqItemClickListener(FaqAdapter.this, position, faqsActivity));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because the RecyclerView adds the row view to its parent
            // itself.
            View itemView = layoutInflater.inflate(R.layout.item_faqs, parent, false);
            return new FaqViewHolder(itemView);
        }
}
