/*
 * Adapts a header list and a header-to-children map for an ExpandableListView. Groups are indexed
 * by position in the header list, and that position also picks each header's icon and, through the
 * header label, its child list; children are single-entry maps from drawable resource id to label.
 * Group and child rows share one inflated layout through row, with child rows indented.
 */
package zennonex.maharashtra.tetexam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home menu: each header with its icon, and under a header its children, each a map with one
 * entry from its icon to its label.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<Integer> _listImgHeader;
    private List<String> _listDataHeader;
    /**
     * Keyed by header label, so two headers with the same label share one child list.
     */
    private HashMap<String, List<HashMap<Integer, String>>> _listDataChild;

    public ExpandableListAdapter(Context context, List<Integer> listImgHeader,
                                 List<String> listDataHeader,
                                 HashMap<String, List<HashMap<Integer, String>>> listChildData) {
        this._context = context;
        this._listImgHeader = listImgHeader;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public int getGroupCount() {
        return _listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<HashMap<Integer, String>> children = _listDataChild.get(_listDataHeader.get(groupPosition));
        // A header with no entry in the map has no children rather than failing.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which change whenever the lists change; hence hasStableIds
        // returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(convertView, parent, _listImgHeader.get(groupPosition), _listDataHeader.get(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Only the first entry the map's iterator yields is used, so each child map must hold
        // exactly one icon-label pair; with more, which one shows depends on HashMap order.
        Map.Entry<Integer, String> child = ((HashMap<Integer, String>) getChild(groupPosition, childPosition))
                .entrySet().iterator().next();
        View row = row(convertView, parent, child.getKey(), child.getValue());
        // Indents child rows by 72 dp converted to pixels: at density 2.0 the left padding becomes
        // 144 px; the other three paddings are kept.
        row.setPadding((int) (72 * _context.getResources().getDisplayMetrics().density),
                row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
        return row;
    }

    private View row(View convertView, ViewGroup parent, int icon, String label) {
        // Inflates only when no recycled row is offered; otherwise the recycled row's text and
        // icon are overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.list_single_mainmenu, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_main_menu)).setText(label);
        ((ImageView) convertView.findViewById(R.id.img_main_menu)).setImageResource(icon);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
