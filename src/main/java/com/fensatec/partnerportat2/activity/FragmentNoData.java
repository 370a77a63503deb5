/*
 * Shows a vertical list of scheme slabs built from SchemeDetail.schemeDetail. The view and its
 * adapter are set up once in onCreateView, and the fragment keeps a reference to itself in
 * oneFragment.
 */
package com.fensatec.partnerportat2.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.SchemeSlabViewAdapter;

public class FragmentNoData extends Fragment {
    private RecyclerView scheme_slabRecycler;
    private SchemeSlabViewAdapter schemeSlabViewAdapter;
    public FragmentNoData oneFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_no_data, container, false);
        oneFragment = this;

        scheme_slabRecycler = (RecyclerView) v.findViewById(R.id.scheme_slabRecycler);
        // The adapter takes SchemeDetail.schemeDetail as it stands when this view is created.
        schemeSlabViewAdapter = new SchemeSlabViewAdapter(SchemeDetail.schemeDetail);
        scheme_slabRecycler.setAdapter(schemeSlabViewAdapter);
        // Uses the application context, with items stacked top to bottom and not reversed.
        scheme_slabRecycler.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), RecyclerView.VERTICAL, false));

        return v;
    }

}
