/*
 * Lists Notification objects as rows showing title, description and date on two alternating
 * background colours, each row with a share link. NewsListView passes itself and the list in.
 * getCount and getView both read that list by position, and the share link sends a row's title and
 * description as plain text through the activity context.
 */
package belvotec.onlineexam.livenotification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import belvotec.onlineexam.helper.Notification;

import java.util.ArrayList;

import zennonex.maharashtra.tetexam.R;

public class CustomAdapter extends BaseAdapter {
    ArrayList<Notification> notifications;
    Context context;
    /**
     * The inflater of this adapter's own activity.
     */
    public LayoutInflater inflater = null;

    /**
     * The list is kept by reference, so rows show whatever the caller's list holds at the moment
     * each row is drawn.
     */
    public CustomAdapter(NewsListView activity, ArrayList<Notification> notifications) {
        context = activity;
        this.notifications = notifications;
        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    /**
     * Returns the position itself rather than the Notification, so any caller that needs the item
     * must index notifications with it.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView title;
        TextView descr;
        TextView _date;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder h = new Holder();
        final View rowView;

        rowView = inflater.inflate(R.layout.activity_listview, null);
        final int r1c = Color.parseColor("#bdc1ac");
        final int r2c = Color.parseColor("#e0e2d8");
        h.title = (TextView) rowView.findViewById(R.id.title);
        h.descr = (TextView) rowView.findViewById(R.id.descr);
        h._date = (TextView) rowView.findViewById(R.id._date);
        if (position % 2 == 0) {
            rowView.setBackgroundColor(r1c);
        } else {
            rowView.setBackgroundColor(r2c);
        }
        h.title.setText(notifications.get(position).getTitle());
        h.descr.setText(notifications.get(position).getDescription());
        h._date.setText(notifications.get(position).getDate());

        TextView share = (TextView) rowView.findViewById(R.id.share);
        // The listener captures this row's final position, so each share sends its own
        // notification. EXTRA_TITLE carries the title prefixed with "you selected ", and
        // EXTRA_TEXT carries the description.
        share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TITLE, "you selected "+notifications.get(position).getTitle());
                sendIntent.putExtra(Intent.EXTRA_TEXT, notifications.get(position).getDescription());
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);

            }

        });

        return rowView;
    }



}
