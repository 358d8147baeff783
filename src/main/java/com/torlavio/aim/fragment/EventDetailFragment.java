/*
 * Shows the details of one animal event and fetches them through the shared request manager.
 * newInstance stores the event id and the Animal in the arguments, and start swaps the fragment
 * into flContent on the back stack. onCreateView binds the views, translates the heading and reads
 * the animal. onViewCreated registers this fragment as the response listener and starts the
 * request. The ResponseInterface callbacks then drive the progress dialog and either fill the text
 * views from the first EventDetails or show an error.
 */
package com.torlavio.aim.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavio.aim.R;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.EventDetails;
import com.torlavio.aim.network.ResponseInterface;

import java.util.List;

public class EventDetailFragment extends BaseFragment implements ResponseInterface<EventDetails> {

    /**
     * eventId and event are both read from the same ".event" argument.
     */
    private String eventId;
    private String event;
    private Animal animal;

    @BindView(R.id.tv_eventtype)
    TextView tvEventType;
    @BindView(R.id.tv_eventdate)
    TextView tvEventDate;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_eventdata)
    TextView tvEventData;
    @BindView(R.id.tv_event_detail)
    TextView tvEventDetail;

    public EventDetailFragment() {
    }

    public static EventDetailFragment newInstance(String eventId, Animal animal) {
        Bundle args = new Bundle();
        // Argument keys are prefixed with the class's simple name, so newInstance, onCreateView
        // and getData must build the identical strings. The whole Animal Parcelable goes under
        // ".animalId".
        args.putString(EventDetailFragment.class.getSimpleName() + ".event", eventId);
        args.putParcelable(EventDetailFragment.class.getSimpleName() + ".animalId", animal);
        EventDetailFragment fragment = new EventDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void start(String eventId, Animal animal) {
        // The shared context is cast to AppCompatActivity; any other context type throws
        // ClassCastException here.
        FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.flContent, newInstance(eventId, animal));
        // Putting the transaction on the back stack lets Back return to the previous fragment.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_detail, container, false);
        // Binding must come before translate(), which writes to tvEventDetail and would otherwise
        // hit a null field.
        ButterKnife.bind(this, view);
        this.view = view;
        translate();
        animal = getArguments().getParcelable(EventDetailFragment.class.getSimpleName() + ".animalId");
        this.view = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set before getData() so that the load callbacks reach this fragment.
        requestManager.setResponseInterface(this);
        event = getArguments().getString(EventDetailFragment.class.getSimpleName() + ".event");
        getData();
    }

    /**
     * Issues the event-load request for the argument id; results arrive asynchronously through the
     * callbacks below.
     */
    private void getData() {
        requestManager.getEventLoad(event);
        eventId = getArguments().getString(EventDetailFragment.class.getSimpleName() + ".event");
        requestManager.setResponseInterface(this);
        requestManager.getEventLoad(eventId);
    }
    
    @Override
    public void translate(){
        super.translate();
        // The heading comes from StringResource under the key "event_detail" in the current
        // language.
        tvEventDetail.setText(StringResource.name(getActivity(), "event_detail", lang));
    }

    private void load(EventDetails eventLoad) {
        tvEventType.setText(eventLoad.getEventType());
        // Date and user get fixed English labels. Event data is shown as "label : value", so an
        // event data of "Weight" and data of "420" display as "Weight : 420".
        tvEventDate.setText("Date : "+eventLoad.getEventDate());
        tvUser.setText("User : "+eventLoad.getUser());
        tvEventData.setText(eventLoad.getEventData()+" : "+eventLoad.getData());
    }

    @Override
    public void onNoInternetConnection() {
        // Uses the view kept in onCreateView as the Snackbar anchor.
        Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStartLoad() {
        progressDialog.setMessage(getString(R.string.login_message));
        progressDialog.show();
    }

    @Override
    public void onResponse(List<EventDetails> datalist) {
        // RequestManager passes only a non-empty list here; a null first element shows the error
        // toast.
        EventDetails eventLoad = datalist.get(0);
        if (eventLoad != null) {
            load(eventLoad);
        } else {
            // The toast joins saved_message, a line break, error_1 and error_system.
            Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" + getString(R.string.error_1) + " " + getString(R.string.error_system), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String message) {
        // Same prefix as the null-item toast, but the request's failure message replaces
        // error_system.
        Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" + getString(R.string.error_1) + " " + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishLoad() {
        progressDialog.hide();
    }
}
