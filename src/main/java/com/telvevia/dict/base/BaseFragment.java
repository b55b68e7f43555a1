/*
 * Base for fragments that call the dictionary server. Every instance builds its own Retrofit
 * HttpService client. onCreateView inflates, binds and initializes in that order, so initData can
 * use both the bound views and the client. Two helpers hide the soft keyboard and start an
 * activity by class with optional extras.
 */
package com.telvevia.dict.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.telvevia.dict.httpservice.HttpService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Inflates getLayoutResource(), binds its views, then calls initData(). The server is
 * HttpService.BASE_URL unless the system property dict.base_url names another.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Built as the field is initialized, so the property is read once, when the fragment is
     * constructed, and later changes do not reach it. Gson turns reply bodies into the bean
     * classes.
     */
    protected HttpService httpService = new Retrofit.Builder()
            .baseUrl(System.getProperty("dict.base_url", HttpService.BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(HttpService.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    protected abstract void initData();

    protected abstract int getLayoutResource();

    public void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
