/*
 * Lists three fixed labels. A tap replaces the fragment in R.id.container with an allotjaments
 * fragment whose arguments carry the tapped label as municipi and que_fer as tipus. The
 * transaction goes on the back stack, so Back returns to this list.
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

public class llista_que_fer extends ListFragment   {


    /**
     * onListItemClick indexes this same array with the tapped position. The position matches
     * because the adapter is built from this array in this order.
     */
    private String[] quefer= {"MÉS PROPERS","Museus", "Cellers"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.llista, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set once the activity exists, with each label shown as a single text row.
        setListAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, quefer));


    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        Bundle args = new Bundle();
        Fragment fragment = new allotjaments();
        args.putString("municipi", quefer[position]);
        args.putString("tipus", "que_fer");
        fragment.setArguments(args);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();



    }


}
