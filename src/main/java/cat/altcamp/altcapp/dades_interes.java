/*
 * Loads every "dades_interes" object, ordered by name, and lists them with
 * adaptador_dades_interes. onCreateView inflates the layout, shows a progress dialog, starts the
 * background query and returns the view at once. The callback later fills six-column rows, using
 * fallback text for missing fields, and sets the list adapter. The rows and counter are static, so
 * instances share them.
 */
package cat.altcamp.altcapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.List;

public class dades_interes extends Fragment {
	/**
	 * Static rows of 6 columns, shared by every instance. Each load replaces them with its own, one
	 * per result.
	 */
	private static String[][] fila;
	/**
	 * Count of rows filled; reset before the query and again in the callback, so it equals the
	 * result count after the loop.
	 */
	private static int a = 0;
	
	
	
	public static dades_interes newInstance(Bundle arguments) {
		dades_interes f = new dades_interes();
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
		// Inflated without a parent, so the root's layout parameters are not resolved against the
		// container.
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dades_interes, null);
		a=0;
		final ListView lv = (ListView) root.findViewById(android.R.id.list);
		final ProgressDialog DialogCargando = new ProgressDialog(getActivity());
		DialogCargando.setMessage("Carregant dades d'interès ... Esperi si us plau. ");
		DialogCargando.show();
		
		ParseQuery<ParseObject> query2 = ParseQuery.getQuery("dades_interes");
		query2.orderByAscending("nom");
		
		query2.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> ofertas, ParseException e) {
				// A fragment that the user has left has no activity to show the answer in.
				if (getActivity() == null) return;
				DialogCargando.dismiss();
				if (e == null) {
					a=0;
					fila = new String[ofertas.size()][6];
					// Column order: 0 name, 1 address, 2 municipality, 3 phone, 4 mail, 5 web;
					// mail and web are written in reverse order of their indexes.
					for (int i = 0; i < ofertas.size(); i++) {
						// A missing field makes get return null and toString throw, which is
						// caught and replaced by text.
						try {
							fila[i][0] = ofertas.get(i).get("nom").toString();
						} catch (NullPointerException e2) {
							fila[i][0] = "nom no disponible";
						}
						try {
							fila[i][1] = ofertas.get(i).get("adreça").toString();
						} catch (NullPointerException e2) {
							fila[i][1] = "adreça no disponible";
						}
						try {
							fila[i][2] = (ofertas.get(i).get("municipi").toString());
						} catch (NullPointerException e2) {
							fila[i][2] = ("municipi no disponible");
						}
						try {
							fila[i][3] = (ofertas.get(i).get("telefon").toString());
						} catch (NullPointerException e2) {
							fila[i][3] = "telèfon no disponible";
						}
						try {
							fila[i][5] = (ofertas.get(i).get("web").toString());
						} catch (NullPointerException e2) {
							fila[i][5] = "web no disponible";
						}
						try {
							fila[i][4] = (ofertas.get(i).get("mail").toString());
						} catch (NullPointerException e2) {
							fila[i][4] = "mail no disponible";
						}
						a++;
					}
					// b is a new outer array of a rows whose row arrays are shared with fila.
					String[][] b = Arrays.copyOf(fila, a);
					
					
					// With zero results the adapter gets an empty table and no message is shown.
					lv.setAdapter(new adaptador_dades_interes(getActivity(), b));
				}
				else{
					// On a query error the list gets no adapter; only the toast tells the user.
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
