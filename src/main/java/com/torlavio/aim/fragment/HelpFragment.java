/*
 * Shows a help page for a page id, either as a dialog or as an embedded fragment, by fetching it
 * over the network. onCreate creates its own RequestManager, registers itself and reads the page
 * id. onCreateView inflates the layout and sends the request. The callbacks toggle a progress
 * layout and render the first Help item's title and HTML content.
 */
package com.torlavio.aim.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torlavio.aim.R;
import com.torlavio.aim.model.v1.Help;
import com.torlavio.aim.network.RequestManager;
import com.torlavio.aim.network.ResponseInterface;

import java.util.List;

public class HelpFragment extends DialogFragment implements ResponseInterface<Help>  {

    /**
     * This fragment creates and owns its RequestManager, unlike fragments that share one from a
     * base class.
     */
    private RequestManager requestManager;
    private String pageId;
    private WebView webView;
    private RelativeLayout rlPgHelp;

    /** Creates a new instance of the {@link HelpFragment} with the desired parameters.
     * @param pageId page id.
     */
    public static HelpFragment newInstance(String pageId) {
        Bundle args = new Bundle();
        args.putString(HelpFragment.class.getSimpleName() + ".pageId", pageId);

        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public HelpFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manager is created here so that it exists before onCreateView sends the request.
        requestManager = new RequestManager(getActivity());
        requestManager.setResponseInterface(this);
        pageId = getArguments().getString(HelpFragment.class.getSimpleName() + ".pageId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_help, container, false);

        webView = rootView.findViewById(R.id.wv_help);
        rlPgHelp = rootView.findViewById(R.id.rl_pg);
        // The request is sent each time the view is created, for example again after a
        // configuration change.
        requestManager.getHelpByPage(pageId);

        return rootView;
    }

    @Override
    public void onNoInternetConnection() {
        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStartLoad() {
        rlPgHelp.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(List<Help> datalist) {
        // A null or empty list leaves the page blank and the progress layout untouched until
        // onFinishLoad.
        if (datalist != null && datalist.size() > 0) {
            Help help = datalist.get(0);
            // getDialog() is null when the fragment is not shown as a dialog; in that case neither
            // the title nor the content is rendered.
            if (getDialog() != null) {
                getDialog().setTitle(help.getTitle());
                // The content is wrapped in html tags and loaded as UTF-8 HTML.
                webView.loadData("<html>"+help.getContent()+"</html>", "text/html", "UTF-8");
            }
        }
    }

    @Override
    public void onFailure(String message) {
        // rlPgHelp stays null until onCreateView has run, so it is checked before hiding.
        if (rlPgHelp != null)
            rlPgHelp.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFinishLoad() {
        if (rlPgHelp != null)
            rlPgHelp.setVisibility(View.INVISIBLE);
    }

}
