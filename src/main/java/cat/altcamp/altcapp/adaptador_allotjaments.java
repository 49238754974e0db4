/*
 * Turns a table of string rows and a matching array of Parse image files into list rows built from
 * the detall_allotjaments layout. getView fills two text views from columns 1 and 0 of the row and
 * starts a background load of that row's image. It also wires three image views to the map, call
 * and detail actions of a new allotjaments instance, passing each action the whole table and the
 * row position. data and img must be aligned by index, since a position past the end of img throws
 * ArrayIndexOutOfBoundsException.
 */
package cat.altcamp.altcapp;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseImageView;

public class adaptador_allotjaments extends BaseAdapter {
	Context context; 
	private LayoutInflater inflater=null;
	/**
	 * Rows indexed by list position; only columns 0 and 1 are shown here, but the click actions
	 * receive the whole table and read other columns (inici_mapa reads 2 and 3 as coordinates).
	 */
	String[][] data;
	String tipus;
	FragmentActivity mActivity;
	
	
	
	ParseFile[] img;
	
    public adaptador_allotjaments( Context context, String[][] data, ParseFile[] img,  FragmentActivity act, String tipus) {
    	this.context=context;
    	mActivity=act;
    	this.tipus=tipus;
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

    public View getView(final int position, View convertView, ViewGroup parent) {
    	
    	View vi=convertView;
        // A recycled row is reused when the list supplies one, so inflation happens only for new
        // rows; every listener, text and image below is set again because a recycled view still
        // carries the values of the position it last showed.
        if(vi==null)
            vi = inflater.inflate(R.layout.detall_allotjaments, null);
        
        ImageView imageViewMapa = (ImageView) vi.findViewById(R.id.imageView2);
        	 
		// Each listener captures the final position, so a click acts on the row this view is
		// currently bound to; the fragment it creates is never attached and only serves to reach
		// methods that take the activity and context as parameters.
		imageViewMapa.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						allotjaments fragment = allotjaments.newInstance(null);
						fragment.inici_mapa(mActivity,data,position, context);
				}
			});
		
		ImageView imageViewTrucar = (ImageView) vi.findViewById(R.id.imageView3);
	       
		imageViewTrucar.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				allotjaments fragment = allotjaments.newInstance(null);
				fragment.inici_trucada(mActivity,data, position);
			}
		}); 
		
		ImageView info_imageView = (ImageView) vi.findViewById(R.id.imageView4);
	       
		info_imageView.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				allotjaments fragment = allotjaments.newInstance(null);
				fragment.inici_fragment_detall(mActivity,data, position, tipus);
			}
		}); 
		
		
        
        
        
        
		TextView text=(TextView) vi.findViewById(android.R.id.text1);
		text.setText(data[position][1]);
		
		TextView texto=(TextView) vi.findViewById(R.id.TextView08);
		texto.setText(data[position][0]);
	
		ParseImageView imageView = (ParseImageView)vi.findViewById(R.id.imageView);
		imageView.setParseFile(img[position]);
		imageView.loadInBackground(new GetDataCallback() {
		    public void done(byte[] data, ParseException e) {
		        // The image is loaded and displayed!
		    }
		});
        return vi;
    }
}
