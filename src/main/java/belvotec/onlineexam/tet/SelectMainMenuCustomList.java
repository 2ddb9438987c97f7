/*
 * Array adapter for the main menu, where each row shows a title and an icon resource from two
 * parallel arrays. Each row is sized from the width and height passed in, so six rows fill that
 * height.
 */
package belvotec.onlineexam.tet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zennonex.maharashtra.tetexam.R;

public class SelectMainMenuCustomList extends ArrayAdapter<String>{
    private final Activity context;
    private final String[] web;
    private final Integer[] imageId;
    private final int width;
    private final int height;
    public SelectMainMenuCustomList(Activity context, String[] web,Integer[] imageId,int w,int h) {
        // The count comes from web, so imageId needs at least as many entries.
        super(context, R.layout.list_single, web);
        this.context = context;
        this.web = web;
        this.imageId = imageId;
        this.width=w;
        this.height=h;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView= inflater.inflate(R.layout.list_single_mainmenu, null, true);

        //set Rowheiht
        int rowheigh=height/6;
        // Integer division sets each row's height in pixels. For example, a height of 1200 gives
        // rows of 200, and a height of 1205 also gives 200, with 5 pixels left over.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                width, rowheigh);
        //Set image h & w
        int imgh=rowheigh/10 * 60;

//for indivisual
        RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(
                imgh, imgh);
        // for full
        RelativeLayout.LayoutParams textParam1 = new RelativeLayout.LayoutParams(
                imgh, rowheigh/10);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt_main_menu);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.img_main_menu);
        // These params replace whatever the inflated layout declared, which fixes the row at the
        // given width and height/6.
        rowView.setLayoutParams(param);
        txtTitle.setText(web[position]);

        imageView.setImageResource(imageId[position]);
        return rowView;
    }
}
