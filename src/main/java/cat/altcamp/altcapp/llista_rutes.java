/*
 * Lists four route categories and opens a rutes fragment for the tapped one, passing its label as
 * tipus. rutes uses that text both as its title and to filter the rutes class by tipus_ruta, so
 * each label must equal a stored tipus_ruta value exactly.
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

public class llista_rutes extends ListFragment   {


    /**
     * A label with no matching tipus_ruta makes rutes report that the category has no routes.
     */
    private String[] rutes= {"Rutes a peu","Rutes en bici","Rutes Castelleres","Altres rutes"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.llista, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setListAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, rutes));


    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        Bundle args = new Bundle();
        Fragment fragment = new rutes();
        args.putString("tipus", rutes[position]);
        fragment.setArguments(args);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Added to the back stack so Back returns to this list.
        transaction.replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();

    }



}
