/*
 * Binds TopicModel rows from filteredTopics and reports the tapped topic. The constructor makes
 * two independent copies of the given list, so later adds or removals on the caller's list are not
 * seen. Both fields are final, so filtering means clearing and refilling filteredTopics in place
 * from allTopics, then notifying the adapter.
 */
package com.dorrevik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.models.TopicModel;

import java.util.ArrayList;

/**
 * The search topics with their verse counts; the screen fills filteredTopics from allTopics.
 */
public class TopicsAdapter extends RecyclerView.Adapter<TopicsAdapter.TopicHolder> {

    public interface TopicsAdapterListener {
        void onTopicClick(TopicModel topic);
    }

    public final Context context;
    public final ArrayList<TopicModel> allTopics;
    /**
     * The only list that bind and getItemCount read; allTopics is kept as the source to refill it
     * from.
     */
    public final ArrayList<TopicModel> filteredTopics;
    public final TopicsAdapterListener listener;

    public TopicsAdapter(Context context, ArrayList<TopicModel> topics, TopicsAdapterListener listener) {
        this.context = context;
        this.allTopics = new ArrayList<>(topics);
        this.filteredTopics = new ArrayList<>(topics);
        this.listener = listener;
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicHolder(LayoutInflater.from(context).inflate(R.layout.row_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        TopicModel topic = filteredTopics.get(position);
        holder.nameText.setText(topic.getName());
        holder.versesText.setText(topic.getVersesText());
        // The topic is captured at bind, so rows must be rebound after filteredTopics changes, or
        // a tap reports the topic the row held earlier.
        holder.itemView.setOnClickListener(view -> listener.onTopicClick(topic));
    }

    @Override
    public int getItemCount() {
        return filteredTopics.size();
    }

    public static class TopicHolder extends RecyclerView.ViewHolder {
        public final TextView nameText, versesText;

        public TopicHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.topic_name_txtv);
            versesText = view.findViewById(R.id.topic_verses_txtv);
        }
    }
}
