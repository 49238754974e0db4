/*
 * Shows the details of a record looked up by name. onCreateView reads a name and a Parse class
 * name from the fragment's arguments, starts a background query on that class for records whose
 * nom equals the name, and returns the layout at once. When the answer arrives, the callback fills
 * the layout's text views and image. A progress dialog covers the wait and is dismissed in the
 * callback. The two static arrays are shared by every instance, so the last answer to arrive
 * overwrites what an earlier one wrote. Arguments holding nom and tipus must be set before the
 * view is created, because getArguments() is read without a null check.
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

public class detall_allotjament extends Fragment {
    /**
     * Field slots of the current record: 0 nom, 1 telefon, 2 latitud, 3 longitud, 4 adreca, 5
     * id_municipi, 6 cp, 7 web, 8 mail. The slots above 8 are never written here.
     */
    private static String[] fila = new String[60];
    /**
     * Holds each result's image at the same index as the result's place in the query answer.
     */
    private static ParseFile[] imatges = new ParseFile[60];

    /**
     * Returns a fragment with no arguments, so nom and tipus must be set through setArguments
     * before it is shown.
     */
    public static detall_allotjament newInstance(Context context) {
        detall_allotjament f = new detall_allotjament();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the view is returned unattached and the fragment manager
        // adds it to the container.
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.detall_allotjament, null);
        final Bundle bundle = getArguments();

        // nom is matched exactly against the nom column, and tipus is used as the name of the
        // Parse class to query.
        String nom = bundle.getString("nom");
        String tipus = bundle.getString("tipus");
        final ProgressDialog DialogCargando = new ProgressDialog(getActivity());
        DialogCargando.setMessage("Carregant allotjaments... Esperi, si us plau. " + nom);
        DialogCargando.show();
        ParseQuery<ParseObject> query2 = ParseQuery.getQuery(tipus);
        query2.whereEqualTo("nom", nom);
        // done runs after onCreateView has already returned root, so it fills the views of the
        // layout that was returned.
        query2.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> ofertas, ParseException e) {
                // A fragment that the user has left has no activity to show the answer in.
                if (getActivity() == null) return;
                DialogCargando.dismiss();
                if (e == null) {   //sin errores
                    if (ofertas.size() > 0) { //si hay algo
                        // a counts the results, so after the loop it equals ofertas.size() and a -
                        // 1 is the index of the last one.
                        int a = 0;
                        // Each pass overwrites slots 0 to 8, so after the loop they hold the last
                        // record's fields; with three results, the third record's values are
                        // shown.
                        for (int i = 0; i < ofertas.size(); i++) {
                            try {
                                // get returns null for a missing column, and toString on null
                                // throws NullPointerException. Each catch turns that into a
                                // placeholder text.
                                fila[0] = ofertas.get(i).get("nom").toString();
                            } catch (NullPointerException e2) {
                                fila[0] = "nom no disponible";
                            }
                            try {
                                fila[1] = ofertas.get(i).get("telefon").toString();
                            } catch (NullPointerException e2) {
                                fila[1] = "tlf no disponible";
                            }
                            try {
                                fila[2] = ofertas.get(i).get("latitud").toString();
                            } catch (NullPointerException e2) {
                                fila[2] = "0";
                            }
                            try {
                                fila[3] = ofertas.get(i).get("longitud").toString();
                            } catch (NullPointerException e2) {
                                fila[3] = "0";
                            }
                            try {
                                fila[4] = ofertas.get(i).get("adreca").toString();
                            } catch (NullPointerException e2) {
                                fila[4] = "Adreça no disponible";
                            }
                            try {
                                fila[5] = ofertas.get(i).get("id_municipi").toString();
                            } catch (NullPointerException e2) {
                                fila[5] = "municipi no disponible";
                            }
                            try {
                                fila[6] = ofertas.get(i).get("cp").toString();
                            } catch (NullPointerException e2) {
                                fila[6] = "cp no disponible";
                            }
                            try {
                                fila[7] = ofertas.get(i).get("web").toString();
                            } catch (NullPointerException e2) {
                                fila[7] = "web no disponible";
                            }
                            try {
                                fila[8] = ofertas.get(i).get("mail").toString();
                            } catch (NullPointerException e2) {
                                fila[8] = "mail no disponible";
                            }

                            try {
                                // The image is stored at the result's own index, and imatges[a -
                                // 1] uses that index to pick it after the loop.
                                imatges[i] = ofertas.get(i).getParseFile("imatge");
                            } catch (NullPointerException e2) {
                            }
                            a++;

                        }

                        // Slots go to views as follows: texto gets the name, textView2 the
                        // address, textView3 cp, textView4 id_municipi, textView5 the phone,
                        // textView6 web and textView7 mail.
                        TextView texto = (TextView) root.findViewById(R.id.texto);

                        texto.setText(fila[0]);
                        TextView texto2 = (TextView) root.findViewById(R.id.textView2);
                        texto2.setText(fila[4]);
                        TextView texto3 = (TextView) root.findViewById(R.id.textView3);
                        texto3.setText(fila[6]);
                        TextView texto4 = (TextView) root.findViewById(R.id.textView4);
                        texto4.setText(fila[5]);
                        TextView texto5 = (TextView) root.findViewById(R.id.textView5);
                        texto5.setText(fila[1]);
                        TextView texto6 = (TextView) root.findViewById(R.id.textView6);
                        texto6.setText(fila[7]);
                        TextView texto7 = (TextView) root.findViewById(R.id.textView7);
                        texto7.setText(fila[8]);
                        ParseImageView imageView = (ParseImageView) root.findViewById(R.id.imageView);
                        // The image comes from the last result, as the texts do.
                        imageView.setParseFile(imatges[a - 1]);
                        // ParseImageView fetches the file's bytes and draws them itself; the empty
                        // callback adds nothing.
                        imageView.loadInBackground(new GetDataCallback() {
                            @Override
                            public void done(byte[] bytes, ParseException e) {
                            }
                        });
                    } else {
                        // An empty answer is not an error: the dialog is already dismissed and a
                        // toast reports that nothing matched.
                        Toast.makeText(getActivity(), "Aquest municipi no té allotjaments!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The dialog was already dismissed before the branch, so this second dismiss
                    // has no further effect.
                    DialogCargando.dismiss();
                    Toast.makeText(getActivity(), "Error en la connexió a la base de dades!", Toast.LENGTH_LONG).show();
                    // error
                }
            }
        });

        // Returned before the query answers, so the text views show whatever the layout holds
        // until done fills them.
        return root;
    }


}
