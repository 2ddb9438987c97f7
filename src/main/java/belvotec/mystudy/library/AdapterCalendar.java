/*
 * Feeds a list of DataObject records into a RecyclerView as calendar cards. onCreateViewHolder
 * inflates one card layout for each visible slot, each holder keeps its four TextViews, and
 * onBindViewHolder copies the title, subject, event name and date from the item at that position.
 * Clicks go through one static listener that every adapter instance shares, so the listener set
 * last wins, and it must be set before the first tap.
 */
package belvotec.mystudy.library;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import zennonex.maharashtra.tetexam.R;

public class AdapterCalendar extends RecyclerView.Adapter<AdapterCalendar.DataObjectHolder> {

    /**
     * The caller's list is stored by reference, so changes made through getmDataset appear only
     * after the adapter is notified.
     */
    private ArrayList<DataObject> mDataset;

    public ArrayList<DataObject> getmDataset() {
        return mDataset;
    }

    /**
     * Static, so it is shared by all AdapterCalendar instances and outlives any one of them; it
     * stays null until setOnItemClickListener is called.
     */
    private static MyClickListener myClickListener;

    private static String LOG_TAG = "AdapterCalendar";


    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView title;
        TextView subject;
        TextView eventName;
        TextView dateR;

        /**
         * The views are looked up once per holder so that binding does not search the tree again,
         * and the holder itself becomes the row's click handler.
         */
        public DataObjectHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.textTitle);
            subject = (TextView) itemView.findViewById(R.id.textSubject);
            eventName = (TextView) itemView.findViewById(R.id.textEventName);
            dateR = (TextView) itemView.findViewById(R.id.textDate);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current index, which can differ from the position
            // it was bound at after the list changes; a tap before any listener is set calls a
            // method on null.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        AdapterCalendar.myClickListener = myClickListener;
    }

    public AdapterCalendar(ArrayList<DataObject> myDataset) {
        mDataset = myDataset;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        // Passing parent with attachToRoot false lets the card take its layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_row_calendar, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // The RecyclerView only asks for positions below getItemCount, which is mDataset.size().
        DataObject Do = mDataset.get(position);
        holder.title.setText(Do.getmTitle());
        holder.subject.setText(Do.getmSubject());
        holder.eventName.setText(Do.getmEventName());
        holder.dateR.setText(Do.getmDate());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
