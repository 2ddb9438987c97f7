/*
 * Shows the entries of FilePicker.indexLine as a list and, on a tap, opens the matching file as a
 * book or a video, depending on the "NextActivity" extra. The text of the tapped row's chName
 * label is looked up in MyRecyclerViewAdapter.indexMap and appended to FilePicker.baseFilePath,
 * and the result is kept in the static currentFilePath. Content opens only when
 * CommonActivity.checkRegistration passes; otherwise the Purchase screen starts instead.
 */
package belvotec.mystudy.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import belvotec.onlineexam.tet.CommonActivity;
import belvotec.onlineexam.tet.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zennonex.maharashtra.tetexam.R;

public class CardViewActivity extends Activity {
    private static String LOG_TAG = "CardViewActivity";
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Filled in onCreate with the elements of FilePicker.indexLine, so later adds or removes on
     * that list do not reach this adapter.
     */
    List<String> indexLine = new ArrayList<String>();
    HashMap<String, String> indexMap = new HashMap<String, String>();

    /**
     * Static and set on every tap, so it holds the last chosen path for the whole process; it is
     * null until a row is tapped.
     */
    public static String currentFilePath= null;
    public static String nextActivity=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with "NextActivity" set, or the string comparisons on a tap fail.
        nextActivity=getIntent().getExtras().getString("NextActivity");

        setContentView(R.layout.activity_card_view);


        indexLine.addAll(FilePicker.indexLine);


        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // Tells the RecyclerView that item changes do not alter its own size, which lets it skip a
        // full relayout on updates.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MyRecyclerViewAdapter(indexLine);
        mRecyclerView.setAdapter(mAdapter);





        ((MyRecyclerViewAdapter) mAdapter).setOnItemClickListener(new MyRecyclerViewAdapter
                .MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Log.i(LOG_TAG, " Clicked on Item " + position);

                // The key comes from the clicked row's label text rather than from position, so
                // the label must match a key in indexMap exactly.
                TextView labelChName = (TextView) v.findViewById(R.id.chName);


                // For a label with no entry in the map, get returns null and the concatenation
                // appends the text "null" to the base path.
                currentFilePath=FilePicker.baseFilePath+MyRecyclerViewAdapter.indexMap.get(labelChName.getText());
                Log.d("File to display",currentFilePath);

                // Only "Book" and "Video" lead anywhere; for any other value a tap only logs.
                if(nextActivity.equals("Book")){
                    if (CommonActivity.checkRegistration(CardViewActivity.this)) {

                        Intent bookView = new Intent(CardViewActivity.this, PDFPicView.class);

                        bookView.putExtra("path",currentFilePath);

                        startActivity(bookView);
                    } else {
                        Intent purchase = new Intent(CardViewActivity.this, Purchase.class);
                        startActivity(purchase);

                    }

                }
                else if(nextActivity.equals("Video")){
                    if (CommonActivity.checkRegistration(CardViewActivity.this)) {


                        // Unlike the book branch, this one passes no path extra; the chosen path
                        // is only in the static currentFilePath set above.
                        Intent videoPlayer= new Intent(CardViewActivity.this,VideoViewDemo.class);
                        startActivity(videoPlayer);

                    } else {
                        Intent purchase = new Intent(CardViewActivity.this, Purchase.class);
                        startActivity(purchase);

                    }


                }




            }
        });




    }
}
