/*
 * Activity that loads notifications from LiveExamDao when it is created and shows them in a
 * ListView through CustomAdapter.
 */
package belvotec.onlineexam.livenotification;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import belvotec.onlineexam.helper.Notification;
import belvotec.onlineexam.liveexam.LiveExamDao;

import java.util.ArrayList;

import zennonex.maharashtra.tetexam.R;

public class NewsListView extends Activity {

    public static ArrayList<Notification> myData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reload);

        ListView list = (ListView) findViewById(R.id.list1);


        LiveExamDao tl=new LiveExamDao(NewsListView.this);

        // The result is also stored in the static myData, which is replaced on every onCreate, and
        // the adapter is given this same list.
        myData=tl.notificationPrintText();


        // Define a new Adapter
        CustomAdapter adapter = new CustomAdapter(NewsListView.this, myData);

        list.setAdapter(adapter);


    }
}
