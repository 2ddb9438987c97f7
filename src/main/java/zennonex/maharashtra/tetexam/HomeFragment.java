/*
 * Builds the home menu as an expandable list and routes taps on it by position. prepareListData
 * fills parallel header-title and header-icon lists plus a child map, and ExpandableListAdapter
 * renders them. Taps on top-level rows open news, statistics, the about screen or a store page.
 * The three children of the first row either set static exam-selection state and start an
 * asynchronous subject-list request reported to the hosting activity, or open the live exam
 * screen. Both listeners match raw indexes, so they depend on the order in which prepareListData
 * adds entries.
 */
package zennonex.maharashtra.tetexam;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import belvotec.onlineexam.helper.AppConstant;
import belvotec.onlineexam.helper.ServerConnection;
import belvotec.onlineexam.liveexam.CardViewLiveEActivity;
import belvotec.onlineexam.livenotification.NewsListView;
import belvotec.onlineexam.tet.AboutActivity;
import belvotec.onlineexam.tet.CommonActivity;
import belvotec.onlineexam.tet.MyStatActivity;
import belvotec.onlineexam.tet.TaskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lint flags fragments with non-default constructors because the system recreates them only
 * through the empty one; a fragment rebuilt that way keeps _context null.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends Fragment {
    /**
     * Static, so it outlives this fragment; the child-click handler sets it to 1 or 2 before
     * requesting the subject list.
     */
    public static int test_flag=1; // 1 Topicwise 2 Practice
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    List<String> listDataHeader;
    List<Integer> listImgHeader;
    HashMap<String, List<HashMap<Integer, String>>> listDataChild;
    Context _context;

    public HomeFragment(Context context) {
        _context=context;
    }

    // the system recreates the fragment through this one after a rotation or a restore
    public HomeFragment() {
    }

    /**
     * Static shared flag; each fresh view creation and the topicwise and practice choices reset it
     * to false.
     */
    public static boolean flagPreviousPapers=false;
    List<Integer>RegularStudyIcon=new ArrayList<Integer>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset the previous papers flag
        flagPreviousPapers=false;

        View rootView = inflater.inflate(R.layout.activity_main, container, false);

        expListView = (ExpandableListView) rootView.findViewById(R.id.lvExp);
        // Must run before the adapter is built, since the adapter is handed these list references.
        prepareListData();

        // Titles and icons go in as separate lists matched by index, so both must keep the same
        // length and order.
        listAdapter = new ExpandableListAdapter(getActivity().getApplicationContext(),listImgHeader, listDataHeader, listDataChild);

        //setting list adapter
        expListView.setAdapter(listAdapter);

                /*Listview group click listener*/
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Returning true consumes the tap so the row does not expand; group 0 reaches the
            // default branch and returns false, letting the list expand it to show its children.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                Context con=getActivity();
                switch (groupPosition) {
                    case 1:
                        // With no connection only a toast is shown, and the tap is still consumed.
                        boolean net=ServerConnection.isConnectingToInternet(getActivity());
                        if(net) {
                            Intent intent=new Intent(con,NewsListView.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "Please turn on Network Connection", Toast.LENGTH_LONG).show();
                        }
                        return true;
                    case 2:
                        Fragment fragment = new MyStatActivity();

                        if (fragment != null) {
                            // Swaps the statistics fragment into frame_container, so this works
                            // only when the host activity's layout has that container; the
                            // transaction is not added to the back stack.
                            FragmentManager fragmentManager = getFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, fragment).commit();
                        } else {
                            // error in creating fragment
                            Log.e("MainActivity", "Error in creating fragment");
                        }
                        return true;
                    case 4:
                        Intent intent1=new Intent(con,AboutActivity.class);
                        startActivity(intent1);
                        return true;
                    // The product row has no action; the tap is just consumed.
                    case 3:
                        return true;
                    case 5:
                        // Same network check as the news row before firing a view intent for the
                        // store page.
                        boolean net1=ServerConnection.isConnectingToInternet(getActivity());
                        if(net1) {
                            Intent webintent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=belvotec.onlineexam.zennonex3offlineexam&hl=en"));
                            startActivity(webintent);
                        } else {
                            Toast.makeText(getActivity(), "Please check your Internet connection", Toast.LENGTH_LONG).show();
                        }
                        return true;
                    default:
                        break;
                }

                return false;
            }
        });

            /*Listview on child click listener*/
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            // Child positions follow the order children are added in prepareListData: 0 topicwise,
            // 1 practice, 2 live exam; only group 0 has children, so other groups reach default.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                Context con=getActivity();
                switch(groupPosition)
                {
                    case 0:
                        switch (childPosition) {
                            case 0:
                                test_flag=1;
                                flagPreviousPapers=false;
                                AppConstant.selected_exam1="Topicwise Exam";
                                AppConstant.selected_exam="Topicwise Exam";
                                // The request map goes to CommonActivity's task with the hosting
                                // activity as its listener; the cast throws ClassCastException
                                // unless that activity implements TaskListener.
                                HashMap<String, Object> req = new HashMap<String, Object>();
                                req.put("method", "getsubjectlist");
                                req.put("subject", AppConstant.selected_exam1);
                                CommonActivity.MyAsynchTaskExecutor myAsynchTaskExecutor = new CommonActivity.MyAsynchTaskExecutor((TaskListener) con);
                                myAsynchTaskExecutor.execute(req);
                                return false;
                            case 1:
                                test_flag=2;
                                flagPreviousPapers=false;
                                AppConstant.selected_exam1="Practice Exam";
                                AppConstant.selected_exam="Practice Exam";
                                HashMap<String, Object> req1 = new HashMap<String, Object>();
                                req1.put("method", "getsubjectlist");
                                req1.put("subject", AppConstant.selected_exam1);
                                req1.put("chapterid", 8);
                                // Unlike the topicwise branch, practice also sets selected_subject
                                // and selected_chapter and adds a chapterid to the request before
                                // it runs.
                                AppConstant.selected_subject="Practice Exam";
                                AppConstant.selected_chapter="Practice Exam";
                                CommonActivity.MyAsynchTaskExecutor myAsynchTaskExecutor1 = new CommonActivity.MyAsynchTaskExecutor((TaskListener) con);
                                myAsynchTaskExecutor1.execute(req1);
                                return false;
                            case 2:	//Live Exam
                                // Opens the live exam screen directly, without the network check
                                // the other online entries use.
                                Intent intent3=new Intent(con, CardViewLiveEActivity.class);
                                startActivity(intent3);
                                return false;
                        }

                    // A child position outside 0 to 2 falls out of the inner switch into default
                    // and returns false.
                    default:
                        break;
                }

                return false;
            }
        });

        return rootView;
    }

    /*
         * Preparing the list data
         */
    private void prepareListData() {
        // Index i of the title and icon lists describes group i, and the group click switch
        // depends on this order: 1 news, 2 statistics, 3 product, 4 about, 5 rate.
        listDataHeader = new ArrayList<String>();
        listImgHeader = new ArrayList<Integer>();
        List<HashMap<Integer,String>> listChildEntrExam = new ArrayList<HashMap<Integer, String>>();
        listDataChild = new HashMap<String, List<HashMap<Integer,String>>>();

        // Adding headers
        listDataHeader.add("Entrance Exam");
        listDataHeader.add("News/Notification");
        listDataHeader.add("My Statistics");
        listDataHeader.add("Our Product");
        listDataHeader.add("About TET");
        listDataHeader.add("Rate this App");
        listImgHeader.add(R.drawable.edit_note);
        listImgHeader.add(R.drawable.bell);
        listImgHeader.add(R.drawable.exams);
        listImgHeader.add(R.drawable.ourproduct1);
        listImgHeader.add(R.drawable.books);
        listImgHeader.add(R.drawable.rateicon);

        // Adding child data
        HashMap<Integer,String> EntranceExam=new HashMap<Integer, String>();
        // Each child is a one-entry map pairing a drawable id with its label.
        EntranceExam.put(R.drawable.exam,"Topicwise Exam");
        listChildEntrExam.add(EntranceExam);

        HashMap<Integer,String> EntranceExam1=new HashMap<Integer, String>();
        EntranceExam1.put(R.drawable.exams,"Practise Exam");
        listChildEntrExam.add(EntranceExam1);

        HashMap<Integer,String> EntranceExam2=new HashMap<Integer, String>();
        EntranceExam2.put(R.drawable.liveexam,"Live Exam");
        listChildEntrExam.add(EntranceExam2);

        // Header, Child data
        listDataChild.put(listDataHeader.get(0), listChildEntrExam);
    }
}
