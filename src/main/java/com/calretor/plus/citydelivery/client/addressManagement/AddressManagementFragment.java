/*
 * Fragment that inflates the common address layout and binds clicks on its toolbar and toolbar
 * operation button through ButterKnife; the Unbinder from onCreateView is released in
 * onDestroyView.
 */
package com.calretor.plus.citydelivery.client.addressManagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.PullListFragment;

public class AddressManagementFragment extends PullListFragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view returned by super.onCreateView is discarded, and inflating with a null parent
        // gives the root no layout params from container.
        View view = inflater.inflate(R.layout.fragment_common_address, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes onCreateView ran; otherwise unbinder is null here.
        unbinder.unbind();
    }

    @OnClick({R.id.toolbar_operation, R.id.toolbar})
    public void onViewClicked(View view) {
        // Both cases do nothing at present.
        switch (view.getId()) {
            case R.id.toolbar_operation:
                break;
            case R.id.toolbar:
                break;
        }
    }
}
