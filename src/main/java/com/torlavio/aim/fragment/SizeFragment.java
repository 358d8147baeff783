/*
 * Shows a form for three body measurements of one animal and posts them to the server through the
 * shared request manager. The animal and an edit flag go in as fragment arguments through
 * newInstance and are read back in onCreateView, where the flag can disable the OK button.
 * Pressing OK validates all three fields, registers this fragment as the response listener and
 * sends the values only when a network check passes. The ResponseInterface callbacks then show
 * progress, report the server's message and move to the animal's history.
 */
package com.torlavio.aim.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavio.aim.R;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.KeyboardHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.helper.ValidateHelper;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.ResponseInterface;

import java.util.List;

public class SizeFragment extends BaseFragment implements ResponseInterface<Result> {
    @BindView(R.id.et_chest_size)
    EditText etChestSize;
    @BindView(R.id.et_gumba_height)
    EditText etGumbaHeight;
    @BindView(R.id.et_body_length)
    EditText etBodyLength;
    @BindView(R.id.btn_ok)
    Button btnEdit;
    @BindView(R.id.ll_save)
    LinearLayout llSave;

    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_chest_size)
    TextView tvChestSize;
    @BindView(R.id.tv_gumba_height)
    TextView tvGumbeHeight;
    @BindView(R.id.tv_body_length)
    TextView tvBodyLength;
    /**
     * Read from the arguments in onCreateView; sendingData needs its id and onResponse navigates
     * with it, so the view must have been created before OK is pressed.
     */
    private Animal animal;
    /**
     * Only the exact string "false" disables the OK button; null, empty or any other value leaves
     * it enabled.
     */
    private String allowEdit;

    /**
     * Each key is the simple class name plus a suffix, and onCreateView must read with the same
     * keys; for example, the animal is stored under "SizeFragment.animalId".
     */
    public static SizeFragment newInstance(Animal animal, String allowEdit) {
        Bundle args = new Bundle();
        args.putParcelable(SizeFragment.class.getSimpleName() + ".animalId", animal);
        args.putString(SizeFragment.class.getSimpleName() + ".allowEdit", allowEdit);
        SizeFragment fragment = new SizeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_size, container, false);
        ButterKnife.bind(this, view);
        translate();
        // Arguments are read after translate(), so translate must not rely on animal or
        // allowEdit.
        animal = getArguments().getParcelable(SizeFragment.class.getSimpleName() + ".animalId");
        allowEdit = getArguments().getString(SizeFragment.class.getSimpleName() + ".allowEdit");
        // ColorPrimary is not declared here, so it is inherited; it is used as a color resource id
        // to tint the save bar each time the view is built.
        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        if (allowEdit != null && !allowEdit.isEmpty()) {
            if (allowEdit.equals("false")) {
                btnEdit.setEnabled(false);
            }
        }
        return view;
    }

    @Override
    public void translate() {
        super.translate();
        tvSize.setText(StringResource.name(getActivity(), "size", lang));
        tvChestSize.setText(StringResource.name(getActivity(), "chest_size", lang));
        tvGumbeHeight.setText(StringResource.name(getActivity(), "gumba_height", lang));
        tvBodyLength.setText(StringResource.name(getActivity(), "body_length", lang));
    }


    /**
     * Validation stops at the first empty field, so only that field is flagged; the values are
     * then read as raw text and sent as strings without any numeric parsing.
     */
    private void sendingData() {
        if (!ValidateHelper.validate(getActivity(), etChestSize, ValidateHelper.Type.EMPTY)) {
            return;
        }
        if (!ValidateHelper.validate(getActivity(), etGumbaHeight, ValidateHelper.Type.EMPTY)) {
            return;
        }
        if (!ValidateHelper.validate(getActivity(), etBodyLength, ValidateHelper.Type.EMPTY)) {
            return;
        }

        String chestSize = etChestSize.getText().toString();
        String gumbaHeight = etGumbaHeight.getText().toString();
        String bodyLength = etBodyLength.getText().toString();


        // Registering this fragment before the request makes the callbacks below receive the
        // result of this post.
        requestManager.setResponseInterface(this);
        // && binds tighter than ||, so the post goes out when Wi-Fi is both connected and on, or
        // when broadband is on; otherwise nothing is sent and this method shows no message.
        if (NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity()) || NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity())) {
            requestManager.postSize(animal.getId(), chestSize, gumbaHeight, bodyLength);
        }
        // The keyboard is hidden whether or not the request was sent.
        KeyboardHelper.hideKeyboard(getActivity());
    }


    @OnClick(R.id.btn_help)
    public void helpClick() {
        showHelp("22");
    }

    @OnClick(R.id.btn_ok)
    public void OkClick() {
        sendingData();
    }


    @Override
    public void onNoInternetConnection() {
        Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStartLoad() {
        // Uses the progress dialog inherited from the superclass; onFinishLoad hides it again.
        progressDialog.setMessage(getString(R.string.login_message));
        progressDialog.show();
    }

    @Override
    public void onResponse(List<Result> dataList) {
        // Only the first result is used; a null entry falls back to a generic error text, and in
        // both cases the screen then moves to the animal's history.
        Result result = dataList.get(0);
        if (result != null) {
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.error_system), Toast.LENGTH_SHORT).show();
        }
        AnimalHistoryEventFragment.start(animal);
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishLoad() {
        progressDialog.hide();
    }


}
