package com.oblera.remotecontrolfortv.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Lists kept in the app's SharedPreferences as JSON. */
public class TinyDB {
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The saved list under key; an empty list when nothing is saved there. */
    public ArrayList<SaveRemoteModel> getAdListObject_SaveModel(String key) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return new ArrayList<SaveRemoteModel>();
        }
        return gson.fromJson(json, new TypeToken<ArrayList<SaveRemoteModel>>() {
        }.getType());
    }

    public void putAdListObject(String key, ArrayList<SaveRemoteModel> list) {
        preferences.edit().putString(key, gson.toJson(list)).apply();
    }
}
