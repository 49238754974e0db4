/*
 * Shows a list of entries from the Parse class named by the "tipus" argument. The list is either
 * filtered by municipality identifier or, when the municipality is "MÉS PROPERS" and a location is
 * available, unfiltered and reduced to the five nearest entries. onCreate starts the query, and
 * its callback turns each result into a string row and an image slot. It then trims both to the
 * result count, sorts by distance in nearest mode, and sets an adaptador_allotjaments. The
 * adapter's clicks call inici_mapa, inici_trucada and inici_fragment_detall on another instance,
 * and these use only their parameters. All list state is static and shared by every instance.
 */
package cat.altcamp.altcapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.List;

public class allotjaments extends ListFragment {
	/**
	 * Rows currently shown; after a nearest-mode load there are at most five, with column 0
	 * extended by municipality and distance.
	 */
	private static String[][] dadesVisibles;
	private static ParseFile[] imatgesVisibles;
	/**
	 * Rows of 60 columns, one per result of the latest load, which replaces it; only columns 0 to 8
	 * are filled.
	 */
	private static String[][] fila;
	/**
	 * Number of rows filled by the latest load; ordenar_per_distancia treats rows 0 to a-1 as
	 * valid.
	 */
	private static int a = 0;
	/**
	 * Fixed at 200 slots and written by result index, so one load fits at most 200 results; slots
	 * are not cleared between loads, and the trimming copy keeps only the first a.
	 */
	private static ParseFile[] imatges = new ParseFile[200];
	/**
	 * True only for a nearest-mode load with a location; reset at the start of every onCreate.
	 */
	private static Boolean propers=false;
	/**
	 * Set only in nearest mode; distances are measured from its location.
	 */
	private static localitzacio gps=null;
	

	public static allotjaments newInstance(Bundle arguments) {
		allotjaments f = new allotjaments();
		if (arguments != null) {
			f.setArguments(arguments);
		}
		return f;
	}
	public void inici_mapa(FragmentActivity act, String[][] dades, int position, Context context) {
		// Both coordinates are parsed before the check, so a non-numeric value throws
		// NumberFormatException; the text "0" in both columns means no coordinates, while missing
		// fields were already replaced by fixed defaults during loading.
		double[] pos = {Double.parseDouble(dades[position][2]),Double.parseDouble(dades[position][3])};
		Log.e("mapa", "dades[position][2]");
		if("0".equals(dades[position][2]) & "0".equals(dades[position][3])){
			Toast.makeText(context, "No disposem de coordenades d'aquest establiment!", Toast.LENGTH_LONG).show();
		}else{
			Intent intent = new Intent(act, MapsActivity.class);
			intent.putExtra("posicio",pos);
			intent.putExtra("nom",dades[position][0]);
			act.startActivity(intent);
		}
		
	}
	public void inici_trucada(FragmentActivity act, String[][] dades, int position) {
		// Column 1 holds the phone number; ACTION_VIEW with a tel: URI opens the dialer with the
		// number instead of placing the call.
		Uri number = Uri.parse("tel:"+dades[position][1]);
		Intent callIntent = new Intent(Intent.ACTION_VIEW, number);
		act.startActivity(callIntent);

		
	}
	public void inici_fragment_detall(FragmentActivity act, String[][] dades, int position, String tipus) {
		Fragment fragment = new detall_allotjament();
		Bundle args = new Bundle();
		// Splitting on " ," drops the suffix added by ordenar_per_distancia, e.g. "Name , 12\n
		// 3.456 km" gives "Name"; a name without that sequence passes unchanged.
		args.putString("nom", dades[position][0].split(" ,")[0]);
		args.putString("tipus", tipus);
		fragment.setArguments(args);
		FragmentManager fragmentManager = act.getSupportFragmentManager();
		
		// Replacing the container's fragment and adding the transaction to the back stack lets
		// Back return to this list.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.container, fragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		
	}
	
