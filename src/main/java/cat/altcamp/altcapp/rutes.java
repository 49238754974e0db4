/*
 * Lists the routes of one category and offers two actions per row. onCreate reads tipus from the
 * arguments and queries the rutes class for records whose tipus_ruta equals it, in descending
 * order of nom. It builds per-route text rows and file pairs and hands them to an adaptador_rutes
 * list adapter. onCreateView shows tipus as the title. inici_fragment_detall opens detall_ruta for
 * a row, and inici_mapa writes a row's track file to external storage. The static arrays and
 * counter are shared by every instance and rebuilt by each query that returns rows.
 */
package cat.altcamp.altcapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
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
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class rutes extends ListFragment {
    /**
     * Static and shared by every instance. Each query replaces it with new rows, one per result,
     * so an adapter keeps the rows of its own query.
     */
    private static String[][] fila;
    /**
     * Number of rows filled by the last query; reset to 0 before each count.
     */
    private static int a = 0;
    /**
     * One pair per route: [0] holds its image and [1] its track file, taken from the ruta column.
     */
    private static ParseFile[][] imatges;

    /**
     * With null arguments none are set, and onCreate then throws while reading tipus, so callers
     * must pass a bundle holding tipus.
     */
    public static rutes newInstance(Bundle arguments) {
        rutes f = new rutes();
        if (arguments != null) {
            f.setArguments(arguments);
        }
        return f;
    }

    /**
     * Saves the track of row position to external storage under the file's own name, replacing any
     * file with that name. The bytes are fetched in the background while the dialog shows.
     */
    public void inici_mapa(final FragmentActivity act, final String[][] dades, final ParseFile[][] img, int position, Context c) {
        final ProgressDialog DialogCargando = new ProgressDialog(act);

        try {
            DialogCargando.setMessage("Descarregant track... Esperi, si us plau. ");
            DialogCargando.show();
            // A null track makes f.getName() throw NullPointerException, which is reported as no
            // track for this route.
            ParseFile f = img[position][1];

            // The file goes in the root of external storage and takes the ParseFile's name.
            File SDCardRoot = Environment.getExternalStorageDirectory();
            final File file = new File(SDCardRoot, f.getName());
            // The callback runs after inici_mapa has returned, so the outer NullPointerException
            // handler does not cover it; it handles its own failures.
            f.getDataInBackground(new GetDataCallback() {
                public void done(byte[] buffer, ParseException e) {
                    try {
                        // Rethrowing the fetch error sends it to the same catch as a write
                        // failure, so either one shows the error toast and dismisses the dialog.
                        if (e != null) throw e;
                        FileOutputStream fileOutput = new FileOutputStream(file);
                        // finally closes the stream even when write throws, before the IOException
                        // reaches the catch.
                        try {
                            fileOutput.write(buffer);
                        } finally {
                            fileOutput.close();
                        }
                        DialogCargando.dismiss();
                        Toast.makeText(act, "El track s'ha desat correctament!", Toast.LENGTH_LONG).show();
                    } catch (IOException | ParseException e2) {
                        Toast.makeText(act, "Error en la creació del fitxer!", Toast.LENGTH_LONG).show();
                        DialogCargando.dismiss();
                    }
                }
            });
        } catch (NullPointerException e) {
            Toast.makeText(act, "No existeix cap track per aquesta ruta!", Toast.LENGTH_LONG).show();
            DialogCargando.dismiss();
        }
    }


    /**
     * Opens detall_ruta with the row's name (column 0) as nom. It goes through the given
     * activity's support fragment manager, replacing R.id.container and adding to the back stack.
     */
    public void inici_fragment_detall(final FragmentActivity act, final String[][] dades, int position, final String tipus) {
        Fragment fragment = new detall_ruta();
        Bundle args = new Bundle();
        args.putString("nom", dades[position][0]);
        fragment.setArguments(args);
        FragmentManager fm = act.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Logs the transaction's string form at error level on each call.
        Log.e("Dentro del done", "" + transaction);

        transaction.replace(R.id.container, fragment).addToBackStack(null).commit();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // Arguments are required, because a missing bundle throws here. tipus must equal a stored
        // tipus_ruta value, such as the labels llista_rutes passes.
        final String tipus = bundle.getString("tipus");
        final ProgressDialog DialogCargando = new ProgressDialog(getActivity());
        DialogCargando.setMessage("Carregant " + tipus + "... Esperi, si us plau. ");
        DialogCargando.show();
        ParseQuery<ParseObject> query2 = ParseQuery.getQuery("rutes");
        // Rows come in descending order of nom, and b and c keep that order row for row.
        query2.orderByDescending("nom");
        query2.whereEqualTo("tipus_ruta", tipus);
        query2.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> ofertas, ParseException e) {
                // A fragment that the user has left has no activity to show the answer in.
                if (getActivity() == null) return;
                DialogCargando.dismiss();
                if (e == null) {   //sin errores
                    if (ofertas.size() > 0) { //si hay algo
                        // a is static, so without this reset it would keep the previous query's
                        // count. After a 5-row query, a 3-row query would end at 8, and copyOf
                        // would pad rows 3 to 7 with null.
                        a = 0;
                        // Fresh arrays are made for each query and sized to its result count, so
                        // rows from an earlier query are never reused.
                        fila = new String[ofertas.size()][60];
                        imatges = new ParseFile[ofertas.size()][2];
                        for (int i = 0; i < ofertas.size(); i++) {
                            try {
                                // A missing column makes get return null and toString throw
                                // NullPointerException; each catch stores a placeholder instead.
                                fila[i][0] = ofertas.get(i).get("nom").toString();
                            } catch (NullPointerException e2) {
                                fila[i][0] = "nom no disponible";
                            }
                            try {
                                fila[i][1] = ofertas.get(i).get("municipi").toString();
                            } catch (NullPointerException e2) {
                                fila[i][1] = "municipi no disponible";
                            }
                            try {
                                fila[i][2] = ofertas.get(i).get("descripció").toString();
                            } catch (NullPointerException e2) {
                                fila[i][2] = "0";
                            }
                            try {
                                fila[i][3] = ofertas.get(i).get("distancia").toString();
                            } catch (NullPointerException e2) {
                                fila[i][3] = "no hi ha track disponible!";
                            }

                            try {
                                // Column 0 holds the route's image and column 1 its track, which
                                // inici_mapa reads as img[position][1].
                                imatges[i][0] = ofertas.get(i).getParseFile("imatge");
                            } catch (NullPointerException e2) {
                            }
                            try {
                                imatges[i][1] = ofertas.get(i).getParseFile("ruta");
                            } catch (NullPointerException e2) {
                            }

                            a++;

                        }

                        // copyOf keeps rows 0 to a-1 but copies only the outer array; the rows
                        // are this query's own, so a later query leaves this adapter's rows alone.
                        String[][] b = Arrays.copyOf(fila, a);
                        ParseFile[][] c = Arrays.copyOf(imatges, a);
                        // b and c are index-aligned: row i of b describes the route whose files
                        // are row i of c.
                        setListAdapter(new adaptador_rutes(getActivity(), b,c, getActivity(), tipus));


                    } else {
                        // An empty answer sets no adapter and only shows a toast.
                        Toast.makeText(getActivity(), "Aquesta categoria no disposa de rutes actualment!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The dialog is already closed here, so this dismiss has no further effect.
                    DialogCargando.dismiss();
                    Toast.makeText(getActivity(), "Error en la connexió a la base de dades!", Toast.LENGTH_LONG).show();
                    // error
                }
            }
        });
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.allotjaments, container, false);


        // Reads the same required tipus argument as onCreate, here only to show it as the title in
        // texto.
        final Bundle bundle = getArguments();
        String tipus = bundle.getString("tipus");


        TextView texto = (TextView) view.findViewById(R.id.texto);


        texto.setText(tipus);


        return view;
    }

    public void Inicio(View view) {
    }

    public void Ofertas(View view) {
    }


}
