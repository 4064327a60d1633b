/*
 * Adapter that draws each list row from three parallel arrays: names, date texts and item counts.
 * A row shows the name, its capitalised first letter on a circle coloured by position, the date
 * text and an "Item:" label. itemdate must be at least as long as itemname, and itemNo must be
 * either null, empty or equally long.
 */
package content.passwordstore.rakesh.passwordstore;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class HomePageListView extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] itemname;
    private final String[] itemdate;
    private final String[] itemNo;

    public HomePageListView(Activity context, String[] itemname, String[] itemdate, String[] itemNo) {
        super(context, R.layout.activity_homepage_listview, itemname);
        this.context = context;
        this.itemname = itemname;
        this.itemdate = itemdate;
        this.itemNo = itemNo;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call; the recycled view passed in is not reused.
        View rowView = inflater.inflate(R.layout.activity_homepage_listview, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.item);
        TextView txtFirstChar = (TextView) rowView.findViewById(R.id.item1);
        TextView extratxt = (TextView) rowView.findViewById(R.id.textView1);
        TextView itemNoTextView = (TextView) rowView.findViewById(R.id.listviewItemnumtextview);
        txtTitle.setText(itemname[position]);
        // An empty name makes charAt(0) throw StringIndexOutOfBoundsException.
        txtFirstChar.setText(String.valueOf(itemname[position].charAt(0)).toUpperCase());
        txtFirstChar.setBackgroundResource(R.drawable.textviewcircle);
        // The cast requires the textviewcircle resource set just above to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) txtFirstChar.getBackground();
        // Ten fixed colours cycle by position mod 10, so positions 3 and 13 get the same colour.
        if (position % 10 == 0) {
            drawable.setColor(Color.parseColor("#FF3800"));
        } else if (position % 10 == 1) {
            drawable.setColor(Color.parseColor("#DE5D83"));
        } else if (position % 10 == 2) {
            drawable.setColor(Color.parseColor("#00A86B"));
        } else if (position % 10 == 3) {
            drawable.setColor(Color.parseColor("#826644"));
        } else if (position % 10 == 4) {
            drawable.setColor(Color.parseColor("#414833"));
        } else if (position % 10 == 5) {
            drawable.setColor(Color.parseColor("#E32636"));
        } else if (position % 10 == 6) {
            drawable.setColor(Color.parseColor("#B2BEB5"));
        } else if (position % 10 == 7) {
            drawable.setColor(Color.parseColor("#848482"));
        } else if (position % 10 == 8) {
            drawable.setColor(Color.parseColor("#89CFF0"));
        } else if (position % 10 == 9) {
            drawable.setColor(Color.parseColor("#B5A642"));
        }
        extratxt.setText(itemdate[position]);
        // With no counts every row shows "Item: 1"; a non-empty itemNo shorter than itemname
        // throws ArrayIndexOutOfBoundsException.
        if(itemNo!=null && itemNo.length >0)
            itemNoTextView.setText("Item: " + itemNo[position]);
        else
            itemNoTextView.setText("Item: " + 1);
        return rowView;
    }
}
