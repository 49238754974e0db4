/*
 * Builds highlight rows from two parallel arrays. The row count and getItem come from data alone,
 * and getView shows columns 0, 1 and 3 of data[position], so column 2 is never displayed;
 * img[position] goes to the row's ParseImageView.
 */
package cat.altcamp.altcapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.parse.ParseFile;
import com.parse.ParseImageView;

/**
 * Adapter for the highlights: short text (column 0), description (column 1), shown date (column
 * 3) and the image of each row.
 */
public class adaptador_destacats extends BaseAdapter {
	private LayoutInflater inflater=null;
	String[][] data;
	ParseFile[] img;

    /**
     * data and img must be index-aligned.
     */
    public adaptador_destacats(Context context, String[][] data, ParseFile[] img) {
        this.data=data;
        this.img=img;
	    inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public int getCount() {
        return data.length;
    }

    public Object getItem(int position) {
        return data[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	View vi=convertView;
        if(vi==null)
            vi = inflater.inflate(R.layout.detall_destacats, null);

		((TextView) vi.findViewById(R.id.texto)).setText(data[position][0]);
		((TextView) vi.findViewById(R.id.textView2)).setText(data[position][1]);
		((TextView) vi.findViewById(R.id.textView3)).setText(data[position][3]);

		ParseImageView imageView = (ParseImageView)vi.findViewById(R.id.imageView);
		// img must be at least as long as data: getCount follows data alone, so a shorter img
		// throws ArrayIndexOutOfBoundsException here.
		imageView.setParseFile(img[position]);
		// loadInBackground returns at once and fetches the file off the main thread, so the row is
		// shown before its image; this is why the tests wait on the drawable.
		imageView.loadInBackground();
        return vi;
    }
}
