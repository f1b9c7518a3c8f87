/*
 * Inflates the fragment_base_info layout with no parent view group, so its root layout parameters
 * are not resolved against a container; the fragment holds no state or logic.
 */
package com.quabelix.bookos.ui.push.oppo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quabelix.bookos.R;

public class PushInfoFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_info, null);
        return view;
    }
}