	// Moves the (up to five) nearest entries to the front, appends their
	// municipality and distance to the name, and drops the rest.
	public void ordenar_per_distancia(){
		String[][] b_aux = new String[200][60];
		ParseFile[] c_aux = new ParseFile[200];
		double dist, minim = 100000000.0;
		// Starting at the last row means that if no distance beats minim, that row is picked.
		int index_minim = a-1;
		localitzacio l_minim = new localitzacio(getActivity());
		localitzacio l_actual = gps;
		int z;
		// z = min(a, 5), the number of nearest rows kept.
		if(a>4){
			z=5;
		}else{
			z=a;
		}
		// Partial selection sort: pass x scans rows x to a-1 for the smallest distance, then swaps
		// that row into slot x, so the first z rows end up nearest first.
		for(int x=0; x<z; x++){
			for(int i=x; i<a; i++){
				// l_minim is a scratch object whose location is overwritten with each row's
				// coordinates; only gps supplies the reference point.
				l_minim.location.setLatitude(Double.parseDouble(dadesVisibles[i][2]));
				l_minim.location.setLongitude(Double.parseDouble(dadesVisibles[i][3]));
				dist = l_actual.location.distanceTo(l_minim.location);
				
				
				if(dist<minim){
					minim=dist;
					index_minim = i;
				}	
				
			}
			 // distanceTo returns meters; e.g. 12345.678 m becomes 12.345678 km, shown as "12.34"
			 // after keeping at most 5 characters.
			 dist=minim/1000;
			
			 String s = Double.toString(dist);
			 dadesVisibles[index_minim][0]= dadesVisibles[index_minim][0] + " , "+dadesVisibles[index_minim][5] + "\n " + s.substring(0, Math.min(5, s.length()))+" km";
			 // The chosen row goes to b_aux/c_aux first so that slot x can be moved into its old
			 // place before slot x receives it.
			 b_aux[x]=dadesVisibles[index_minim];
			 c_aux[x]=imatgesVisibles[index_minim];
			 
			 dadesVisibles[index_minim]=dadesVisibles[x];
			 imatgesVisibles[index_minim]=imatgesVisibles[x];
			 
			 dadesVisibles[x]=b_aux[x];
			 imatgesVisibles[x]=c_aux[x];
			 
			 
			 // Reset so the next pass searches only its own remaining rows.
			 minim=10000000;
			 index_minim = a-1;
		}
		 // Everything past the z nearest rows is dropped; the new arrays replace the shared
		 // fields.
		 dadesVisibles = Arrays.copyOf(dadesVisibles, z);
		 imatgesVisibles = Arrays.copyOf(imatgesVisibles, z);
		
		
		
	}

	public void Inicio(View view) {
	}

