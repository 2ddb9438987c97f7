/*
 * Shows one card per chapter index line, with only the text before the last comma as the card's
 * name. The constructor also records, in a map shared by all instances, each name with the file
 * text after that comma. A click handler can then turn a tapped name back into its file. Taps go
 * to a single static listener, which receives the row's adapter position.
 */
package belvotec.mystudy.library;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import zennonex.maharashtra.tetexam.R;

/**
 * One row a chapter index line ("name,file"), showing the chapter's name; indexMap maps that name
 * to its file.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.DataObjectHolder> {

    /**
     * Static and never cleared, so entries from earlier adapters stay; a repeated chapter name
     * keeps the file of the line stored last.
     */
    public static HashMap<String, String> indexMap = new HashMap<String, String>();

    private List<String> mDataset;

    /**
     * Static, so the listener set through any adapter serves the rows of every adapter.
     */
    private static MyClickListener myClickListener;

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView chName;

        public DataObjectHolder(View itemView) {
            super(itemView);
            chName = (TextView) itemView.findViewById(R.id.chName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must have run before any row is tapped, since the static
            // listener is called directly.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        MyRecyclerViewAdapter.myClickListener = myClickListener;
    }

    public MyRecyclerViewAdapter(List<String> myDataset) {
        mDataset = myDataset;
        for (String line : myDataset) {
            // The file is the trimmed text after the last comma: "Ch 1, a.pdf" stores "Ch 1" to
            // "a.pdf". A line with no comma stores the whole trimmed line as both name and file.
            indexMap.put(chapterName(line), line.substring(line.lastIndexOf(',') + 1).trim());
        }
    }

    /**
     * Splits at the last comma so names may contain commas: "Part A, B,x.pdf" gives "Part A, B".
     */
    private static String chapterName(String line) {
        int comma = line.lastIndexOf(',');
        return (comma < 0 ? line : line.substring(0, comma)).trim();
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_row, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        holder.chName.setText(chapterName(mDataset.get(position)));
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
