/*
 * Lists the municipalities. A tap opens an allotjaments fragment with the tapped name as municipi
 * and allotjaments as tipus, replacing the content of R.id.container and adding the change to the
 * back stack. The first entry, MÉS PROPERS, is passed the same way as the names.
 */
package cat.altcamp.altcapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

    public class municipis_allotjaments extends ListFragment {


        /**
         * The tapped position indexes this array, so its order must match the adapter built from
         * it. Entries are passed on exactly as written.
         */
        private String[] municipis = {"MÉS PROPERS", "Aiguamúrcia","Alió","Alcover","Bràfim", "Cabra del Camp", "Figuerola de Camp","El  Milà","El Pla de Santa Maria","El Pont d'Armentera","Els Garidells","La Masó","La Riba","Mont-ral","Montferri","Nulles","Picamoixons","Puigpelat", "Querol","Rodonyà","Vallmoll","Valls","Vilabella", "Vila-rodona"};

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.llista, container, false);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            setListAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, municipis));


        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {


                Fragment fragment = new allotjaments();
                Bundle args = new Bundle();
                args.putString("municipi", municipis[position]);
                args.putString("tipus", "allotjaments");
                fragment.setArguments(args);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            // Writes the transaction's string form to the log at error level on every tap.
            Log.e("Dentro del done", ""+transaction);

            // Back pops this transaction and shows the list again.
            transaction.replace(R.id.container, fragment).addToBackStack(null).commit();


        }


    }