	public void Ofertas(View view) {

	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The fragment must be created with a Bundle holding "municipi" and "tipus"; without
		// arguments getArguments returns null and this line throws.
		Bundle bundle = getArguments(); String municipi= bundle.getString("municipi");
		String tipus= bundle.getString("tipus");
		
		Boolean sortir = false;
		propers=false;
		
		if("MÉS PROPERS".equals(municipi)){
			
			gps = new localitzacio(getActivity());
	        // Check if GPS enabled
	        if(gps.canGetLocation()){                   
	        	propers=true;
	        }else{
	        	// Can't get location.
	        	Toast.makeText(getActivity(), "EL GPS del dispositiu està DESACTIVAT!", Toast.LENGTH_LONG).show();    
	        	sortir=true;
	        }      
    
                    
		}
		// When no location can be obtained, no query runs and the list stays empty.
		if(!sortir){
		final ProgressDialog DialogCargando = new ProgressDialog(getActivity());
		DialogCargando.setMessage("Carregant "+tipus+"... Esperi, si us plau. " + municipi);
		DialogCargando.show();
		
		// tipus names the Parse class; in nearest mode no municipality filter is added, so every
		// entry is fetched for sorting.
		ParseQuery<ParseObject> query2 = ParseQuery.getQuery(tipus);
		query2.orderByDescending("nom");
		if(!propers){
			query2.whereEqualTo("identificador",municipi);
		}
		
		query2.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> ofertas, ParseException e) {
				// A fragment that the user has left has no activity to show the answer in.
				if (getActivity() == null) return;
				DialogCargando.dismiss();
				if (e == null) {
					// An empty result only shows a toast and leaves any earlier adapter in place.
					if (ofertas.size() > 0) {
						// New rows for this load, so that an earlier list keeps its own.
						a = 0;
						fila = new String[ofertas.size()][60];
						
						// Parse get returns null for a missing field, so toString throws
						// NullPointerException, which is replaced by fallback text; missing
						// coordinates become a fixed point so the sort and the map still parse
						// them.
						for (int i = 0; i < ofertas.size(); i++) {
							try {
								fila[i][0] = (ofertas.get(i).get("nom").toString());
							} catch (NullPointerException e2) {
								fila[i][0] = ("nom no disponible");
							}
							try {
								fila[i][1] = ofertas.get(i).get("telefon").toString();
							} catch (NullPointerException e2) {
								fila[i][1] = ("tlf no disponible");
							}							
							try {
								fila[i][2] = ofertas.get(i).get("latitud").toString();
							} catch (NullPointerException e2) {
								fila[i][2] = "41.392555";
							}
							try {
								fila[i][3] = ofertas.get(i).get("longitud").toString();
							} catch (NullPointerException e2) {
								fila[i][3] = "2.109102";
							}
							try {
								fila[i][4] = ofertas.get(i).get("adreca").toString();
							} catch (NullPointerException e2) {
								fila[i][4] = "Adreça no disponible";
							}
							try {
								fila[i][5] = ofertas.get(i).get("id_municipi").toString();
							} catch (NullPointerException e2) {
								fila[i][5] = "Municipi no disponible";
							}
							try {
								fila[i][6] = ofertas.get(i).get("cp").toString();
							} catch (NullPointerException e2) {
								fila[i][6] = ("cp no disponible");
							}
							try {
								fila[i][7] = ofertas.get(i).get("web").toString();
							} catch (NullPointerException e2) {
								fila[i][7] = ("web no disponible");
							}
							try {
								fila[i][8] = ofertas.get(i).get("mail").toString();
							} catch (NullPointerException e2) {
								fila[i][8] = ("mail  no disponible");
							}
							try{
								imatges[i] = ofertas.get(i).getParseFile("imatge");
							}
							catch(NullPointerException o){
							}
							
							
							
							a++;
						}
						
						// Trims to the a filled rows; the row arrays themselves are shared with
						// fila, not copied.
						dadesVisibles = Arrays.copyOf(fila, a);
						imatgesVisibles = Arrays.copyOf(imatges, a);
						// Sorting must come before the adapter is built, because it replaces
						// dadesVisibles with a shorter new array.
						if(propers){
							ordenar_per_distancia();
						}
						
						

						
						
						
						
						
						
						
						setListAdapter(new adaptador_allotjaments(getActivity(), dadesVisibles, imatgesVisibles, getActivity(), tipus));
						
						
						
					} else {
						Toast.makeText(getActivity(),"No hi ha " + tipus + " disponibles!", Toast.LENGTH_LONG).show();
					}

				} else{ DialogCargando.dismiss(); Toast.makeText(getActivity(),"Error en la connexió a la base de dades!",Toast.LENGTH_LONG).show();}
			}
		});
		}
	
	}
		
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		
		
		// Runs after onCreate while the query may still be pending; the header shows "tipus :
		// municipi" from the same arguments.
		View view = inflater.inflate(R.layout.allotjaments,
				container, false);
		
		
		Bundle bundle = getArguments(); String municipi= bundle.getString("municipi");
		String tipus= bundle.getString("tipus");
		
		TextView texto=(TextView) view.findViewById(R.id.texto);
		texto.setText(tipus+" : "+municipi);
		
		
		
		return view;
	}
	
	
	
	
}
