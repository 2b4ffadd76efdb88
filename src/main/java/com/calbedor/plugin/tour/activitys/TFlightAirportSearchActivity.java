/*
 * Searches cities and airports as the user types and returns the chosen one to the calling screen.
 * Each non-empty edit starts a request through a new servant. The results are flattened into one
 * list, with each city followed by its airports, and handed to the adapter. Clearing the box
 * cancels the request and empties the list, and picking a city or airport sets an OK result and
 * closes the screen after hiding the keyboard.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFlightAirportSearchAdapter;
import com.calbedor.plugin.tour.entity.TFlightAirportEntity;
import com.calbedor.plugin.tour.entity.TFlightAirportSearchEntity;
import com.calbedor.plugin.tour.servant.TFlightAirportSearchServant;
import com.calbedor.plugin.tour.util.TUIUtils;
import com.calbedor.plugin.tour.view.TitleSearchLayout;

import java.util.ArrayList;

public class TFlightAirportSearchActivity extends BaseFragmentActivity implements View.OnClickListener, TFlightAirportSearchAdapter.OnSearchItemOnClickListener {


    private TitleSearchLayout mTitleSearch;
    private EditText searchEditView;
    private RecyclerView rv_airport;


    private AHErrorLayout error_layout;

    /**
     * Mixed list of TFlightAirportSearchEntity and TFlightAirportEntity items; it is cleared and
     * refilled in place, and the same instance is given to the adapter each time.
     */
    private ArrayList<Object> dataList;

    private TFlightAirportSearchAdapter searchAdapter;
    private TFlightAirportSearchServant  searchServant;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_search_airport);
        initView();
    }
    private void initView() {
        dataList = new ArrayList<>();

        mTitleSearch = (TitleSearchLayout) findViewById(R.id.tsl_search);
        mTitleSearch.getRightText().setOnClickListener(this);
        mTitleSearch.setInputHint(getString(R.string.text_search_country_and_city));
        mTitleSearch.getBack().setVisibility(View.GONE);
        this.searchEditView = mTitleSearch.getInput();

        searchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty change starts a new request, so quick typing cancels and
                // replaces the previous one.
                if (!TextUtils.isEmpty(s.toString())) {
                    searchData(s.toString());
                } else {
                    // An empty box cancels the pending request, clears the results and hides the
                    // status layout instead of showing a no-data state.
                    if (searchServant != null) {
                        searchServant.cancel();
                    }
                    dataList.clear();
                    searchAdapter.setDataList(dataList);
                    error_layout.dismiss();
                }
            }
        });

        rv_airport = (RecyclerView) findViewById(R.id.rv_airport);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_airport.setLayoutManager(manager);

        searchAdapter = new TFlightAirportSearchAdapter(this, this);
        rv_airport.setAdapter(searchAdapter);

        this.error_layout = (AHErrorLayout) findViewById(R.id.error_layout);
        error_layout.dismiss();
    }


    private void searchData(String keyword){
        // Error type 4 is shown while the request runs; it is replaced by type 3 for no data, type
        // 1 for failure, or dismissed when results arrive.
        error_layout.setErrorType(4);
        error_layout.show();
        // A new servant is made for each keyword and the previous one is cancelled, so only
        // the latest one is kept and onDestroy cancels only that one.
        if (searchServant != null){
            searchServant.cancel();
        }
        searchServant=new TFlightAirportSearchServant(this,keyword);
        searchServant.requestData(new ResponseListener<ArrayList<TFlightAirportSearchEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TFlightAirportSearchEntity> data, EDataFrom edataFrom, Object o) {
                if (data != null && data.size() > 0){
                    handleSearchData(data);
                    searchAdapter.setDataList(dataList);
                    error_layout.dismiss();
                } else {
                    error_layout.setErrorType(3);
                    error_layout.show();
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                error_layout.setErrorType(1);
                error_layout.show();
            }
        });

    }

    /**
     * Example: city A with airports a1 and a2, then city B with none, gives [A, a1, a2, B]. Null
     * city entries are skipped, and each airport is stamped with its city name so onAirportClick
     * can return it.
     */
    private void handleSearchData(ArrayList<TFlightAirportSearchEntity> searchEntities) {
        dataList.clear();
        for (TFlightAirportSearchEntity searchEntity : searchEntities) {
            if (searchEntity != null){
                dataList.add(searchEntity);
                ArrayList<TFlightAirportEntity> airports = searchEntity.getAirports();
                if (airports != null){
                    for (TFlightAirportEntity airportEntity : airports){
                        airportEntity.setCityName(searchEntity.getCity());
                        dataList.add(airportEntity);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title's right text closes the screen without calling setResult, so the caller
            // receives the default cancelled result.
            case R.id.title_search_right:
                onBackPressed();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest request so its listener does not update views after the activity is
        // gone.
        if (searchServant != null){
            searchServant.cancel();
        }

    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the activity closes; every exit path, including item clicks,
        // passes through here.
        TUIUtils.hideSoftInput(searchEditView, this);
        super.onBackPressed();
    }

    @Override
    public void onCityClick(TFlightAirportSearchEntity searchEntity) {
        // The result is set before onBackPressed finishes the activity; a city returns only
        // itemDestinationTitle.
        Intent intent = new Intent();
        intent.putExtra("itemDestinationTitle",searchEntity.getCity());
        setResult(Activity.RESULT_OK,intent);
        onBackPressed();
    }

    @Override
    public void onAirportClick(TFlightAirportEntity airportEntity) {
        // An airport returns its city name as itemDestinationTitle, along with its name and code.
        Intent intent = new Intent();
        intent.putExtra("itemDestinationTitle",airportEntity.getCityName());
        intent.putExtra("airport_name",airportEntity.getName());
        intent.putExtra("airport_code",airportEntity.getCode());
        setResult(Activity.RESULT_OK,intent);
        onBackPressed();
    }

}
