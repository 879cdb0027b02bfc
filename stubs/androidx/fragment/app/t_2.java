package androidx.fragment.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx's Fragment, built on android.app.Fragment: arguments in A, the host in N
 * (its activity in N.x), onCreate / onCreateView / onViewCreated as A / B / K, getString as q.
 */
public class t_2 extends Fragment {
    public Bundle A;
    public Host N;

    public static final class Host {
        public final Activity x;

        Host(Activity x) {
            this.x = x;
        }
    }

    public void A(Bundle savedInstanceState) {}

    public View B(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void K(View view) {}

    public final String q(int resId) {
        return getString(resId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        N = new Host(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        A = getArguments();
        A(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return B(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        K(view);
    }
}
