package belvotec.onlineexam.livenotification;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import belvotec.onlineexam.helper.Notification;
import belvotec.onlineexam.liveexam.LiveExamDao;

import java.util.ArrayList;

import zennonex.maharashtra.tetexam.R;

/**
 * Shows the notifications loaded through LiveExamDao, one CustomAdapter row for each entry.
 */
public class NewsListView extends Activity {

    /**
     * Static: holds the list from the most recent onCreate and is shared across instances.
     */
    public static ArrayList<Notification> myData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reload);

        ListView list = (ListView) findViewById(R.id.list1);


        String[] names = { "Android", "IPhone", "WindowsMobile", "Blackberry",
                "WebOS", "Ubuntu", "Windows7", "Max OS X" };

        String[] description ={ "Android is Android is Android is Android is ...........Android is Android is Android is Android is ..........Android is Android is Android is Android is ...", "IPhone is IPhone is IPhone is.IPhone is.IPhone is.IPhone is.IPhone is.. IPhone is......IPhone is IPhone is IPhone is.IPhone is.IPhone is.IPhone is.IPhone is.. IPhone is......", "WindowsMobile.............",
                "Blackberry..............", "WebOS.............", "Ubuntu.............",
                "Windows7..............", "Max OS X..........."};


        LiveExamDao tl=new LiveExamDao(NewsListView.this);

        // CustomAdapter calls size() on this list, so it must not be null.
        myData=tl.notificationPrintText();


        ArrayAdapter<Notification> adapter = new ArrayAdapter<Notification>(this,
                android.R.layout.simple_list_item_1, myData);

        // Define a new Adapter
        CustomAdapter adapter1 = new CustomAdapter(NewsListView.this, myData);


        // Only the CustomAdapter is attached, so its striped rows with share buttons are what the
        // list shows.
        list.setAdapter(adapter1);


    }
}
