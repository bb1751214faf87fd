/*
 * Shows a dialog listing stations from which the user picks one. The choice goes to the target
 * fragment, which must implement FragmentContainer, and then the dialog closes. onCreateDialog
 * builds the list and its adapter. onResume starts a subscription to the view model's station
 * items and onPause ends it, so each resume reloads the list from an empty adapter. Items are
 * collected into 500 ms batches, delivered on the main thread and appended to the adapter. The
 * loading indicator stays visible until the stream completes or fails.
 */
package de.calteto.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.calteto.android.R;
import de.calteto.android.adapter.SimpleStationAdapter;
import de.calteto.android.di.android.InjectingDialogFragment;
import de.calteto.android.viewmodel.AlarmStationListViewModel;
import de.calteto.player.util.RxUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class SelectStationDialogFragment extends InjectingDialogFragment {
    public static final String TAG = SelectStationDialogFragment.class.getSimpleName();

    public SimpleStationAdapter mAdapter;
    public Subscription mSubscription;
    public View mLoadingIndicator;

    @Inject
    public AlarmStationListViewModel mAlarmStationListViewModel;

    /**
     * Stores the three values in the arguments bundle, which Android keeps when it re-creates the
     * fragment.
     */
    public static SelectStationDialogFragment newInstance(int sectionType, long selectedStationId, String stationsTerm) {
        SelectStationDialogFragment fragment = new SelectStationDialogFragment();
        Bundle args = new Bundle();
        args.putInt("section_type", sectionType);
        args.putLong("station_id", selectedStationId);
        args.putString("stations_term", stationsTerm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_station, null);

        mLoadingIndicator = v.findViewById(R.id.pb);

        final ListView listView = (ListView) v.findViewById(android.R.id.list);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The id comes from the adapter's getItemId for the clicked row. The cast throws if
            // the target fragment does not implement FragmentContainer.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ((FragmentContainer) getTargetFragment()).onStationSelected(id);
                dismiss();
            }
        });

        // The adapter starts empty here and is filled only by subscribe, so the list shows nothing
        // until the first batch arrives.
        mAdapter = new SimpleStationAdapter(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);

        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.rde_label_chooseStation))
                .setView(v)
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribe();
    }

    private void subscribe() {
        // Ending any earlier subscription first stops it from appending into the cleared adapter.
        // Clearing stops a second resume from listing every station twice.
        unsubscribe();
        mAdapter.clear();

        mLoadingIndicator.setVisibility(View.VISIBLE);
        // buffer groups the items emitted within each 500 ms window into one list. If 40 stations
        // arrive in the first half second, onNext runs once with 40 items and the adapter is
        // notified once, not 40 times.
        mSubscription = mAlarmStationListViewModel.getSimpleStationItems()
                .buffer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(new Observer<List<AlarmStationListViewModel.SimpleStationItem>>() {
                    @Override
                    public void onCompleted() {
                        mLoadingIndicator.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Timber.tag(TAG).i(e, "Error in Alarm list subscription");
                        mLoadingIndicator.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(List<AlarmStationListViewModel.SimpleStationItem> items) {
                        mAdapter.addAll(items);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void unsubscribe() {
        RxUtils.safeUnsubscribe(mSubscription);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here, before onResume calls subscribe, which dereferences the injected
        // view model.
        getComponent().inject(this);
    }

    public interface FragmentContainer {
        void onStationSelected(long stationId);
    }
}
