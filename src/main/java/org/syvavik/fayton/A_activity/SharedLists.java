package org.syvavik.fayton.A_activity;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class SharedLists {
    public static ArrayList<MarkerOptions> itemList = new ArrayList<MarkerOptions>();
    public static ArrayList<com.google.android.gms.maps.model.e> secondList = new ArrayList<com.google.android.gms.maps.model.e>();
    public static ArrayList<com.google.android.gms.maps.model.d> thirdList = new ArrayList<com.google.android.gms.maps.model.d>();
}
