/*
 * Turns a table of route rows and a two-dimensional image array into list rows built from the
 * detall_rutes layout. getView shows columns 1, 0 and 3 as text and the first image of the row. It
 * wires a map action, which receives the row's full set of images, and a detail action, both on a
 * new, unattached rutes instance.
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

public class adaptador_rutes extends BaseAdapter {
	Context context; 
	private LayoutInflater inflater=null;
	String[][] data;
	String tipus;
	FragmentActivity mActivity;
	
	
	
	/**
	 * img[position] holds the images of one row; getView shows only element 0, while inici_mapa
	 * receives the whole array.
	 */
	ParseFile[][] img;
	
    public adaptador_rutes( Context context, String[][] data, ParseFile[][] img,  FragmentActivity act, String tipus) {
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
        // A recycled row is reused, so every listener and text below is reset to describe the
        // current position.
        if(vi==null)
            vi = inflater.inflate(R.layout.detall_rutes, null);
        
        ImageView imageViewMapa = (ImageView) vi.findViewById(R.id.imageView2);
        	 
		imageViewMapa.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						// The rutes instance is created only to call its method; it is never added
						// to a fragment manager.
						rutes fragment = new rutes();
						fragment.inici_mapa(mActivity,data,img,position, context);
				}
			});
		
		
		
		ImageView info_imageView = (ImageView) vi.findViewById(R.id.imageView4);
	       
		info_imageView.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				rutes fragment = new rutes();
				fragment.inici_fragment_detall(mActivity,data, position, tipus);
			}
		}); 
		
		
        
        
        
        
		TextView text=(TextView) vi.findViewById(android.R.id.text1);
		text.setText(data[position][1]);
		
		TextView texto=(TextView) vi.findViewById(R.id.TextView08);
		texto.setText(data[position][0]);
		
		TextView texto2=(TextView) vi.findViewById(R.id.text3);
		// Column 3 is displayed too, so each row needs at least four columns.
		texto2.setText(data[position][3]);
	
		ParseImageView imageView = (ParseImageView)vi.findViewById(R.id.imageView);
		imageView.setParseFile(img[position][0]);
		imageView.loadInBackground(new GetDataCallback() {
		    public void done(byte[] data, ParseException e) {
		        // The image is loaded and displayed!
		    }
		});
		return vi;
       
    }
}
