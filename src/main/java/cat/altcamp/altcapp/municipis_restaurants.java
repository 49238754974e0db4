/*
 * Shows the same municipality list as the lodging list, but a tap opens an allotjaments fragment
 * with restaurants as tipus. The same fragment therefore serves both categories, with the tapped
 * name as municipi. The replacement of R.id.container goes on the back stack, so Back returns to
 * this list.
 */
package cat.altcamp.altcapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class municipis_restaurants extends ListFragment   {


    /**
     * Positions in onListItemClick index this array directly, so the adapter must keep being built
     * from it in this order.
     */
    private String[] municipis= {"MÉS PROPERS","Aiguamúrcia","Alió","Alcover","Bràfim","Cabra del Camp","Figuerola de Camp","El  Milà","El Pla de Santa Maria","El Pont d'Armentera","Els Garidells","La Masó","La Riba","Mont-ral","Montferri","Nulles","Picamoixons","Puigpelat","Querol","Rodonyà","Vallmoll","Valls","Vilabella","Vila-rodona"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.llista, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created once the activity exists, with each name shown as a single text row.
        setListAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, municipis));


    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        Bundle args = new Bundle();
        Fragment fragment = new allotjaments();
        args.putString("municipi", municipis[position]);
        args.putString("tipus", "restaurants");
        fragment.setArguments(args);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();

    }



}
