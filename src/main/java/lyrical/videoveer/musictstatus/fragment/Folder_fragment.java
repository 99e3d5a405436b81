/*
 * Fragment that shows a folder list in a RecyclerView. It hands the host activity to the adapter
 * twice, once as a context and once cast to Photos_activity.
 */
package lyrical.videoveer.musictstatus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.activity.Photos_activity;
import lyrical.videoveer.musictstatus.adapter.Folder_list_adapter;

public class Folder_fragment extends Fragment {
    View view;
    RecyclerView rv_folder_list;
    Folder_list_adapter folder_list_adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.folder_list_fragment, container, false);
        rv_folder_list = view.findViewById(R.id.rv_folder_list);
        // The cast works only while the fragment is hosted by Photos_activity. Any other host
        // throws ClassCastException here.
        folder_list_adapter = new Folder_list_adapter(getActivity(), ((Photos_activity) getActivity()));
        rv_folder_list.setAdapter(folder_list_adapter);
        return view;
    }
}
