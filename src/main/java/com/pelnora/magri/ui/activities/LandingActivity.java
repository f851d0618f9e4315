/*
 * Chooses where the app goes at launch: it confirms the device's SIM number with the server, then
 * opens the home screen or the error screen. onCreate loads the stored Farmer and, when a network
 * is up, always runs the SIM check; offline, it goes home only if a stored profile has a positive
 * id. The check calls a Wi-Fi endpoint with the IMEI or a mobile-data endpoint, picked by
 * connection type. On success it stores the phone number and sets "checkSim" true, and callBackSim
 * then either goes home or calls initiateAPI to create the first profile. goHomeActivity and
 * goErrorActivity both finish this activity.
 */
package com.pelnora.magri.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.github.pwittchen.prefser.library.Prefser;
import com.google.gson.Gson;
import com.pelnora.magri.PelnoraApp;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.model.Initiate;
import com.pelnora.magri.model.Sim;
import com.pelnora.magri.rest.RestClient;
import com.pelnora.magri.rest.RestClientHttp;
import com.pelnora.magri.utils.NetworkUtil;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class LandingActivity extends AppCompatActivity {
    public Prefser prefser;
    public Farmer farmer;
    public Initiate initiates;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefser = new Prefser(this);
        // A null default, unlike HomeActivity's new Farmer, lets onCreate tell a missing profile
        // apart from a stored one.
        farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, null);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Checking the pelnora Sim.......");
        // Not cancelable, so the user cannot dismiss the dialog while a request is pending.
        progressDialog.setCancelable(false);
        if (farmer == null) {
            if (NetworkUtil.isNetworkConnected(LandingActivity.this)) {
                checkPelnoraSim();
            } else {
                goErrorActivity();
            }
        } else {
            if (NetworkUtil.isNetworkConnected(LandingActivity.this)) {
                checkPelnoraSim();
            } else {
                // Offline, only a profile whose id is above 0 counts as usable; a missing profile
                // or an id of 0 or less opens the error screen.
                if (farmer.getId() > 0) {
                    goHomeActivity();
                } else {
                    goErrorActivity();
                }
            }
        }
    }

    public void showDialog() {
        // The guard keeps repeated calls from showing the dialog again while it is already up.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public void hideDialog() {
        progressDialog.dismiss();
    }

    private void checkPelnoraSim() {
        // Any other network starts no request and leaves this screen as it is.
        int connectionType = NetworkUtil.getConnectivityStatus(LandingActivity.this);
        switch (connectionType) {
            // Wi-Fi
            case NetworkUtil.TYPE_WIFI: {
                String imei = PelnoraApp.getInstance().getIMEI();
                checkMSISDNFromWifi(imei);
            }
            break;
            // mobile data
            case NetworkUtil.TYPE_MOBILE:
                checkMSISDNFrom3G();
                break;
            default:
                break;
        }
    }

    public void checkMSISDNFromWifi(String imei) {
        // Sends the IMEI and reads the whole body into one string before parsing it as JSON.
        showDialog();
        Call<ResponseBody> call = RestClient.getInstance(this, "").mService.getMSISDNFromWifi(imei);
        call.enqueue(new retrofit.Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit retrofitInstance) {
                if (response.isSuccess()) {
                    try {
                        String json = new String(response.body().bytes());
                        Log.d("Tester",json);
                        JSONObject respObj = new JSONObject(json);
                        Log.d("Tester",respObj.toString());
                        // JSONObject.get throws JSONException when "error" is absent, so such a
                        // response ends in the catch block, which opens the error screen. The
                        // branch is chosen by the string form of "error": a JSON null prints as
                        // "null" and leads to the data branch.
                        if (respObj.get("error") == null || !(respObj.get("error") == JSONObject.class)) {
                            if (!respObj.get("error").toString().equals("null")) {
                                JSONObject error = respObj.getJSONObject("error");
                                Log.i("Tester ", error.toString());
                                // getString turns a numeric code into text, so a number 500 reads
                                // as "500".
                                String code = error.getString("code").toString();
                                // Code "500" and any other code lead to the error screen.
                                if (code.equals("500")) {
                                    prefser.put("checkSim", false);
                                    goErrorActivity();

                                } else {
                                    hideDialog();
                                    prefser.put("checkSim", false);
                                    goErrorActivity();
                                }
                            } else {
                                Gson gson = new Gson();
                                JSONObject data = respObj.getJSONObject("data");
                                // An empty mobile_no counts as no matching SIM; a missing key
                                // makes getString throw and ends in the catch block.
                                if (data.getString("mobile_no").equals("")) {
                                    goErrorActivity();
                                    prefser.put("checkSim", false);
                                } else {
                                    // Gson maps the data object onto Sim, and its mobile_no is
                                    // stored under AppConfig.PREF_PHONE_NUMBER before callBackSim
                                    // picks the next screen.
                                    Sim sim = gson.fromJson(data.toString(), Sim.class);
                                    prefser.put(AppConfig.PREF_PHONE_NUMBER, sim.getMobile_no());
                                    prefser.put("checkSim", true);
                                    callBackSim();
                                }
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        hideDialog();
                        prefser.put("checkSim", false);
                        goErrorActivity();
                    }
                } else {
                    // A response outside the success range ends like a failed call.
                    hideDialog();
                    prefser.put("checkSim", false);
                    goErrorActivity();
                }
            }
            @Override
            public void onFailure(Throwable t) {
                // Called when the request cannot complete, for example when there is no connection
                // or the response cannot be read.
                hideDialog();
                prefser.put("checkSim", false);
                goErrorActivity();
            }
        });


    }


    public void checkMSISDNFrom3G() {
        // Sends no arguments and uses RestClientHttp instead of RestClient. The JSON handling
        // below matches the Wi-Fi check, except that the dialog closes as soon as a successful
        // response arrives, before parsing begins.
        showDialog();
        Call<ResponseBody> call = RestClientHttp.getInstance(LandingActivity.this, "").mService.getMSISDNFrom3G();
        call.enqueue(new retrofit.Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit retrofitInstance) {
                if (response.isSuccess()) {
                    try {
                        hideDialog();
                        String json = new String(response.body().bytes());
                        JSONObject respObj = new JSONObject(json);
                        if (respObj.get("error") == null || !(respObj.get("error") == JSONObject.class)) {
                            if (!respObj.get("error").toString().equals("null")) {
                                // Any error leads to the error screen.
                                prefser.put("checkSim", false);
                                goErrorActivity();
                            } else {
                                Gson gson = new Gson();
                                JSONObject data = respObj.getJSONObject("data");
                                // As with Wi-Fi, an empty number means no SIM match and opens the
                                // error screen.
                                if (data.getString("mobile_no").equals("")) {
                                    prefser.put("checkSim", false);
                                    goErrorActivity();
                                } else {
                                    Sim sim = gson.fromJson(data.toString(), Sim.class);
                                    prefser.put(AppConfig.PREF_PHONE_NUMBER, sim.getMobile_no());
                                    prefser.put("checkSim", true);
                                    callBackSim();
                                }
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        prefser.put("checkSim", false);
                        goErrorActivity();
                    }
                } else {
                    hideDialog();
                    prefser.put("checkSim", false);
                    goErrorActivity();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideDialog();
                prefser.put("checkSim", false);
                goErrorActivity();
            }
        });
    }

    /**
     * Creates the first profile from the server's id and register step. An id of 0, an error or an
     * unreadable answer stores nothing and opens the error screen.
     */
    private void initiateAPI() {
        showDialog();
        Call<ResponseBody> call = RestClient.getInstance(this, "").mService.sendInitiate();
        call.enqueue(new retrofit.Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit retrofitInstance) {
                if (response.isSuccess()) {
                    try {
                        String json = new String(response.body().bytes());
                        JSONObject respObj = new JSONObject(json);

                        // isNull is true both for a missing key and for a JSON null, and
                        // instanceof tests the value's real type. So only an error that is itself
                        // a JSON object skips the data branch; a null or plain-value error reads
                        // the data.
                        if (respObj.isNull("error") || !(respObj.get("error") instanceof JSONObject)) {
                            Gson gson = new Gson();
                            JSONObject data = respObj.getJSONObject("data");
                            initiates = gson.fromJson(data.toString(), Initiate.class);
                            // An id of 0 means no profile was created; control falls through to
                            // the error screen.
                            if (initiates.getId() != 0) {
                                farmer = new Farmer();
                                farmer.setId(initiates.getId());
                                farmer.setRegister_step(initiates.getRegister_step());
                                prefser.put(AppConfig.PREF_PROFILE, farmer);
                                hideDialog();
                                goHomeActivity();
                                // Returning here keeps the error handling after the try block from
                                // also running.
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Reached for a non-success response, an error object, an id of 0, or a caught
                // exception.
                hideDialog();
                goErrorActivity();
            }

            @Override
            public void onFailure(Throwable t) {
                // Stores "first" as false, then ends like the other failures.
                prefser.put("first", false);
                hideDialog();
                goErrorActivity();
            }
        });
    }

    private void callBackSim() {
        // Uses the farmer loaded in onCreate, which is null when nothing was stored; a stored
        // profile with a positive id skips initiateAPI.
        if (farmer != null && farmer.getId() > 0) {
            goHomeActivity();
        } else {
            //initialize api
            initiateAPI();
        }
    }

    private void goHomeActivity() {
        Intent intent = new Intent(LandingActivity.this, HomeActivity.class);
        // finish removes this screen from the back stack, so Back from the home screen does not
        // return here.
        startActivity(intent);
        finish();
    }

    private void goErrorActivity() {
        // The error screen also finishes this activity, so every failure leaves the landing
        // screen.
        Intent intent = new Intent(getApplicationContext(), ShowErrorActiviy.class);
        startActivity(intent);
        finish();
    }
}
