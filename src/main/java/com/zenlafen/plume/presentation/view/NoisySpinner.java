/*
 * Spinner that reports a re-selection of the current item. The constructor registers, through
 * super, an internal listener that caches the parent, view and id of each real selection and
 * forwards it to the client listener kept by the overridden setter. setSelection with the current
 * position then calls the client directly with those cached values, because the framework fires
 * nothing when the position does not change.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that notifies its listener again when the already selected position is selected.
 */
public class NoisySpinner extends AppCompatSpinner {

    public AdapterView.OnItemSelectedListener onItemSelectedListener;
    public long selectedId;
    public View selectedView;
    public AdapterView<?> selectedParent;


    public NoisySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpItemSelectedListener();
    }


    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener)
    {
        onItemSelectedListener = listener;
    }


    @Override
    public void setSelection(int position) {
        if(position == getSelectedItemPosition() && onItemSelectedListener != null)
        {
            // Until the framework has reported a real selection, the cached parent and view are
            // null and the id is 0.
            onItemSelectedListener.onItemSelected(selectedParent, selectedView, position, selectedId);
        }
        else
        {
            super.setSelection(position);
        }
    }


    public final void setUpItemSelectedListener()
    {
        // The call goes through super because the overridden setter only stores the client and
        // would never register this wrapper with the framework.
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedParent = parent;
                selectedView = view;
                selectedId = id;

                if(onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if(onItemSelectedListener != null) {
                    onItemSelectedListener.onNothingSelected(parent);
                }
            }
        });
    }

}
