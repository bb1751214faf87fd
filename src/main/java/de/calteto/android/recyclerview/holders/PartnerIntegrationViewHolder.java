/*
 * Holds a partner integration view in a list cell. Binding and disconnecting do nothing; all setup
 * happens once in the constructor.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.calteto.android.R;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.view.PartnerIntegrationView;

public class PartnerIntegrationViewHolder extends BaseViewHolder {

    public static final String TAG = PartnerIntegrationViewHolder.class.getSimpleName();

    public View itemView;

    @Override
    public void bindView(Item item, int position) {
        // unused
    }

    @Override
    public void disconnect() {
        // unused
    }

    @BindView(R.id.partnerIntegrationView) public PartnerIntegrationView mPartnerIntegrationView;

    public PartnerIntegrationViewHolder(View itemView) {
        super(itemView);

        this.itemView = itemView;
        // Butter Knife must fill mPartnerIntegrationView before init is called on it, or that call
        // hits a null field.
        ButterKnife.bind(this, itemView);

        mPartnerIntegrationView.init();
    }
}
