/*
 * Loads every "destacats" object, ordered ascending by the "data" field, and lists its short text,
 * description, display date and image with adaptador_destacats. onCreateView shows a progress
 * dialog, starts the background query and returns the view at once. The callback fills four-column
 * rows and a parallel image array, then sets the list adapter.
 */
package cat.altcamp.altcapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.List;

public class destacats extends Fragment {
	/**
	 * Column 2 is never written here, so it stays null. Each load replaces the rows with its own,
	 * one per result.
	 */
	private static String[][] fila;
	private static int a = 0;
	/**
	 * Reallocated on each load to the result count and aligned with fila by index.
	 */
	private static ParseFile[] imatges;

	ListView listview;

	public static destacats newInstance(Bundle arguments) {
		destacats f = new destacats();
        if (arguments != null) {
                f.setArguments(arguments);
        }
        return f;
	  }
	
	public void Inicio(View view) {
	}

	public void Ofertas(View view) {
		
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.destacats, null);
		a=0;
		final ListView lv = (ListView) root.findViewById(android.R.id.list);
		final ProgressDialog DialogCargando = new ProgressDialog(getActivity());
		DialogCargando.setMessage("Carregant destacats... Esperi, si us plau. ");
		DialogCargando.show();
		
		ParseQuery<ParseObject> query2 = ParseQuery.getQuery("destacats");
		query2.orderByAscending("data");
		
		
		query2.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> ofertas, ParseException e) {
				// A fragment that the user has left has no activity to show the answer in.
				if (getActivity() == null) return;
				DialogCargando.dismiss();
				if (e == null) {
					a=0;
					// Columns 0 short text, 1 description, 3 display date; missing text fields get
					// fallback strings.
					fila = new String[ofertas.size()][4];
					imatges = new ParseFile[ofertas.size()];
					for (int i = 0; i < ofertas.size(); i++) {						
							try {
								fila[i][0] = (ofertas.get(i).get("breu").toString());
							} catch (NullPointerException e2) {
								fila[i][0] = "breu no disponible";
							}
							try {
								fila[i][1] = ofertas.get(i).get("descripcio").toString();
							} catch (NullPointerException e2) {
								fila[i][1] = "descripció no disponible";
							}
							try {
								fila[i][3] = ofertas.get(i).get("data_mostrar").toString();
							} catch (NullPointerException e2) {
								fila[i][3] = "data no disponible";
							}
						
							
							// Unlike the text fields, the image has no fallback; whatever
							// getParseFile returns is stored at the same index.
							imatges[i] = ofertas.get(i).getParseFile("imatge");
							a++;
						
						// Logs each row's short text at error level while loading.
						Log.e("Dentro del for", fila[i][0]);
					}
					
					
					// Both copies hold a entries, keeping each row aligned with its image.
					String[][] b = Arrays.copyOf(fila, a);
					ParseFile[] c = Arrays.copyOf(imatges, a);
					lv.setAdapter(new adaptador_destacats(getActivity(), b, c));
				}
				else{
					// On a query error the list gets no adapter and only a toast is shown.
					DialogCargando.dismiss();
					Toast.makeText(getActivity(),
							"Error en la connexió. Verifiqui la connexió, o provi-ho més tard!",
							Toast.LENGTH_LONG).show();
				}
			}
				
		  });
		return root;
	}
}
