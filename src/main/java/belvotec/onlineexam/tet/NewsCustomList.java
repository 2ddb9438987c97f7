/*
 * Array adapter that fills each news row with a header, a detail text and an optional bitmap, all
 * taken from three parallel arrays at the same position.
 */
package belvotec.onlineexam.tet;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import zennonex.maharashtra.tetexam.R;

public class NewsCustomList extends ArrayAdapter<String> {
    private final String[] header;
    private final Activity context;
    private final String[] news;
    private final Bitmap[] image;
    public NewsCustomList(Activity context,
                      String[] web,String[] news,Bitmap[] arr) {
        // The row count comes from news, so header and image must each be at least as long as
        // news, or getView indexes past their end.
        super(context, R.layout.list_single, news);
        this.context = context;
        this.header = web;
        this.news=news;
        this.image=arr;

    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView= inflater.inflate(R.layout.custom_news, null, true);
        TextView txth = (TextView) rowView.findViewById(R.id.txtnewheader);
        TextView txtn=(TextView) rowView.findViewById(R.id.txtnewdetail);

        ImageView imageView = (ImageView) rowView.findViewById(R.id.imgnews);
        txth.setText(header[position]);
        // A null bitmap leaves the image view as the layout defines it.
        if(image[position]!=null){
        imageView.setImageBitmap(image[position]);}

        txtn.setText(news[position]);

        return rowView;
    }

}
