/*
 * Maps each row of a string table onto one list row. getCount and getItem read data directly, and
 * a row's position serves as its id.
 */
package cat.altcamp.altcapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter for the useful addresses: name, address, municipality, phone, mail and web, columns 0
 * to 5 in that order.
 */
public class adaptador_dades_interes extends BaseAdapter {
	private LayoutInflater inflater=null;
	/**
	 * The text views that show columns 0 to 5.
	 */
	private static final int[] textos = {R.id.texto, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6};
	String[][] data;

    public adaptador_dades_interes(Context context, String[][] data) {
        this.data=data;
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
        // Only a null convertView is inflated, because a recycled one already holds the six text
        // views; the loop rewrites all six, so no text from the earlier row remains.
        if(vi==null)
            vi = inflater.inflate(R.layout.detall_dades_interes, null);

        // Every row needs at least six columns, or this throws ArrayIndexOutOfBoundsException;
        // further columns are never shown.
        for (int i = 0; i < textos.length; i++) {
        	((TextView) vi.findViewById(textos[i])).setText(data[position][i]);
        }
        return vi;
    }
}
