/*
 * Shows the details of one record of the rutes class, looked up by the nom argument. onCreateView
 * starts a background query, returns the layout at once, and the callback writes the record's
 * fields into four text views and the image. It reuses the detall_allotjament layout. The rutes
 * list opens it through inici_fragment_detall with the route's name as nom. Its static arrays are
 * shared by all instances, so a later answer overwrites an earlier one's values.
 */
package cat.altcamp.altcapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseImageView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class detall_ruta extends Fragment {
    /**
     * Slots used here: 0 nom, 1 municipi, 2 distancia, 3 descripció.
     */
    private static String[] fila = new String[60];
    private static ParseFile[] imatges = new ParseFile[60];

    /**
     * Returns a fragment without arguments; nom must be set with setArguments before the view is
     * created, as inici_fragment_detall does.
     */
    public static detall_ruta newInstance(Context context) {
        detall_ruta f = new detall_ruta();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as the lodging detail, so every view id used below must exist in
        // that layout.
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.detall_allotjament, null);
        final Bundle bundle = getArguments();

        String nom = bundle.getString("nom");
       final ProgressDialog DialogCargando = new ProgressDialog(getActivity());
        DialogCargando.setMessage("Carregant dades de la ruta..." + nom + " Esperi, si us plau. ");
        DialogCargando.show();
        // The class name is fixed here, so only nom comes from the arguments.
        ParseQuery<ParseObject> query2 = ParseQuery.getQuery("rutes");
        query2.whereEqualTo("nom", nom);
        query2.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> ofertas, ParseException e) {
                // A fragment that the user has left has no activity to show the answer in.
                if (getActivity() == null) return;
                DialogCargando.dismiss();
                if (e == null) {   //sin errores
                    if (ofertas.size() > 0) { //si hay algo
                        // a ends equal to the number of results, so imatges[a - 1] is the image of
                        // the last record, whose texts are the ones shown.
                        int a = 0;
                        // Only the fields of the last matching record survive the loop; its image
                        // is the one shown.
                        for (int i = 0; i < ofertas.size(); i++) {
                            try {
                                // A missing column makes get return null and toString throw
                                // NullPointerException, which is replaced by a placeholder.
                                fila[0] = ofertas.get(i).get("nom").toString();
                            } catch (NullPointerException e2) {
                                fila[0] = "nom no disponible";
                            }
                            try {
                                fila[1] = ofertas.get(i).get("municipi").toString();
                            } catch (NullPointerException e2) {
                                fila[1] = "municipi no disponible";
                            }
                            try {
                                fila[2] = ofertas.get(i).get("distancia").toString();
                            } catch (NullPointerException e2) {
                                fila[2] = "distància no disponible";
                            }
                            try {
                                // The column name carries an accent and must match the stored
                                // column name exactly.
                                fila[3] = ofertas.get(i).get("descripció").toString();
                            } catch (NullPointerException e2) {
                                fila[3] = "descripció  no disponible";
                            }

                            try {
                                imatges[i] = ofertas.get(i).getParseFile("imatge");
                            } catch (NullPointerException e2) {
                            }
                            a++;

                        }

                        TextView texto = (TextView) root.findViewById(R.id.texto);

                        texto.setText(fila[0]);
                        TextView texto2 = (TextView) root.findViewById(R.id.textView2);
                        texto2.setText(fila[1]);
                        TextView texto3 = (TextView) root.findViewById(R.id.textView3);
                        texto3.setText(fila[2]);
                        // The description goes to textView5; textView4 and the remaining views
                        // keep the layout's own text.
                        TextView texto4 = (TextView) root.findViewById(R.id.textView5);
                        texto4.setText(fila[3]);
                        ParseImageView imageView = (ParseImageView) root.findViewById(R.id.imageView);
                        imageView.setParseFile(imatges[a - 1]);
                        // ParseImageView loads and draws the bytes itself; the empty callback adds
                        // nothing.
                        imageView.loadInBackground(new GetDataCallback() {
                            @Override
                            public void done(byte[] bytes, ParseException e) {
                            }
                        });
                    } else {
                        Toast.makeText(getActivity(), "Aquest municipi no té allotjaments!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The dialog is already closed here, so this dismiss has no further effect.
                    DialogCargando.dismiss();
                    Toast.makeText(getActivity(), "Error en la connexió a la base de dades!", Toast.LENGTH_LONG).show();
                    // error
                }
            }
        });

        return root;
    }


}
